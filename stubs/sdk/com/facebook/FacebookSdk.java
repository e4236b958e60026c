// Stand-in for the Facebook SDK's settings (a sign-in and ads service, not rebuilt): keeps the app id it is given.
package com.facebook;

public class FacebookSdk {

    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
