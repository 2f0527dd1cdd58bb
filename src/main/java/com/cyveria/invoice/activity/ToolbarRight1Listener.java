package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import events.EventLogger;

/**
 * Right button 1 of the result screen: home when opened from the editor (event 304 closes the
 * result screens), otherwise edit of the invoice captured when the toolbar was set up.
 */
public final class ToolbarRight1Listener implements ToolbarView.OnToolbarRight1Click {
    public final InvoiceResultActivity activity;
    /**
     * The invoice given at toolbar set-up; if the screen later shows another one, edit still opens
     * this one.
     */
    public final Invoice invoice;

    public ToolbarRight1Listener(InvoiceResultActivity activity, Invoice invoice) {
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public final void onRight1Clicked(View view) {
        // Opened from the editor, this button acts as home and never starts another editor.
        if (activity.fromEditor) {
            Analytics.getInstance().logEvent("invoice_result_home");
            EventLogger.logEventCode(304);
        } else {
            Analytics.getInstance().logEvent("invoice_result_edit");
            // The editor reads its invoice from InvoiceManager, so it has to be set before the
            // activity starts.
            InvoiceManager.getInstance().setInvoice(invoice);
            activity.startActivity(new Intent(activity, InvoiceInputActivity.class));
        }
    }
}
