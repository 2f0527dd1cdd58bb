package callbacks;

import android.app.Activity;

/** Closes the paywall once its exit offer dialog is done with. */
public final class ActivityCallback implements Runnable {
    public final Activity activity;

    public ActivityCallback(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.finish();
    }
}
