/*
 * Lazily created singleton that shows app update notifications, titled with the app name, through
 * the TENCENTXG channel, and cancels them.
 */
package com.cynolia.push;

import android.widget.RemoteViews;

import com.cynolia.comm.base.NotificationHelper;
import com.cynolia.push.constant.PushType;

public class UpdateNotifier extends PushNotifier {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UpdateNotifier instance = null;
    private final String tag = "UpdateAppNotifier";

    private UpdateNotifier() {
        super();
    }

    public static UpdateNotifier getInstance() {
        if (instance == null) {
            synchronized (UpdateNotifier.class) {
                if (instance == null) {
                    instance = new UpdateNotifier();
                }
            }
        }
        return instance;
    }


    // 更新提醒
    public void notifyUpdate(String text, RemoteViews contentView) {
        // Always uses the TENCENTXG channel; if that channel isn't in PushManager's map, no
        // notification appears.
        sendNotification(PushManager.getInstance().getContext()
                .getString(R.string.app_name), text, contentView, PushType.TENCENTXG);
    }

    // 取消
    public void cancel() {
        NotificationHelper.getInstance().cancel();
    }
}
