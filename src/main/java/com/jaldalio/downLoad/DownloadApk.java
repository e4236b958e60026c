/*
 * Decides whether an app update must be downloaded or can be installed from an earlier download.
 * It reads the download id stored under extra_download_id and asks DownLoadUtils for that
 * download's status. If the finished file is this app's package with a higher versionCode, it
 * installs it; otherwise it removes the stale download and starts a new one, whose id is saved
 * back for ApkInstallReceiver to match. Helpers turn content or file Uris into paths and find a
 * finished download's local file through DownloadManager.
 */
package com.jaldalio.downLoad;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.AppCc;
import com.android.util.ToastUtil;
import com.jaldalio.ApkInstallReceiver;
import com.jaldalio.App;

import java.io.File;

public class DownloadApk {
    private static ApkInstallReceiver apkInstallReceiver;

    /**
     * The path depends on the stored id and status. No id recorded starts a new download. A
     * successful download holding a newer build of this app is installed. A successful download
     * that is stale or belongs to another package is removed and fetched again. A failed download
     * is fetched again. Pending, running or paused downloads fall through, so a download already
     * in progress is not started twice.
     */
    public static void downloadApk(Context context, String url, String compXName, String content) {
        long downId = AppCc.getSp("extra_download_id", -1L);
        if (downId != -1) {
            DownLoadUtils downLoad = DownLoadUtils.getInstance(context);
            int status = downLoad.getDownloadStatus(downId);
            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                Uri downloadApkUri = downLoad.getDownloadUri(downId);
                if (downloadApkUri == null) {
                    //防止用户下载到一半时删除系统下载缓存，导致此变量为空
                    //继续下载
                    start(context, url, compXName, content);
                } else {
                    String apkPath = getRealFilePath(context, downloadApkUri);
                    PackageInfo apkInfo = getApkInfo(context, apkPath);
                    // Example: if the file reports versionCode 12 and the installed app is also
                    // 12, compare returns false, so the old download is removed and fetched again;
                    // a versionCode of 13 would be installed.
                    if (compare(apkInfo, context)) {
                        //去安装
                        InstallApk.startInstall(context, apkPath);
                    } else {
                        //删除文件
                        downLoad.getDownloadManager().remove(downId);
                        start(context, url, compXName, content);
                    }
                }
            } else if (DownloadManager.STATUS_FAILED == status) {//如果失败的话，继续下载
                start(context, url, compXName, content);
            }
        } else {
            start(context, url, compXName, content);
        }
    }

    /**
     * Shows a toast, queues the download through DownLoadUtils and saves the returned id under
     * extra_download_id, the key that downloadApk and ApkInstallReceiver read back.
     */
    private static void start(Context context, String url, String name, String content) {
        if (hasSDKCard()) {
            ToastUtil.customToast(context,App.getInstance().gl("The latest version is downloading..","La dernière version est en téléchargement"));
            long downId = DownLoadUtils.getInstance(context).download(url, name, "Downloading", content);
            // A returned id of 0 counts as failure and nothing is saved, so the previously stored
            // id stays.
            if (downId == 0) {
                ToastUtil.customToast(context,App.getInstance().gl("Download failure","Échec du téléchargement "));
            } else {
                AppCc.setSp("extra_download_id", downId);
            }
        } else {
            ToastUtil.customToast(context,App.getInstance().gl("SD card is unavailable,download failure","La carte SD est indisponible, échec du téléchargement"));
        }
    }

    /**
     * 获取apk程序信息[packageName,versionName...]
     *
     * @param context Context
     * @param path    apk path
     */
    private static PackageInfo getApkInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info;
        }
        return null;
    }

    /**
     * Returns true only for the same package name with a strictly higher versionCode than the
     * installed copy. Null info, another package, an equal or lower version, or a failed lookup of
     * the installed package all give false.
     */
    private static boolean compare(PackageInfo apkInfo, Context context) {
        if (apkInfo == null) {
            return false;
        }
        String localPackage = context.getPackageName();
        if (localPackage.equals(apkInfo.packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        localPackage, 0);
                if (apkInfo.versionCode > packageInfo.versionCode) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only the mounted state counts. Read-only or missing storage makes start show the unavailable
     * message instead.
     */
    private static boolean hasSDKCard() {
        return android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
    }

    /**
     * 如果下载的安装包版本号不高于已安装的版本号,则删除该安装包
     */
    public static void removeFile(Context context) {
        //删除下载缓存
        String filePath = AppCc.getSp("downloadApk", null);
        // Does nothing when no path is stored under downloadApk or the file is gone. Otherwise it
        // deletes the file unless it is a newer build of this app, and an unparsable file is
        // deleted too.
        if (filePath != null) {
            File old = new File(filePath);
            if (old.exists()) {
                PackageInfo apkInfo = DownloadApk.getApkInfo(context, filePath);
                if (!DownloadApk.compare(apkInfo, context)) {
                    old.delete();
                }
            }
        }
    }


    /**
     * Resolves a Uri to a filesystem path. A missing or file scheme uses the Uri's path, and a
     * content scheme reads the DATA column of the first row. Any other scheme, an empty result or
     * a missing column returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Queries the download by id, limited to successful status, and turns its local URI column
     * into a File. It returns null for id -1, for an unknown or unsuccessful download, or when the
     * local URI or its path is empty.
     */
    public static File queryDownloadedApk(Context context, long downloadApkId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        if (downloadApkId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString) && Uri.parse(uriString) != null && !TextUtils.isEmpty(Uri.parse(uriString).getPath())) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }

        }

        return targetApkFile;
    }

}
