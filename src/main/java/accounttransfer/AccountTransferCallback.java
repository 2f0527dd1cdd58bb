/*
 * Routes service replies for a LoadAccountCall into the owning call's task. Failures fail call's
 * task with an AccountTransferException. kind picks which result callback is accepted: 0 takes raw
 * bytes and 1 takes DeviceMetaData. Any other pairing falls through to the zzs behaviour.
 */
package accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzs;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AccountTransferCallback extends zzs {
    public final AccountTransferCall call;
    public final AccountTransferCall owner;
    /**
     * LoadAccountCall sets this to 0 for requestType 0 and to 1 for every other request type.
     */
    public final int kind;

    public AccountTransferCallback(AccountTransferCall owner, AccountTransferCall call, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.call = call;
    }

    @Override
    public final void onFailure(Status status) {
        TaskCompletionSource taskCompletionSource = this.call.taskSource;
        Api api = AccountTransferClient.k;
        taskCompletionSource.setException(new AccountTransferException(status));
    }

    @Override
    public void zza(DeviceMetaData deviceMetaData) {
        switch (kind) {
            case 1:
                ((LoadAccountCall) this.owner).taskSource.setResult(deviceMetaData);
                return;
            default:
                super.zza(deviceMetaData);
        }
    }

    @Override
    public void zza(byte[] bytes) {
        switch (kind) {
            case 0:
                ((LoadAccountCall) this.owner).taskSource.setResult(bytes);
                return;
            default:
                super.zza(bytes);
        }
    }
}
