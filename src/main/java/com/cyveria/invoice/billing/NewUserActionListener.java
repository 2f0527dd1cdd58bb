/*
 * Handles the three actions of the PopVipRestore2 menu for VipBillingActivityNewUser and logs an
 * event through the activity for each one. Action 1 opens support contact for the "subscription"
 * topic, action 2 starts a restore, and action 3 opens the subscription help center.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

public final class NewUserActionListener implements PopVipRestore2.ActionClickListener {
    public final VipBillingActivityNewUser activity;

    public NewUserActionListener(VipBillingActivityNewUser vipBillingActivityNewUser) {
        this.activity = vipBillingActivityNewUser;
    }

    @Override
    public final void onAction1() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        vipBillingActivityNewUser.logEvent("vip_issue_click");
        CommonUtils.contactSupport(vipBillingActivityNewUser, "subscription");
    }

    @Override
    public final void onAction2() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        // Marks a restore as pending before calling the activity's right-toolbar handler with a
        // null view; NewUserRunnable task 2 clears the flag after showing the restore-failed
        // dialog.
        vipBillingActivityNewUser.isReferralPending = true;
        vipBillingActivityNewUser.logEvent("vip_restore_click");
        vipBillingActivityNewUser.onRightClicked(null);
    }

    @Override
    public final void onAction3() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        vipBillingActivityNewUser.logEvent("vip_faq_click");
        vipBillingActivityNewUser.startActivity(new Intent(vipBillingActivityNewUser, HelpCenterSubscriptionActivity.class));
    }
}
