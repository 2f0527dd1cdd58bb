/*
 * Handles clicks on dialog buttons, where the action code picks a branch that dismisses the
 * dialog. Codes 3, 4, 5 and 7 also record an analytics event or click through
 * Analytics.getInstance(). Codes 2, 3, 5 and the default branch check the dialog for null before
 * dismissing, while the other codes call dismiss directly.
 */
package com.cyveria.invoice.util;

import android.view.View;

import com.cyveria.invoice.base.BaseDialog;
import com.cyveria.invoice.view.CustomDialog;

import analytics.Analytics;
import analytics.Analytics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CustomDialog dialog;

    public DialogButtonClickListener(CustomDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Codes 0, 1, 6 and 8 only dismiss.
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                BaseDialog baseDialog = this.dialog;
                if (baseDialog != null) {
                    baseDialog.dismiss();
                    return;
                }
                return;
            case 3:
                // The exit event is logged before the dialog is dismissed.
                Analytics analyticsHolder = Analytics.instance;
                Analytics.getInstance().logEvent("social_fan_pop_exit");
                BaseDialog baseDialog2 = this.dialog;
                if (baseDialog2 != null) {
                    baseDialog2.dismiss();
                    return;
                }
                return;
            case 4:
                // Here dismiss comes first and the cancel click is logged afterwards.
                dialog.dismiss();
                Analytics instance = Analytics.instance;
                Analytics.getInstance().logClick("vip_welcome_ok_dialog_cancel");
                return;
            case 5:
                Analytics analyticsHolder2 = Analytics.instance;
                Analytics.getInstance().logEvent("share_pop_exit");
                BaseDialog baseDialog3 = this.dialog;
                if (baseDialog3 != null) {
                    baseDialog3.dismiss();
                    return;
                }
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                // Unlike case 4, this logs the confirm click before dismissing.
                Analytics instance1 = Analytics.instance;
                Analytics.getInstance().logClick("vip_welcome_ok_dialog_click");
                dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            default:
                // Unknown codes fall back to a null-checked dismiss.
                BaseDialog baseDialog1 = this.dialog;
                if (baseDialog1 != null) {
                    baseDialog1.dismiss();
                    return;
                }
                return;
        }
    }
}
