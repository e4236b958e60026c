// Stand-in for the Sensors Analytics SDK entry point: the calls are accepted and nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackTimerStart(String eventName) {
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
    }

    public void login(String loginId) {
    }

    public void profilePushId(String pushTypeKey, String pushId) {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties dynamicSuperProperties) {
    }

    public void setDeepLinkCallback(SensorsDataDeepLinkCallback callback) {
    }

    /**
     * No JavaScript bridge is set up on the WebView, unlike Sensors Analytics.
     */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
    }
}
