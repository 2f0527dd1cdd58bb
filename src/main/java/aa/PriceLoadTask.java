/*
 * Runnable for four paywall screens. When run, it gets the screen's billing manager and calls
 * reconnectClient on it if the manager is non-null and the network is available, and otherwise
 * does nothing. Each constructor stores a lambda over the screen's field, so the value is read
 * when the task runs, not when it is built.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity1;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew3;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew4;
import com.cyveria.invoice.billing.VipBillingActivityNew2;
import com.cyveria.invoice.util.CommonUtils;

import java.util.function.Supplier;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. The manager is read when the task runs. */
public final class PriceLoadTask implements Runnable {
    /**
     * Holds the captured activity, which stays referenced for as long as this task is.
     */
    public final Supplier<BillingManager> manager;

    public PriceLoadTask(VipBillingActivity1 activity) {
        manager = () -> activity.billingManager;
    }

    public PriceLoadTask(VipBillingActivityNew2 activity) {
        manager = () -> activity.billingHelper;
    }

    public PriceLoadTask(VipBillingActivityFestivalNew3 activity) {
        manager = () -> activity.billingClient;
    }

    public PriceLoadTask(VipBillingActivityFestivalNew4 activity) {
        manager = () -> activity.billingHelper;
    }

    @Override
    public final void run() {
        BillingManager billingManager = manager.get();
        if (billingManager != null && CommonUtils.isNetworkAvailable()) {
            billingManager.reconnectClient();
        }
    }
}
