/*
 * Completes a report's custom date range once its second date is picked: the two dates are put in
 * order, shown as a "first - last" label, written into the host screen's range array, and that
 * screen reloads its data. kind chooses which report screen the host is cast to.
 */
package androidx.recyclerview.widget;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ActivityCallbackHandler;
import com.cyveria.invoice.activity.ReportActivity;
import com.cyveria.invoice.activity.ReportActivityNew;
import com.cyveria.invoice.activity.ReportLineActivity;
import com.cyveria.invoice.activity.ReportPieActivity;
import com.cyveria.invoice.activity.ReportTimeSelectListener;
import com.cyveria.invoice.fragment.DateSetCallback;

/**
 * End date of a report's custom range; start is the date picked first. kind 2..5: ReportActivity,
 * ReportActivityNew, ReportLineActivity, ReportPieActivity.
 */
public final class e_2 implements DateSetCallback {
    public final ActivityCallbackHandler handler;
    public final long start;
    public final int kind;

    public e_2(ActivityCallbackHandler handler, long start, int kind) {
        this.handler = handler;
        this.start = start;
        this.kind = kind;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The host is reached through the handler's target, which must be a
        // ReportTimeSelectListener.
        Object host = ((ReportTimeSelectListener) handler.target).host;
        InvoiceManager manager = InvoiceManager.getInstance();
        long end = InvoiceManager.dateToMillis(year, month, day);
        // Ordering the pair lets the later pick come before the first: start on the 10th and end
        // on the 3rd gives a range from the 3rd to the 10th.
        long min = Math.min(start, end);
        long max = Math.max(start, end);
        String label = manager.formatDateShort(min) + " - " + manager.formatDateShort(max);
        // the range ends at the last millisecond of the later day
        long[] range = {min, max + 86399999};
        switch (kind) {
            case 2: {
                ReportActivity activity = (ReportActivity) host;
                // Only the first two slots of the screen's array are overwritten, so that array
                // needs at least two elements.
                System.arraycopy(range, 0, activity.dateRange, 0, 2);
                activity.dateText.setText(label);
                activity.loadReportData();
                break;
            }
            case 3: {
                ReportActivityNew activity = (ReportActivityNew) host;
                System.arraycopy(range, 0, activity.mHistoryTime, 0, 2);
                activity.timeText.setText(label);
                activity.loadTrendData();
                break;
            }
            case 4: {
                ReportLineActivity activity = (ReportLineActivity) host;
                System.arraycopy(range, 0, activity.dateRangeTimes, 0, 2);
                activity.dateText.setText(label);
                activity.loadData();
                break;
            }
            // Any kind other than 2, 3 or 4 lands here and is treated as ReportPieActivity.
            default: {
                ReportPieActivity activity = (ReportPieActivity) host;
                System.arraycopy(range, 0, activity.dateRangeTimes, 0, 2);
                activity.dateText.setText(label);
                activity.loadData();
            }
        }
    }
}
