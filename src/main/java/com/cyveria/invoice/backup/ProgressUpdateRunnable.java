/*
 * Wraps a listener and a progress value in a Runnable, so one progress update can be handed to
 * whatever code runs it later.
 */
package com.cyveria.invoice.backup;

import com.cyveria.invoice.backup.drivesync.SyncListener;

public final class ProgressUpdateRunnable implements Runnable {
    public final SyncListener listener;
    public final float progress;

    public ProgressUpdateRunnable(SyncListener synchronizationListener, float f) {
        this.listener = synchronizationListener;
        this.progress = f;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            // The cast truncates toward zero, so 99.9 reports 99; a null listener turns run into a
            // no-op.
            this.listener.onSyncProgressUpdate((int) this.progress);
        }
    }
}
