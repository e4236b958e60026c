// Stand-in for the Google sign-in status codes (only "cancelled").
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    public static final int SIGN_IN_CANCELLED = 12501;
}
