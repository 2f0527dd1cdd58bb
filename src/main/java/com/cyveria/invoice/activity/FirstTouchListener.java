/*
 * Logs an analytics event once, on the first ACTION_DOWN, and never consumes the touch. The caller
 * shares the one-element boolean array, so listeners given the same array log only once between
 * them.
 */
package com.cyveria.invoice.activity;

import android.view.MotionEvent;
import android.view.View;

import analytics.Analytics;
import analytics.Analytics;

public final class FirstTouchListener implements View.OnTouchListener {
    public final boolean[] flag;
    public final String eventName;

    public FirstTouchListener(String eventName, boolean[] flag) {
        this.flag = flag;
        this.eventName = eventName;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int guideStep = GuideInputBusinessInfoActivity.NO_FLAG;
        // Logs the event only for the first touch
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && flag[0] == false) {
            Analytics tracker = Analytics.INSTANCE;
            Analytics.getInstance().logEvent(eventName);
            flag[0] = true;
        }
        // Returning false lets the view handle the touch as usual.
        return false;
    }
}
