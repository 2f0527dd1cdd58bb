/*
 * Runnable bound to a VipBillingActivityFestivalOld screen. Each run reads the screen's
 * billingClient field at that moment and calls reconnectClient on it, but only when it is non-null
 * and CommonUtils reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalOld;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class ReloadPricesTask implements Runnable {
    public final VipBillingActivityFestivalOld activity;

    public ReloadPricesTask(VipBillingActivityFestivalOld activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingClient;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
