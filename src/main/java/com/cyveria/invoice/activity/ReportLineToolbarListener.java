/*
 * Toolbar handler for the report line screen. The back button finishes the activity, and the right
 * button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ReportLineToolbarListener implements ToolbarView.OnToolbarClick {
    public final ReportLineActivity activity;

    public ReportLineToolbarListener(ReportLineActivity reportLineActivity) {
        this.activity = reportLineActivity;
    }

    @Override
    public final void onBackClicked(View view) {
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(View view) {
    }
}
