/*
 * Asks the paywall's billing manager to reconnect its client, and does nothing when the screen has
 * no manager or the device reports no network.
 */
package common;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityBeforeGuide;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class PricesRequestTask implements Runnable {
    public final VipBillingActivityBeforeGuide activity;

    public PricesRequestTask(VipBillingActivityBeforeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billing;
        // Unlike DelayedRequestTask, this calls reconnectClient rather than connectClient.
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
