/*
 * Runs account-transfer requests through TaskApiCall. a() casts the client to zzu and stores the
 * completion source in taskSource. It then hands the client's zzz service to doExecute, whose
 * callbacks later complete taskSource.
 */
package accounttransfer;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.auth.zzu;
import com.google.android.gms.internal.auth.zzz;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AccountTransferCall extends TaskApiCall {

    public TaskCompletionSource taskSource;

    public abstract void doExecute(zzz service);

    @Override
    public final void a(Api.Client client, TaskCompletionSource taskCompletionSource) {
        zzu authClient = (zzu) client;
        // taskSource is set before doExecute, so a callback that fires during the service call
        // already finds it.
        this.taskSource = taskCompletionSource;
        doExecute((zzz) authClient.getService());
    }
}
