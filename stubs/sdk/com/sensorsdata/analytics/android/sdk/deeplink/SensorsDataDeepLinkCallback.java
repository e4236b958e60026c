// Stand-in for the Sensors Analytics deep-link callback interface.
package com.sensorsdata.analytics.android.sdk.deeplink;

public interface SensorsDataDeepLinkCallback {

    void onReceive(String params, boolean success, long appAwakePassedTime);
}
