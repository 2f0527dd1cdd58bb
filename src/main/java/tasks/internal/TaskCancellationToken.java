/*
 * Implements a CancellationToken backed by a BillingManager: cancellation counts as requested once
 * that object is complete. Each listener added through onCanceledRequested is wrapped in an m_2
 * and registered as a success listener that runs on the main thread.
 */
package tasks.internal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.common.reflect.m_2;

public final class TaskCancellationToken extends CancellationToken {
    public final BillingManager completionSource = new BillingManager();

    @Override
    public final boolean isCancellationRequested() {
        return completionSource.isComplete();
    }

    @Override
    public final CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
        m_2 task = new m_2(7, onTokenCanceledListener);
        completionSource.addOnSuccessListener(TaskExecutors.MAIN_THREAD, task);
        // Returning this lets callers chain several listener registrations.
        return this;
    }
}
