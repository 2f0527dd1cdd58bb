/*
 * Keeps one stop callback per activity, stored in its lifecycle fragment under the tag
 * TaskOnStopCallback. When the activity stops, it cancels every registered dispatcher that is
 * still reachable and empties the list, so each registration acts at most once.
 */
package tasks.internal;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStopCallback extends LifecycleCallback {
    public final ArrayList pending = new ArrayList();

    public TaskStopCallback(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        // Registering here is what lets a later getCallbackOrNull in forActivity find this
        // instance instead of creating a second one.
        lifecycleFragment.addCallback("TaskOnStopCallback", this);
    }

    public static TaskStopCallback forActivity(Activity activity) {
        TaskStopCallback taskStopCallback;
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
        // Locking the fragment makes lookup and creation one step, so two threads cannot each add
        // a callback for the same activity.
        synchronized (fragment) {
            taskStopCallback = fragment.getCallbackOrNull("TaskOnStopCallback",TaskStopCallback.class);
            if (taskStopCallback == null) {
                taskStopCallback = new TaskStopCallback(fragment);
            }
        }
        return taskStopCallback;
    }

    public final void register(TaskDispatcher taskDispatcher) {
        synchronized (pending) {
            // Held weakly, so a pending entry does not keep its dispatcher alive; entries already
            // collected are skipped in onStop.
            pending.add(new WeakReference(taskDispatcher));
        }
    }

    @Override
    public final void onStop() {
        synchronized (pending) {
            Iterator it = pending.iterator();
            while (it.hasNext()) {
                TaskDispatcher taskDispatcher = (TaskDispatcher) ((WeakReference) it.next()).get();
                if (taskDispatcher != null) {
                    taskDispatcher.cancel();
                }
            }
            pending.clear();
        }
    }
}
