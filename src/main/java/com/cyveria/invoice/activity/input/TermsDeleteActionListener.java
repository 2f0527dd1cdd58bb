/*
 * Popup action handler that asks for confirmation before deleting a terms row. It builds a
 * PaymentDeleteAction from the Terms and its position and hands it to the confirm dialog.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;

import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class TermsDeleteActionListener implements CommonActionPopupWindow.OnActionClickListener {
    public final InputAddTermsHolder owner;
    public final Terms terms;
    public final int position;

    /**
     * The last argument is kept as position and passed on to the delete action together with the
     * Terms.
     */
    public TermsDeleteActionListener(final InputAddTermsHolder activity, final Terms price, final int type) {
        this.owner = activity;
        this.terms = price;
        this.position = type;
    }

    @Override
    public final void onClick(final CommonActionPopupWindow.ActionItem actionItem, final int n) {
        final Activity activity = this.owner.activity;
        final int default_VALUE = InputAddTermsActivity.DEFAULT_VALUE;
        // The dialog is shown only while the activity is neither finishing nor destroyed, because
        // showing a dialog on a window that is going away fails on Android.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The confirm dialog uses the delete_items_title and global_delete strings, and gets
            // the action built from the activity, Terms, position and 7.
            DialogUtils.showConfirmDialog(activity, R.string.delete_items_title, R.string.global_delete, new PaymentDeleteAction(activity, this.terms, this.position, 7));
        }
    }
}
