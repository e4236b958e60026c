/*
 * Runs as a started service that queues one download through the system DownloadManager, using the
 * url and apkname extras of the start intent, and saves the file to the public Downloads
 * directory. It registers its inner receiver right after enqueueing. When the download completes,
 * the receiver turns the finished id into a content Uri, hands it to AppUtil.installAPK and stops
 * the service. onDestroy then unregisters the receiver. The downloadManager and receiver fields
 * are shared between the enqueue step and that callback.
 */
package com.jaldalio.core;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.android.util.AppUtil;

public class DownloadApkService extends Service {
    DownloadManager downloadManager;
    DownloadCompleteReceiver receiver;

    /**
     * Each call builds a new receiver and registers it after enqueueing. The id that enqueue
     * returns is discarded.
     */
    private void initDownManager(String downloadUlr, String apkname) {
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();

        // 设置下载路径，文字说明等参数
        DownloadManager.Request down_request = new DownloadManager.Request(
                Uri.parse(downloadUlr));

        // 设置允许使用的网络类型 ，手机和网络均可以下载
        down_request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down_request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//显示通知栏
        // 在系统下载界面中可见
        down_request.setVisibleInDownloadsUi(true);
        //设置文件存放目录
        down_request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                apkname);

        // enqueue将一个下载请求进入下载队列，然后返回一个下载ID
        downloadManager.enqueue(down_request);
        // 注册广播接受者，监听下载状态
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super.onStartCommand returns the default sticky mode, so after a process restart the
        // system may call again with a null intent. That case starts no download.
        if (intent != null) {
            initDownManager(intent.getStringExtra("url"), intent.getStringExtra("apkname"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //广播监听下载完成
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id comes straight from the broadcast and is not compared with the request
                // this service enqueued.
                long doneId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);

                // 下载的文件得到Uri，使用Uri来获取这个下载的文件，然后通过Intent隐式调用，自动安装
                Uri downFileUri = downloadManager.getUriForDownloadedFile(doneId);
                AppUtil.installAPK(context, downFileUri);
                // Stopping leads to onDestroy, which unregisters this receiver.
                DownloadApkService.this.stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        // receiver stays null when no intent ever reached initDownManager, and unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }
}
