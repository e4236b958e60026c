/*
 * Listens for the system download-complete broadcast and acts only when the finished download's id
 * equals the value AppCc.getSp returns for extra_download_id. DownloadApk.start saves that value.
 * It then resolves where the downloaded APK is and passes it, with a fresh Intent, to
 * InstallApk.startInstall. Below Android M it passes the DownloadManager's content Uri; from M on
 * it passes a file Uri built from the local path that DownloadApk.queryDownloadedApk finds.
 */
package com.jaldalio;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.android.AppCc;
import com.jaldalio.downLoad.DownloadApk;
import com.jaldalio.downLoad.InstallApk;

import java.io.File;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id;
        //判断下载完成的广播
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载的文件id
            id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);//returns -1 if the key isn't found
            installApk(context, id);
        }
    }

    /**
     * 安装apk
     *
     * @param downloadApkId 下载的apk文件id
     */
    private void installApk(Context context, long downloadApkId) {
        //只处理本应用记录的下载id
        long recordedDownloadId = AppCc.getSp("extra_download_id", -1L);
        DownloadManager downloader = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent();
        // Broadcasts for downloads this app did not record, such as another app's download or an
        // older request, end here with nothing done.
        if (downloadApkId == recordedDownloadId) {
            //先获取下载文件的Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below M the content Uri from DownloadManager is passed on unchanged.
                Uri downloadFileUri = downloader.getUriForDownloadedFile(downloadApkId);
                InstallApk.startInstall(context, install, downloadFileUri);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                // From M on, this branch and the next do the same thing: look up the finished
                // download's local file and wrap it in a file Uri. The lookup gives null unless
                // the download is marked successful.
                File apkFile = DownloadApk.queryDownloadedApk(context, downloadApkId);
                InstallApk.startInstall(context, install, Uri.fromFile(apkFile));
            } else {
                InstallApk.startInstall(context, install, Uri.fromFile(DownloadApk.queryDownloadedApk(context, downloadApkId)));
            }
        }
    }
}
