/*
 * Runs each submitted runnable on a target chosen by kind. Kind 0 posts to a zza, kind 1 posts to
 * a HandlerHolder's handler, and any other kind wraps the runnable and passes it to an
 * ExecutorService. The no-argument constructor builds the kind-0 form bound to the main looper.
 */
package tasks.internal;

import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import k7.WrappedRunnable;
import p2.HandlerHolder;

public final class DispatchExecutor implements Executor {
    public final int kind;
    public final Object target;

    public DispatchExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        // target must have the type that kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((zza) target).post(runnable);
                return;
            case 1:
                ((HandlerHolder) target).handler.post(runnable);
                return;
            default:
                ((ExecutorService) target).execute(new WrappedRunnable(runnable, 1));
                return;
        }
    }

    public DispatchExecutor() {
        kind = 0;
        target = new zza(Looper.getMainLooper());
    }
}
