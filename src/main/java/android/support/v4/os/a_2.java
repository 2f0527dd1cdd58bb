/*
 * A client proxy that sends each f call to the held binder d as a binder transaction. asBinder
 * hands back that same binder.
 */
package android.support.v4.os;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class a_2 implements IResultReceiver {
    public IBinder d;

    @Override
    public final IBinder asBinder() {
        return this.d;
    }

    @Override
    public final void f(int i, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IResultReceiver.a);
            obtain.writeInt(i);
            // A 1 or 0 presence flag precedes the Bundle so c_2 knows whether to read one; the
            // order must match its onTransact.
            if (bundle != null) {
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Transaction code 1 with flag 1 (FLAG_ONEWAY), so no reply parcel is used and the
            // call does not wait for the receiver.
            this.d.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
