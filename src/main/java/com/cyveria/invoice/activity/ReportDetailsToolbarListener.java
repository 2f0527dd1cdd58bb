/*
 * Toolbar handler for the report details list screen. The back button finishes the activity, and
 * the right button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ReportDetailsToolbarListener implements ToolbarView.OnToolbarClick {
    public final ReportDetailsListActivity activity;

    public ReportDetailsToolbarListener(ReportDetailsListActivity reportDetailsListActivity) {
        this.activity = reportDetailsListActivity;
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
