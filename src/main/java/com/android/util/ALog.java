/*
 * Sends text to Logcat under one fixed tag; String.valueOf turns a null message into "null"
 * instead of failing.
 */
package com.android.util;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class ALog {

    private static final String TAG = "jaldalio";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
