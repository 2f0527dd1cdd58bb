package task;

import android.app.Activity;
import android.widget.Toast;

import com.cyveria.invoice.App;
import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivitySecond;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Three seconds after a restore tap on a paywall: kind 22 (VipBillingActivitySecond) has its
 * presenter query the subscriptions and one-time purchases, then reports three seconds later as
 * kind 0; kind 17 (VipBillingActivityAddLimited, which queried on the tap) says whether a purchase
 * was found.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RetryRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) target;
        // Only kind 22 queries. Every other kind, 0 included, goes straight to the toast.
        if (kind == 22) {
            BillingManager presenter = ((VipBillingActivitySecond) activity).presenter;
            presenter.reconnectClient();
            presenter.connectClient();
            // Reposted as kind 0, so the toast comes three seconds after the query. This gives its
            // results time to arrive.
            App.instance.handler.postDelayed(new RetryRunnable(0, activity), 3000);
            return;
        }
        // The pro state is read when this runs, so a purchase found by the query in the meantime
        // counts.
        Toast.makeText(activity, App.instance.isProUser() ? R.string.restore_is_vip : R.string.restore_no_vip,
                Toast.LENGTH_SHORT).show();
    }
}
