/*
 * Runnable for three paywall screens. When run, it gets the screen's billing manager and calls
 * connectClient on it if the manager is non-null and the network is available, and otherwise does
 * nothing. The field is read through a lambda at run time.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew3;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew4;
import com.cyveria.invoice.billing.VipBillingActivityNew2;
import com.cyveria.invoice.util.CommonUtils;

import java.util.function.Supplier;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. The manager is read when the task runs. */
public final class PriceRetryTask implements Runnable {
    /**
     * The VipBillingActivityFestivalNew3 constructor reads billingClient, and the other two read
     * billingHelper.
     */
    public final Supplier<BillingManager> manager;

    public PriceRetryTask(VipBillingActivityNew2 activity) {
        manager = () -> activity.billingHelper;
    }

    public PriceRetryTask(VipBillingActivityFestivalNew3 activity) {
        manager = () -> activity.billingClient;
    }

    public PriceRetryTask(VipBillingActivityFestivalNew4 activity) {
        manager = () -> activity.billingHelper;
    }

    @Override
    public final void run() {
        BillingManager billingManager = manager.get();
        if (billingManager != null && CommonUtils.isNetworkAvailable()) {
            billingManager.connectClient();
        }
    }
}
