/*
 * Feeds a synthetic drag to a view from a ValueAnimator. On each frame it builds an ACTION_MOVE
 * event at x = startX + animatedValue × scaleY with a fixed y, dispatches it to the view and
 * recycles it.
 */
package com.cyveria.invoice.activity;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final long downTime;
    public final float scaleY;
    public final float startX;
    public final View view;
    public final float y;

    public TouchDispatchAnimatorListener(float f, float f2, long j, float f3, View view2) {
        this.startX = f;
        this.scaleY = f2;
        this.downTime = j;
        this.y = f3;
        this.view = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = GuideActivity.REQUEST_CODE;
        // The animated value must be a Float. For example, startX 100, scaleY 200 and an animated
        // value of 0.25 give x = 150.
        float floatValue = this.startX + (((Float) valueAnimator.getAnimatedValue()).floatValue() * this.scaleY);
        long uptimeMillis = SystemClock.uptimeMillis();
        // Every event shares the caller's downTime, so the view sees them as one gesture; the
        // event time is the current uptime, and action 2 is ACTION_MOVE.
        MotionEvent obtain = MotionEvent.obtain(this.downTime, uptimeMillis, 2, floatValue, this.y, 0);
        this.view.dispatchTouchEvent(obtain);
        // obtain hands out pooled events, so each one is recycled once it has been dispatched.
        obtain.recycle();
    }
}
