package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityNew4;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class PriceLoader implements Runnable {
    public final VipBillingActivityNew4 activity;

    public PriceLoader(VipBillingActivityNew4 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read at run time; a null manager or no network skips the subscription query.
        BillingManager manager = activity.billingClient;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
