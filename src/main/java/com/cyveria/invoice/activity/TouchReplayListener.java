/*
 * When the animation it listens to ends, sends the view an ACTION_UP touch event that closes a
 * gesture begun at downTime. The event uses the stored down time, the current uptime as event
 * time, and the stored position shifted one pixel right. It is recycled right after dispatch, so
 * it must not be kept.
 */
package com.cyveria.invoice.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class TouchReplayListener extends AnimatorListenerAdapter {
    public final long downTime;
    public final float x;
    public final float y;
    public final View view;

    public TouchReplayListener(long downTime, float x, float y, View view) {
        this.downTime = downTime;
        this.x = x;
        this.y = y;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Send the ACTION_UP that finishes the gesture started at downTime
        MotionEvent obtain = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), 1, this.x + 1.0f, this.y, 0);
        this.view.dispatchTouchEvent(obtain);
        obtain.recycle();
    }
}
