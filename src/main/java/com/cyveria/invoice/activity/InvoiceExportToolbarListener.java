/*
 * Toolbar callback for the invoice export screen: the back button finishes the activity and the
 * right button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class InvoiceExportToolbarListener implements ToolbarView.OnToolbarClick {
    public final InvoiceExportActivity activity;

    public InvoiceExportToolbarListener(InvoiceExportActivity invoiceExportActivity) {
        this.activity = invoiceExportActivity;
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
