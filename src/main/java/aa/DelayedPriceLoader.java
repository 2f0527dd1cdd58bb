/*
 * Runnable bound to a VipBillingActivityNew4 screen. Each run reads the screen's billingClient
 * field at that moment and calls connectClient on it, but only when it is non-null and CommonUtils
 * reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityNew4;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class DelayedPriceLoader implements Runnable {
    public final VipBillingActivityNew4 activity;

    public DelayedPriceLoader(VipBillingActivityNew4 activity) {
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
