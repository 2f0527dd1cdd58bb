/*
 * Copies each non-null change of the estimate toolbar's search text into the fragment's
 * searchKeyword and then refreshes the invoice list, so the keyword is already set when the
 * refresh runs.
 */
package com.cyveria.invoice.fragment;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class EstimateSearchTextListener implements ToolbarView.OnToolbarEditTextListener {

    public final EstimateFragment c;

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null) {
            EstimateFragment fragment = this.c;
            fragment.searchKeyword = editable.toString();
            fragment.refreshInvoiceList();
        }
    }

    public EstimateSearchTextListener(EstimateFragment fragment) {
        this.c = fragment;
    }
}
