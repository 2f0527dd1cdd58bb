/*
 * Static helpers around Google Sign-In for the Drive app-data scope: checking whether an account
 * holds it, requesting it, starting an interactive sign-in and signing out.
 */
package com.cyveria.invoice.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public abstract class GoogleSignInHelper {
    /**
     * False for a null account or when no granted scope is the app-data URI.
     */
    public static boolean hasDriveScope(GoogleSignInAccount account) {
        if (account != null) {
            for (Scope scope : account.getGrantedScopes()) {
                if ("https://www.googleapis.com/auth/drive.appdata".equals(scope.getScopeUri())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a client with the same options as startSignIn before signing out; the returned task
     * is not awaited, so sign-out may still be pending on return.
     */
    public static void signOut2(Context context) {
        GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build()).signOut();
    }

    /**
     * Asks for the app-data and email scopes; the outcome is delivered to the activity under
     * requestCode.
     */
    public static void requestPermissions(Activity activity, GoogleSignInAccount account, int requestCode) {
        GoogleSignIn.requestPermissions(activity, requestCode, account, new Scope("https://www.googleapis.com/auth/drive.appdata"), new Scope("email"));
    }

    /**
     * With no network only a toast appears; otherwise the result comes back to the activity's
     * onActivityResult with request code 20012.
     */
    public static void startSignIn(Activity activity) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            CommonUtils.showToast(R.string.network_error_and_check);
            return;
        }
        Intent signInIntent = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build()).getSignInIntent();
        activity.startActivityForResult(signInIntent, 20012);
    }
}
