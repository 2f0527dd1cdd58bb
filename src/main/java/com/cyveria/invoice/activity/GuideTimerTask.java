/*
 * Timer task for the guide screen that posts work onto the guide view's queue when that view
 * exists, since TimerTask runs on the timer's own thread.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import java.util.TimerTask;

public final class GuideTimerTask extends TimerTask {
    public final GuideActivity activity;

    public GuideTimerTask(GuideActivity guideActivity) {
        super();
        this.activity = guideActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.activity.guideView;
        if (view != null) {
            view.post(new androidx.activity.d_2(19, this));
        }
    }
}
