/*
 * Runs inside the transport runtime's synchronization guard. It reads the uploader's workScheduler
 * field through BackgroundTask.hidden and schedules the same transport context for a later
 * attempt, then returns null.
 */
package upload;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.tasks.BackgroundTask;

/** Guarded step of an upload attempt without a network: the context is scheduled for the next attempt. */
public final class UploaderGuardedSection implements SynchronizationGuard.CriticalSection<Object> {
    public final Uploader uploader;
    public final TransportContext context;
    public final int attemptNumber;

    public UploaderGuardedSection(Uploader uploader, TransportContext context, int attemptNumber) {
        this.uploader = uploader;
        this.context = context;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object execute() {
        ((WorkScheduler) BackgroundTask.hidden(uploader, "workScheduler")).schedule(context, attemptNumber + 1);
        return null;
    }
}
