/*
 * Issues requests whose only outcome is success or failure. Every branch of doExecute reports
 * through the same ClearAccountCallback, which completes taskSource.
 */
package accounttransfer;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.auth.zzab;
import com.google.android.gms.internal.auth.zzaf;
import com.google.android.gms.internal.auth.zzah;
import com.google.android.gms.internal.auth.zzz;

public final class SaveAccountCall extends AccountTransferCall {
    public final int requestType;

    public final AbstractSafeParcelable parcelable;

    /**
     * This field is created with this during construction. The callback only stores the reference,
     * and taskSource is read later, when the service replies.
     */
    public final ClearAccountCallback callback = new ClearAccountCallback(this);

    public SaveAccountCall(AbstractSafeParcelable abstractSafeParcelable, int requestType) {
        this.requestType = requestType;
        this.parcelable = abstractSafeParcelable;
    }

    @Override
    public final void doExecute(zzz service) {
        // 0 sends a zzaf, 1 sends a zzah and any other value sends a zzab. parcelable must match
        // the chosen type, or the cast throws ClassCastException.
        switch (requestType) {
            case 0:
                service.zza(this.callback, (zzaf) this.parcelable);
                return;
            case 1:
                service.zza(this.callback, (zzah) this.parcelable);
                return;
            default:
                service.zza(this.callback, (zzab) this.parcelable);
                return;
        }
    }
}
