// Stand-in for the Google sign-in client: its intent starts the sign-in whose result GoogleSignIn reads.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Already complete; Google's signs out asynchronously.
     */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
