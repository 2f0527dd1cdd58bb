/*
 * Callbacks for the sync screen that work on its shared fields. One switches the signed-in
 * account. The others answer a permission check for a debug export: ready and granted both clear
 * pendingDebugDownload, show a loading dialog and queue SyncTask kind 9 on the app executor, while
 * not granted only clears the flag.
 */
package com.cyveria.invoice.activity;

import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.util.ValueListener;

import com.afollestad.materialdialogs.MaterialDialog;
import callback.AccountCallback;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class SyncActionCallback implements ValueListener, AccountCallback {

    public final int kind;
    public final SyncActivity activity;

    public SyncActionCallback(SyncActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    private final void noop() {
    }

    @Override
    public void onValueChanged(MaterialDialog dialog) {
        // Signs out, drops the stored account and resets both hint texts, skipping any null view,
        // so the old account's hints are gone before a new sign-in starts.
        SyncActivity activity = this.activity;
        GoogleSignInHelper.signOut2(activity);
        activity.account = null;
        TextView textView = activity.accountHintView;
        if (textView != null) {
            textView.setText(R.string.sync_account_hint);
        }
        textView = activity.backupHintView;
        if (textView != null) {
            textView.setText(R.string.sync_btn_click_no_login);
        }
        GoogleSignInHelper.startSignIn(activity);
    }

    @Override
    public void onPermissionNotGranted() {
        activity.pendingDebugDownload = false;
    }

    @Override
    public void onPermissionReady() {
        SyncActivity activity = this.activity;
        activity.pendingDebugDownload = false;
        // The dialog is shown before the task is queued, so it is already up while the export runs
        // on the executor.
        activity.showProgressDialog(activity, activity.getString(R.string.sync_debug_export_loading));
        SyncTask task = new SyncTask(activity, 9);
        App.instance.executor.execute(task);
    }

    @Override
    public void onPermissionGranted() {
        SyncActivity activity = this.activity;
        activity.pendingDebugDownload = false;
        activity.showProgressDialog(activity, activity.getString(R.string.sync_debug_export_loading));
        SyncTask task = new SyncTask(activity, 9);
        App.instance.executor.execute(task);
    }
}
