/*
 * Runs one step of the Drive sync screen, chosen by the mode given at construction; some modes
 * create further SyncTask instances. Mode 0 handles a finished sign-in: it shows the account,
 * submits mode 3 to App.instance.singlePool when online, and sets up auto-sync once the Drive
 * scope is present. Modes 1 and 2 do that setup and also resume a pending debug download. Mode 3
 * stores the latest cloud config time, and any unlisted mode exports all Drive files, posting mode
 * 4 on failure. Modes 4 to 8 show toasts or dialogs.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.backup.DriveHelper;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.TimeUtils;

import app.async.DispatchRunnable;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import de.AppPreferences;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class SyncTask implements Runnable {
    public final int mode;
    public final SyncActivity activity;

    public SyncTask(SyncActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SyncActivity syncActivity = activity;
        // Cases 3 to 8 follow default in the source, but default still matches only values outside
        // 0 to 8. Every case ends in break, so nothing falls through.
        switch (mode) {
            case 0:
                if (syncActivity.accountHintView != null) {
                    if (syncActivity.account != null) {
                        syncActivity.accountHintView.setText(syncActivity.account.getEmail());
                    }
                }
                // Mode 3 makes Drive requests, so it is handed to App.instance.singlePool instead
                // of running here. When offline or without an account it is skipped, and the
                // stored cloud time stays as it was.
                if (CommonUtils.isNetworkAvailable(syncActivity) && syncActivity.account != null) {
                    App.instance.singlePool.execute(new SyncTask(syncActivity, 3));
                }
                // Without the Drive scope, the account is only displayed: no auto-sync state is
                // touched and no success toast appears.
                if (GoogleSignInHelper.hasDriveScope(syncActivity.account)) {
                    DriveHelper.updateAccount(syncActivity.account);
                    // A pending request turns auto-sync on and is then cleared, so it applies only
                    // once. Otherwise the saved state is reloaded and the switch redrawn to match
                    // it.
                    if (syncActivity.autoSyncRequested) {
                        syncActivity.setAutoSyncEnabled(true, false);
                        syncActivity.autoSyncRequested = false;
                    } else {
                        syncActivity.initAutoSyncState();
                        syncActivity.updateAutoSyncSwitch();
                    }
                    Toast.makeText(syncActivity.getApplicationContext(), R.string.sync_login_success, Toast.LENGTH_LONG).show();
                    syncActivity.logAccountStatus();
                }
                break;
            case 1:
                if (GoogleSignInHelper.hasDriveScope(syncActivity.account)) {
                    DriveHelper.updateAccount(syncActivity.account);
                    // Unlike mode 0, this mode resumes a debug download requested earlier, before
                    // the auto-sync setup runs.
                    if (syncActivity.pendingDebugDownload) {
                        syncActivity.downloadDebugBackup();
                    }
                    if (syncActivity.autoSyncRequested) {
                        syncActivity.setAutoSyncEnabled(true, false);
                        syncActivity.autoSyncRequested = false;
                    } else {
                        syncActivity.initAutoSyncState();
                        syncActivity.updateAutoSyncSwitch();
                    }
                    Toast.makeText(syncActivity.getApplicationContext(), R.string.sync_login_success, Toast.LENGTH_LONG).show();
                    syncActivity.logAccountStatus();
                }
                break;
            case 2:
                if (GoogleSignInHelper.hasDriveScope(syncActivity.account)) {
                    DriveHelper.updateAccount(syncActivity.account);
                    if (syncActivity.pendingDebugDownload) {
                        syncActivity.downloadDebugBackup();
                    }
                    if (syncActivity.autoSyncRequested) {
                        syncActivity.setAutoSyncEnabled(true, false);
                        syncActivity.autoSyncRequested = false;
                    } else {
                        syncActivity.initAutoSyncState();
                        syncActivity.updateAutoSyncSwitch();
                    }
                    Toast.makeText(syncActivity.getApplicationContext(), R.string.sync_login_success, Toast.LENGTH_LONG).show();
                    syncActivity.logAccountStatus();
                }
                break;
            default: {
                // 将云端所有文件连同清单导出到调试目录
                try {
                    // The account is set in DriveHelper first, so the listing and the later
                    // downloads use the signed-in user.
                    DriveHelper.updateAccount(syncActivity.account);
                    ArrayList list = DriveHelper.getInstance(syncActivity.account).listAllFiles();
                    // The timestamp uses the device time zone with US digits, so each export gets
                    // its own folder down to the second.
                    String folderName = "InvoiceMakerCloudDebug_"
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                    // The manifest is saved before any download starts.
                    byte[] bytes = SyncActivity.buildFileListReport(folderName, list).getBytes();
                    try (InputStream stream = new ByteArrayInputStream(bytes)) {
                        syncActivity.saveToDownloads(folderName, "manifest.txt", "text/plain", stream);
                    }
                    int i = 0;
                    while (i < list.size()) {
                        File file = (File) list.get(i);
                        // The counter is bumped before formatting, so numbering is 1-based and
                        // zero-padded to three digits. A first file named a/b:c.pdf becomes
                        // 001_a_b_c.pdf, and files with the same name still get distinct names.
                        i++;
                        String name = file.getName();
                        String fileName = String.format(Locale.US, "%03d_%s", i,
                                TextUtils.isEmpty(name) ? "unnamed_file" : name.replaceAll("[\\\\/:*?\"<>|]", "_"));
                        DriveHelper helper = DriveHelper.getInstance(null);
                        String id = file.getId();
                        helper.checkServiceInitialized();
                        // Try-with-resources closes each download stream before the next file
                        // starts.
                        try (InputStream stream = helper.drive.files().get(id).executeMediaAsInputStream()) {
                            syncActivity.saveToDownloads(folderName, fileName, SyncActivity.getMimeType(fileName), stream);
                        }
                    }
                    // This is reached only when every file was saved. The result is posted to the
                    // UI thread because this branch runs blocking Drive downloads.
                    syncActivity.runOnUiThread(new DispatchRunnable(syncActivity, folderName, list, 5));
                } catch (Exception e) {
                    // Any exception, from the listing or from a single download, abandons the
                    // remaining files. It is logged and reported to Crashlytics, and mode 4 is
                    // posted to the UI thread.
                    Log.e("SyncActivity", "debug download cloud data failed", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    syncActivity.runOnUiThread(new SyncTask(syncActivity, 4));
                }
                break;
            }

            case 3:
                // 获取最新配置文件
                File resultList = null;
                try {
                    // If the lookup throws, the exception is recorded and resultList stays null,
                    // which leads to the else branch below.
                    resultList = DriveHelper.findLatestSyncConfig();
                } catch (Exception e) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.getMessage();
                    } catch (Exception ex) {
                        ex.getMessage();
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        break;
                    }
                }

                try {
                    if (resultList != null) {
                        // 获取云端文件的更新时间
                        DateTime dateTime = resultList.getModifiedTime();
                        // The modified time falls back to the creation time. If both are null, the
                        // call below throws and the outer catch records it.
                        if (dateTime == null) {
                            dateTime = resultList.getCreatedTime();
                        }

                        Long updateTime = TimeUtils.parseRfc3339(dateTime.toStringRfc3339());
                        // A null or non-positive parse result leaves preferences untouched and
                        // posts no UI update.
                        if (updateTime != null && updateTime > 0) {
                            // 更新云端最后同步文件时间
                            App.instance.userPrefs.setLastCloudFileTime(updateTime);
                            // 设置已存在标识
                            AppPreferences prefs = App.instance.userPrefs;
                            prefs.setLastBackupChecked(true);
                            syncActivity.runOnUiThread(new SyncTimeUpdater(syncActivity, 1));
                        }
                    } else {
                        // Even when no config file is found, the displayed sync time is refreshed.
                        syncActivity.runOnUiThread(new SyncTimeUpdater(syncActivity, 1));
                    }
                } catch (Exception e) {
                    e.getMessage();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 4:
                // The debug export's progress dialog is closed before the failure toast is shown.
                syncActivity.dismissProgressDialog();
                String errorMsg = syncActivity.getString(R.string.sync_debug_export_failed);
                try {
                    // The toast uses the application context, and any exception from showing it is
                    // ignored.
                    Toast.makeText(App.instance, errorMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;
            case 5:
                Toast.makeText(syncActivity.getApplicationContext(), R.string.network_error_and_check, Toast.LENGTH_LONG).show();
                break;
            // Modes 6, 7 and 8 all show a Drive permission dialog and differ in image, text and
            // the SyncActionCallback mode passed in. Only modes 6 and 7 log which popup appeared.
            case 6:
                syncActivity.trackEvent("sync_page_pop1_show");
                DialogUtils.showDriveGrantedDialog(syncActivity, R.drawable.dialog_login_to_google,
                        R.string.login_failed,
                        R.string.login_failed_des,
                        R.string.allow_now,
                        new SyncActionCallback(syncActivity, 0));
                break;
            case 7:
                syncActivity.trackEvent("sync_page_pop2_show");
                DialogUtils.showDriveGrantedDialog(syncActivity, R.drawable.dialog_sync_to_google,
                        R.string.sync_failed_permission_need_title,
                        R.string.sync_failed_permission_need_des,
                        R.string.allow_now,
                        new SyncActionCallback(syncActivity, 2));
                break;
            case 8:
                DialogUtils.showDriveGrantedDialog(syncActivity, R.drawable.dialog_sync_to_google,
                        R.string.sync_failed_permission_need_title,
                        R.string.sync_failed_permission_need_des,
                        R.string.allow_now,
                        new SyncActionCallback(syncActivity, 1));
                break;
        }
    }
}
