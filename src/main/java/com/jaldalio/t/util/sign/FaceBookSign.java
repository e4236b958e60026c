/*
 * Wraps the Facebook LoginManager for an activity or a fragment. The constructor registers a
 * callback on a CallbackManager that this object owns. login() asks the given host for the
 * public_profile and email read permissions, and the host must pass its onActivityResult results
 * to getCallbackManager() for that callback to run. Success and cancel are forwarded, tagged with
 * SIGN_TYPE, to the SignCallBack if one is set.
 */
package com.jaldalio.t.util.sign;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook login for a screen or a fragment: login() starts it, and the screen hands its activity
 * results to getCallbackManager(), which reports the account (type 1001) to the SignCallBack.
 */
public class FaceBookSign {
    public static final int SIGN_TYPE = 1001;
    private static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email");

    private final Activity activity;
    private final Fragment fragment;
    /**
     * Each instance creates its own manager, so results must go to this object's manager and not
     * to that of another FaceBookSign.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private SignCallBack signCallBack;

    public FaceBookSign(Activity activity) {
        this(activity, null);
    }

    public FaceBookSign(Fragment fragment) {
        this(null, fragment);
    }

    private FaceBookSign(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (signCallBack != null) {
                    // Gender is always passed as an empty string.
                    signCallBack.onsignSuccess(SIGN_TYPE, result.getId(), result.getName(), "", result.getPictureUrl(), result.getEmail());
                }
            }

            @Override
            public void onCancel() {
                if (signCallBack != null) {
                    signCallBack.onsignCancel(SIGN_TYPE);
                }
            }
        });
    }

    public void setSignCallBack(SignCallBack signCallBack) {
        this.signCallBack = signCallBack;
    }

    public void login() {
        // One constructor sets only the fragment and the other only the activity; the fragment
        // form lets the login result return through the fragment.
        if (fragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
        }
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
