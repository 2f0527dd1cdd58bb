/*
 * Runnable for three paywall screens. Each run gets the screen's billing manager and calls
 * connectClient on it, but only when the manager is non-null and CommonUtils reports a network;
 * otherwise it does nothing. The VipBillingActivityFestivalNew constructor reads that screen's
 * adManager field, and the others read billingManager.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity10New;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew;
import com.cyveria.invoice.billing.VipBillingActivityNew3;
import com.cyveria.invoice.util.CommonUtils;

import java.util.function.Supplier;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. The manager is read when the task runs. */
public final class DelayedInitTask implements Runnable {
    /**
     * A lambda over the captured activity, so a manager assigned after this task is built is still
     * seen by run().
     */
    public final Supplier<BillingManager> manager;

    public DelayedInitTask(VipBillingActivityNew3 activity) {
        manager = () -> activity.billingManager;
    }

    public DelayedInitTask(VipBillingActivity10New activity) {
        manager = () -> activity.billingManager;
    }

    public DelayedInitTask(VipBillingActivityFestivalNew activity) {
        manager = () -> activity.adManager;
    }

    @Override
    public final void run() {
        BillingManager billingManager = manager.get();
        if (billingManager != null && CommonUtils.isNetworkAvailable()) {
            billingManager.connectClient();
        }
    }
}
