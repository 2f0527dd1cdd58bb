package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.util.TextCallback;

import analytics.Analytics;

/** OK on the first-open report guide: opens the report screen in demo mode ("from" true). */
public final class ReportChartCallback implements TextCallback {
    public final ReportActivity activity;

    public ReportChartCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String selectedText) {
        Analytics.getInstance().logEvent("report_demo_win_click");
        Intent intent = new Intent(activity, ReportActivity.class);
        // A boolean extra, unlike the string "from" extras other screens pass.
        intent.putExtra("from", true);
        activity.startActivity(intent);
    }
}
