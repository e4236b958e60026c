// Stand-in for Google sign-in: it hands back the account a test's or the example's own setStandIn call gave, else "cancelled".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static boolean serviceAvailable;
    private static GoogleSignInAccount account;

    /** Makes the sign-in service (un)available and sets the account the next sign-in hands back (null: the user cancels). */
    public static synchronized void setStandIn(boolean available, GoogleSignInAccount signedInAccount) {
        serviceAvailable = available;
        account = signedInAccount;
    }

    public static synchronized boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Nothing is read from data beyond null; Google's parses the sign-in result from the
        // intent.
        if (data == null || account == null) {
            return new Task<>(null, new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        return new Task<>(account, null);
    }
}
