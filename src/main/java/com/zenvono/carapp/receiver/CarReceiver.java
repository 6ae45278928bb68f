/*
 * Receives push SDK broadcasts and branches on the intent action. It logs registration IDs, custom
 * messages, notification arrivals, rich-push callbacks and connection changes, and it opens
 * MessageActivity when a notification is tapped, passing along every extra. formatExtras turns the
 * extras bundle into text for the log line and expands the EXTRA JSON entry key by key. Any
 * exception raised while handling a broadcast is caught and logged together with its action, so it
 * does not propagate out of onReceive.
 */
package com.zenvono.carapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvono.carapp.mine.message.MessageActivity;
import com.cynolia.comm.base.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收自定义消息和通知广播实现类
 */
public class CarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the intent has no extras, bundle is null and the bundle reads below throw. The catch
        // at the end logs that case instead of letting it propagate.
        try {
            Bundle bundle = intent.getExtras();
            // formatExtras runs before Logger.debug is called, because Java evaluates arguments
            // first, so the whole bundle is walked on every broadcast whatever the log level.
            Logger.debug("JIGUANG-Example", "[CarReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration ID is only logged here and is not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.debug("JIGUANG-Example", "[CarReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[CarReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[CarReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent, so a missing ID logs as 0.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.debug("JIGUANG-Example", "[CarReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[CarReceiver] 用户点击打开了通知");

                //打开自定义的Activity
                Intent j = new Intent(context, MessageActivity.class);
                // Every extra is copied across, so MessageActivity can read the same keys that
                // formatExtras lists.
                j.putExtras(bundle);
                // started from a receiver context, so it needs its own task
                j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The flag added above is required because a receiver Context has no activity task
                // of its own.
                context.startActivity(j);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.debug("JIGUANG-Example", "[CarReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing, so such a broadcast logs as a
                // change to disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.warn("JIGUANG-Example", "[CarReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                // Unknown actions are only logged and have no other effect.
                Logger.debug("JIGUANG-Example", "[CarReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Logger.error("JIGUANG-Example", "[CarReceiver] onReceive failed - " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle entry. The int notification ID and the
        // boolean connection flag are read with their typed getters.
        StringBuilder sb = new StringBuilder();
        // A null bundle produces an empty string, so the log line still prints without throwing.
        if (bundle == null) {
            return "";
        }
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA string is logged at info level and skipped, so it adds
                // no lines to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.info("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    // For example, an EXTRA of {"a":"1","b":2} adds two lines,
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]" and "... [b - 2]", in the order
                    // json.keys() returns them. optString turns the number into "2".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails in the constructor before any line is appended, so the
                    // EXTRA entry contributes nothing and the loop moves on to the next key.
                    Logger.error("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                // Any other key is shown through Bundle.get and string concatenation, so null
                // values print as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processMessage(Context context, Bundle bundle) {
        String messge = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
    }

}
