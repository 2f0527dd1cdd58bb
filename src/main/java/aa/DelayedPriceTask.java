package aa;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivity1;
import com.cyveria.invoice.billing.VipBillingActivity8Second;
import com.cyveria.invoice.util.CommonUtils;

import java.util.function.Supplier;

/** Queries the one-time (lifetime) prices through the screen's billing manager when online. The manager is read when the task runs. */
public final class DelayedPriceTask implements Runnable {
    public final Supplier<BillingManager> manager;

    public DelayedPriceTask(VipBillingActivity1 activity) {
        // Reading through the screen at run time picks up a manager set after the task was made.
        manager = () -> activity.billingManager;
    }

    public DelayedPriceTask(VipBillingActivity8Second activity) {
        manager = () -> activity.billingPresenter;
    }

    @Override
    public final void run() {
        BillingManager billingManager = manager.get();
        // A missing manager or no network makes the task a no-op; nothing here retries it.
        if (billingManager != null && CommonUtils.isNetworkAvailable()) {
            billingManager.connectClient();
        }
    }
}
