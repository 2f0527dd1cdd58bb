/*
 * Builds the connected client for the account-transfer Api. Each buildClient call makes a new zzu
 * from the framework's context, looper, settings and connection callbacks.
 */
package accounttransfer;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.accounttransfer.zzn;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzu;

public final class AccountTransferClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options object must be a zzn or null; any other type throws ClassCastException here.
        return new zzu(context, looper, clientSettings, (zzn) obj, connectionCallbacks, onConnectionFailedListener);
    }
}
