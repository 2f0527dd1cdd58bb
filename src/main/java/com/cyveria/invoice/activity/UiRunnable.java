package com.cyveria.invoice.activity;

import android.text.TextUtils;

import com.cyveria.invoice.model.Items;

import analytics.Analytics;

/**
 * UI-thread steps by kind: 1 and 2 show the billing debug logs of purchase updates and of the
 * subscription query, 10 logs the name of one item of the primary business, 11 closes the loading
 * dialog once the report charts are drawn, 16 and 19 after a failed line or pie report load.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The type of target depends on kind; a target of the wrong type for its kind throws
        // ClassCastException.
        switch (kind) {
            case 1: {
                DebugShowActivity activity = (DebugShowActivity) ((ActivityCallbackHandler) target).target;
                activity.textView6.setText(activity.updateLog);
                return;
            }
            case 2: {
                DebugShowActivity activity = ((PurchaseQueryListener) target).owner.activity;
                activity.textView4.setText(activity.queryLog);
                return;
            }
            case 10: {
                Items item = (Items) target;
                // Items with an empty or null name are not logged.
                if (!TextUtils.isEmpty(item.getName())) {
                    Analytics.logParam("invoice_items", "name", item.getName());
                }
                return;
            }
            // Kind 11 only closes the dialog; it is posted once the charts are drawn.
            case 11:
                ((ReportChartUpdater) target).loadTask.activity.dismissProgressDialog();
                return;
            case 16:
                ((ReportLoadTask) target).reportActivity.dismissProgressDialog();
                return;
            // Every kind not listed above, including 19, lands here and needs a ReportPieLoader
            // target.
            default:
                ((ReportPieLoader) target).activity.dismissProgressDialog();
        }
    }
}
