/*
 * When run, asks the new-user offer screen's billing manager to reconnect its client. It does so
 * only if the screen has a manager and the device is online; otherwise this run does nothing.
 */
package helpers;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityNewUserOff;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class PriceRefreshRunnable implements Runnable {
    public final VipBillingActivityNewUserOff activity;

    public PriceRefreshRunnable(VipBillingActivityNewUserOff activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read when the task runs, not when it is constructed, so a helper set after posting is
        // still used.
        BillingManager manager = activity.purchaseHelper;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
