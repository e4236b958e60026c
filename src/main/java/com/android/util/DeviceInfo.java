/*
 * Reads the screen size in pixels and the status bar height from the context's resources.
 */
package com.android.util;

import android.content.Context;

public class DeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar height in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's dimen by name at run time; getIdentifier gives 0 when it does
        // not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
