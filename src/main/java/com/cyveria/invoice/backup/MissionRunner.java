/*
 * Hands a SyncMission and nine per-stage file lists to SyncHelper.processMission on a worker
 * thread, pausing longer after each failed try. Failures are split into data that can never
 * decode, which ends retrying at once, and everything else, which is retried. After a final
 * failure the mission records its attempts and summary, a line is appended to the sync log, the
 * exception goes to Crashlytics and a sync_error analytics event names a category.
 */
package com.cyveria.invoice.backup;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.backup.drivesync.SyncMission;
import com.cyveria.invoice.backup.drivesync.SyncResponse;

import java.io.EOFException;
import java.util.List;
import java.util.zip.ZipException;

import analytics.Analytics;

/**
 * Runs one sync mission with up to four attempts. Status RUNNING is set while running, SUCCESS on
 * success, FAIL on final failure and NO_CHANGE on a download that will never decode.
 */
public final class MissionRunner implements Runnable {
    public final SyncHelper syncHelper;
    public final SyncMission mission;
    public final List stage1Files;
    public final List stage2Files;
    public final List stage3Files;
    public final List stage4Files;
    public final List stage5Files;
    public final List stage6Files;
    public final List stage7Files;
    public final List stage8Files;
    public final List stage9Files;

    /**
     * The lists are stored as given and passed unchanged to processMission on every attempt.
     */
    public MissionRunner(SyncHelper syncHelper, SyncMission syncMission, List stage1Files, List stage2Files, List stage3Files, List stage4Files, List stage5Files, List stage6Files, List stage7Files, List stage8Files, List stage9Files) {
        this.syncHelper = syncHelper;
        this.mission = syncMission;
        this.stage1Files = stage1Files;
        this.stage2Files = stage2Files;
        this.stage3Files = stage3Files;
        this.stage4Files = stage4Files;
        this.stage5Files = stage5Files;
        this.stage6Files = stage6Files;
        this.stage7Files = stage7Files;
        this.stage8Files = stage8Files;
        this.stage9Files = stage9Files;
    }


    @Override
    public final void run() {
        Exception lastException = null;
        // attempt runs 0 to 3, giving four tries; lastException is cleared on success or on
        // corruption, so only a non-null value after the loop means failure.
        for (int attempt = 0; attempt <= 3; attempt++) {
            try {
                this.mission.setStatus(SyncMission.RUNNING);
                // Reset at the start of each try; the failure log reads getFailureStage after the
                // loop.
                this.mission.setFailureStage("download_merge");
                SyncHelper.processMission(this.syncHelper, this.mission, this.stage1Files, this.stage2Files, this.stage3Files, this.stage4Files, this.stage5Files, this.stage6Files, this.stage7Files, this.stage8Files, this.stage9Files);
                this.mission.setStatus(SyncMission.SUCCESS);
                lastException = null;
                break;
            } catch (Exception e) {
                lastException = e;
                String msg = e.getMessage();
                SyncMission mission = this.mission;
                mission.getType();
                if (mission.getRemoteTaskPack() != null) {
                    mission.getRemoteTaskPack().getPackId();
                }
                // The innermost cause is examined because the decoding error may be wrapped in
                // other exceptions.
                java.lang.Throwable rootCause = e;
                while (rootCause.getCause() != null) {
                    rootCause = rootCause.getCause();
                }
                // EOF and zip/zlib errors, whether at the root cause or in the message, are
                // treated as data that will never decode. Retrying cannot help, so the mission is
                // left as it is and counted as not failed: its status is set to NO_CHANGE, so its
                // pack is kept unchanged.
                boolean isPermanentCorruption = (rootCause instanceof EOFException || rootCause instanceof ZipException);
                if (!isPermanentCorruption) {
                    String rootMsg = rootCause.getMessage();
                    // Message text is checked as well, for zlib failures that arrive without one
                    // of those exception types.
                    isPermanentCorruption = msg != null && (msg.contains("ZLIB") || msg.contains("invalid distance") || msg.contains("invalid code")) ||
                            rootMsg != null && (rootMsg.contains("ZLIB") || rootMsg.contains("invalid distance") || rootMsg.contains("invalid code"));
                }
                if (isPermanentCorruption) {
                    Log.e("SyncHelper", "SYNC_DIAG permanent corruption error, treating as success type=" + mission.getType() + " packId=" + (mission.getRemoteTaskPack() != null ? mission.getRemoteTaskPack().getPackId() : "null") + " error=" + rootCause.getClass().getSimpleName() + ": " + rootCause.getMessage());
                    this.mission.setStatus(SyncMission.NO_CHANGE);
                    lastException = null;
                    break;
                } else if (attempt < 3) {
                    try {
                        long backoffJitter = (long) (Math.pow(2.0d, attempt) * 3000.0d);
                        Thread.sleep(backoffJitter);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        if (lastException != null) {
            FirebaseCrashlytics.getInstance().recordException(lastException);
            this.mission.setStatus(SyncMission.FAIL);
            this.mission.setFailureAttempts(4);
            this.mission.setFailureSummary(lastException.getClass().getSimpleName() + ": " + SyncHelper.truncateForLog(lastException.getMessage()));
            SyncHelper.appendSyncLog("mission_failed", "type=" + this.mission.getType() + " stage=" + SyncHelper.truncateForLog(this.mission.getFailureStage()) + " attempts=" + this.mission.getFailureAttempts() + " packId=" + SyncHelper.truncateForLog(this.mission.getRemoteTaskPack() != null ? this.mission.getRemoteTaskPack().getPackId() : null) + " zipDriveId=" + SyncHelper.truncateForLog(this.mission.getRemoteTaskPack() != null ? this.mission.getRemoteTaskPack().getZipDriveId() : null) + " error=" + SyncHelper.truncateForLog(this.mission.getFailureSummary()));
            // A message containing 404 or not found, in any letter case, becomes download_404
            // before classifyError is consulted; "File Not Found" is one such message.
            String msgLower = lastException.getMessage() == null ? "" : lastException.getMessage().toLowerCase();
            String cat;
            if (msgLower.contains("404") || msgLower.contains("not found")) {
                cat = "download_404";
            } else {
                // Any code not listed here falls through to download_other.
                int errorCode = SyncHelper.classifyError(lastException);
                cat = errorCode == SyncResponse.ERROR_NO_NETWORK ? "download_no_network" :
                        (errorCode == SyncResponse.ERROR_RATE_LIMIT ? "download_rate_limit" :
                                (errorCode == SyncResponse.ERROR_AUTH_EXPIRED ? "download_auth" :
                                        (errorCode == SyncResponse.ERROR_NETWORK_TIMEOUT ? "download_timeout" :
                                                (errorCode == SyncResponse.ERROR_DRIVE_SERVER ? "download_drive_server" :
                                                        (errorCode == SyncResponse.ERROR_DATA_CORRUPTED ? "download_data_corrupted" : "download_other")))));
            }
            if (!TextUtils.isEmpty(cat)) {
                // The event name goes through mapAutoEventName, with the category sent as the key
                // parameter.
                Analytics.getInstance().logEvent(this.syncHelper.mapAutoEventName("sync_error"), "key", cat);
            }
            SyncMission m = this.mission;
            m.getType();
            if (m.getRemoteTaskPack() != null) {
                m.getRemoteTaskPack().getPackId();
            }
        }
    }
}
