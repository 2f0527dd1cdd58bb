/*
 * Handles the three buttons of the PopVipRestore2 restore popup on the
 * VipBillingActivityAddLimited70off screen, logging an analytics event for each. The buttons open
 * subscription handling through CommonUtils, start a restore through the screen's right-button
 * handler, or open the subscription help page.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;
import analytics.Analytics;

public final class VipBillingPopupListener70off implements PopVipRestore2.ActionClickListener {

    public final VipBillingActivityAddLimited70off activity;

    public VipBillingPopupListener70off(VipBillingActivityAddLimited70off activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction1() {
        Analytics.get().logEvent("vip_issue_click");
        CommonUtils.openSubscription(activity, "subscription");
    }

    @Override
    public final void onAction2() {
        // Set before onRightClicked so it is already true while the restore runs;
        // VipBillingTask70off mode 6 clears it after a failed restore.
        activity.pendingVipCheck = true;
        Analytics.get().logEvent("vip_restore_click");
        activity.onRightClicked(null);
    }

    @Override
    public final void onAction3() {
        Analytics.get().logEvent("vip_faq_click");
        activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
    }
}
