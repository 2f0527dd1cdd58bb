/*
 * Toolbar handler for the export/import screen. The back button finishes the activity, and the
 * right-hand button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ExportImportToolbarListener implements ToolbarView.OnToolbarClick {
    public final ExportImportActivity activity;

    public ExportImportToolbarListener(ExportImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(View v) {
        activity.finish();
    }

    @Override
    public final void onRightClicked(View v) {
    }
}
