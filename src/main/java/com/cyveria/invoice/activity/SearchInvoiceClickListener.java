/*
 * One click listener serves two views, chosen by kind: 0 closes the search screen, and any other
 * value clears the search box.
 */
package com.cyveria.invoice.activity;

import android.view.View;

public final class SearchInvoiceClickListener implements View.OnClickListener {

    public final int kind;
    public final SearchInvoiceActivity activity;

    /**
     * kind is fixed at construction, so each view needs its own instance.
     */
    public SearchInvoiceClickListener(SearchInvoiceActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchInvoiceActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.finish();
                break;
            default:
                activity.searchInput.setText("");
                break;
        }
    }
}
