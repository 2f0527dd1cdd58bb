/*
 * When run, it takes the activity's billingPresenter and calls reconnectClient on it.
 */
package app.common.core.billing;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity6Second;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class LoadPlanPricesRunnable implements Runnable {
    public final VipBillingActivity6Second activity;

    public LoadPlanPricesRunnable(VipBillingActivity6Second activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingPresenter;
        // The presenter is read at run time, not at construction. If it is null or there is no
        // network, the run does nothing.
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
