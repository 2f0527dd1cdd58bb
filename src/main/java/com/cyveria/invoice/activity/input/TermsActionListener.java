/*
 * Popup action handler for a terms row: any action click opens the terms dialog for the stored
 * Terms on the holder's activity.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.view.CommonActionPopupWindow;

public final class TermsActionListener implements CommonActionPopupWindow.OnActionClickListener {
    public final InputAddTermsHolder owner;
    public final Terms terms;

    public TermsActionListener(final InputAddTermsHolder activity, final Terms price, final int type) {
        this.owner = activity;
        this.terms = price;
    }

    @Override
    public final void onClick(final CommonActionPopupWindow.ActionItem actionItem, final int n) {
        // The clicked item and index are ignored, and the Terms captured at construction decides
        // what the dialog shows.
        InputAddTermsActivity.showTermsDialog(this.owner.activity, this.terms);
    }
}
