/*
 * Wraps Google Sign-In for an activity or a fragment. The constructor builds a client that also
 * requests the email. login() starts its sign-in intent for result from the fragment when there is
 * one, otherwise from the activity, and the host must pass each onActivityResult to getInfo.
 * getInfo ignores other request codes and turns the returned intent into a success, cancel or
 * failure call on the SignCallBack, tagged with SIGN_TYPE.
 */
package com.jaldalio.t.util.sign;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in for a screen or a fragment: login() starts it, and the screen hands its activity
 * results to getInfo(), which reports the account (type 1000) to the SignCallBack.
 */
public class GoogleSign {
    public static final int SIGN_TYPE = 1000;
    /**
     * Request code that marks the results belonging to login(); getInfo ignores every other code.
     */
    private static final int RC_SIGN_IN = 9001;

    private final Activity activity;
    private final Fragment fragment;
    private final GoogleSignInClient client;
    private SignCallBack signCallBack;

    public GoogleSign(Activity activity) {
        this(activity, null);
    }

    public GoogleSign(Fragment fragment) {
        // requireActivity throws when the fragment is not attached, so this form must be built
        // after attachment; the client is created from that activity.
        this(fragment.requireActivity(), fragment);
    }

    private GoogleSign(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void setSignCallBack(SignCallBack signCallBack) {
        this.signCallBack = signCallBack;
    }

    public void login() {
        Intent intent = client.getSignInIntent();
        if (fragment != null) {
            fragment.startActivityForResult(intent, RC_SIGN_IN);
        } else {
            activity.startActivityForResult(intent, RC_SIGN_IN);
        }
    }

    public void logout() {
        client.signOut();
    }

    /** Reads the result of the sign-in started by login(); other results are not its own. */
    public void getInfo(int requestCode, int resultCode, Intent data) {
        // Without a callback the result is dropped, so setSignCallBack must be called before the
        // result arrives.
        if (requestCode != RC_SIGN_IN || signCallBack == null) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // An account without a photo yields an empty string instead of null.
            String photo = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
            signCallBack.onsignSuccess(SIGN_TYPE, account.getId(), account.getDisplayName(), "", photo, account.getEmail());
        } catch (ApiException e) {
            // Only the cancelled status counts as a user cancel; every other status code goes to
            // onsignFail with the exception.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                signCallBack.onsignCancel(SIGN_TYPE);
            } else {
                signCallBack.onsignFail(SIGN_TYPE, e);
            }
        }
    }
}
