/*
 * Builds a property object for each analytics event, merges in the shared super properties and
 * hands the result to the SensorsDataAPI singleton. registerSuperProperties copies language,
 * country and login state at the moment it is called, so it must be called again after any of them
 * changes. The push helpers pull campaign fields out of a push's extras JSON. An event's own
 * properties win over super properties with the same key.
 */
package com.android.util;

import com.android.AppCc;
import com.jaldalio.App;
import com.jaldalio.core.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Sends the app's analytics events through SensorsDataAPI. Every event sent here also carries the
 * super properties that registerSuperProperties last recorded.
 */
public class SensorsUtil {

    /**
     * Guarded by its own monitor: registerSuperProperties writes it and send reads it, possibly on
     * different threads.
     */
    private static final JSONObject superProperties = new JSONObject();

    public static void track(String event) {
        send(event, new JSONObject());
    }

    public static void track(String event, String key, String value) {
        JSONObject props = new JSONObject();
        // A null value leaves the key out of the event.
        AppUtil.addKeyValue2JsonObject(props, key, value);
        send(event, props);
    }

    public static void track(String event, Map<String, ?> properties) {
        JSONObject props = new JSONObject();
        if (properties != null) {
            for (Map.Entry<String, ?> e : properties.entrySet()) {
                AppUtil.addKeyValue2JsonObject(props, e.getKey(), e.getValue());
            }
        }
        send(event, props);
    }

    /** Records the app language, the chosen country and the login state for all later events. */
    public static void registerSuperProperties() {
        synchronized (superProperties) {
            AppUtil.addKeyValue2JsonObject(superProperties, "AppLanguage",
                    AppCc.getSp(Constants.SP_APP_LANGUAGE, Constants.APP_LANGUAGE_EN));
            AppUtil.addKeyValue2JsonObject(superProperties, "SelectCountry",
                    AppCc.getSp(Constants.SP_SELECT_COUNTRY, ""));
            AppUtil.addKeyValue2JsonObject(superProperties, "IsLogin", App.isLogin());
        }
    }

    /**
     * A push message from the operations platform carries its campaign data as "sf_data" in its
     * extras; that data is reported as an "SFPushMessage" event. Other pushes send nothing.
     */
    public static void handleSFPushMessage(String extras) {
        JSONObject sfData = sfData(extras);
        // Missing, unparsable, non-object or empty sf_data all give an empty object, which isNull
        // rejects, so nothing is sent.
        if (!AppUtil.isNull(sfData)) {
            send("SFPushMessage", sfData);
        }
    }

    /** Reports that the app was opened from a notification, with its title, text and campaign data. */
    public static void trackAppOpenNotification(String extras, String title, String content) {
        JSONObject props = new JSONObject();
        AppUtil.addKeyValue2JsonObject(props, "msg_title", title);
        AppUtil.addKeyValue2JsonObject(props, "msg_content", content);
        JSONObject sfData = sfData(extras);
        // Campaign keys are copied after the title and content, so an sf_data key named msg_title
        // overwrites the notification's title.
        for (Iterator<String> it = sfData.keys(); it.hasNext(); ) {
            String key = it.next();
            AppUtil.addKeyValue2JsonObject(props, key, sfData.opt(key));
        }
        send("AppOpenNotification", props);
    }

    private static JSONObject sfData(String extras) {
        JSONObject json = AppUtil.toJsonObject(extras);
        Object sf = json.opt("sf_data");
        // sf_data may be a nested object or a string holding JSON; the string is parsed, and
        // anything else, such as a number, gives an empty object.
        if (sf instanceof JSONObject) return (JSONObject) sf;
        return AppUtil.toJsonObject(sf == null ? null : sf.toString());
    }

    private static void send(String event, JSONObject props) {
        synchronized (superProperties) {
            for (Iterator<String> it = superProperties.keys(); it.hasNext(); ) {
                String key = it.next();
                // Only keys the event lacks are added: an event property IsLogin=false stays false
                // even when the super property is true.
                if (!props.has(key)) {
                    try {
                        props.put(key, superProperties.opt(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        // Called after the lock is released, so the SDK call does not hold the shared monitor.
        SensorsDataAPI.sharedInstance().track(event, props);
    }
}
