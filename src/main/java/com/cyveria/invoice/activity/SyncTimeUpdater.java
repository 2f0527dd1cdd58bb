/*
 * Refreshes the last-backup hint on the sync screen from the stored backup time. It is run as a
 * Runnable. With kind 0 and no backup yet, a SyncTask of kind 3 is queued on
 * App.instance.singlePool. That happens only when an account is set, the last-backup check flag is
 * unset and the activity is alive. Any other kind only updates the text, showing the no-backup
 * message when the time is 0.
 */
package com.cyveria.invoice.activity;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;
import de.AppPreferences;

public final class SyncTimeUpdater implements Runnable {
    public final int kind;
    public final SyncActivity activity;

    public SyncTimeUpdater(SyncActivity syncActivity, int kind) {
        this.kind = kind;
        activity = syncActivity;
    }

    @Override
    public final void run() {
        SyncActivity syncActivity = activity;
        switch (kind) {
            case 0:
            {
                AppPreferences userPrefs = App.instance.userPrefs;
                long lastSyncTime = userPrefs.getLastBackupTime();
                // A time of 0 means no backup is recorded. This branch then leaves the hint text
                // untouched and may queue the task instead.
                if (0 != lastSyncTime) {
                    if (syncActivity.backupHintView != null) {
                        String syncTimeText = InvoiceManager
                                .getInstance()
                                .formatDateTime(lastSyncTime);
                        syncActivity.backupHintView
                                .setText(App.instance
                                        .getResources()
                                        .getString(R.string.sync_btn_time, syncTimeText));
                    }

                } else if (syncActivity.account != null) {
                    AppPreferences autoSyncPrefs = App.instance.userPrefs;
                    // The account is checked again after isActivityAlive; both checks must pass
                    // before the task is queued.
                    if (!autoSyncPrefs.getLastBackupChecked()) {
                        if (CommonUtils.isActivityAlive(syncActivity)) {
                            if (syncActivity.account != null) {
                                App
                                        .instance
                                        .singlePool
                                        .execute(new SyncTask(syncActivity, 3));
                            }

                        }
                    }

                }

            }
            break;
            default:
            {
                AppPreferences userPrefs = App.instance.userPrefs;
                long lastSyncTime = userPrefs.getLastBackupTime();

                // Here the view check comes first, so nothing happens at all when the hint view is
                // null.
                if (syncActivity.backupHintView != null) {
                    if (0 != lastSyncTime) {
                        String syncTimeText = InvoiceManager
                                .getInstance()
                                .formatDateTime(lastSyncTime);
                        syncActivity.backupHintView.setText(App.instance
                                .getResources()
                                .getString(R.string.sync_btn_time, syncTimeText));
                    } else {
                        syncActivity.backupHintView.setText(R.string.sync_btn_click_no_backup);
                    }

                }

            }
            break;
        }
    }
}
