/*
 * Runnable that asks the activity's purchase manager to reconnect its billing client, only when a
 * manager exists and a network is available; otherwise it does nothing.
 */
package b.k.a.a0;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew2;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class VipStatusRunnable implements Runnable {
    public final VipBillingActivityFestivalNew2 activity;

    public VipStatusRunnable(VipBillingActivityFestivalNew2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read when the task runs, so a manager set after construction is still used.
        BillingManager manager = activity.purchaseManager;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
