/*
 * Completes a SaveAccountCall's task from the service's reply. zzd resolves the task with a null
 * result, and onFailure fails it with an AccountTransferException wrapping the status.
 */
package accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzs;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClearAccountCallback extends zzs {
    public final SaveAccountCall call;

    public ClearAccountCallback(SaveAccountCall call) {
        this.call = call;
    }

    @Override
    public final void onFailure(Status status) {
        TaskCompletionSource taskCompletionSource = call.taskSource;
        Api api = AccountTransferClient.k;
        taskCompletionSource.setException(new AccountTransferException(status));
    }

    @Override
    public final void zzd() {
        // Success carries no payload, so the task result is null.
        call.taskSource.setResult(null);
    }
}
