package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity8Second;
import com.cyveria.invoice.util.CommonUtils;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. */
public final class PriceRefreshTask implements Runnable {
    public final VipBillingActivity8Second activity;

    public PriceRefreshTask(VipBillingActivity8Second activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Read at run time; without a manager or a network the subscription query is skipped.
        BillingManager manager = activity.billingPresenter;
        if (manager != null && CommonUtils.isNetworkAvailable()) {
            manager.reconnectClient();
        }
    }
}
