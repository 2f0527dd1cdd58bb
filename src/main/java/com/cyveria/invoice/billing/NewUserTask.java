/*
 * Runs one of two deferred checks for VipBillingActivityNewUser. Task 0 shows a toast saying
 * whether the user is now a pro user. Any other id logs "billing_price_welcome_timeout_6s" once,
 * and only if no price has been stored yet.
 */
package com.cyveria.invoice.billing;

import android.widget.Toast;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class NewUserTask implements Runnable {
    public final int taskId;
    public final VipBillingActivityNewUser activity;

    public NewUserTask(VipBillingActivityNewUser vipBillingActivityNewUser, int taskId) {
        this.taskId = taskId;
        this.activity = vipBillingActivityNewUser;
    }

    @Override
    public final void run() {
        VipBillingActivityNewUser vipBillingActivityNewUser = this.activity;
        switch (this.taskId) {
            case 0: {
                int defaultMode = VipBillingActivityNewUser.DEFAULT_MODE;
                vipBillingActivityNewUser.getClass();
                // The message is chosen from the app-wide pro status; duration 0 is
                // Toast.LENGTH_SHORT.
                if (App.instance.isProUser()) {
                    Toast.makeText(vipBillingActivityNewUser, R.string.restore_is_vip, 0).show();
                    return;
                } else {
                    Toast.makeText(vipBillingActivityNewUser, R.string.restore_no_vip, 0).show();
                    return;
                }
            }
            default: {
                int defaultMode = VipBillingActivityNewUser.DEFAULT_MODE;
                // Skips when the activity is finishing or the timeout was already logged. It also
                // skips if any price is known, and in that case timeoutLogged stays false.
                if (vipBillingActivityNewUser.isFinishing() || vipBillingActivityNewUser.timeoutLogged) {
                    return;
                }
                BillingManager2.getInstance().getClass();
                if (BillingManager2.hasAnyUserInfo()) {
                    return;
                }
                vipBillingActivityNewUser.timeoutLogged = true;
                vipBillingActivityNewUser.logEvent("billing_price_welcome_timeout_6s");
                return;
            }
        }
    }
}
