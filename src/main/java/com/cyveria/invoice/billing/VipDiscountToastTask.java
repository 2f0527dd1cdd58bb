/*
 * Runs one of three jobs for VipBillingActivityDiscount, chosen by the action code. Action 0
 * refreshes prices, and 1 logs a screen-shown event keyed by trackingKey and info joined with "#".
 * Any other value shows a short toast saying whether the user is pro after a restore.
 */
package com.cyveria.invoice.billing;

import android.widget.Toast;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class VipDiscountToastTask implements Runnable {

    public final VipBillingActivityDiscount activity;
    public final int action;

    public VipDiscountToastTask(VipBillingActivityDiscount activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.refreshPrices();
                break;
            case 1:
                activity.logEvent("vip_show_tem", "key_vip_show",
                        activity.trackingKey
                                + "#" + activity.info);
                break;
            default:

                // Pro status is read when the task runs, not when it is created.
                if (App.instance.isProUser()) {
                    Toast.makeText(activity, R.string.restore_is_vip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.restore_no_vip, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
