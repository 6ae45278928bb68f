/*
 * Coordinates the app update as a process-wide singleton: it downloads an APK and installs it.
 * startDownload allows one DownloadTask at a time, creates the target file, saves a download
 * record and runs the task on a cached thread pool. cancelDownload only flips the task's running
 * flag, and resumeDownloadService rebuilds a DownloadInfo from the saved record and hands it to
 * DownloadService. installApk asks for the unknown-sources permission on Android O and above, and
 * the host activity must pass its onActivityResult to handleActivityResult so the install can
 * finish.
 */
package com.cynolia.widget.base.update;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cynolia.comm.base.util.AndroidUtils;
import com.cynolia.comm.base.util.CommonUtils;
import com.cynolia.comm.base.util.FileUtils;
import com.cynolia.comm.base.util.ToastUtils;
import com.cynolia.widget.base.AppInstance;
import com.cynolia.widget.base.R;
import com.cynolia.widget.base.listener.DownloadListener;
import com.cynolia.widget.base.model.DownloadInfo;
import com.cynolia.widget.base.model.DownloadRecord;
import com.cynolia.widget.base.db.MobDBManager;
import com.cynolia.widget.base.view.dialog.AppDialog;
import com.cynolia.widget.base.view.dialog.SimpleAppDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class UpdateManager {

    /**
     * Request code used for the unknown-sources settings screen and matched in
     * handleActivityResult.
     */
    private static final int REQUEST_CODE_INSTALL_APK = 56874;

    private static volatile UpdateManager instance;

    //apk安装包路径
    private String apkPath;

    private String url;

    //下载任务
    private DownloadTask downloadTask;

    private UpdateManager() {

    }

    public static UpdateManager getInstance() {
        // Double-checked locking; instance is volatile, so other threads see the finished object.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void installApk(final Activity activity, String filePath) {

        if (!FileUtils.exists(filePath)) {
            ToastUtils.showResourceDefault(activity, R.string.install_apk_failed);
            return;
        }

        // Remembered so that handleActivityResult can install the same file after the user returns
        // from settings.
        apkPath = filePath;
        // From Android O, the app needs permission to request package installs before it can
        // launch the installer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean install = activity.getPackageManager().canRequestPackageInstalls();
            if (install) {
                AndroidUtils.installApk(filePath);
            } else {
                AppDialog dialog = new SimpleAppDialog(activity);

                //不能点击空白处弹框消失
                dialog.setCanceledOnTouchOutside(false);

                dialog.setPositiveListener(new AppDialog.ButtonListener() {
                    @Override
                    @TargetApi(android.os.Build.VERSION_CODES.O)
                    public void onClick() {
                        //安装来源设置
                        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        // The result comes back to the host activity's onActivityResult with
                        // REQUEST_CODE_INSTALL_APK.
                        activity.startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
                    }
                });

                dialog.setNegativeListener(new AppDialog.ButtonListener() {
                    @Override
                    public void onClick() {
                        ToastUtils.showResourceDefault(activity, R.string.install_apk_failed);
                    }
                });

                dialog.show(activity.getString(R.string.install_apk_dialog_tips));
            }
        } else {
            AndroidUtils.installApk(filePath);
        }
    }

    /**
     * 需要在宿主activity的onActivityResult中调用
     *
     * @param activity    activity
     * @param requestCode 使用了隐式的requestCode
     * @param resultCode  resultCode
     */
    public void handleActivityResult(final Activity activity, int requestCode, int resultCode) {
        // Other request codes are ignored, so the host can pass every result here.
        if (requestCode == REQUEST_CODE_INSTALL_APK) {
            if (resultCode == Activity.RESULT_OK) {
                //确认安装
                if (FileUtils.exists(apkPath)) {
                    AndroidUtils.installApk(apkPath);
                } else {
                    ToastUtils.showResourceDefault(activity, R.string.install_apk_failed);
                }
            } else {
                //拒绝安装
                ToastUtils.showResourceDefault(activity, R.string.install_apk_failed);
            }
        }
    }

    //开始下载
    void startDownload(String url, String path, long totalSize, DownloadListener listener) {

        // A second call while a task runs is dropped without notifying its listener, even for a
        // different url.
        if (downloadTask != null && downloadTask.isRunning()) {
            //正在下载,不应该再去下载
            return;
        }

        // Remembered so that resumeDownloadService can look up this download's record later.
        this.url = url;

        ensureFileExists(path);

        // The record is written before the task starts, and the task reads it back to compute its
        // resume offset.
        MobDBManager.getInstance().saveDownload(url, path, (int) totalSize);

        downloadTask = new DownloadTask(url, path, totalSize, listener);
        //开启下载线程
        executor.submit(downloadTask);
    }

    //继续下载服务
    void resumeDownloadService() {
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        DownloadRecord record = MobDBManager.getInstance().selectDownload(url);
        if (record == null) {
            return;
        }
        Intent intent = new Intent(AppInstance.getInstance().getContext(), DownloadService.class);
        // The resume position is startOffset plus completedSize, the same sum DownloadTask uses.
        DownloadInfo info = new DownloadInfo(record.url, record.filePath, record.totalSize, record.startOffset + record.completedSize);
        intent.putExtra(DownloadService.EXTRA_DOWNLOAD_INFO, info);
        AppInstance.getInstance().getContext().startService(intent);
    }

    //确保文件存在
    private void ensureFileExists(String path) {
        // Keeps everything up to and including the last slash; for example, "/sdcard/app/u.apk"
        // gives the directory "/sdcard/app/".
        File dir = new File(path.substring(0, path.lastIndexOf("/") + 1));
        File file = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //取消下载
    void cancelDownload() {
        if (downloadTask != null) {
            // Takes effect only at the task's next chunk, which then sends a paused event and
            // keeps the record.
            downloadTask.cancel();
        }
    }

    /**
     * A cached pool creates threads as needed and reuses idle ones.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

}
