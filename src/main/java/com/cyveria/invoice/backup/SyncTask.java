/*
 * Runs one full sync through SyncHelper.runSync on a background thread, turns any thrown exception
 * into a failed SyncResponse, clears the syncing flags and hands the response to the main thread.
 */
package com.cyveria.invoice.backup;

import android.content.ContextWrapper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.StringUtils;
import com.cyveria.invoice.backup.drivesync.SyncResponse;

public final class SyncTask implements Runnable {
    public final SyncHelper syncHelper;
    public final ContextWrapper context;
    public final long timestamp;

    public final boolean forceRun;

    public SyncTask(SyncHelper syncHelper, ContextWrapper contextWrapper, long timestamp, boolean forceRun) {
        this.syncHelper = syncHelper;
        this.context = contextWrapper;
        this.timestamp = timestamp;
        this.forceRun = forceRun;
    }

    @Override
    public final void run() {
        SyncHelper syncHelper = this.syncHelper;
        // Preset so that after an exception there is still a response to fill with the classified
        // code and message.
        SyncResponse syncResponse = new SyncResponse();
        try {
            syncResponse = SyncHelper.runSync(syncHelper, context, this.syncHelper.worker);
        } catch (Exception e) {
            String errorMsg = StringUtils.concat(e.getClass().getSimpleName(), ": ", e.getMessage());
            Log.e("SyncHelper", "executeSync exception: " + errorMsg, e);
            FirebaseCrashlytics.getInstance().recordException(e);
            int resultCode = SyncHelper.classifyError(e);
            syncResponse.setResultCode(resultCode).setErrorMsg(errorMsg);
            // Appended to the saved error log rather than replacing it, tagged with
            // _SYNC_EXCEPTION_ and the result code.
            App.instance.userPrefs.setSyncErrorLog(App.instance.userPrefs.getSyncErrorLog() + "_SYNC_EXCEPTION_" + resultCode + "_" + errorMsg);
        }
        // Cleared on both the success and exception paths.
        syncHelper.isSyncing = false;
        syncHelper.fetchingConfig = false;
        // The bar jumps to 100 only when every part succeeded; otherwise it stays where the sync
        // left it.
        if (syncResponse.isAllSuccess()) {
            syncHelper.updateProgress(syncHelper.worker, 100.0f, true);
        }
        // The response is delivered on the main thread through mainHandler.
        syncHelper.mainHandler.post(new androidx.fragment.app.h_2(26, this, syncResponse, false));
    }
}
