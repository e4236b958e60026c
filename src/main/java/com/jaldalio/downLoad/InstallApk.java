/*
 * Both entry points end in the uri overload, so a plain path and a caller's uri go through the
 * same scheme check before the install call.
 */
package com.jaldalio.downLoad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.util.AppUtil;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. The install itself is AppUtil.installAPK; this
 * turns a file path or a file:// uri into the content uri that the installer may read from
 * Android 7 on (through the app's FileProvider, authority &lt;package&gt;.provider).
 */
public class InstallApk {

    public static void startInstall(Context context, String apkPath) {
        // A null path installs nothing and shows nothing.
        if (apkPath == null) {
            return;
        }
        startInstall(context, new Intent(), Uri.fromFile(new File(apkPath)));
    }

    /** The intent is the caller's blank one; the installer's intent is built by AppUtil.installAPK. */
    public static void startInstall(Context context, Intent intent, Uri apkUri) {
        if (apkUri == null) {
            return;
        }
        Uri uri = apkUri;
        // Only file uris are rewritten; content and other schemes, and any uri on Android 6 and
        // below, pass through unchanged.
        if ("file".equals(apkUri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared for this package, or getUriForFile
            // throws IllegalArgumentException; the file must also lie under a path the provider is
            // configured to share.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkUri.getPath()));
        }
        AppUtil.installAPK(context, uri);
    }
}
