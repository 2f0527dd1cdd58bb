package task;

import android.app.Activity;
import android.widget.Toast;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Three seconds after a restore tap on a paywall (kind 22 VipBillingActivitySecond, 17
 * VipBillingActivityAddLimited), says whether a purchase was found.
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
        Toast.makeText(activity, App.instance.isProUser() ? R.string.restore_is_vip : R.string.restore_no_vip,
                Toast.LENGTH_SHORT).show();
    }
}
