package sync;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Guarded step of an upload attempt; kind 2 cleans the event store up and returns the rows removed. */
public final class GuardedAction implements SynchronizationGuard.CriticalSection<Object> {
    public final int kind;
    public final Object target;

    public GuardedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        // The kind is not read: every instance casts target to EventStore, and any other type
        // throws ClassCastException. The removed-row count is returned boxed.
        return ((EventStore) target).cleanUp();
    }
}
