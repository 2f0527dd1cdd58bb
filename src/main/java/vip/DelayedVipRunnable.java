/*
 * The presenter is read when the step runs, not when it is posted, so each step sees the
 * activity's current billing manager. Kinds 3 and up do nothing when that manager is null or the
 * network check fails. Any kind past 4 takes kind 4's path.
 */
package vip;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivitySecond;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CompletionListener;
import com.cyveria.invoice.util.DialogUtils;

import app.analytics.MultiListener;

/**
 * Steps of VipBillingActivitySecond by kind: 0 and 1 redraw the prices after a billing event, 2
 * shows the restore-failed dialog of a pending restore, 3 queries the subscription prices and 4
 * the one-time price.
 */
public final class DelayedVipRunnable implements Runnable {
    public final VipBillingActivitySecond activity;
    public final int kind;

    public DelayedVipRunnable(VipBillingActivitySecond activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.presenter;
        switch (kind) {
            case 0:
            case 1:
                activity.refreshVipPrices();
                return;
            case 2:
                // Finishing the dialog opens the VIP page with "subscription"; MultiListener(24)
                // is passed as the dialog's other listener.
                DialogUtils.showRestoreFailedDialog(activity, new MultiListener(24), new CompletionListener() {
                    @Override
                    public void onDone() {
                        CommonUtils.openVipPage(activity, "subscription");
                    }
                });
                // The flag is cleared right after the dialog is shown, before the user answers it.
                activity.pendingRetry = false;
                return;
            case 3:
                if (manager != null && CommonUtils.isNetworkAvailable()) {
                    manager.reconnectClient();
                }
                return;
            default:
                if (manager != null && CommonUtils.isNetworkAvailable()) {
                    manager.connectClient();
                }
        }
    }
}
