/*
 * Reports how a sync run ended: a result code from the SYNC_FINISH and ERROR_* constants, counts
 * of failed and total items, and an optional error message. The setters return this, so a response
 * can be built in one chained expression. The boolean checks combine the code with the counts.
 * getUserMessage picks a localized string by trying full success first, then partial failure, then
 * the specific error code.
 */
package com.cyveria.invoice.backup.drivesync;

import android.content.Context;
import android.util.Log;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class SyncResponse {
    int resultCode;
    int failCount;
    int totalCount;
    /**
     * Stored and returned, but not used when the user message is chosen.
     */
    String errorMsg;

    public static final int SYNC_FINISH = 1001;
    public static final int ERROR_NO_NETWORK = 1002;
    public static final int ERROR_QUERY_CONFIG = 1003;
    public static final int ERROR_READ_CONFIG = 1004;
    public static final int ERROR_MISSION = 1005;
    public static final int ERROR_UPLOAD = 1007;
    public static final int ERROR_OTHER = 1008;
    public static final int ERROR_AUTH_EXPIRED = 1009;
    public static final int ERROR_NETWORK_TIMEOUT = 1010;
    public static final int ERROR_STORAGE_FULL = 1011;
    public static final int ERROR_RATE_LIMIT = 1012;
    public static final int ERROR_MISSION_PARTIAL = 1013;
    public static final int ERROR_DRIVE_SERVER = 1014;
    public static final int ERROR_DATA_CORRUPTED = 1015;

    public SyncResponse() {

    }

    /**
     * With this constructor errorMsg stays null.
     */
    public SyncResponse(int resultCode, int failCount, int totalCount) {
        this.resultCode = resultCode;
        this.failCount = failCount;
        this.totalCount = totalCount;
    }

    public boolean isFinish() {
        return resultCode == SyncResponse.SYNC_FINISH;
    }

    public boolean isNetworkFail() {
        return resultCode == SyncResponse.ERROR_NO_NETWORK;
    }

    public boolean isQueryConfigFail() {
        return resultCode == SyncResponse.ERROR_QUERY_CONFIG;
    }

    public boolean isReadConfigFail() {
        return resultCode == SyncResponse.ERROR_READ_CONFIG;
    }

    public boolean isMissionFail() {
        return resultCode == SyncResponse.ERROR_MISSION;
    }

    public boolean isUploadFail() {
        return resultCode == SyncResponse.ERROR_UPLOAD;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getFailCount() {
        return failCount;
    }

    public SyncResponse setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Counts as success when the run finished and fewer than 20% of items failed. With 1 of 10
     * failed the ratio is 0.1, which passes; with 2 of 10 it is 0.2, which does not. A finished
     * run with totalCount 0 returns true before the division, which would otherwise be 0/0.
     */
    public boolean isAllSuccess() {
       Log.e("SSSS", "isAllSuccess:  " + failCount + "  " + totalCount);
        if (!isFinish()) {
            return false;
        }
        // no data need sync
        if (totalCount == 0) {
            return true;
        }
        // The 1.0F factor forces float division. Integer division would turn 1 of 10 into 0.
        return failCount * 1.0F / totalCount < 0.2;
    }

    /**
     * True whenever any item failed, even when the ratio in isAllSuccess still passes. With 1
     * failure out of 10, both methods return true.
     */
    public boolean isPartSuccess() {
        return isFinish() && failCount > 0;
    }

    /**
     * True only when nothing failed and at least one item was counted.
     */
    public boolean hasSuccessPack() {
        return isFinish() && failCount <= 0 && totalCount > 0;
    }

    public SyncResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public SyncResponse setFailCount(int failCount) {
        this.failCount = failCount;
        return this;
    }

    public SyncResponse setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "RestoreResponse{" +
                "resultCode=" + resultCode +
                ", failCount=" + failCount +
                ", totalCount=" + totalCount +
                '}';
    }

    public String getUserMessage(Context context) {
        if (isAllSuccess()) {
            return context.getString(R.string.sync_success);
        }
        // This check runs only after isAllSuccess has returned false, so at least 20% of items
        // failed here. With 3 of 10 failed, 7 and 10 are passed into the string.
        if (isFinish() && failCount > 0 && totalCount > 0) {
            return context.getString(R.string.sync_failed_partial,
                    totalCount - failCount, totalCount);
        }
        // Codes with no case here, such as ERROR_OTHER or ERROR_MISSION_PARTIAL, get the generic
        // failure text.
        switch (resultCode) {
            case ERROR_AUTH_EXPIRED:
                return context.getString(R.string.sync_failed_auth_expired);
            case ERROR_RATE_LIMIT:
                return context.getString(R.string.sync_failed_rate_limit);
            case ERROR_STORAGE_FULL:
                return context.getString(R.string.sync_failed_storage_full);
            case ERROR_NO_NETWORK:
                return context.getString(R.string.sync_failed_no_network);
            case ERROR_NETWORK_TIMEOUT:
                return context.getString(R.string.sync_failed_timeout);
            case ERROR_DRIVE_SERVER:
                return context.getString(R.string.sync_failed_drive_server);
            case ERROR_DATA_CORRUPTED:
                return context.getString(R.string.sync_failed_data_corrupted);
            case ERROR_UPLOAD:
                return context.getString(R.string.sync_failed_upload);
            case ERROR_MISSION:
                return context.getString(R.string.sync_failed_mission);
            case ERROR_READ_CONFIG:
                return context.getString(R.string.sync_failed_read_config);
            case ERROR_QUERY_CONFIG:
                return context.getString(R.string.sync_failed_query_config);
            default:
                return context.getString(R.string.sync_failed_des);
        }
    }
}
