/*
 * Handles the add-payment screen's toolbar. Back always finishes the activity, and when the screen
 * was opened from input it also logs a back event. The right button does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import analytics.Analytics;
import com.cyveria.invoice.view.ToolbarView;
import analytics.Analytics;

public final class PaymentToolbarClickListener implements ToolbarView.OnToolbarClick {

    public PaymentToolbarClickListener(InputAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View button) {
        InputAddPaymentActivity activity = this.activity;
        activity.finish();
        // finish only schedules closing, so fromInput can still be read on the next line.
        if (activity.fromInput) {
            Analytics holder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("invoice_create_pay_back");
        }
    }

    @Override
    public final void onRightClicked(View button) {
    }

    public final InputAddPaymentActivity activity;
}
