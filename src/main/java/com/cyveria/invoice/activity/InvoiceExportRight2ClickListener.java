/*
 * Handles the second right toolbar button on the invoice export screen. It shows the billing
 * paywall over that activity, passing a fixed code and null as the last argument.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InvoiceExportRight2ClickListener implements ToolbarView.OnToolbarRight2Click {
    public final InvoiceExportActivity activity;

    public InvoiceExportRight2ClickListener(InvoiceExportActivity invoiceExportActivity) {
        super();
        this.activity = invoiceExportActivity;
    }

    @Override // com.cyveria.invoice.view.ToolbarView.OnToolbarRight2Click
    public final void onRight2Clicked(View view) {
        com.cyveria.invoice.billing.BillingManager.showPaywall(this.activity, 35, null);
    }
}
