package com.cyveria.invoice.activity;

import android.app.Activity;
import android.view.View;

/** VIP button of the welcome pages (kind 0 layout A, 1 layout B): opens the subscription page as source 56 (welcome) and closes the welcome page. */
public final class VipClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public VipClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind does not change the click: both layouts open the paywall with source 56.
        com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 56, null);
        // The welcome page closes at once, so back from the paywall does not return to it.
        activity.finish();
    }
}
