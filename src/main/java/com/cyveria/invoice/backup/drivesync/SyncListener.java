/*
 * Callback that receives sync progress as an int percent and then the final SyncResponse.
 */
package com.cyveria.invoice.backup.drivesync;

public interface SyncListener {
    void onSyncProgressUpdate(final int percent);

    void onSyncFinish(SyncResponse response);
}
