// Stand-in for the JPush client API: no push service runs, so the device has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Empty here; JPush reports the open.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
