package com.cyveria.invoice.activity.debug;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** End of the debug page's remote config fetch: reports the outcome and enables the button again. */
public final class ProBackupCompleteListener implements OnCompleteListener<Boolean> {
    public final DebugSetDataActivity activity;

    public ProBackupCompleteListener(DebugSetDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Re-enabled on success and failure alike, so a failed fetch can be retried.
        activity.refreshButton.setEnabled(true);
        // getResult is read only on success; a failure shows its exception instead.
        activity.currentBackupText = task.isSuccessful() ? "fetched, activated: " + task.getResult() : "fetch failed: " + task.getException();
        activity.showRemoteConfig();
    }
}
