/*
 * When run, asks the paywall screen's billing manager to connect its client. It does so only if a
 * manager exists and the network is available; otherwise this run does nothing.
 */
package helpers;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity2;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class DelayedPriceSyncTask implements Runnable {
    public final VipBillingActivity2 activity;

    public DelayedPriceSyncTask(VipBillingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Fetched at run time, so a controller assigned after the task was posted is picked up.
        BillingManager manager = activity.billingController;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
