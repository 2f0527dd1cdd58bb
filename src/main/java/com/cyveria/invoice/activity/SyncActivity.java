/*
 * Backup screen built on Google Sign-In and Google Drive. It shows the signed-in account and runs
 * a manual backup through SyncHelper behind a progress dialog. It also offers sign-in, Drive
 * permission requests and sign-out, and drives an auto-sync switch stored in userPrefs. The
 * account-dependent actions check three states in the same order: no account, an account without
 * Drive scope, and a fully authorized account. They route to sign-in, a permission request with
 * code 20015, or the action itself. Auto-sync is gated by the static AUTO_SYNC_FEATURE_ENABLED
 * flag, and sign-in and permission results come back through onActivityResult.
 */
package com.cyveria.invoice.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.cyveria.invoice.App;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.backup.SyncHelper;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.SyncViewBar;

import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import analytics.Analytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SyncActivity extends BaseActivity implements View.OnClickListener {

    /** 自动同步功能开关，关闭时隐藏自动同步入口。 */
    public static boolean AUTO_SYNC_FEATURE_ENABLED;

    /**
     * Every auto-sync check in this class reads the flag through this accessor. When it returns
     * false, setAutoSyncEnabled stores false and initView hides the auto-sync row.
     */
    public static boolean isAutoSyncFeatureEnabled() {
        return AUTO_SYNC_FEATURE_ENABLED;
    }

    /**
     * Last signed-in Google account, loaded in initView; null means signed out. It decides the
     * branch taken by the sign-in, permission, backup and auto-sync paths.
     */
    public GoogleSignInAccount account = null;
    /**
     * Progress dialog of the current manual backup. executeBackup does not start a second sync
     * while it is showing.
     */
    public MaterialDialog progressDialog2 = null;
    public TextView accountHintView;
    public TextView backupHintView;
    public SwitchCompat autoSyncSwitch;
    /**
     * Set from the enable_auto_sync extra. It is cleared at once when auto-sync can be turned on
     * directly; otherwise it stays true while the sign-in prompt shows.
     */
    public boolean autoSyncRequested = false;
    /**
     * True only while updateAutoSyncSwitch calls setChecked, so the switch listener can tell
     * changes made by code from changes made by the user.
     */
    public boolean updatingAutoSyncSwitch = false;
    /**
     * True when the feature is on and the intent carries enable_auto_sync or auto_sync.
     * getAutoSyncEventName then renames sync_ events.
     */
    public boolean autoSyncFromIntent = false;
    /**
     * Set when a debug download first has to go through sign-in or a Drive permission request.
     */
    public boolean pendingDebugDownload = false;


    /**
     * Shows the switch as on only when both the feature flag and the stored preference are on. A
     * null switch makes this a no-op.
     */
    public final void updateAutoSyncSwitch() {
        if (autoSyncSwitch == null) {
            return;
        }
        updatingAutoSyncSwitch = true;
        autoSyncSwitch.setChecked(isAutoSyncFeatureEnabled() && App.instance.userPrefs.isAutoSyncEnabled());
        updatingAutoSyncSwitch = false;
    }

    /**
     * One callback instance, passed to SyncHelper.startSync on each manual backup.
     */
    public final BackupCallback backupCallback = new BackupCallback(this);

    @Override
    public int getResID() {
        return R.layout.fragment_sync;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        Intent initIntent = getIntent();
        autoSyncFromIntent = isAutoSyncFeatureEnabled() && initIntent != null
                && (initIntent.getBooleanExtra("enable_auto_sync", false)
                || initIntent.getBooleanExtra("auto_sync", false));
        // toolbar setup
        View back = this.findViewById(R.id.back);
        View faq = this.findViewById(R.id.faq);
        ((ImageView) back).setColorFilter(getResources().getColor(R.color.design_text_primary_100));
        ((ImageView) faq).setColorFilter(getResources().getColor(R.color.design_text_primary_100));
        // Mode 0 is attached to back and mode 1 to FAQ; mode 2 is used for the auto-sync row
        // further down.
        back.setOnClickListener(new SyncClickListener(this, 0));
        faq.setOnClickListener(new SyncClickListener(this, 1));
        // view init
        View accountsView = view.findViewById(R.id.sync_account);
        View backupView = view.findViewById(R.id.sync_backup);
        View debugDownloadView = view.findViewById(R.id.sync_debug_download);
        accountHintView = view.findViewById(R.id.sync_account_hint);
        backupHintView = view.findViewById(R.id.sync_backup_hint);
        // The debug download row is hidden here, but its click listener is still set.
        debugDownloadView.setVisibility(View.GONE);
        accountsView.setOnClickListener(this);
        backupView.setOnClickListener(this);
        debugDownloadView.setOnClickListener(this);

        // view status
        account = GoogleSignIn.getLastSignedInAccount(this);
        // Runs after account is loaded, because the default-on rule depends on whether that
        // account has Drive scope.
        initAutoSyncState();
        // autoSyncSwitch is still null on the first initView, so this call returns at once. The
        // switch is updated again after it is looked up below.
        updateAutoSyncSwitch();
        if (account != null) {
            accountHintView.setText(account.getEmail());
        } else {
            accountHintView.setText(R.string.sync_account_hint);
        }

        // Queues SyncTimeUpdater in mode 0 through runOnUiThread.
        runOnUiThread(new SyncTimeUpdater(this, 0));

        Intent syncIntent = getIntent();
        autoSyncFromIntent = isAutoSyncFeatureEnabled() && syncIntent != null
                && (syncIntent.getBooleanExtra("enable_auto_sync", false)
                || syncIntent.getBooleanExtra("auto_sync", false));
        // enable_auto_sync asks to turn auto-sync on, while auto_sync alone only shows the sign-in
        // prompt. Both are ignored when the feature flag is off.
        if (syncIntent != null && isAutoSyncFeatureEnabled()) {
            autoSyncRequested = syncIntent.getBooleanExtra("enable_auto_sync", false);
            if (autoSyncRequested) {
                // 如果已登录并授予 Drive 权限，直接开启；否则提示登录
                if (account != null && GoogleSignInHelper.hasDriveScope(account)) {
                    // autoTrigger is false, but the default is still marked applied because
                    // enabled is true.
                    setAutoSyncEnabled(true, false);
                    autoSyncRequested = false;
                } else {
                    showAutoSyncPrompt();
                }
            } else if (syncIntent.getBooleanExtra("auto_sync", false)) {
                showAutoSyncPrompt();
            }
        }

        trackEvent("sync_page_show");

        findViewById(R.id.input_invoice_feedback).setOnClickListener(new ActionClickListener2(this, 4));
        logAccountStatus();

        if (account != null && !GoogleSignInHelper.hasDriveScope(account)) {
            // A signed-in account that lacks Drive scope gets a grant dialog right away;
            // SyncActionCallback mode 2 handles its button.
            DialogUtils.showDriveGrantedDialog(this, R.drawable.dialog_sync_to_google, R.string.sync_failed_permission_need_title, R.string.sync_failed_permission_need_des, R.string.allow_now, new SyncActionCallback(this, 2));
        }
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams);
        CommonUtils.setStatusBarLightMode(this, true);
        // Looked up only here, after the earlier updateAutoSyncSwitch call, which is why both
        // branches below call it again.
        autoSyncSwitch = view.findViewById(R.id.auto_sync);
        View autoSyncBackupView = this.findViewById(R.id.auto_sync_backup);
        if (!isAutoSyncFeatureEnabled()) {
            // With the feature off, the stored preference is forced to false so an earlier enabled
            // value cannot stay on.
            App.instance.userPrefs.setAutoSyncEnabled(false);
            autoSyncBackupView.setVisibility(View.GONE);
            updateAutoSyncSwitch();
        } else {
            updateAutoSyncSwitch();
            autoSyncBackupView.setOnClickListener(new SyncClickListener(this, 2));
            autoSyncSwitch.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> {
                        // Ignores callbacks triggered by setChecked inside updateAutoSyncSwitch;
                        // otherwise they would feed back into setAutoSyncEnabled.
                        if (updatingAutoSyncSwitch) {
                            return;
                        }
                        if (isChecked && !isAutoSyncFeatureEnabled()) {
                            updateAutoSyncSwitch();
                            return;
                        }
                        if (!isChecked) {
                            setAutoSyncEnabled(false, false);
                            return;
                        }
                        trackEvent("sync_auto_switch_click_on");
                        // Without a Drive-authorized account, the switch is reset from the stored
                        // preference and the user gets the sign-in prompt instead.
                        if (account == null || !GoogleSignInHelper.hasDriveScope(account)) {
                            showAutoSyncPrompt();
                            updateAutoSyncSwitch();
                            return;
                        }
                        setAutoSyncEnabled(true, false);
                    });
        }
    }

    /**
     * Drive grant dialog with the auto-sync title and a sign-in button; its result goes to
     * SyncActionCallback mode 4.
     */
    public final void showAutoSyncPrompt() {
        DialogUtils.showDriveGrantedDialog(this, R.drawable.dialog_sync_to_google, R.string.sync_auto_title, R.string.sync_auto_des, R.string.sign_in,
                new SyncActionCallback(this, 4));
    }

    /**
     * Applies the one-time default. If it has not been applied yet and the account already has
     * Drive scope, auto-sync is stored on and the default is marked applied. Without authorization
     * nothing is marked, so the default is tried again on a later visit.
     */
    public final void initAutoSyncState() {
        if (!isAutoSyncFeatureEnabled()) {
            return;
        }
        // 尚未应用默认值时，已授权的账号默认开启自动同步
        if (!App.instance.userPrefs.isAutoSyncDefaultApplied()) {
            if (account != null && GoogleSignInHelper.hasDriveScope(account)) {
                App.instance.userPrefs.setAutoSyncEnabled(true);
                App.instance.userPrefs.markAutoSyncDefaultApplied();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logs the account status on every resume, as initView does once. The account field is not
        // reloaded here.
        logAccountStatus();
    }

    /**
     * Follows the same three-state routing as the other actions and sets pendingDebugDownload
     * before leaving for sign-in or the permission request. With Drive access it asks for camera
     * permission first and continues in SyncActionCallback mode 5.
     */
    public final void downloadDebugBackup() {
        if (isFinishing()) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showToast(R.string.network_error_and_check);
            return;
        }
        if (account == null) {
            pendingDebugDownload = true;
            GoogleSignInHelper.startSignIn(this);
        } else if (!GoogleSignInHelper.hasDriveScope(account)) {
            pendingDebugDownload = true;
            GoogleSignInHelper.requestPermissions(this, account, 20015);
        } else {
            checkCameraPermission(new SyncActionCallback(this, 5));
        }
    }

    /**
     * Logs up to two events: one for any signed-in account, and one more if that account has Drive
     * scope.
     */
    public final void logAccountStatus() {
        if (account != null) {
            trackEvent("sync_page_account_success");
            if (GoogleSignInHelper.hasDriveScope(account)) {
                trackEvent("sync_page_sign_success");
            }
        }
    }

    public final void trackEvent(String eventName) {
        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().logEvent(getAutoSyncEventName(eventName));
    }

    /**
     * Example: with autoSyncFromIntent true, sync_page_show becomes sync_auto_page_show. Names
     * without the sync_ prefix, empty names, and any name while the flag is false pass through
     * unchanged.
     */
    public final String getAutoSyncEventName(String eventName) {
        if (autoSyncFromIntent && !TextUtils.isEmpty(eventName) && eventName.startsWith("sync_")) {
            return "sync_auto_" + eventName.substring("sync_".length());
        }
        return eventName;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both callbacks carry the request code; one goes to the success listener and the other to
        // the failure listener.
        final SyncLoginCallback downloadCallback = new SyncLoginCallback(this, requestCode);
        final SyncLoginCallback downloadFailureCallback = new SyncLoginCallback(this, requestCode);

        // results of the Google sign-in and permission requests
        if ((requestCode == 20011 || requestCode == 20012
                || requestCode == 20014
                || requestCode == 20015) && data != null) {
            data.toString();
            // Reached only for request codes 20011, 20012, 20014 or 20015 with non-null data;
            // other results are ignored. The sign-in task resolves asynchronously into one of the
            // two callbacks.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            task.addOnSuccessListener(new androidx.work.impl.model.c_2(17, data, downloadCallback))
                    .addOnFailureListener(new DelegateHolder(18, downloadFailureCallback));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches for the three rows that registered this activity as their listener; the
        // account and backup rows log an event before acting.
        final int id = v.getId();
        if (id == R.id.sync_account) {
            trackEvent("sync_page_sign");
            handleAccountAction();
        } else if (id == R.id.sync_backup) {
            trackEvent("sync_page_tap_sync");
            executeBackup();
        } else if (id == R.id.sync_debug_download) {
            downloadDebugBackup();
        }
    }

    /**
     * Builds a plain-text report of Drive files: a header with a fixed buildType line, the folder
     * and the count, then one numbered line per file. Example: two files produce lines starting
     * with 1. and 2.
     */
    public static String buildFileListReport(String titlePrefix, ArrayList<File> files) {
        StringBuilder builder = new StringBuilder();
        builder.append("buildType=release\nexportFolder=").append(titlePrefix)
                .append("\nfileCount=").append(files.size())
                .append("\n\n");
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            builder.append(i + 1)
                    .append(". id=").append(file.getId())
                    .append(", name=").append(file.getName())
                    .append(", created=");
            DateTime createdTime = file.getCreatedTime();
            // A missing time prints as empty text after its label. Present times are formatted in
            // the device's default time zone with US locale, using a new formatter for each value.
            builder.append(createdTime == null ? ""
                            : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(createdTime.getValue())))
                    .append(", modified=");
            DateTime modifiedTime = file.getModifiedTime();
            builder.append(modifiedTime == null ? ""
                            : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(modifiedTime.getValue())))
                    .append('\n');
        }
        return builder.toString();
    }

    /**
     * Checks the suffix without regard to case, so Backup.JSON gives application/json. Unknown or
     * missing extensions fall back to application/octet-stream, and a null name throws.
     */
    public static String getMimeType(String fileName) {
        String lowerName = fileName.toLowerCase(Locale.US);
        if (lowerName.endsWith(".json")) {
            return "application/json";
        }
        if (lowerName.endsWith(".zip")) {
            return "application/zip";
        }
        if (lowerName.endsWith(".txt")) {
            return "text/plain";
        }
        if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lowerName.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    /**
     * Copies the stream into Downloads/folderName/fileName. On Android Q and later it writes
     * through a MediaStore Downloads entry; earlier versions write a file in the public Downloads
     * directory. inputStream is read to the end but not closed here.
     */
    public final void saveToDownloads(String folderName, String fileName, String mimeType, java.io.InputStream inputStream) throws java.io.IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + java.io.File.separator + folderName);
            // insert returns null when the provider refuses the entry, which is turned into an
            // IOException.
            Uri uri = getContentResolver().insert(collection, values);
            if (uri == null) {
                throw new java.io.IOException("create download uri failed");
            }
            try (java.io.OutputStream outputStream = getContentResolver().openOutputStream(uri, "w")) {
                if (outputStream == null) {
                    throw new java.io.IOException("open download output stream failed");
                }
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } catch (Exception e) {
                // On any failure while writing, the partly written MediaStore entry is deleted
                // before the exception is rethrown, so no partial file stays in Downloads.
                getContentResolver().delete(uri, null, null);
                throw e;
            }
            // This return keeps the file-based path below for devices older than Q only.
            return;
        }
        java.io.File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        java.io.File exportDirectory = new java.io.File(downloadsDirectory, folderName);
        // An existing folder is fine; an error is thrown only when the folder is missing and
        // mkdirs fails.
        if (!exportDirectory.exists() && !exportDirectory.mkdirs()) {
            throw new java.io.IOException("create export dir failed");
        }
        java.io.File outputFile = new java.io.File(exportDirectory, fileName);
        // FileOutputStream replaces any existing file with the same name.
        try (java.io.OutputStream outputStream = new java.io.FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
    }

    /**
     * With no account it starts sign-in, or only logs an event when offline. An account without
     * Drive scope gets a permission request with code 20015, also only when online. An authorized
     * account gets a sign-out confirmation dialog.
     */
    public final void handleAccountAction() {
        if (isFinishing()) {
            return;
        }
        trackEvent("sync_account_click");
        if (account == null) {
            trackEvent("sync_page_sign_start");
            if (!CommonUtils.isNetworkConnected()) {
                trackEvent("sync_account_login_fail_net");
                return;
            }
            GoogleSignInHelper.startSignIn(this);
        } else if (!GoogleSignInHelper.hasDriveScope(account)) {
            if (!CommonUtils.isNetworkConnected()) {
                trackEvent("sync_account_login_permission_net");
                return;
            }
            GoogleSignInHelper.requestPermissions(this, account, 20015);
        } else {
            // A one-element array, so the three dialog callbacks share one mutable handled flag;
            // each receives the same array.
            final boolean[] handled = {false};

            ActivityCallbackHandler negativeCallback = new ActivityCallbackHandler(15, handled);

            androidx.work.impl.model.c_2 positiveCallback = new androidx.work.impl.model.c_2(14, this, handled, false);
            androidx.work.impl.model.u_2 cancelCallback = new androidx.work.impl.model.u_2(13, this, handled);

            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.dismissOnClick = true;
            dialogBuilder.cancelable = true;
            dialogBuilder.canceledOnTouchOutside = true;
            dialogBuilder.verticalButtons = true;
            dialogBuilder.context = this;
            dialogBuilder.hasMessage = true;
            dialogBuilder.message = this.getString(R.string.sync_dialog_logout_title);
            dialogBuilder.hasPositiveButton = true;
            dialogBuilder.positiveButtonText = this.getString(R.string.sync_dialog_logout_ok);
            dialogBuilder.positiveCallback = positiveCallback;
            dialogBuilder.hasNegativeButton = true;
            dialogBuilder.negativeButtonText = this.getString(R.string.global_cancel);
            dialogBuilder.negativeCallback = negativeCallback;
            dialogBuilder.hasDismissCallback = true;
            dialogBuilder.dismissCallback = cancelCallback;
            dialogBuilder.build();
            trackEvent("sync_account_logout");
        }
    }

    /**
     * Without an account it falls back to handleAccountAction, so tapping backup while signed out
     * starts sign-in. With full access it ignores taps while the progress dialog is showing and
     * checks the network. It opens the progress dialog before starting the sync.
     */
    public void executeBackup() {
        if (isFinishing()) {
            return;
        }
        if (account == null) {
            handleAccountAction();
        } else if (!GoogleSignInHelper.hasDriveScope(account)) {
            GoogleSignInHelper.requestPermissions(this, account, 20015);
        } else {
            trackEvent("sync_click");
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                return;
            }
            if (!CommonUtils.isNetworkAvailable(this)) {
                CommonUtils.showToast(R.string.network_error_and_check);
                return;
            }
            this.showSyncDialog();
            SyncHelper.getInstance().startSync(SyncActivity.this, false, backupCallback);
        }
    }

    /**
     * Stores the value, forced to false when the feature is off, and marks the default applied
     * when turning on or when autoTrigger is set. It then updates the switch and logs only when
     * the stored value changed. Example: stored true, called with false, logs
     * sync_auto_switch_off; a second call with false logs nothing.
     */
    public final void setAutoSyncEnabled(boolean enabled, boolean autoTrigger) {
        if (!isAutoSyncFeatureEnabled()) {
            enabled = false;
        }
        boolean previous = App.instance.userPrefs.isAutoSyncEnabled();
        App.instance.userPrefs.setAutoSyncEnabled(enabled);
        if (autoTrigger || enabled) {
            App.instance.userPrefs.markAutoSyncDefaultApplied();
        }
        updateAutoSyncSwitch();
        if (previous != enabled) {
            Analytics analyticsHolder = Analytics.instance;
            Analytics.getInstance().logEvent(enabled ? "sync_auto_switch_on" : "sync_auto_switch_off");
        }
    }


    /**
     * Replaces any earlier progress dialog with a new one that starts at 0% and is not closed by
     * touching outside. Exceptions while building are swallowed, leaving progressDialog2
     * unchanged.
     */
    public void showSyncDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
            // Inflated with a null parent because it becomes the dialog's custom view.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_progress_percent, null);
            TextView progressPercent = view.findViewById(R.id.progressPercent);
            SyncViewBar progressBar = view.findViewById(R.id.progressBar);
            progressPercent.setText("0%");
            progressBar.setProgress(0);
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.dismissOnClick = true;
            dialogBuilder.context = this;
            dialogBuilder.hasCustomView = true;
            dialogBuilder.customView = view;
            dialogBuilder.cancelable = true;
            dialogBuilder.verticalButtons = false;
            dialogBuilder.canceledOnTouchOutside = false;
            progressDialog2 = dialogBuilder.build();
        } catch (Exception e) {
        }
    }
}
