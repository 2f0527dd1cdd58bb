/*
 * Dismisses a platform Dialog on click. Codes 0 and 1 dismiss only while the dialog is showing,
 * and any other code dismisses without checking.
 */
package com.cyveria.invoice.util;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    /**
     * Fixes the action at 2, so every click takes the unconditional default branch.
     */
    public DialogDismissClickListener(Dialog dialog, ReportPageCallback callback) {
        this.action = 2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Dialog dialog = this.dialog;
                // The isShowing check means a dialog that is not on screen is left alone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                    return;
                }
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
