/*
 * Creates the sign-in client for Play services from GoogleSignInOptions. It also reports the
 * scopes those options imply, which is an empty list when no options were given.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzf;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options must be a GoogleSignInOptions or null; any other type throws
        // ClassCastException.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) object;
        return new zzf(context, looper, clientSettings, googleSignInOptions, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(Object object) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) object;
        // Without options there are no implied scopes, so an empty list is returned instead of
        // calling getScopes on null.
        if (googleSignInOptions == null) {
            return Collections.emptyList();
        }
        return googleSignInOptions.getScopes();
    }
}
