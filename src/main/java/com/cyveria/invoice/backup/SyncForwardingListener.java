/*
 * Fans sync progress and completion events out to each listener held in the shared SyncHelper
 * list. After a finish, that list is emptied, so listeners hear at most one completion per
 * registration.
 */
package com.cyveria.invoice.backup;

import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.backup.drivesync.SyncResponse;

public final class SyncForwardingListener implements SyncListener {
    public final SyncHelper helper;

    public SyncForwardingListener(SyncHelper syncHelper) {
        this.helper = syncHelper;
    }

    @Override
    public final void onSyncProgressUpdate(int i) {
        // Listeners are called in the list's own iteration order, each with the same integer
        // value.
        for (SyncListener synchronizationListener : this.helper.listeners) {
            synchronizationListener.onSyncProgressUpdate(i);
        }
    }

    @Override
    public final void onSyncFinish(SyncResponse synchronizationResponse) {
        for (SyncListener synchronizationListener : this.helper.listeners) {
            synchronizationListener.onSyncFinish(synchronizationResponse);
        }
        // Clearing happens only after every listener has been told, so none misses the finish
        // event.
        this.helper.listeners.clear();
        // The response must be non-null here, even though the loop above only passes it on.
        if (synchronizationResponse.hasSuccessPack()) {
            events.EventLogger.post(402);
        }
    }
}
