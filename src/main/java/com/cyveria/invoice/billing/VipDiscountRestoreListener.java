/*
 * Wires the three buttons of the restore pop-up to the discount VIP screen. Each button first logs
 * its own click event on the activity. It then opens subscription feedback, runs the activity's
 * right-click handler with a null view, or opens the subscription help center.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

public final class VipDiscountRestoreListener implements PopVipRestore2.ActionClickListener {

    public final VipBillingActivityDiscount activity;

    public VipDiscountRestoreListener(VipBillingActivityDiscount activity) {
        this.activity = activity;
    }

    @Override
    public void onAction1() {
        activity.logEvent("vip_issue_click");
        CommonUtils.openFeedback(activity, "subscription");
    }

    @Override
    public void onAction2() {
        activity.logEvent("vip_restore_click");
        activity.onRightClicked(null);
    }

    @Override
    public void onAction3() {
        activity.logEvent("vip_faq_click");
        activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
    }

}
