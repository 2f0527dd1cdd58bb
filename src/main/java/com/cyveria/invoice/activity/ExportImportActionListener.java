/*
 * Maps three menu actions to a storage permission check, logging an analytics event first. Action
 * 3 passes request code 0, action 2 passes 2, and action 1 passes 3, so checkStoragePermission
 * tells the actions apart only by that code.
 */
package com.cyveria.invoice.activity;

import analytics.Analytics;
import com.cyveria.invoice.view.ExportImportPopMoreView;

public final class ExportImportActionListener implements ExportImportPopMoreView.ActionClickListener {
    public final ExportImportActivity exportActivity;

    public ExportImportActionListener(ExportImportActivity activity) {
        this.exportActivity = activity;
    }

    @Override
    public final void onAction3() {
        Analytics.getInstance().logEvent("export_dialog_json");
        exportActivity.checkStoragePermission(0);
    }

    @Override
    public final void onAction2() {
        Analytics.getInstance().logEvent("export_dialog_pdf");
        exportActivity.checkStoragePermission(2);
    }

    @Override
    public final void onAction1() {
        Analytics.getInstance().logEvent("export_dialog_pic");
        exportActivity.checkStoragePermission(3);
    }
}
