/*
 * Shows an update notification through a registered push channel. The channel is found by PushType
 * in PushManager's map, must support MessageType.UPDATE, and must return a non-null PendingIntent;
 * if any of these fails, nothing is shown.
 */
package com.cynolia.push;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.cynolia.comm.base.NotificationHelper;
import com.cynolia.comm.base.NotificationOptions;
import com.cynolia.comm.base.NotificationType;
import com.cynolia.push.constant.MessageType;
import com.cynolia.push.constant.PushType;

class PushNotifier {

    // 通知消息
    void sendNotification(String title, String text, RemoteViews contentView, PushType pushChannel) {
        PushChannel channel = PushManager.getInstance().getChannels().get(pushChannel);

        // A missing channel, or one that doesn't support UPDATE, drops the notification without
        // any error.
        if (channel != null && channel.
                isSupported(PushManager.getInstance().getContext(),
                        MessageType.UPDATE)) {
            NotificationOptions.Builder builder = new NotificationOptions.Builder();
            builder.setType(NotificationType.UPDATE);
            // Package name and scheme data are passed as empty strings.
            PendingIntent pendingIntent = channel.
                    createIntent(PushManager.getInstance().getContext(), "", "");

            if (pendingIntent != null) {
                // channel.getColor() is resolved through getResources().getColor, so it must
                // return a color resource id, not an ARGB value.
                NotificationHelper.getInstance()
                        .showNotification(builder.build(),
                                R.drawable.ic_notification,
                                R.drawable.ic_launcher,
                                PushManager.getInstance().getContext().getResources()
                                        .getColor(channel.getColor()), title, text,
                                contentView, pendingIntent, true);
            }
        }
    }

}
