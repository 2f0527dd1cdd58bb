/*
 * Handles the invoice screen's first right toolbar button. It logs a VIP click, then opens the
 * billing paywall for this activity with the arguments 34 and null.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InvoiceVipClickListener implements ToolbarView.OnToolbarRight0Click {

    public final InvoiceInputActivity activity;

    public InvoiceVipClickListener(InvoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight0Clicked(View button) {
        activity.logAction(DocumentInputAnalytics.Action.VIP_CLICK);
        com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 34, null);
    }
}
