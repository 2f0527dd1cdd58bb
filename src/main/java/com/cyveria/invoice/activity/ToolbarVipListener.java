package com.cyveria.invoice.activity;

import android.app.Activity;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

/** The VIP button of a result screen's toolbar opens the paywall (from code 35, as on the newer result screen). */
public final class ToolbarVipListener implements ToolbarView.OnToolbarRight2Click {
    public final Activity activity;

    public ToolbarVipListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight2Clicked(View view) {
        Analytics.getInstance().logEvent("invoice_result_vip");
        // Code 35 is also what the newer result screen passes, so paywalls opened from either
        // share one source.
        com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 35, null);
    }
}
