/*
 * Typed read, write and remove wrappers over one private preferences file of the application
 * instance. Every call looks the file up again through sp(), so nothing is cached here.
 */
package com.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldalio.App;

/**
 * The app's one SharedPreferences store ("jaldalio"). BaseT's getSp/setSp/removeSp use it too.
 */
public class AppCc {

    private static final String SP_NAME = "jaldalio";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each overload reads with the matching typed getter; if a key was stored as another type,
     * Android throws ClassCastException instead of returning def.
     */
    public static String getSp(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getSp(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getSp(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getSp(String key, long def) {
        return sp().getLong(key, def);
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a getSp right after
     * sees the new value.
     */
    public static void setSp(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void setSp(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void setSp(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void setSp(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void removeSp(String key) {
        sp().edit().remove(key).apply();
    }
}
