/*
 * Wraps the system DownloadManager behind one lazily created instance. download queues an APK and
 * returns an id, and getDownloadStatus and getDownloadUri later look up that same id, so callers
 * must keep it between calls. The instance holds the application context and the DownloadManager
 * fetched once in the constructor. canDownload and skipToDownloadManager forward to DownLoadCheck,
 * so a caller can check the service before queueing.
 */
package com.jaldalio.downLoad;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * The app's use of the system DownloadManager: starts a download into the public Downloads
 * folder with a notification, and reads back the state and file of a download by its id.
 */
public class DownLoadUtils {

    /**
     * Created on the first getInstance call; the context passed in later calls is ignored.
     */
    private static DownLoadUtils instance;

    private final Context context;
    private final DownloadManager downloadManager;

    private DownLoadUtils(Context context) {
        // Holding the application context rather than the caller's means the long-lived instance
        // never keeps an Activity alive.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Queues url as Downloads/&lt;appName&gt;.apk, shown with title and description while it runs and
     * when it is done. Returns the download id, or 0 when it could not be queued.
     */
    public long download(String url, String title, String description, String appName) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows both mobile data and Wi-Fi, so the download is not held back waiting for
            // Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(title);
            request.setDescription(description);
            request.setMimeType("application/vnd.android.package-archive");
            // Places the file in the public Downloads folder, named from appName; for example,
            // appName "demo" gives Downloads/demo.apk.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
            // The returned id is the key that getDownloadStatus and getDownloadUri need; a caller
            // should treat 0 as not queued.
            return downloadManager.enqueue(request);
        } catch (RuntimeException e) {
            // a bad url, or no external storage to write to
            return 0;
        }
    }

    /** One of DownloadManager.STATUS_*, or -1 when the system knows no such download. */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c == null) {
            return -1;
        }
        try {
            // An empty cursor means no download has this id, which is reported as -1, the same as
            // a null cursor.
            if (c.moveToFirst()) {
                return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            return -1;
        } finally {
            // Closes the cursor on every path, including when getColumnIndexOrThrow throws.
            c.close();
        }
    }

    /** The downloaded file of a finished download, or null (unfinished, or the file was deleted). */
    public Uri getDownloadUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    /** Whether the system download service is switched on. */
    public boolean canDownload() {
        return DownLoadCheck.canDownloadState(context);
    }

    /** Opens the download service's settings so the user can switch it on. */
    public void skipToDownloadManager() {
        DownLoadCheck.showDownloadSetting(context);
    }
}
