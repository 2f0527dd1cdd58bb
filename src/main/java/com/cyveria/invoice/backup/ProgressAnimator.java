/*
 * Advances the progress reported through SyncHelper.updateProgress in timed steps on its own
 * thread: mode 0 finishes the bar toward 99–100, any other mode creeps toward 79 while a
 * configuration upload runs.
 */
package com.cyveria.invoice.backup;

import com.cyveria.invoice.backup.drivesync.SyncListener;

public final class ProgressAnimator implements Runnable {
    public final int mode;
    public final SyncHelper syncHelper;
    public final SyncListener listener;

    public ProgressAnimator(SyncHelper syncHelper, SyncListener listener, int mode) {
        this.mode = mode;
        this.syncHelper = syncHelper;
        this.listener = listener;
    }


    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                float progress = this.syncHelper.progress;
                // Ten 120 ms steps close the gap to 99; from 49 the step is 5, giving 54, 59 … 99.
                // If float rounding lifts a step above 99, 100 is reported. Starting at 99 or more
                // does nothing.
                float step = (99f - progress) / 10f;
                while (progress < 99f) {
                    try {
                        Thread.sleep(120L);
                    } catch (Exception ignored) {
                    }
                    progress += step;
                    if (progress > 99.0f) {
                        this.syncHelper.updateProgress(listener, 100.0f, true);
                        break;
                    }
                    this.syncHelper.updateProgress(listener, progress, true);
                }
                return;
            }
            default: {
                float progress = syncHelper.progress;
                // uploadingConfig is re-read each pass, so clearing it stops the creep; from 0,
                // ten 500 ms steps of 7.9 reach the 79 cap.
                while (syncHelper.uploadingConfig && progress < 79.0f) {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception ignored) {
                    }
                    progress += 7.9f;
                    if (progress > 79.0f) {
                        this.syncHelper.updateProgress(listener, 79.0f, true);
                        break;
                    }
                    this.syncHelper.updateProgress(listener, progress, true);
                }
            }
        }
    }
}
