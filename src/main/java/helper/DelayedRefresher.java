/*
 * When run, asks the paywall screen's billing manager to connect its client. It does so only if
 * the screen has a manager and the device is online; otherwise this run does nothing.
 */
package helper;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNormal1;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class DelayedRefresher implements Runnable {
    public final VipBillingActivityFestivalNormal1 activity;

    public DelayedRefresher(VipBillingActivityFestivalNormal1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read when the task runs, not when it is constructed, so a manager set after posting is
        // still used.
        BillingManager manager = activity.billingHelper;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
