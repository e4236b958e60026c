// Stand-in for the Facebook SDK's settings (a sign-in and ads service, not rebuilt): takes the app id; nothing reads it back.
package com.facebook;

public class FacebookSdk {

    public static void setApplicationId(String id) {
    }
}
