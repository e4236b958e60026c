// Stand-in for Facebook's access token (sign-in service, not rebuilt): the token of the stand-in login, if any.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
