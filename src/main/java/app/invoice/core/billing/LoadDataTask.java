/*
 * Runnable that asks the activity's billing manager to reconnect its client, but only when the
 * activity holds a manager and a network is available; otherwise it does nothing.
 */
package app.invoice.core.billing;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity10New;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class LoadDataTask implements Runnable {
    public final VipBillingActivity10New activity;

    public LoadDataTask(VipBillingActivity10New activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read when the task runs, so a manager set after construction is still used.
        BillingManager manager = activity.billingManager;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
