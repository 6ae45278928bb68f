/*
 * Device and app helpers that take the application context and settings from AppConfig. They
 * locate an app directory, find the running process name, and build or launch an APK install
 * intent. installApk goes through getInstallIntent, which picks a FileProvider content Uri or a
 * plain file Uri depending on supportsFileProvider.
 */
package com.cynolia.comm.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cynolia.comm.base.AppConfig;

import java.io.File;

public class AndroidUtils {

    /**
     * 判断外部存储器是否可用状态
     *
     * @return 如果状态是 Environment.MEDIA_MOUNTED 则返回true ，否则返回false
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The path "/acmesoft/<appName>/<PathName>/" goes under external storage when mounted, else
     * under the internal files dir. For example, PathName "log" with app name "demo" gives
     * ".../acmesoft/demo/log/". No directory is created here.
     */
    public static String getAppDirPath(String PathName){
        final String path = "/acmesoft/" + AppConfig.getInstance().getAppName() + "/" + PathName + "/";
        return isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory() + path
                : AppConfig.getInstance().getContext().getFilesDir() + path;
    }

    /**
     * Determines whether the current Android system supports
     * {@link FileProvider}.
     *
     * @return true if the current SDK version is >= N and a FileProvider authority is configured.
     */
    public static boolean supportsFileProvider() {
        // From Android N plain file Uris cannot be handed to other apps, so both the version check
        // and a configured authority are required.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && !TextUtils.isEmpty(AppConfig.getInstance().getFileProviderAuthority());
    }


    /**
     * 获取当前的进程
     */
    public static String getProcessName(Context context) {
        if (context == null) return "";
        // Matches this process's pid against the running processes, returning "" when none matches
        // or the service is unavailable.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        }
        return processName;
    }

    public static void installApk(String apkPath) {
        // A missing file gives an empty Intent, which nothing could be started with.
        if (!new File(apkPath).exists()) return;
        AppConfig.getInstance().getContext().startActivity(getInstallIntent(apkPath));
    }

    public static Intent getInstallIntent(String apkPath) {
        File file = new File(apkPath);
        if (!file.exists()) return new Intent();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because installApk starts the intent from the application context
        // rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (supportsFileProvider()) {
            data = FileProvider.getUriForFile(AppConfig.getInstance().getContext(), AppConfig.getInstance().getFileProviderAuthority(), file);
            // The installer needs this grant to read the content Uri handed to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

}
