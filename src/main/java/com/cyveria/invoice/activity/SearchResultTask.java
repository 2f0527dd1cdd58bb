/*
 * Delivers a list of found invoices to the search activity when run. Every kind, 0 to 4 or any
 * other value, calls showResults the same way, so kind does not change the outcome.
 */
package com.cyveria.invoice.activity;

import java.util.List;

public final class SearchResultTask implements Runnable {

    public final int kind;
    public final SearchInvoiceActivity activity;
    /**
     * A raw list held by reference, so changes made to it by its creator before run are what
     * showResults receives.
     */
    public final List invoices;

    public SearchResultTask(SearchInvoiceActivity activity, List invoices, int type) {
        this.kind = type;
        this.activity = activity;
        this.invoices = invoices;
    }

    @Override
    public final void run() {
        List invoices = this.invoices;
        SearchInvoiceActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.showResults(invoices);
                break;
            case 1:
                activity.showResults(invoices);
                break;
            case 2:
                activity.showResults(invoices);
                break;
            case 3:
                activity.showResults(invoices);
                break;
            case 4:
                activity.showResults(invoices);
                break;
            default:
                activity.showResults(invoices);
                break;
            }
    }
}
