/*
 * Dispatches clicks on report screen sections by the type code fixed at construction. Codes 0 and
 * 3 open a paywall with different source codes, and code 1 opens the line-chart report. Code 2 and
 * every other value open the pie report with type 1 or 2. Each detail screen receives the same
 * currency, date range index, date range and demo flag from the ReportActivity. Each also logs an
 * analytics event whose name gains a _demo suffix in demo mode.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

public final class ReportClickListener implements View.OnClickListener {
    public final int type;
    public final ReportActivity activity;

    public ReportClickListener(ReportActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The default branch covers any type other than 0 to 3, not just 4.
        switch (this.type) {
            case 0:
                com.cyveria.invoice.billing.BillingManager.showPaywall(this.activity, 43, null);
                return;
            case 1:
                // The extras copy the activity's current selection, so the detail screen opens on
                // the same currency and period. The "from" extra carries the isDemo flag.
                Intent intent = new Intent(this.activity, ReportLineActivity.class);
                intent.putExtra("currency", this.activity.currencyCode);
                intent.putExtra("select", this.activity.dateRangeIndex);
                intent.putExtra("history_time", this.activity.dateRange);
                intent.putExtra("from", this.activity.isDemo);
                this.activity.startActivity(intent);
                if (this.activity.isDemo) {
                    Analytics.getInstance().logEvent("report_trending_more_demo");
                } else {
                    Analytics.getInstance().logEvent("report_trending_more");
                }
                return;
            case 2:
                Intent intent2 = new Intent(this.activity, ReportPieActivity.class);
                // The type extra is the only difference from the default branch's intent: 1 here
                // and 2 there. The matching events name them client and item.
                intent2.putExtra("type", 1);
                intent2.putExtra("currency", this.activity.currencyCode);
                intent2.putExtra("select", this.activity.dateRangeIndex);
                intent2.putExtra("history_time", this.activity.dateRange);
                intent2.putExtra("from", this.activity.isDemo);
                this.activity.startActivity(intent2);
                if (this.activity.isDemo) {
                    Analytics.getInstance().logEvent("report_client_more_demo");
                    return;
                } else {
                    Analytics.getInstance().logEvent("report_client_more");
                    return;
                }
            case 3:
                com.cyveria.invoice.billing.BillingManager.showPaywall(this.activity, 42, null);
                return;
            default:
                Intent intent3 = new Intent(this.activity, ReportPieActivity.class);
                intent3.putExtra("type", 2);
                intent3.putExtra("currency", this.activity.currencyCode);
                intent3.putExtra("select", this.activity.dateRangeIndex);
                intent3.putExtra("history_time", this.activity.dateRange);
                intent3.putExtra("from", this.activity.isDemo);
                this.activity.startActivity(intent3);
                if (this.activity.isDemo) {
                    Analytics.getInstance().logEvent("report_item_more_demo");
                    return;
                } else {
                    Analytics.getInstance().logEvent("report_item_more");
                    return;
                }
        }
    }
}
