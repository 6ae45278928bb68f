/*
 * Stand-in for the JPush client SDK, which no registry serves: hands the results of tag, alias
 * and mobile-number calls to the app's subclass.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias results are dispatched here, so the tag, tag-check and mobile-number methods
        // are never called, unlike the SDK.
        if (JPushMessage.operationOf(intent) == JPushMessage.OPERATION_ALIAS) {
            onAliasOperatorResult(context, new JPushMessage(intent));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
