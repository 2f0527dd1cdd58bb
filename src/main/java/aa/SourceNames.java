package aa;

import android.app.Activity;
import android.support.v4.media.session.h_2;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.VipRetentionDialog;

import java.util.Calendar;

/**
 * Source names and the close dialog shared by the paywall screens.
 */
public final class SourceNames {

    /** The source name that tags a screen's events and purchases: the entry code and the screen suffix. */
    public static String getSourceName(int from, String suffix) {
        return h_2.B(from, suffix);
    }

    /** The festival offer ends at the coming midnight, so its countdown covers the current day. */
    public static long getFestivalEndTime() {
        Calendar cal = Calendar.getInstance();
        // The time fields are cleared before the day is added, so 15:30 today gives 00:00:00.000
        // of the next day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // add() rolls over month and year, so the last day of a month or year still gives the next
        // midnight.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /**
     * Shows the retention offer instead of closing the paywall: claiming buys the chosen plan with
     * the screen's tracking values, dismissing closes the screen. Returns the shown dialog.
     */
    public static CustomDialog showCloseDialog(final Activity activity, final String source, final int from,
                                               final String suffix, final String info, final BillingManager manager) {
        VipRetentionDialog retention = new VipRetentionDialog();
        retention.show(activity, source, new VipRetentionDialog.OnActionListener() {
            @Override
            public void onClaimOffer(int chooseType) {
                // A chooseType of -1 or a missing manager buys nothing, and claiming alone does
                // not finish the screen.
                if (manager != null && chooseType != -1) {
                    manager.startPurchase("close", chooseType, source, from, suffix, info, null, 0L);
                }
            }

            @Override
            public void onDismiss() {
                // Only this callback finishes the screen.
                activity.finish();
            }
        });
        return retention.dialog;
    }
}
