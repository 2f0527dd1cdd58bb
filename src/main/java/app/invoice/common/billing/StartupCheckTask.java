/*
 * When run, it takes the activity's adManager and calls reconnectClient on it.
 */
package app.invoice.common.billing;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class StartupCheckTask implements Runnable {
    public final VipBillingActivityFestivalNew activity;

    public StartupCheckTask(VipBillingActivityFestivalNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.adManager;
        // The manager is read at run time, not at construction. If it is null or there is no
        // network, the run does nothing.
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
