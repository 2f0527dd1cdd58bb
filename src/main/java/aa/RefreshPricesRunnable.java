/*
 * Runnable bound to a VipBillingActivityFestivalNormal2 screen. Each run reads the screen's
 * billingHelper field at that moment and calls reconnectClient on it, but only when it is non-null
 * and CommonUtils reports a network; otherwise the run does nothing.
 */
package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNormal2;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class RefreshPricesRunnable implements Runnable {
    public final VipBillingActivityFestivalNormal2 activity;

    public RefreshPricesRunnable(VipBillingActivityFestivalNormal2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingHelper;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
