/*
 * Relays a sync's progress and completion to every listener registered in SyncHelper.listeners;
 * completion is also logged as JSON and sent as EventLogger event 402.
 */
package com.cyveria.invoice.backup;

import android.util.Log;

import com.google.gson.Gson;
import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.backup.drivesync.SyncResponse;

import java.util.Set;

import events.EventLogger;

public final class SyncEventForwarder implements SyncListener {
    public final SyncHelper syncHelper;

    public SyncEventForwarder(SyncHelper syncHelper) {
        this.syncHelper = syncHelper;
    }

    @Override
    public final void onSyncFinish(SyncResponse syncResponse) {
        Log.e("SyncHelper", "onSyncFinish: " + new Gson().toJson(syncResponse));
        SyncHelper syncHelper = this.syncHelper;
        for (SyncListener listener : (Set<SyncListener>) syncHelper.listeners) {
            listener.onSyncFinish(syncResponse);
        }
        // Clearing after the finish callbacks makes each registration last for one sync; a
        // listener must register again for the next.
        syncHelper.listeners.clear();
        EventLogger.sendEvent(402);
    }

    @Override
    public final void onSyncProgressUpdate(int i) {
        for (SyncListener listener : (Set<SyncListener>) syncHelper.listeners) {
            listener.onSyncProgressUpdate(i);
        }
    }
}
