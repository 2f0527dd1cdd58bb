/*
 * Contract for handlers that act on a finished Task and can be withdrawn.
 */
package tasks.internal;

import com.google.android.gms.tasks.Task;

public interface TaskDispatcher {
    void cancel();

    void dispatch(Task task);
}
