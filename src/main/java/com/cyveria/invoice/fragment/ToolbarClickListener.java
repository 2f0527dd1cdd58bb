/*
 * Handles the invoice-list toolbar's back button and ignores its right button. In normal mode back
 * logs two events and updates the red dot; in any other mode it leaves search.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import analytics.Analytics;
import events.EventLogger;

public final class ToolbarClickListener implements ToolbarView.OnToolbarClick {
    public final InvoiceFragment fragment;

    public ToolbarClickListener(InvoiceFragment invoiceFragment) {
        this.fragment = invoiceFragment;
    }

    @Override
    public final void onBackClicked(View view) {
        if (this.fragment.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("main_invoice_tab_side");
            // Action 201 is logged alongside the analytics event before updateRedDot runs.
            EventLogger.logAction(201);
            this.fragment.updateRedDot();
            return;
        }
        // This covers every mode except TYPE_NORMAL, not only search.
        this.fragment.exitSearchMode();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
