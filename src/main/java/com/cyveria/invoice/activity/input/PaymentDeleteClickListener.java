/*
 * Asks for confirmation before deleting a payment from a popup action. If the activity is
 * finishing or destroyed it returns without showing anything. Otherwise it opens a confirm dialog
 * whose confirm action is a PaymentDeleteAction built from the activity, the payment, the stored
 * position and the value 5.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class PaymentDeleteClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final PaymentActivityHolder holder;
    public final Payment payment;
    /**
     * The delete action receives the position stored at construction, not the index passed to
     * onClick.
     */
    public final int position;

    public PaymentDeleteClickListener(
            PaymentActivityHolder holder,
            Payment payment,
            int position) {
        this.holder = holder;
        this.payment = payment;
        this.position = position;
    }

    @Override
    public final void onClick(CommonActionPopupWindow.ActionItem action, int index) {
        InputAddPaymentActivity activity = holder.activity;
        int i = InputAddPaymentActivity.REQUEST_CODE_NONE;
        // No dialog is shown on an activity whose window is going away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        DialogUtils.showConfirmDialog(activity, R.string.delete_items_title,
                R.string.global_delete,
                new PaymentDeleteAction(activity, payment, position, 5));
    }
}
