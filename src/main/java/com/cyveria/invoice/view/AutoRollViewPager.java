/*
 * Advances the pager one page at a time through a self-reposting task, waiting delayMillis between
 * steps (2000 ms unless changed). Touch down pauses advancing and release resumes it.
 * startFromWithDelay jumps to a page first and sets only the wait before its first step.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyveria.invoice.view.widget.ViewPager3;

import java.lang.ref.WeakReference;

public class AutoRollViewPager extends ViewPager3 {
    /**
     * Static, so start(long) changes the interval for every instance, and each tick rereads it
     * when rescheduling.
     */
    public static long delayMillis = 2000;
    public boolean running;
    public boolean autoRolling;
    public final AutoRollViewPager.AutoPollTask pollTask = new AutoRollViewPager.AutoPollTask(this);

    public AutoRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping on touch down keeps the timer from changing pages under the user's
                // drag.
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoRolling) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public void start() {
        if (running) {
            stop();
        }
        autoRolling = true;
        running = true;
        postDelayed(pollTask, delayMillis);
    }

    public void startFromWithDelay(int position, long delay) {
        // Stops unconditionally, then jumps without animation. For example, startFromWithDelay(3,
        // 500) shows page 3, moves to page 4 after 500 ms, then steps every delayMillis.
        stop();

        autoRolling = true;
        running = true;
        setCurrentItem(position, false);

        postDelayed(pollTask, delay);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public void start(long delay) {
        delayMillis = delay;
        if (running) {
            stop();
        }
        autoRolling = true;
        running = true;
        postDelayed(pollTask, delayMillis);
    }

    public static class AutoPollTask implements Runnable {
        public final WeakReference<AutoRollViewPager> reference;

        public AutoPollTask(AutoRollViewPager reference) {
            this.reference = new WeakReference<AutoRollViewPager>(reference);
        }

        @Override
        public void run() {
            AutoRollViewPager mAutoRollViewPager = reference.get();
            if ((mAutoRollViewPager != null && mAutoRollViewPager.running) && mAutoRollViewPager.autoRolling) {
                int pos = mAutoRollViewPager.getCurrentItem();
                // The upper bound keeps pos + 1 from overflowing. A negative or near-maximum
                // position resets to page 0 without animation, while page 3, for example, animates
                // to page 4.
                if (pos >= 0 && pos < Integer.MAX_VALUE - 1) {
                    mAutoRollViewPager.setCurrentItem(pos + 1, true);
                } else {
                    mAutoRollViewPager.setCurrentItem(0, false);
                }
                mAutoRollViewPager.postDelayed(mAutoRollViewPager.pollTask, delayMillis);
            }
        }
    }
}
