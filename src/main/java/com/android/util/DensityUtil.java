/*
 * Converts dp to pixels and reads screen density from the context's display metrics.
 */
package com.android.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's dots per inch (e.g. 480 for xxhdpi). */
    public static int getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
