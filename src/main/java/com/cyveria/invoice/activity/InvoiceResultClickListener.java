/*
 * Handles three buttons on the invoice result screen, chosen by kind. Kind 0 logs the VIP tap and
 * opens the paywall. Kind 1 logs and closes the screen. Any other kind logs the home tap and event
 * code 304.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import events.EventLogger;

public final class InvoiceResultClickListener implements View.OnClickListener {
    public final InvoiceResultActivity3 activity;
    public final int kind;

    public InvoiceResultClickListener(InvoiceResultActivity3 invoiceResultActivity3, int i) {
        this.kind = i;
        this.activity = invoiceResultActivity3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InvoiceResultActivity3 invoiceResultActivity3 = this.activity;
        switch (this.kind) {
            case 0:
                int i = InvoiceResultActivity3.DEFAULT_RESULT_CODE;
                invoiceResultActivity3.logEvent("invoice_result_vip");
                // The paywall is opened with source 35.
                com.cyveria.invoice.billing.BillingManager.showPaywall(invoiceResultActivity3, 35, null);
                return;
            case 1:
                int i2 = InvoiceResultActivity3.DEFAULT_RESULT_CODE;
                invoiceResultActivity3.logEvent("invoice_result_back");
                invoiceResultActivity3.finish();
                return;
            default:
                // This branch only logs; it neither finishes the activity nor starts another
                // screen.
                int i3 = InvoiceResultActivity3.DEFAULT_RESULT_CODE;
                invoiceResultActivity3.logEvent("invoice_result_home");
                EventLogger.logEventCode(304);
                return;
        }
    }
}
