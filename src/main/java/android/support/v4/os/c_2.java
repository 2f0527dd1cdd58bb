/*
 * A Binder stub that unpacks incoming result transactions and passes the code and optional Bundle
 * to its ResultReceiver. It expects the layout a_2 writes: descriptor, int code, presence flag,
 * then the Bundle.
 */
package android.support.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class c_2 extends Binder implements IResultReceiver {
    public static final int e = 0;
    public final ResultReceiver d;

    public c_2(ResultReceiver resultReceiver) {
        this.d = resultReceiver;
        // Registers this object under the descriptor so queryLocalInterface returns it to callers
        // in the same process.
        attachInterface(this, IResultReceiver.a);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void f(int i, Bundle bundle) {
        ResultReceiver resultReceiver = this.d;
        Handler handler = resultReceiver.mHandler;
        // With a handler, a d_2 of kind 0 is posted so onReceiveResult runs on the handler's
        // thread; otherwise it runs on the calling thread.
        if (handler != null) {
            handler.post(new d_2(resultReceiver, i, bundle, 0));
        } else {
            resultReceiver.onReceiveResult(i, bundle);
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = IResultReceiver.a;
        // The descriptor is checked only for codes in the user range, FIRST_CALL_TRANSACTION (1)
        // through LAST_CALL_TRANSACTION (16777215).
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        if (i == IBinder.INTERFACE_TRANSACTION) {
            parcel2.writeString(str);
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            int readInt = parcel.readInt();
            Parcelable.Creator creator = Bundle.CREATOR;
            // The code is read before the flag, mirroring the write order; a flag of 0 delivers a
            // null Bundle.
            f(readInt, parcel.readInt() != 0 ? (Bundle) creator.createFromParcel(parcel) : null);
            return true;
        }
    }
}
