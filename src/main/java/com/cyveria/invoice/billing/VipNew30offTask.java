/*
 * Runs one of several jobs for VipBillingActivityAddLimitedNew30off, chosen by the action code.
 * Actions 0 and 6 reconnect the billing helper, and 5 and any unlisted value connect it, each only
 * when the helper exists and CommonUtils.canUpdateUi allows. Actions 1 and 2 both refresh prices,
 * 3 shows the restore-failed dialog, and 4 logs a screen-shown event.
 */
package com.cyveria.invoice.billing;

import app.analytics.MultiListener;
import analytics.Analytics;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;

public final class VipNew30offTask implements Runnable {

    public final VipBillingActivityAddLimitedNew30off activity;
    public final int action;

    public VipNew30offTask(VipBillingActivityAddLimitedNew30off activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                if (activity.billingHelper != null && CommonUtils.canUpdateUi()) {
                    activity.billingHelper.reconnectClient();
                }
                break;
            case 1:
                activity.refreshPrices();
                break;
            case 2:
                activity.refreshPrices();
                break;
            case 3:
                // The dialog gets a BillingHelper built with this task. awaitingVipResult is
                // cleared only after the dialog call returns.
                DialogUtils.showRestoreFailedDialog(activity, new MultiListener(24), new BillingHelper(0, this));
                activity.awaitingVipResult = false;
                break;
            case 4:
                // The event key joins sourceTag and infoText with "#".
                Analytics.getLogger().logEvent("vip_show_tem", "key_vip_show",
                        activity.sourceTag
                                + "#" + activity.infoText);
                break;
            case 5:
                if (activity.billingHelper != null && CommonUtils.canUpdateUi()) {
                    activity.billingHelper.connectClient();
                }
                break;
            case 6:
                if (activity.billingHelper != null && CommonUtils.canUpdateUi()) {
                    activity.billingHelper.reconnectClient();
                }
                break;
            default:
                if (activity.billingHelper != null && CommonUtils.canUpdateUi()) {
                    activity.billingHelper.connectClient();
                }
                break;
        }
    }
}
