/*
 * Hides the audio panel and resets the assistant controller. In mode 0 it does no view work itself
 * and instead reposts a mode-1 copy through runOnUiThread, so it can be started from any thread
 * while the view changes still happen on the UI thread.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

public final class BusinessInfoHideRunnable implements Runnable {

    public final int mode;
    public final InputBusinessInfoActivity activity;

    public BusinessInfoHideRunnable(InputBusinessInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputBusinessInfoActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = InputBusinessInfoActivity.DEFAULT_ZERO;
                activity.runOnUiThread(new BusinessInfoHideRunnable(activity, 1));
                break;
            default:
                activity.audioPanelView.setVisibility(View.GONE);
                activity.assistantController.reset();
                break;
        }
    }
}
