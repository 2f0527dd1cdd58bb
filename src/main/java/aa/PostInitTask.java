package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityNew3;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class PostInitTask implements Runnable {
    public final VipBillingActivityNew3 activity;

    public PostInitTask(VipBillingActivityNew3 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read at run time; a null manager or no network skips the subscription query.
        BillingManager manager = activity.billingManager;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
