package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNew1;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNormal1;
import com.cyveria.invoice.util.CommonUtils;

import java.util.function.Supplier;

/** Queries the subscription prices (month, year) through the screen's billing manager when online. The manager is read when the task runs. */
public final class PriceRefresher implements Runnable {
    public final Supplier<BillingManager> manager;

    public PriceRefresher(VipBillingActivityFestivalNew1 activity) {
        // The field is read through the screen when the task runs, so a manager set later is used.
        manager = () -> activity.billingHelper;
    }

    public PriceRefresher(VipBillingActivityFestivalNormal1 activity) {
        manager = () -> activity.billingHelper;
    }

    @Override
    public final void run() {
        BillingManager billingManager = manager.get();
        // Without a manager or a network the query is skipped; nothing here retries it.
        if (billingManager != null && CommonUtils.isNetworkAvailable()) {
            billingManager.reconnectClient();
        }
    }
}
