/*
 * Handles the three buttons of the PopVipRestore2 restore popup on the
 * VipBillingActivityAddLimitedNew screen, with no analytics. The buttons open subscription
 * handling, start a restore, or open subscription help.
 */
package com.cyveria.invoice.billing;

import android.content.Intent;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;

public final class VipBillingPopupListenerNew implements PopVipRestore2.ActionClickListener {

    public final VipBillingActivityAddLimitedNew activity;

    public VipBillingPopupListenerNew(VipBillingActivityAddLimitedNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction1() {
        CommonUtils.openSubscription(activity, "subscription");
    }

    @Override
    public final void onAction2() {
        // Set before onRightClicked starts the restore; VipBillingNewTask mode 3 clears it when
        // the restore fails.
        activity.awaitingResult = true;
        activity.onRightClicked(null);
    }

    @Override
    public final void onAction3() {
        activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
    }
}
