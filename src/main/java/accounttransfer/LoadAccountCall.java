/*
 * Issues read requests. doExecute picks the service overload by requestType and registers an
 * AccountTransferCallback whose kind matches the result that overload delivers.
 */
package accounttransfer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.auth.zzad;
import com.google.android.gms.internal.auth.zzv;
import com.google.android.gms.internal.auth.zzz;

public final class LoadAccountCall extends AccountTransferCall {
    public final int requestType;

    public final AbstractSafeParcelable parcelable;

    public LoadAccountCall(AbstractSafeParcelable abstractSafeParcelable, int requestType) {
        this.requestType = requestType;
        this.parcelable = abstractSafeParcelable;
    }

    @Override
    public final void doExecute(zzz service) {
        // requestType 0 sends a zzad and expects bytes (kind 0). Any other value sends a zzv and
        // expects DeviceMetaData (kind 1). parcelable must have the matching type, or the cast
        // throws.
        switch (requestType) {
            case 0:
                service.zza(new AccountTransferCallback(this, this, 0), (zzad) parcelable);
                return;
            default:
                service.zza(new AccountTransferCallback(this, this, 1), (zzv) parcelable);
                return;
        }
    }
}
