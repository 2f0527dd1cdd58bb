/*
 * Pushes one progress value to its target, normally posted as a task so that it runs on the main
 * thread. Types 0 and 1 both update the export/import dialog's percent label and progress bar
 * through the activity held by an ExportImportCallback. Any other type forwards the value to a
 * SyncListener.
 */
package com.cyveria.invoice.backup.local;

import android.app.Dialog;
import android.widget.TextView;

import com.cyveria.invoice.activity.ExportImportActivity;
import com.cyveria.invoice.activity.ExportImportCallback;
import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.view.SyncViewBar;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ProgressRunnable implements Runnable {

    /**
     * Picks the branch in run; 0 and 1 behave the same.
     */
    public final int type;

    /**
     * Must be an ExportImportCallback for types 0 and 1 and a SyncListener otherwise, or the cast
     * fails; null is ignored.
     */
    public final Object target;

    public final float progress;

    public ProgressRunnable(float progress, int type, Object target) {
        this.type = type;
        this.target = target;
        this.progress = progress;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                if (target != null) {
                    // The cast truncates, so 57.9 shows as 57%.
                    int percent = (int) progress;
                    ExportImportActivity activity = ((ExportImportCallback) target).activity;
                    try {
                        Dialog dialog = activity.progressDialog;
                        if (dialog != null) {
                            TextView percentView = (TextView) dialog.findViewById(R.id.progressPercent);
                            SyncViewBar progressBar = (SyncViewBar) activity.progressDialog.findViewById(R.id.progressBar);
                            percentView.setText(percent + "%");
                            progressBar.setProgress(percent);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 1:
                if (target != null) {
                    int percent = (int) progress;
                    ExportImportActivity activity = ((ExportImportCallback) target).activity;
                    try {
                        Dialog dialog = activity.progressDialog;
                        if (dialog != null) {
                            TextView percentView = (TextView) dialog.findViewById(R.id.progressPercent);
                            SyncViewBar progressBar = (SyncViewBar) activity.progressDialog.findViewById(R.id.progressBar);
                            percentView.setText(percent + "%");
                            progressBar.setProgress(percent);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                if (target != null) {
                    ((SyncListener) target).onSyncProgressUpdate((int) progress);
                }
                break;
        }
    }
}
