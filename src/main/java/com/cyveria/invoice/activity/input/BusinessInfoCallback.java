/*
 * Acts as the business-info screen's shared callback. A voice result arrives as JSON text and is
 * spread across the screen's edit fields, and a warning value opens a dialog. Activity results are
 * routed by kind: kind 0 handles the audio-permission request result, and any other kind forwards
 * a picked image Uri to the picture editor. All state lives in the owning activity; this object
 * only remembers which result it was registered for.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.DialogUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import org.json.JSONObject;

import speech.AnalyticsLogger;
import speech.TextListener;
import speech.ValueListener;

public final class BusinessInfoCallback implements ActivityResultCallback, TextListener, ValueListener {
    /**
     * Selects the branch in onActivityResult: 0 expects a Boolean permission grant, and any other
     * value expects a picked image Uri.
     */
    public final int kind;
    public final InputBusinessInfoActivity activity;

    public BusinessInfoCallback(InputBusinessInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onText(String text) {
        InputBusinessInfoActivity activity = this.activity;
        // A missing key is read as an empty string and still passed to fillText. An exception at
        // any step, including malformed JSON, jumps to the toast, and fields written before it
        // keep their new text.
        try {
            JSONObject object = new JSONObject(text);
            InputBusinessInfoActivity.fillText(activity.nameEdit, object.optString("name", ""));
            InputBusinessInfoActivity.fillText(activity.emailEdit, object.optString("email", ""));
            InputBusinessInfoActivity.fillText(activity.phoneEdit, object.optString("phone", ""));
            InputBusinessInfoActivity.fillText(activity.addressLine1Edit, object.optString("address_line1", ""));
            InputBusinessInfoActivity.fillText(activity.addressLine2Edit, object.optString("address_line2", ""));
            InputBusinessInfoActivity.fillText(activity.websiteEdit, object.optString("website", ""));
            InputBusinessInfoActivity.fillText(activity.taxIdEdit, object.optString("tax_id", ""));
            InputBusinessInfoActivity.fillText(activity.taxNumEdit, object.optString("tax_num", ""));
            InputBusinessInfoActivity.fillText(activity.licenseEdit, object.optString("license", ""));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.voice_result_parse_failed, 0).show();
        }
        // Runs on both the success and failure paths, so the hide step is scheduled 2300 ms after
        // every voice result.
        App.instance.handler.postDelayed(new BusinessInfoHideRunnable(activity, 0), 2300L);
    }

    @Override
    public void onValue(int value) {
        DialogUtils.showWarnDialog(activity, value, new CallbackDispatcher(15, activity));
    }

    @Override
    public void onActivityResult(Object result) {
        InputBusinessInfoActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    Boolean granted = (Boolean) result;
                    // On a grant, the stored denial flag is cleared, the audio panel is shown
                    // (visibility 0 is VISIBLE) and recording starts.
                    if (granted) {
                        AnalyticsLogger.ofFrom().logEvent("auth_ok");
                        App.instance.preferences.setAudioPermissionDenied(false);
                        activity.audioPanelView.setVisibility(0);
                        activity.assistantController.startRecording();
                    } else {
                        AnalyticsLogger.ofFrom().logEvent("auth_fail");
                        // The denial is stored first, so the flag is already set when
                        // checkAudioPermission runs.
                        App.instance.preferences.setAudioPermissionDenied(true);
                        activity.checkAudioPermission();
                    }
                    return;
                }
            default:
                {
                    Uri uri = (Uri) result;
                    // A null Uri means nothing was picked, and nothing happens. Otherwise the Uri
                    // goes as a string extra, with page "logo", to the picture editor under
                    // request code 40961.
                    if (uri != null) {
                        Intent intent = new Intent(activity, EditSelectPicActivity.class);
                        intent.putExtra("page", "logo");
                        intent.putExtra("from", "pic");
                        intent.putExtra("img_url", "" + uri);
                        activity.startActivityForResult(intent, 40961);
                    }
                    return;
                }
        }
    }
}
