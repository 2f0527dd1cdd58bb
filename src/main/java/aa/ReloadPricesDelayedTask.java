/*
 * Runnable bound to a VipBillingActivityFestivalOld screen. Each run reads the screen's
 * billingClient field at that moment and calls connectClient on it, but only when it is non-null
 * and CommonUtils reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalOld;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class ReloadPricesDelayedTask implements Runnable {
    public final VipBillingActivityFestivalOld activity;

    public ReloadPricesDelayedTask(VipBillingActivityFestivalOld activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingClient;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
