/*
 * Reads the Download Manager package's enabled state from the PackageManager and opens that
 * package's settings screen so the user can turn it back on. Both methods are static and keep no
 * state; DownLoadUtils calls them with its application context.
 */
package com.jaldalio.downLoad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the system download service (the Download Manager app) is usable, and the way to its
 * settings page when the user has switched it off.
 */
public class DownLoadCheck {

    /** The package of the system's Download Manager. */
    public static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";

    /** False only when the Download Manager app is disabled (by the user or by policy). */
    public static boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
            // Only the three disabled states count as off, so DEFAULT and ENABLED both return
            // true, including for a package whose setting was never changed.
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // no such package on this device: DownloadManager is then part of the system itself
            return true;
        }
    }

    /** Opens the Download Manager's app settings, where it can be switched back on. */
    public static void showDownloadSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PROVIDER));
        // Needed because DownLoadUtils passes the application context, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Used when no activity handles the per-package details screen; it falls back to the
            // list of all installed apps.
            Intent all = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            all.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(all);
        }
    }
}
