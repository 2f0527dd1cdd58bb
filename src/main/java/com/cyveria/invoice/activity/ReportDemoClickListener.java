/*
 * When the toolbar's second right button is tapped, starts a new ReportActivity with a boolean
 * extra and then logs the demo-click analytics event.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

public final class ReportDemoClickListener implements ToolbarView.OnToolbarRight2Click {
    public final ReportActivity activity;

    public ReportDemoClickListener(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    @Override
    public final void onRight2Clicked(View v) {
        ReportActivity reportActivity = activity;
        Intent intent = new Intent(reportActivity, ReportActivity.class);
        // The only extra added is "from" set to true; the event below is logged after
        // startActivity returns.
        intent.putExtra((String) "from", true);
        reportActivity.startActivity(intent);
        Analytics
                .getInstance()
                .logEvent("report_page_demo_click");
    }
}
