/*
 * Asks the paywall's billing manager to connect its client, and does nothing when the screen has
 * no manager or the device reports no network.
 */
package common;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityBeforeGuide;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class DelayedRequestTask implements Runnable {
    public final VipBillingActivityBeforeGuide activity;

    public DelayedRequestTask(VipBillingActivityBeforeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billing;
        // Both checks happen when the task runs, not when it is posted, and a skipped run is not
        // retried here.
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
