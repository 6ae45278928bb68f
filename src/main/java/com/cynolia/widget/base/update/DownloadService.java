/*
 * Runs an update download for each start command, passing UpdateManager the info from the Intent
 * extra and a listener that stops the service on pause, error or completion. On completion it
 * posts an InstallApkEvent with the target path before stopping. Stopping runs onDestroy, which
 * cancels any download still in progress.
 */
package com.cynolia.widget.base.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynolia.widget.base.event.InstallApkEvent;
import com.cynolia.widget.base.listener.DownloadListener;
import com.cynolia.widget.base.model.DownloadInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads an update in the background, resuming where the last try stopped, and asks the open
 * screen to install it when it is complete.
 */
public class DownloadService extends Service {

    public static final String EXTRA_DOWNLOAD_INFO = "download_info";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DownloadInfo info = intent == null ? null
                : (DownloadInfo) intent.getSerializableExtra(EXTRA_DOWNLOAD_INFO);
        // A restart with a null Intent, or a start without the extra, stops only this start
        // request and is not redelivered.
        if (info == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        UpdateManager.getInstance().startDownload(info.url, info.filePath, info.totalSize, new DownloadListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onProgress(int percent, String url) {
            }

            @Override
            public void onPaused(int percent, int bytesWritten, String url) {
                // stopSelf() without an id stops the service even if later start requests are
                // pending.
                stopSelf();
            }

            @Override
            public void onError() {
                stopSelf();
            }

            @Override
            public void onComplete(int bytesWritten, String url) {
                EventBus.getDefault().post(new InstallApkEvent(info.filePath));
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        UpdateManager.getInstance().cancelDownload();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
