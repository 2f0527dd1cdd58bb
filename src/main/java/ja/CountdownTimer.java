package ja;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires a task at a fixed period on a background timer thread until stopped; the paywall
 * countdowns use it to post their once-a-second redraw.
 */
public final class CountdownTimer {
    public final long period;
    public Timer timer;

    public CountdownTimer(long period) {
        this.period = period;
    }

    /** Starts firing the task every period, replacing a task started before. */
    public synchronized void start(TimerTask task) {
        // Stopping first cancels any earlier timer, so at most one task fires at a time.
        stop();
        // A daemon timer thread, so a running timer does not keep the process alive.
        timer = new Timer(true);
        // The first run comes one period after start, not at once, and runs on the timer thread,
        // not the UI thread.
        timer.schedule(task, period, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Runs the wrapped runnable on each tick. */
    public static final class CountdownTaskWrapper extends TimerTask {
        public final Runnable runnable;

        public CountdownTaskWrapper(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    /** Told on each tick of a shared time source. */
    public interface TimeChangeListener {
        void onTimeChanged();
    }
}
