// Stand-in for play-services-auth-base's package-private binder call (com.google.android.gms.auth.zzk): not reachable from the app.
package auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

/** One call on the auth service's binder. */
public interface BinderCall {
    Object call(IBinder binder) throws RemoteException, GoogleAuthException, IOException;
}
