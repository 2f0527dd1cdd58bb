/*
 * Asks the screen's billingHelper to connect its client, and skips the call when there is no
 * helper or the device reports no network.
 */
package common.invoice.core.billing;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity8BlackFriday;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. */
public final class SecondPriceQueryTask implements Runnable {
    public final VipBillingActivity8BlackFriday activity;

    public SecondPriceQueryTask(VipBillingActivity8BlackFriday activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingHelper;
        // Pairs with FirstPriceQueryTask, which calls reconnectClient on the same helper instead.
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.connectClient();
        }
    }
}
