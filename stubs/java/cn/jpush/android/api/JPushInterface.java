/*
 * Stand-in for the JPush client SDK, which no registry serves. There is no push server here: it
 * keeps its settings and answers tag and alias calls to the app's JPushMessageReceiver, as the
 * SDK does, by a broadcast to the app's own package.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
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
}
