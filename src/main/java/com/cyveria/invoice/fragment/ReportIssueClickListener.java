/*
 * Handles the toolbar's second right button on the invoice list. Pro users open the report-issue
 * screen, and others are logged and shown the paywall.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import analytics.Analytics;

public final class ReportIssueClickListener implements ToolbarView.OnToolbarRight2Click {
    public final InvoiceFragment fragment;

    public ReportIssueClickListener(InvoiceFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onRight2Clicked(View view) {
        // Nothing happens once the fragment is detached from its activity.
        if (this.fragment.getActivity() != null) {
            if (App.instance.isProUser()) {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), ReportIssueActivity.class));
                return;
            }
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("main_invoice_tab_vip");
            // The paywall opens with 0 and a null string. Pro users never reach this point,
            // because of the return above.
            com.cyveria.invoice.billing.BillingManager.showPaywall(this.fragment.getActivity(), 0, (String) null);
        }
    }
}
