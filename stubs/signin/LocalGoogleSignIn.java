/*
 * Stands in for the Google account step, which needs Google Play services: play-services-auth's sign-in
 * screen (what GoogleSignIn's sign-in intent opens) and GoogleAuthUtil.getToken behind
 * GoogleAccountCredential. It signs in one local account with the scopes the app asks for (drive.appdata
 * among them) and gives the Drive client a bearer token for it, for the local Drive host.
 */
package signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.List;

public final class LocalGoogleSignIn {
    public static final String EMAIL = "local.user@localhost";

    /**
     * The result the sign-in screen hands back for the app's sign-in intent: the local account granted the
     * intent's scopes, which is also kept as the last signed-in account, as the sign-in screen does.
     */
    public static Intent signIn(Context context, Intent signInIntent) {
        SignInConfiguration config = signInIntent.getBundleExtra("config").getParcelable("config");
        GoogleSignInOptions options = config.zba();
        List<Scope> scopes = options.getScopes();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccountAndScopes(new Account(EMAIL, "com.google"),
                scopes.get(0), scopes.toArray(new Scope[0]));
        zbn.zba(context).zbc(options, account);
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** The given credential's account and scope, with its token from here rather than GoogleAuthUtil. */
    public static GoogleAccountCredential credential(GoogleAccountCredential credential) {
        return new GoogleAccountCredential(credential.getContext(), credential.getScope()) {
            @Override
            public String getToken() {
                // GoogleAccountCredential gets its token from GoogleAuthUtil through Play
                // services, but here it is built only from the account name.
                return "local-" + getSelectedAccountName();
            }
        };
    }
}
