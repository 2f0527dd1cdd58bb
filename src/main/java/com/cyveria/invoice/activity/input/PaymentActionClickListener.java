/*
 * Handles an action on a payment row's popup. Whatever action item or position is clicked, it
 * opens the payment dialog for the stored payment on the activity reached through the holder.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.view.CommonActionPopupWindow;

public final class PaymentActionClickListener implements CommonActionPopupWindow.OnActionClickListener {

    public final PaymentActivityHolder holder;
    public final Payment payment;

    public PaymentActionClickListener(
            PaymentActivityHolder holder,
            Payment payment,
            int position) {
        this.holder = holder;
        this.payment = payment;
    }

    @Override
    public final void onClick(CommonActionPopupWindow.ActionItem action, int position) {
        InputAddPaymentActivity.showPaymentDialog(holder.activity, payment);
    }
}
