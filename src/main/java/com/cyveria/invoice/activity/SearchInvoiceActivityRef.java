/*
 * Holds a reference to a SearchInvoiceActivity and has no behavior of its own.
 */
package com.cyveria.invoice.activity;

public final class SearchInvoiceActivityRef {
    public final SearchInvoiceActivity activity;

    public SearchInvoiceActivityRef(SearchInvoiceActivity searchInvoiceActivity) {
        this.activity = searchInvoiceActivity;
    }
}
