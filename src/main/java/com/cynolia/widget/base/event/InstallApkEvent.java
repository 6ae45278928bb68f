/*
 * Carries the file path of a finished download to EventBus subscribers.
 */
package com.cynolia.widget.base.event;

/**
 * Posted when a downloaded APK is ready to install.
 */
public class InstallApkEvent {

    public String apkPath;

    public InstallApkEvent(String apkPath) {
        this.apkPath = apkPath;
    }
}
