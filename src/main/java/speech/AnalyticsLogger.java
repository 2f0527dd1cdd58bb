package speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.auth.zzay;
import com.google.android.gms.internal.auth.zzf;

import java.io.IOException;

import analytics.Analytics;
import com.cyveria.invoice.App;
import auth.BinderCall;

/**
 * Each instance carries a stage name that is used both as the binder call argument and as part of
 * the analytics event name.
 */
public final class AnalyticsLogger implements BinderCall {
    public final String stage;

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
        // The stage string is sent over the binder, and the reply Bundle carries "Error" and
        // "userRecoveryIntent".
        Bundle zza = zzf.zza(iBinder).zza(this.stage);
        zzd.d(zza);
        String string = zza.getString("Error");
        Intent intent = (Intent) zza.getParcelable("userRecoveryIntent");
        zzay zzc = zzay.zzc(string);
        // Only a SUCCESS status returns TRUE. Every other status ends in an exception.
        if (zzay.SUCCESS.equals(zzc)) {
            return Boolean.TRUE;
        }
        // A recoverable status is logged and thrown with its recovery Intent. Any other status
        // becomes a plain GoogleAuthException.
        if (zzay.zza(zzc)) {
            Logger logger = zzd.c;
            String valueOf = String.valueOf(zzc);
            // The capacity is 31 plus the status length, which is exactly the length of the prefix
            // plus the status text.
            StringBuilder sb = new StringBuilder(valueOf.length() + 31);
            sb.append("isUserRecoverableError status: ");
            sb.append(valueOf);
            logger.w("GoogleAuthUtil", sb.toString());
            throw new UserRecoverableAuthException(string, intent);
        }
        throw new GoogleAuthException(string);
    }

    public void logEvent(String action) {
        // For example, stage "item" with action "rec_ok" gives "invoice_voice_item_rec_ok".
        String event = "invoice_voice_" + this.stage + "_" + action;
        App app = App.instance;
        Analytics.getInstance().logEvent(event);
    }

    public AnalyticsLogger(String str) {
        this.stage = str;
    }
}
