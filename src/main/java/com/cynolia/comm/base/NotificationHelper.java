/*
 * Posts notifications through the system NotificationManager using the context held by
 * AppInstance, so AppInstance must be initialised before any call. Each NotificationType gets its
 * own channel, whose id and name are the constant's name, and its own notification id. Showing the
 * same type again therefore replaces the earlier notification, and lastType remembers the most
 * recent type so that cancel() can remove it.
 */
package com.cynolia.comm.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cynolia.widget.base.AppInstance;

/**
 * Shows and cancels the app's notifications.
 */
public class NotificationHelper {

    private static final NotificationHelper instance = new NotificationHelper();

    private NotificationType lastType;

    public static NotificationHelper getInstance() {
        return instance;
    }

    private NotificationManager manager() {
        return (NotificationManager) AppInstance.getInstance().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(NotificationOptions options, int smallIcon, int largeIcon, int color,
                                 String title, String text, RemoteViews view, PendingIntent intent,
                                 boolean autoCancel) {
        Context context = AppInstance.getInstance().getContext();
        String channelId = options.getType().name();
        // Channels exist only from Android O; recreating an existing channel does not reset it, so
        // this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setColor(color)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(autoCancel);
        if (view != null) {
            builder.setContent(view);
        }
        Notification notification = builder.build();
        lastType = options.getType();
        // The id comes from the type, e.g. UPDATE posts under id 1, so the next UPDATE replaces
        // this one.
        manager().notify(lastType.getId(), notification);
    }

    /** Cancels the last notification shown. */
    public void cancel() {
        if (lastType != null) {
            manager().cancel(lastType.getId());
        }
    }
}
