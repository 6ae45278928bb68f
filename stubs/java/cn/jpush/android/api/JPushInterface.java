/*
 * Stand-in for the JPush client SDK, which no registry serves. There is no push server here: it
 * keeps its settings and answers tag and alias calls to the app's JPushMessageReceiver, as the
 * SDK does, by a broadcast to the app's own package. A push it is handed (deliverPush) shows as a
 * notification; opening it broadcasts NOTIFICATION_OPENED to the app's receivers, as the SDK does.
 */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static Context appContext;
    private static int lastNotificationId;

    public static void setDebugMode(boolean debug) {
        // Only stored here and never read, whereas the JPush SDK turns on its debug logging.
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only keeps the application context, which setAlias checks; the JPush SDK's init starts
        // its push service and registers the device.
        appContext = context.getApplicationContext();
    }

    /** Sets the device's alias; the result reaches the app's onAliasOperatorResult. */
    public static void setAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(JPushMessage.EXTRA_OPERATION, JPushMessage.OPERATION_ALIAS);
        intent.putExtra(JPushMessage.EXTRA_SEQUENCE, sequence);
        intent.putExtra(JPushMessage.EXTRA_ALIAS, alias);
        intent.putExtra(JPushMessage.EXTRA_ERROR_CODE, appContext == null ? 6001 : 0);
        context.sendBroadcast(intent);
    }

    /**
     * Stand-in only (the SDK gets pushes from its server): shows a push as a notification and
     * returns its id. Opening it broadcasts NOTIFICATION_OPENED with the push's extras.
     */
    public static int deliverPush(Context context, String title, String alert, String extras) {
        int id = ++lastNotificationId;
        Intent push = new Intent().addCategory(context.getPackageName()).setPackage(context.getPackageName());
        push.putExtra(EXTRA_NOTIFICATION_ID, id);
        push.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        push.putExtra(EXTRA_ALERT, alert);
        push.putExtra(EXTRA_EXTRA, extras);
        PendingIntent open = PendingIntent.getBroadcast(context, id,
                new Intent(push).setAction(ACTION_NOTIFICATION_OPENED), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("jpush", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, "jpush")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        context.sendBroadcast(push.setAction(ACTION_NOTIFICATION_RECEIVED));
        return id;
    }
}
