/*
 * Runnable bound to a VipBillingActivityFestivalNew1 screen. Each run reads the screen's
 * billingHelper field at that moment and calls connectClient on it, but only when it is non-null
 * and CommonUtils reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew1;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class PriceRetryRunnable implements Runnable {
    public final VipBillingActivityFestivalNew1 activity;

    public PriceRetryRunnable(VipBillingActivityFestivalNew1 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingHelper;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
