/*
 * Keyed by a stage string, one of client, from, item or term through the factories. logEvent sends
 * invoice_voice_<stage>_<action> to the app's Analytics instance. As a BinderCall, it sends the
 * stage to a Google auth service binder and checks the reply Bundle. It then maps the reply's
 * Error string to a zzby status: zzc returns TRUE, the listed statuses throw
 * UserRecoverableAuthException carrying the reply's recovery Intent, and any other status throws
 * GoogleAuthException.
 */
package speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.auth.zzay;
import com.google.android.gms.internal.auth.zzby;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

import analytics.Analytics;
import com.cyveria.invoice.App;
import auth.BinderCall;

public final class AnalyticsLogger implements BinderCall {
    public final String stage;

    /**
     * Each factory builds a new instance with its stage label fixed.
     */
    public static final AnalyticsLogger ofClient() {
        return new AnalyticsLogger("client");
    }

    public static final AnalyticsLogger ofFrom() {
        return new AnalyticsLogger("from");
    }

    public static final AnalyticsLogger ofItem() {
        return new AnalyticsLogger("item");
    }

    public static final AnalyticsLogger ofTerm() {
        return new AnalyticsLogger("term");
    }

    @Override // auth.BinderCall
    public Object call(IBinder iBinder) throws RemoteException, GoogleAuthException, IOException {
        Bundle zza = zze.zzb(iBinder).zzg(this.stage);
        // Runs before the Bundle is read; a failing check ends the call with the IOException it
        // raised.
        checkReply(zza);
        String string = zza.getString("Error");
        Intent intent = (Intent) zza.getParcelable("userRecoveryIntent");
        zzby zzc = zzby.zza(string);
        if (zzby.zzc.equals(zzc)) {
            return Boolean.TRUE;
        }
        // A recoverable status is logged and thrown with its recovery Intent. Any other status
        // becomes a plain GoogleAuthException.
        // The served 18.0.10 has no member for this check; zzl.zzn tests the same statuses inline.
        if (java.util.EnumSet.of(zzby.zzi, zzby.zzs, zzby.zzw, zzby.zzx, zzby.zzn, zzby.zzz, zzby.zzN, zzby.zzF, zzby.zzG,
                zzby.zzH, zzby.zzI, zzby.zzJ, zzby.zzK, zzby.zzM, zzby.zzE, zzby.zzL).contains(zzc)) {
            Logger logger = zzd.zza("GoogleAuthUtil");
            String valueOf = String.valueOf(zzc);
            // The capacity is the status text length plus 31, which is the length of the fixed
            // prefix appended next.
            StringBuilder sb = new StringBuilder(valueOf.length() + 31);
            sb.append("isUserRecoverableError status: ");
            sb.append(valueOf);
            logger.w("GoogleAuthUtil", sb.toString());
            throw new UserRecoverableAuthException(string, intent);
        }
        throw new GoogleAuthException(string);
    }

    public void logEvent(String action) {
        // For example, stage item and action rec_ok give invoice_voice_item_rec_ok.
        String event = "invoice_voice_" + this.stage + "_" + action;
        App app = App.instance;
        Analytics.getInstance().logEvent(event);
    }

    public AnalyticsLogger(String str) {
        this.stage = str;
    }

    // zzl.zzc, the served library's null check of a service reply, is package-private.
    public static void checkReply(Object reply) throws IOException {
        // Looks up zzl.zzc reflectively on every call and invokes it statically with the reply.
        try {
            java.lang.reflect.Method check = zzl.class.getDeclaredMethod("zzc", Object.class);
            check.setAccessible(true);
            check.invoke(null, reply);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // An exception thrown inside the check arrives wrapped in InvocationTargetException,
            // and its cause is rethrown as IOException; a failed lookup or access becomes
            // IllegalStateException instead.
            throw (IOException) e.getCause();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
