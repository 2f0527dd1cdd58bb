/*
 * Runs one deferred task for VipBillingActivityNewUser, chosen by taskId. Tasks 0 and 1 refresh
 * prices. Task 2 shows the restore-failed dialog and clears the pending-restore flag. Task 3 logs
 * the page-show event. Task 4 reconnects the billing helper and any other id connects it, each
 * only when the helper exists and the network is available.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;

import app.analytics.MultiListener;

public final class NewUserRunnable implements Runnable {
    public final int taskId;
    public final VipBillingActivityNewUser activity;

    public NewUserRunnable(VipBillingActivityNewUser vipBillingActivityNewUser, int taskId) {
        this.taskId = taskId;
        this.activity = vipBillingActivityNewUser;
    }

    @Override
    public final void run() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        switch (this.taskId) {
            case 0: {
                int defaultMode = VipBillingActivityNewUser.DEFAULT_MODE;
                vipBillingActivityNewUser.refreshPrices();
                return;
            }
            case 1: {
                int defaultMode = VipBillingActivityNewUser.DEFAULT_MODE;
                vipBillingActivityNewUser.refreshPrices();
                return;
            }
            case 2:
                DialogUtils.showRestoreFailedDialog(vipBillingActivityNewUser, new MultiListener(24), new BillingHelper(2, this));
                // Cleared after the dialog is shown, undoing the flag NewUserActionListener sets
                // when the restore action starts.
                vipBillingActivityNewUser.isReferralPending = false;
                return;
            case 3:
                // The parameter joins sourceTag and infoMessage with "#"; for example, "home" and
                // "promo" give "home#promo".
                vipBillingActivityNewUser.logEvent("vip_show_tem", "key_vip_show", vipBillingActivityNewUser.sourceTag + "#" + vipBillingActivityNewUser.infoMessage);
                return;
            case 4:
                // With no helper or no network the task does nothing, and nothing here schedules
                // another attempt.
                if (vipBillingActivityNewUser.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivityNewUser.billingHelper.reconnectClient();
                    return;
                }
                return;
            default:
                if (vipBillingActivityNewUser.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    vipBillingActivityNewUser.billingHelper.connectClient();
                    return;
                }
                return;
        }
    }
}
