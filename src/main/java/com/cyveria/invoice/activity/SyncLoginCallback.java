/*
 * Receives the outcome of a sign-in task for the sync screen. resultCode is the request code the
 * task was started with, and it picks which SyncTask kind runs on the UI thread. Success stores
 * the account on the activity; failure logs an event and maps the code to a failure kind.
 */
package com.cyveria.invoice.activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyveria.invoice.backup.GoogleSignInHelper;

import analytics.Analytics;

public final class SyncLoginCallback implements OnSuccessListener, OnFailureListener {

    public final SyncActivity activity;
    public final int resultCode;

    public SyncLoginCallback(SyncActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void onFailure(Exception e) {
        SyncActivity activity = this.activity;
        // getMessage may return null, and string concatenation turns that into the text "null".
        Analytics.getInstance().logEvent(activity.getAutoSyncEventName("sync_account_login_fail"), "sync", "" + e.getMessage());
        if (e instanceof ApiException) {
            ApiException ae = (ApiException) e;
            // Network and internal errors go to SyncTask kind 5 whatever the request code, and
            // return before pendingDebugDownload is cleared.
            if (ae.getStatusCode() == CommonStatusCodes.NETWORK_ERROR
                || ae.getStatusCode() == CommonStatusCodes.INTERNAL_ERROR) {
                activity.runOnUiThread(new SyncTask(activity, 5));
                return;
            }
        }
        activity.pendingDebugDownload = false;
        switch (resultCode) {
            case 20011:
            case 20012:
                activity.runOnUiThread(new SyncTask(activity, 6));
                break;
            case 20014:
                activity.runOnUiThread(new SyncTask(activity, 7));
                break;
            case 20015:
                activity.runOnUiThread(new SyncTask(activity, 8));
                break;
            // Other codes only log and clear the flag; no UI step runs.
            default:
                break;
            }
    }

    @Override
    public void onSuccess(Object result) {
        GoogleSignInAccount account = (GoogleSignInAccount) result;
        SyncActivity activity = this.activity;
        activity.account = account;
        switch (resultCode) {
            case 20011:
            case 20012:
                activity.runOnUiThread(new SyncTask(activity, 0));
                // After a first sign-in, an account lacking the scope checked by hasDriveScope
                // asks for it with code 20014. This callback maps that code to SyncTask kind 1 on
                // success and kind 7 on failure.
                if (!GoogleSignInHelper.hasDriveScope(account)) {
                    GoogleSignInHelper.requestPermissions(activity, account, 20014);
                }
                break;
            case 20014:
                activity.runOnUiThread(new SyncTask(activity, 1));
                break;
            case 20015:
                activity.runOnUiThread(new SyncTask(activity, 2));
                break;
            default:
                break;
        }
    }
}
