/*
 * Handles a button click on a sync dialog: actionType 0 runs the confirming step chosen by the
 * callback's kind, any other value runs the declining step, and both dismiss the dialog
 * afterwards. Confirming starts Google sign-in with the Drive appdata scope, asks for extra
 * permissions with a request code per kind, or, for the default kind, signs in or requests the
 * Drive scope only when needed and online. Declining logs an exit event for kinds 0 and 2 and
 * clears the activity's autoSyncRequested flag for the default kind.
 */
package com.cyveria.invoice.util;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.cyveria.invoice.activity.SyncActionCallback;
import com.cyveria.invoice.activity.SyncActivity;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.base.BaseDialog;
import com.cyveria.invoice.view.CustomDialog;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class SyncDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirming branch; any other value selects the declining one.
     */
    public final int actionType;
    public final SyncActionCallback syncPopup;
    public final CustomDialog dialog;

    public SyncDialogClickListener(SyncActionCallback syncActionCallback, CustomDialog customDialog, int i) {
        this.actionType = i;
        this.syncPopup = syncActionCallback;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        BaseDialog baseDialog = this.dialog;
        SyncActionCallback syncActionCallback = this.syncPopup;
        switch (this.actionType) {
            case 0:
                // A null callback skips straight to the dismiss.
                if (syncActionCallback != null) {
                    switch (syncActionCallback.kind) {
                        case 0: {
                            boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                            SyncActivity syncActivity = syncActionCallback.activity;
                            syncActivity.trackEvent("sync_page_pop1_allow");
                            // Offline, a toast is shown and no sign-in starts; the break still
                            // leads to the dismiss below.
                            if (!CommonUtils.isNetworkAvailable(syncActivity)) {
                                CommonUtils.showToast(R.string.network_error_and_check);
                                break;
                            }
                            // The sign-in intent asks for email, profile and the Drive appdata
                            // scope; its result comes back to the activity with request code
                            // 20011.
                            syncActivity.startActivityForResult(GoogleSignIn.getClient(syncActivity,
                                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                            .requestEmail().requestProfile()
                                            .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                                            .build()).getSignInIntent(), 20011);
                            break;
                        }
                        case 1: {
                            SyncActivity syncActivity2 = syncActionCallback.activity;
                            // Kind 1 asks for permissions on the current account with code 20015
                            // and logs no event.
                            GoogleSignInHelper.requestPermissions(syncActivity2, syncActivity2.account, 20015);
                            break;
                        }
                        case 2: {
                            boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                            SyncActivity syncActivity3 = syncActionCallback.activity;
                            syncActivity3.trackEvent("sync_page_pop2_allow");
                            // Kind 2 logs its allow event and uses request code 20014 instead of
                            // 20015.
                            GoogleSignInHelper.requestPermissions(syncActivity3, syncActivity3.account, 20014);
                            break;
                        }
                        default: {
                            SyncActivity syncActivity4 = syncActionCallback.activity;
                            GoogleSignInAccount googleSignInAccount = syncActivity4.account;
                            // With no account, sign-in starts only when online; offline, it logs a
                            // failure event instead.
                            if (googleSignInAccount == null) {
                                syncActivity4.trackEvent("sync_page_sign_start");
                                if (!CommonUtils.isOnline()) {
                                    syncActivity4.trackEvent("sync_account_login_fail_net");
                                    break;
                                }
                                GoogleSignInHelper.startSignIn(syncActivity4);
                                break;
                            }
                            // An account without the Drive scope gets a permission request with
                            // code 20015 when online; an account that has it needs nothing more,
                            // so only the dismiss follows.
                            if (!GoogleSignInHelper.hasDriveScope(googleSignInAccount)) {
                                if (!CommonUtils.isOnline()) {
                                    syncActivity4.trackEvent("sync_account_login_permission_net");
                                    break;
                                }
                                GoogleSignInHelper.requestPermissions(syncActivity4, syncActivity4.account, 20015);
                            }
                            break;
                        }
                    }
                }
                // The dialog is dismissed for every kind, including after an offline break.
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                return;
            default:
                if (syncActionCallback != null) {
                    switch (syncActionCallback.kind) {
                        case 0: {
                            boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                            syncActionCallback.activity.trackEvent("sync_page_pop1_exit");
                            break;
                        }
                        // Kind 1 records nothing on decline.
                        case 1:
                            break;
                        case 2: {
                            boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                            syncActionCallback.activity.trackEvent("sync_page_pop2_exit");
                            break;
                        }
                        default:
                            // Declining the default kind resets autoSyncRequested to false on the
                            // activity.
                            syncActionCallback.activity.autoSyncRequested = false;
                            break;
                    }
                }
                if (baseDialog != null) {
                    baseDialog.dismiss();
                }
                return;
        }
    }
}
