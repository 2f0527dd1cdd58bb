/*
 * Logs how long a Remote Config fetch-and-activate took, measured from a start timestamp supplied
 * at construction, and whether the task succeeded.
 */
package app.analytics;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    /**
     * Must be a System.currentTimeMillis value for the subtraction in onComplete to give elapsed
     * time.
     */
    public final long startTimeMillis;

    public RemoteConfigFetchListener(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        long elapsedMillis = System.currentTimeMillis() - this.startTimeMillis;
        // Only success or failure is checked. The task's Boolean result is not read.
        if (task.isSuccessful()) {
            Log.e("RemoteConfigInit", "fetchAndActivate 成功, 耗时: " + elapsedMillis + " ms");
        } else {
            Log.e("RemoteConfigInit", "fetchAndActivate 失败, 耗时: " + elapsedMillis + " ms");
        }
    }
}
