/*
 * Click handler that dismisses a dialog and logs referral-success analytics events. Mode 0 logs
 * the "later" family of events, and any other mode logs the "cancel" family. Each click sends
 * three events: a base name, the base name with the feature index appended, and a bucketed variant
 * f1, f2, f3 or fe.
 */
package com.cyveria.invoice.util;

import android.view.View;

import analytics.Analytics;
import analytics.Analytics;
import com.cyveria.invoice.view.CustomDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomDialog dialog;
    /**
     * Feature index used only to build event names. Values 1 to 3 get their own bucket, and every
     * other value falls into "fe".
     */
    public final long featureIndex;

    public DismissDialogClickListener(CustomDialog customDialog, long j, int i) {
        mode = i;
        dialog = customDialog;
        featureIndex = j;
    }

    @Override
    public final void onClick(View view) {
        // The dialog may be null. The null check skips the dismiss call, but the events are still
        // logged.
        switch (mode) {
            case 0:
                CustomDialog customDialog = dialog;
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                Analytics holder = Analytics.INSTANCE;
                Analytics.get().logEvent("dialog_refer_success_later");
                // The index is appended as a number, so index 2 produces
                // "dialog_refer_success_later_2" here and then "dialog_refer_success_later_f2"
                // below.
                Analytics.get().logEvent("dialog_refer_success_later_" + featureIndex);
                if (featureIndex == 1) {
                    Analytics.get().logEvent("dialog_refer_success_later_f1");
                } else if (featureIndex == 2) {
                    Analytics.get().logEvent("dialog_refer_success_later_f2");
                } else if (featureIndex == 3) {
                    Analytics.get().logEvent("dialog_refer_success_later_f3");
                } else {
                    // Reached for 0, negative values and anything above 3. For example, index 7
                    // logs "_7" and then "_fe".
                    Analytics.get().logEvent("dialog_refer_success_later_fe");
                }
                return;
            // Any mode other than 0 takes the cancel path, so unknown modes are logged as cancels.
            default:
                CustomDialog customDialog2 = dialog;
                if (customDialog2 != null) {
                    customDialog2.dismiss();
                }
                Analytics holder2 = Analytics.INSTANCE;
                Analytics.get().logEvent("dialog_refer_success_cancel");
                Analytics.get().logEvent("dialog_refer_success_cancel_" + featureIndex);
                if (featureIndex == 1) {
                    Analytics.get().logEvent("dialog_refer_success_cancel_f1");
                } else if (featureIndex == 2) {
                    Analytics.get().logEvent("dialog_refer_success_cancel_f2");
                } else if (featureIndex == 3) {
                    Analytics.get().logEvent("dialog_refer_success_cancel_f3");
                } else {
                    Analytics.get().logEvent("dialog_refer_success_cancel_fe");
                }
                return;
        }
    }
}
