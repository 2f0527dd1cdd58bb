/*
 * Holds one add-payment activity so the payment popup listeners can reach it.
 */
package com.cyveria.invoice.activity.input;

public final class PaymentActivityHolder {

    public final InputAddPaymentActivity activity;

    public PaymentActivityHolder(InputAddPaymentActivity activity) {
        this.activity = activity;
    }
}
