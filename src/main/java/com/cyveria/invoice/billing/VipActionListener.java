/*
 * Handles the three PopVipRestore2 menu actions for VipBillingActivity3 and logs each through the
 * analytics holder. Action 1 contacts support about "subscription", action 2 starts a restore, and
 * action 3 opens the subscription help center.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

import analytics.Analytics;

public final class VipActionListener implements PopVipRestore2.ActionClickListener {
    public final VipBillingActivity3 activity;

    public VipActionListener(VipBillingActivity3 vipBillingActivity3) {
        this.activity = vipBillingActivity3;
    }

    @Override
    public final void onAction1() {
        Analytics.getHolder().logEvent("vip_issue_click");
        CommonUtils.contactSupport(this.activity, "subscription");
    }

    @Override
    public final void onAction2() {
        VipBillingActivity3 vipBillingActivity3 = this.activity;
        // Set before the restore is triggered through the right-toolbar handler with a null view;
        // VipBillingRunnable task 2 clears it after the restore-failed dialog.
        vipBillingActivity3.hasPendingResult = true;
        Analytics.getHolder().logEvent("vip_restore_click");
        vipBillingActivity3.onRightClicked(null);
    }

    @Override
    public final void onAction3() {
        Analytics.getHolder().logEvent("vip_faq_click");
        VipBillingActivity3 vipBillingActivity3 = this.activity;
        vipBillingActivity3.startActivity(new Intent(vipBillingActivity3, HelpCenterSubscriptionActivity.class));
    }
}
