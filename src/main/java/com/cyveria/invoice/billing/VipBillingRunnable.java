/*
 * Runs one deferred task for VipBillingActivity3, chosen by taskId. Tasks 0 and 1 refresh prices.
 * Task 2 shows the restore-failed dialog and clears hasPendingResult. Task 3 logs "vip_show_tem"
 * with sourceTag and infoExtra joined by "#". Tasks 4 and 6 reconnect the billing helper, while
 * task 5 and unknown ids connect it, each only when the helper exists and the network is
 * available.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;

import app.analytics.MultiListener;

import analytics.Analytics;

public final class VipBillingRunnable implements Runnable {
    public final int taskId;
    public final VipBillingActivity3 activity;

    public VipBillingRunnable(VipBillingActivity3 vipBillingActivity3, int taskId) {
        this.taskId = taskId;
        this.activity = vipBillingActivity3;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                int defaultZero = VipBillingActivity3.DEFAULT_ZERO;
                this.activity.refreshPrices();
                return;
            }
            case 1: {
                int defaultZero = VipBillingActivity3.DEFAULT_ZERO;
                this.activity.refreshPrices();
                return;
            }
            case 2: {
                VipBillingActivity3 vipBillingActivity3 = this.activity;
                DialogUtils.showRestoreFailedDialog(vipBillingActivity3, new MultiListener(24), new com.google.android.material.bottomsheet.j_2(25, this));
                // Cleared after the dialog is shown, undoing the flag VipActionListener sets when
                // the restore action starts.
                vipBillingActivity3.hasPendingResult = false;
                return;
            }
            case 3:
                // For example, sourceTag "home" and infoExtra "promo" give the parameter value
                // "home#promo".
                Analytics.getHolder().logEventWithParam("vip_show_tem", "key_vip_show", this.activity.sourceTag + "#" + this.activity.infoExtra);
                return;
            case 4:
                // With no helper or no network the task does nothing, and nothing here schedules
                // another attempt.
                if (this.activity.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    this.activity.billingHelper.reconnectClient();
                    return;
                }
                return;
            case 5:
                if (this.activity.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    this.activity.billingHelper.connectClient();
                    return;
                }
                return;
            case 6:
                if (this.activity.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    this.activity.billingHelper.reconnectClient();
                    return;
                }
                return;
            default:
                if (this.activity.billingHelper != null && CommonUtils.isNetworkAvailable()) {
                    this.activity.billingHelper.connectClient();
                    return;
                }
                return;
        }
    }
}
