/*
 * Adapts a single task callback to TaskDispatcher. Kinds 0 to 3 hold a canceled, complete, failure
 * or success listener, and kind 4 holds a success continuation with the completion source it
 * feeds. dispatch checks the finished task's state and, if the listener is still set, queues a
 * runnable on the executor. cancel nulls the listener so later dispatches are skipped. onSuccess,
 * onFailure and onCanceled write into the completion source, so they apply only to kind 4.
 */
package tasks.internal;

import app.tasks.BackgroundTask;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class TaskCallbackHandler implements TaskDispatcher, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    /**
     * For kinds 0 to 3 this is the listener, nulled by cancel; for kind 4 it is the
     * TaskCompletionSource that receives the outcome.
     */
    public Object callback;
    /** Guards {@code callback}; holds the continuation for kind 4. */
    public final Object lock;

    public TaskCallbackHandler(Executor executor, OnCanceledListener object) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        callback = object;
    }

    public TaskCallbackHandler(Executor executor, OnCompleteListener onCompleteListener) {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        callback = onCompleteListener;
    }

    public TaskCallbackHandler(Executor executor, OnFailureListener onFailureListener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.callback = onFailureListener;
    }

    public TaskCallbackHandler(Executor executor, OnSuccessListener onSuccessListener) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.callback = onSuccessListener;
    }

    public TaskCallbackHandler(Executor executor, SuccessContinuation successContinuation, TaskCompletionSource taskSource) {
        kind = 4;
        this.executor = executor;
        // Kind 4 stores the continuation in lock but never synchronizes on it: cancel throws for
        // kind 4, and dispatch goes straight to the executor.
        lock = successContinuation;
        callback = taskSource;
    }

    private final void clearCompleteListener() {
        synchronized (lock) {
            callback = null;
        }
    }

    private final void clearFailureListener() {
        synchronized (lock) {
            callback = null;
        }
    }

    private final void clearSuccessListener() {
        synchronized (lock) {
            callback = null;
        }
    }

    /**
     * Runs for every finished task whatever its outcome; only a cleared listener stops it.
     */
    private final void notifyComplete(Task task) {
        synchronized (lock) {
            if ((OnCompleteListener) callback == null) {
                return;
            }
        }
        // Only the null check is made under the lock, so the executor is never called while the
        // lock is held.
        executor.execute(new androidx.fragment.app.h_2(6, this, task, false));
    }

    private final void notifyFailure(Task task) {
        // Fires only for tasks that ended with an exception. For example, a canceled task has
        // isSuccessful false but isCanceled true, so it returns here.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if ((OnFailureListener) callback == null) {
                return;
            }
        }
        executor.execute(new androidx.fragment.app.h_2(7, this, task, false));
    }

    private final void notifySuccess(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if ((OnSuccessListener) callback == null) {
                return;
            }
        }
        executor.execute(new androidx.fragment.app.h_2(8, this, task, false));
    }

    @Override
    public final void cancel() {
        // Kinds 0 to 3 null their listener so later dispatch calls find nothing to run; kind 4 has
        // no listener to clear and throws UnsupportedOperationException.
        switch (kind) {
            case 0:
                synchronized (lock) {
                    callback = null;
                    return;
                }
            case 1:
                clearCompleteListener();
                return;
            case 2:
                clearFailureListener();
                return;
            case 3:
                clearSuccessListener();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void dispatch(Task task) {
        switch (kind) {
            case 0:
                if (task.isCanceled()) {
                    synchronized (lock) {
                        if ((OnCanceledListener) callback == null) {
                            return;
                        }
                    }
                    executor.execute(new BackgroundTask(9, this));
                    return;
                }
                return;
            case 1:
                notifyComplete(task);
                return;
            case 2:
                notifyFailure(task);
                return;
            case 3:
                notifySuccess(task);
                return;
            default:
                // Kind 4 has no listener to check, so every finished task is queued for the
                // continuation, whatever its state.
                executor.execute(new androidx.fragment.app.h_2(9, this, task, false));
        }
    }

    @Override
    public void onCanceled() {
        // Calls the no-argument method zze on the source's task by reflection; any reflection
        // failure, such as the method being absent, is rethrown as IllegalStateException.
        try { Task task = ((TaskCompletionSource) callback).getTask(); task.getClass().getMethod("zze").invoke(task); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    /**
     * callback is a TaskCompletionSource only for kind 4; for other kinds this cast throws
     * ClassCastException.
     */
    @Override
    public void onFailure(Exception exception) {
        ((TaskCompletionSource) callback).setException(exception);
    }

    /**
     * TaskCompletionSource.setResult throws if the source's task is already complete.
     */
    @Override
    public void onSuccess(Object obj) {
        ((TaskCompletionSource) callback).setResult(obj);
    }
}
