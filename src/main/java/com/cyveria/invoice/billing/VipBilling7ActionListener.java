/*
 * Handles the three buttons of the PopVipRestore2 popup on VipBillingActivity7Special, logging a
 * separate analytics event for each before acting. Action 1 opens feedback tagged "subscription",
 * action 2 starts a restore, and action 3 opens the subscription help center screen.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

import analytics.Analytics;

public final class VipBilling7ActionListener implements PopVipRestore2.ActionClickListener {
    public final VipBillingActivity7Special activity;

    public VipBilling7ActionListener(VipBillingActivity7Special activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction1() {
        Analytics.getTracker().logEvent("vip_issue_click");
        CommonUtils.openFeedback(activity, "subscription");
    }

    @Override
    public final void onAction2() {
        VipBillingActivity7Special activity = this.activity;
        // The flag is set before onRightClicked(null) runs, so it is already true during that
        // call.
        activity.restoreRequested = true;
        Analytics.getTracker().logEvent("vip_restore_click");
        activity.onRightClicked(null);
    }

    @Override
    public final void onAction3() {
        Analytics.getTracker().logEvent("vip_faq_click");
        activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
    }
}
