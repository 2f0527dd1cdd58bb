/*
 * Feeds toolbar search text into the invoice list by storing it as the fragment's keyword and
 * refreshing.
 */
package com.cyveria.invoice.fragment;

import android.text.Editable;

import com.cyveria.invoice.view.ToolbarView;

public final class SearchTextWatcher implements ToolbarView.OnToolbarEditTextListener {
    public final InvoiceFragment fragment;

    public SearchTextWatcher(InvoiceFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable is ignored, and the keyword keeps its previous value.
        if (editable != null) {
            String pattern = editable.toString();
            // The keyword is updated before refreshList is called.
            this.fragment.keyword = pattern;
            this.fragment.refreshList();
        }
    }
}
