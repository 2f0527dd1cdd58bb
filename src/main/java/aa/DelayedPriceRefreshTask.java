/*
 * Runnable bound to a VipBillingActivity8Christmas screen. Each run reads the screen's
 * billingManager field at that moment and calls connectClient on it, but only when it is non-null
 * and CommonUtils reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity8Christmas;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class DelayedPriceRefreshTask implements Runnable {
    public final VipBillingActivity8Christmas activity;

    public DelayedPriceRefreshTask(VipBillingActivity8Christmas activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingManager;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
