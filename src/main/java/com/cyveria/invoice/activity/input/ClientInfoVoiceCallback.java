/*
 * Callback for the client-info screen with three roles: it fills the form from a voice result
 * given as JSON, shows a warning dialog for a numeric message, and handles permission results. For
 * permission results, mode 2 means contacts access and opens the system contact picker, while
 * other modes mean audio access and start recording. After a voice result, whether or not it
 * parsed, a ClientInfoRunnable with mode 0 is posted to the app's main handler after 2300 ms.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.App;
import com.cyveria.invoice.util.DialogUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import org.json.JSONObject;

import speech.AnalyticsLogger;
import speech.TextListener;
import speech.ValueListener;

public final class ClientInfoVoiceCallback implements TextListener, ValueListener, ActivityResultCallback {
    public final int mode;
    public final InputClientInfoActivity activity;

    public ClientInfoVoiceCallback(InputClientInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onText(String json) {
        int resId = InputClientInfoActivity.DEFAULT_FLAG;
        InputClientInfoActivity activity = this.activity;
        try {
            // Parsing happens first, so malformed JSON fails here before any field is changed;
            // missing keys become empty strings through optString.
            JSONObject root = new JSONObject(json);
            // Each key feeds one input, for example address_line1 goes to address1Input, always
            // through setTextIfNotBlank.
            InputClientInfoActivity.setTextIfNotBlank(activity.nameInput, root.optString("name", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.emailInput, root.optString("email", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.phoneInput, root.optString("phone", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.address1Input, root.optString("address_line1", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.address2Input, root.optString("address_line2", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.shipping1Input, root.optString("shipping_line1", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.shipping2Input, root.optString("shipping_line2", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.websiteInput, root.optString("website", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.taxIdInput, root.optString("tax_id", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.taxNumInput, root.optString("tax_num", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.licenseInput, root.optString("license", ""));
            InputClientInfoActivity.setTextIfNotBlank(activity.detailInput, root.optString("detail", ""));
        } catch (Exception ex) {
            // A parse failure only shows a toast; the delayed runnable below is still posted.
            Toast.makeText(activity, R.string.voice_result_parse_failed, Toast.LENGTH_SHORT).show();
        }
        Handler handler = App.instance.mainHandler;
        Runnable finishRunner = new ClientInfoRunnable(activity, 0);
        handler.postDelayed(finishRunner, 2300L);
    }

    @Override
    public void onValue(int message) {
        int resId = InputClientInfoActivity.DEFAULT_FLAG;
        InputClientInfoActivity activity = this.activity;
        // message is passed on to the warning dialog together with an object built from the
        // constant 16 and the activity.
        DialogUtils.showWarnDialog(activity, message,
                new com.google.common.reflect.m_2(16, activity));
    }

    @Override
    public void onActivityResult(Object r) {
        InputClientInfoActivity activity;
        int code;
        activity = this.activity;
        code = this.mode;
        // The result must be a Boolean.
        boolean result = (boolean) r;
        switch (code) {
            case 2:
                int resId = InputClientInfoActivity.DEFAULT_FLAG;
                activity.getClass();
                if (result) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // A denied contacts permission does nothing; a granted one starts the picker
                    // under request code 1001.
                    activity.startActivityForResult(i, 1001);
                }
                break;
            default:
                resId = InputClientInfoActivity.DEFAULT_FLAG;
                activity.getClass();
                if (result) {
                    AnalyticsLogger.ofClient().logEvent("auth_ok");
                    App.instance.userPrefs.setAudioPermissionDenied(false);
                    // The recording view is made visible before recording starts; a denial stores
                    // the flag and reruns the activity's permission check.
                    activity.audioView.setVisibility(View.VISIBLE);
                    activity.contactPicker.startRecording();
                } else {
                    AnalyticsLogger.ofClient().logEvent("auth_fail");
                    App.instance.userPrefs.setAudioPermissionDenied(true);
                    activity.checkAudioPermission();
                }
                break;
        }
    }
}
