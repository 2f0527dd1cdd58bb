/*
 * Scrolls the list continuously through a self-reposting task that moves it two pixels every 16
 * ms, about 125 pixels a second, and reverses direction in right-to-left locales. Touch down
 * pauses the loop and release restarts it. The chain ends once stop clears running or the view is
 * collected.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AutoRollRecyclerView extends RecyclerView {
    public boolean running;
    /**
     * Set by start and cleared nowhere here, so after a touch pause it still records that
     * scrolling was requested and lets the release restart it.
     */
    public boolean autoRolling;
    public final AutoPollTask pollTask = new AutoPollTask(this);

    public AutoRollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
        // Removing the pending task first keeps only one tick chain alive; two chains would double
        // the scroll speed.
        if (running) {
            stop();
        }
        autoRolling = true;
        running = true;
        postDelayed(pollTask, 16L);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    public static class AutoPollTask implements Runnable {
        /**
         * Weak, so a task left in the message queue does not keep a detached view reachable.
         */
        public final WeakReference<AutoRollRecyclerView> reference;

        public AutoPollTask(AutoRollRecyclerView reference) {
            this.reference = new WeakReference<AutoRollRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoRollRecyclerView mAutoRollRecyclerView = reference.get();
            if ((mAutoRollRecyclerView != null && mAutoRollRecyclerView.running) && mAutoRollRecyclerView.autoRolling) {
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL) {
                    // RecyclerView.scrollBy drops the offset on any axis its layout manager cannot
                    // scroll, so one call serves both horizontal and vertical lists.
                    mAutoRollRecyclerView.scrollBy(-2, -2);
                } else {
                    mAutoRollRecyclerView.scrollBy(2, 2);
                }
                mAutoRollRecyclerView.postDelayed(mAutoRollRecyclerView.pollTask, 16);
            }
        }
    }
}
