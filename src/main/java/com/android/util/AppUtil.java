/*
 * Static helpers that need no activity: JSON parsing that returns empty containers instead of
 * throwing, intent building that starts screens from the application context, one click guard for
 * the whole app, and small app queries. The JSON helpers log or swallow JSONException, so callers
 * chain them without try blocks. Every helper that needs a Context takes it from
 * App.getInstance().
 */
package com.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.jaldalio.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON, intent and app helpers that need no activity.
 */
public class AppUtil {

    /**
     * Shared by every caller of isFastClick, so a tap on one button also counts as fast for a tap
     * on another button within the same second.
     */
    private static long lastClickTime;

    /** True for null, JSON null, an empty JSON object or array, and a blank string. */
    public static boolean isNull(Object o) {
        if (o == null || o == JSONObject.NULL) return true;
        if (o instanceof JSONObject) return ((JSONObject) o).length() == 0;
        if (o instanceof JSONArray) return ((JSONArray) o).length() == 0;
        // Only blank text counts; non-empty text such as "null" or "0" is not null here.
        if (o instanceof CharSequence) return o.toString().trim().length() == 0;
        return false;
    }

    /** Never null: blank or bad text gives an empty object. */
    public static JSONObject toJsonObject(String s) {
        if (s == null || s.trim().length() == 0) return new JSONObject();
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject toJsonObject(Map<String, Object> map) {
        // A null map gives an empty object instead of failing.
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    /** Never null: blank or bad text gives an empty array. */
    public static JSONArray toJsonArray(String s) {
        if (s == null || s.trim().length() == 0) return new JSONArray();
        try {
            return new JSONArray(s);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The objects of the array, in order; entries that are not objects are left out. */
    public static List<JSONObject> toArray(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        // A null array gives an empty list. Entries that are skipped shift the rest, so list
        // positions may not match array indexes.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject each = array.optJSONObject(i);
            if (each != null) list.add(each);
        }
        return list;
    }

    public static void addKeyValue2JsonObject(JSONObject o, String key, Object value) {
        if (o == null) return;
        try {
            // org.json removes the key when value is null and throws for a null key or a NaN or
            // infinite number; a throw is logged and leaves the object as it was.
            o.put(key, value);
        } catch (JSONException e) {
            ALog.e("addKeyValue2JsonObject " + key + ": " + e.getMessage());
        }
    }

    public static ColorStateList getColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(App.getInstance(), colorRes);
    }

    /** True when called again within a second of the previous call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: calls at 0 ms and 999 ms give false, then true. Every call resets the time,
        // even a fast one, so taps every 900 ms all count as fast after the first.
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    /** Opens the package installer for the downloaded APK. */
    public static void installAPK(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start it, and the read grant lets the installer
        // open a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the activity from the application context. Extras follow BaseT.open: String, Integer,
     * Boolean and Long values go in as themselves, anything else (a JSONObject) as its text.
     */
    public static void open(Class<?> target, Map<String, Object> args) {
        Intent intent = new Intent(App.getInstance(), target);
        // Required because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (args != null) {
            for (Map.Entry<String, Object> e : args.entrySet()) {
                putExtra(intent, e.getKey(), e.getValue());
            }
        }
        App.getInstance().startActivity(intent);
    }

    /** String, Integer, Boolean and Long go in as themselves, a Uri as a Parcelable, the rest as text. */
    public static void putExtra(Intent intent, String key, Object value) {
        // Null values are left out, so the receiver sees its own default.
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else {
            // The boxed types and Parcelable are checked first; anything else, e.g. a Double 1.5,
            // arrives as the String "1.5" and must be read with getStringExtra.
            intent.putExtra(key, value.toString());
        }
    }

    /** Records which page sent the user to the register page. */
    public static void setSensor2Register(String page) {
        SensorsUtil.track("GetRegisterPage", "GetRegisterPage_From", page);
    }

    public static String getAppVersion() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
