/*
 * Wires the restore pop-up's three buttons for VipBillingActivityAddLimitedNew30off to feedback,
 * restore and help center, without logging any clicks.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

public final class VipNew30offRestoreListener implements PopVipRestore2.ActionClickListener {

    public final VipBillingActivityAddLimitedNew30off activity;

    public VipNew30offRestoreListener(VipBillingActivityAddLimitedNew30off activity) {
        this.activity = activity;
    }

    @Override
    public void onAction1() {
        CommonUtils.openFeedback(activity, "subscription");
    }

    @Override
    public void onAction2() {
        // Set before onRightClicked runs. VipNew30offTask action 3 resets it to false after
        // showing the restore-failed dialog.
        activity.awaitingVipResult = true;
        activity.onRightClicked(null);
    }

    @Override
    public void onAction3() {
        activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
    }

}
