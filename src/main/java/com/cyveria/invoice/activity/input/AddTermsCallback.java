/*
 * Callback for the add-terms screen whose meaning is picked by mode; it serves both as a
 * permission result callback and as a pair-selection callback. Modes 1 and 3 start voice input
 * after checking the usage quota and audio permission, and each hands the audio dialog a new
 * callback with mode 2 or 4. That follow-up callback then posts an InputTermsRunnable carrying the
 * selected position. Mode 2 posts it with mode 0, while mode 4 and any other value outside 1 to 3
 * post it with mode 1.
 */
package com.cyveria.invoice.activity.input;

import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.PairCallback;

import speech.AnalyticsLogger;

public final class AddTermsCallback implements ActivityResultCallback, PairCallback {
    public final int mode;
    public final InputAddTermsActivity activity;

    public AddTermsCallback(InputAddTermsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object r) {
        InputAddTermsActivity activity = this.activity;
        // The result must be a Boolean. The denial flag is stored either way, and a denial leads
        // straight back into checkAudioPermission.
        boolean result = (boolean) r;
        int resId = InputAddTermsActivity.DEFAULT_VALUE;
        activity.getClass();
        if (result) {
            AnalyticsLogger.ofTerm().logEvent("auth_ok");
            App.instance.userPrefs.setAudioPermissionDenied(false);
        } else {
            AnalyticsLogger.ofTerm().logEvent("auth_fail");
            App.instance.userPrefs.setAudioPermissionDenied(true);
            activity.checkAudioPermission();
        }
    }

    @Override
    public void onPairSelected(String text, String position) {
        InputAddTermsActivity activity = this.activity;
        int resId = InputAddTermsActivity.DEFAULT_VALUE;
        switch (mode) {
            default:
                activity.getClass();
                // Only position is forwarded; text is not used in any mode.
                activity.runOnUiThread(new InputTermsRunnable(activity, position, 1));
                break;
            case 1:
                activity.getClass();
                // Voice input is allowed while the stored AI usage count is below 3 or the user is
                // pro. For example, a count of 2 passes, while a non-pro user at 3 is sent to the
                // paywall with 65 and "ai".
                if (App.instance.userPrefs.getAiUsageCount() < 3 || App.instance.isProUser()) {
                    AnalyticsLogger.ofTerm().logEvent("click");
                    // Without audio permission the dialog is not shown; the activity's permission
                    // check runs instead.
                    if (!InputAddTermsActivity.hasAudioPermission(activity)) {
                        activity.checkAudioPermission();
                    } else {
                        AnalyticsLogger.ofTerm().logEvent("start");
                        DialogUtils.showAudioDialog(activity,
                                new AddTermsCallback(activity, 2));
                    }
                } else {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(activity,
                            65, "ai");
                }
                break;
            case 2:
                activity.getClass();
                activity.runOnUiThread(new InputTermsRunnable(activity, position, 0));
                break;
            case 3:
                activity.getClass();
                if (App.instance.userPrefs.getAiUsageCount() < 3 || App.instance.isProUser()) {
                    AnalyticsLogger.ofTerm().logEvent("click");
                    if (!InputAddTermsActivity.hasAudioPermission(activity)) {
                        activity.checkAudioPermission();
                    } else {
                        AnalyticsLogger.ofTerm().logEvent("start");
                        DialogUtils.showAudioDialog(activity,
                                new AddTermsCallback(activity, 4));
                    }
                } else {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(activity,
                            65, "ai");
                }
                break;
        }
    }
}
