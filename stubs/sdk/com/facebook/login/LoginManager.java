// Stand-in for Facebook login: its login intent is started for result like the real login screen, and the
// result hands back the account a test's or the example's own setStandIn call gave, else "cancelled".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    /** The login's request code (the SDK's CallbackManagerImpl.RequestCodeOffset.Login). */
    public static final int REQUEST_CODE = 0xface;

    private static final LoginManager INSTANCE = new LoginManager();
    private static LoginResult account;

    /** Sets the account the next login hands back (null: the user cancels). */
    public static synchronized void setStandIn(LoginResult signedInAccount) {
        account = signedInAccount;
    }

    private static synchronized LoginResult standIn() {
        return account;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The callback hears the login's result when the screen passes it to callbackManager. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                LoginResult result = standIn();
                if (data == null || result == null) {
                    callback.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(new AccessToken());
                    callback.onSuccess(result);
                }
                return true;
            }
        });
    }

    /**
     * The permissions are ignored; Facebook's asks the user for them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static Intent loginIntent() {
        return new Intent("com.facebook.LOGIN");
    }
}
