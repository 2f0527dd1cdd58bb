/*
 * Holds one final reference to the SearchInvoiceActivity given at construction.
 */
package com.cyveria.invoice.activity;

public final class SearchInvoiceRef {
    public final SearchInvoiceActivity activity;

    public SearchInvoiceRef(SearchInvoiceActivity activity) {
        this.activity = activity;
    }
}
