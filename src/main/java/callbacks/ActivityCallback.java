package callbacks;

import android.app.Activity;

import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.fragment.InvoiceFragment;

/** Kind 7: the main screen's refer dialog is closed. Any other kind closes the paywall once its exit offer dialog is done with. */
public final class ActivityCallback implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 7) {
            // The invoice tab's share banner and red dot follow the refer state, as on resume.
            InvoiceFragment invoiceFragment = ((MainActivity) activity).invoiceFragment;
            if (invoiceFragment != null && invoiceFragment.isVisible()) invoiceFragment.refreshBannerLimitVip();
            return;
        }
        // Skipped when the screen is already finishing, so a second run does nothing.
        if (!activity.isFinishing()) activity.finish();
    }
}
