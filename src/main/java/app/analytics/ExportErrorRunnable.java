/*
 * Runs one of several small startup, analytics, billing and toast tasks, chosen by the integer
 * passed to the constructor. Identifiers 2 and anything unmatched do nothing. The database tasks
 * (5 and 6) go through the repository held by DelegateHolder. Task 5 also posts delayed UiRunnable
 * work to the app's main handler. Task 6 writes the invoice count into MainActivity.frequency.
 * toString gives a readable name only for identifier 17, which run treats as a no-op.
 */
package app.analytics;

import android.os.Trace;
import android.text.TextUtils;

import androidx.emoji2.text.EmojiCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.UiRunnable;
import com.cyveria.invoice.billing.BillingManager2;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import analytics.Analytics;
import events.EventLogger;
import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public final class ExportErrorRunnable implements Runnable {
    /**
     * Chooses the branch in run. It is fixed at construction, so each instance always performs the
     * same task.
     */
    public final int taskIdentifier;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskIdentifier) {
            case 0:
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                firebaseAnalytics.setUserProperty("countrycode", CommonUtils.toCountryCode(App.currentLocale()));
                return;
            case 1:
                // Loads EmojiCompat only when it has already been configured.
                try {
                    // The finally block closes the trace section even if load throws, which keeps
                    // the begin and end calls paired.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            case 2:
                return;
            case 3:
                EventLogger.logEvent(105);
                return;
            case 4:
                // Migrations run only after the primary-business check returns. Event 305 is
                // logged only if both calls return without throwing, because no exception is
                // caught in this branch.
                InvoiceManager.getInstance().ensurePrimaryBusiness();
                InvoiceManager.getInstance().runDataMigrations();
                EventLogger.logEvent(305);
                return;
            case 5:
                try {
                    List<Business> allBusiness = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllBusiness();
                    int i3 = 0;
                    // Scans for the first business with priority 1. The break stops after that
                    // one, so later priority-1 businesses are ignored.
                    while (i3 < allBusiness.size()) {
                        Business business = allBusiness.get(i3);
                        if (business.getPriority() == 1) {
                            if (!TextUtils.isEmpty(business.getName())) {
                                Analytics.getAnalyticsHolder();
                                Analytics.logParam("invoice_business", "name", business.getName());
                            }
                            List<Items> allItems = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllItems(business.getCreateTime());
                            for (int i4 = 0; i4 < allItems.size(); i4++) {
                                // Staggers one UiRunnable per item at 500 ms steps. For three
                                // items the delays are 500, 1000 and 1500 ms, counted from when
                                // the task runs.
                                App.instance.mainHandler.postDelayed(new UiRunnable(10, allItems.get(i4)), (i4 + 1) * 500);
                            }
                            break;
                        }
                        i3++;
                    }
                    // Logs the total business count whether or not a priority-1 business was
                    // found. The count is passed as a string.
                    Analytics.getAnalyticsHolder().logEventWithValue("business_number", "key", allBusiness.size() + "");
                    return;
                } catch (Exception e) {
                    // Records a new IllegalStateException with a fixed message rather than the
                    // caught exception.
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("record error"));
                    return;
                }
            case 6:
                try {
                    int invoiceCount = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceCount();
                    // Integer division by the number of milliseconds in a day, plus 1, makes the
                    // first day count as 1. For example, 36 hours since first open gives 129600000
                    // / 86400000 = 1, plus 1 = 2, so the event name becomes "invoice_number_5_2"
                    // for 5 invoices.
                    int daysSinceFirstOpen = (int) ((System.currentTimeMillis() - App.instance.userPrefs.getFirstOpenTime()) / 86400000L) + 1;
                    Analytics.getAnalyticsHolder().logEvent("invoice_number_" + invoiceCount + "_" + daysSinceFirstOpen);
                    MainActivity.frequency = invoiceCount;
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 7:
                BillingManager2.getInstance().startRequest("splash");
                return;
            case 8:
                EventLogger.logEvent(105);
                return;
            case 9:
                EventLogger.logEvent(103);
                return;
            case 10:
                EventLogger.logEvent(106);
                return;
            case 11:
                EventLogger.logEvent(102);
                return;
            case 12:
                // Event 502 is logged only for users who are not pro.
                if (!App.instance.isProUser()) {
                    EventLogger.logEvent(502);
                    return;
                }
                return;
            case 13:
                EventLogger.logEvent(103);
                return;
            case 14:
                EventLogger.logEvent(103);
                return;
            case 15:
                CommonUtils.showToast(R.string.toast_save_img_success);
                return;
            case 16:
                CommonUtils.showToast(R.string.toast_save_img_failed);
                return;
            default:
                return;
        }
    }

    private void skipStepOne() {
    }

    private void skipStepTwo() {
    }

    @Override
    public final String toString() {
        // Only identifier 17 gets a custom name. All others fall back to Object's class-and-hash
        // string.
        switch (this.taskIdentifier) {
            case 17:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

    public ExportErrorRunnable(int i) {
        this.taskIdentifier = i;
    }
}
