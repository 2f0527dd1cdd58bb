/*
 * Click handler for one row of the add-file dialog. It closes the dialog if it is still showing,
 * then calls one of five callback methods, chosen by the row's index. Indexes 0 to 3 each map to a
 * fixed method; every other index, negative ones included, reaches the default branch.
 */
package com.cyveria.invoice.util;

import android.app.Dialog;
import android.view.View;

/**
 * A row of the add-file sheet: closes the sheet, then runs action index + 1 of the callback.
 */
public final class AddFileListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ReportPageCallback callback;
    public final int index;

    public AddFileListener(Dialog dialog, ReportPageCallback callback, int index) {
        this.dialog = dialog;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (index) {
            case 0:
                callback.m();
                return;
            case 1:
                callback.r();
                return;
            case 2:
                callback.j();
                return;
            case 3:
                callback.c();
                return;
            // Index 4, and any value outside 0 to 3, lands here.
            default:
                callback.g();
        }
    }
}
