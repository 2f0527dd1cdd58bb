/*
 * Binder interface for delivering an int result code plus an optional Bundle, named by a dotted
 * descriptor string.
 */
package android.support.v4.os;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static final String a = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void f(int i, Bundle bundle) throws RemoteException;
}
