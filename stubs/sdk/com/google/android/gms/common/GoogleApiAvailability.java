// Stand-in for the Play services availability check: it answers from the Google sign-in stand-in.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** SUCCESS only after a test's or the example's own call to GoogleSignIn.setStandIn made the service available. */
    public int isGooglePlayServicesAvailable(Context context) {
        return GoogleSignIn.isServiceAvailable() ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /**
     * Ignores errorCode and requestCode; Google's dialog offers to resolve the error and may be
     * null.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
