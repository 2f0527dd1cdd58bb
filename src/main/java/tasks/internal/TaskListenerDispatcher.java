/*
 * Links a continuation to a follow-on BillingManager. For each finished task, dispatch queues a
 * runnable on the executor, choosing one of two variants by kind (0 versus any other value).
 * onSuccess, onFailure and onCanceled copy the matching outcome into taskSource. All fields are
 * final, so nothing is detached after construction.
 */
package tasks.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskListenerDispatcher implements TaskDispatcher, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    public final Continuation continuation;
    public final BillingManager taskSource;

    public TaskListenerDispatcher(Executor executor, Continuation continuation, BillingManager taskSource, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void cancel() {
        // Both branches throw UnsupportedOperationException, so this dispatcher cannot be
        // withdrawn once it is added.
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void dispatch(Task task) {
        switch (kind) {
            case 0:
                executor.execute(new androidx.fragment.app.h_2(4, this, task, false));
                return;
            default:
                executor.execute(new androidx.fragment.app.h_2(5, this, task, false));
                return;
        }
    }

    @Override
    public void onCanceled() {
        // A canceled source task leaves the follow-on canceled as well, not failed with an
        // exception.
        taskSource.setCanceled();
    }

    @Override
    public void onFailure(Exception exception) {
        taskSource.setException(exception);
    }

    @Override
    public void onSuccess(Object obj) {
        taskSource.setResult(obj);
    }
}
