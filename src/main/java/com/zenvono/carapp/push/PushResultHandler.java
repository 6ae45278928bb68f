/*
 * Eager singleton that only logs JPush operation results: each callback ignores its Context and
 * passes a label to log, which writes the sequence and error code under the tag JPush.
 */
package com.zenvono.carapp.push;

import android.content.Context;

import com.cynolia.comm.base.util.Logger;

import cn.jpush.android.api.JPushMessage;

/**
 * Where the results of JPush tag, alias and mobile-number calls arrive; each is logged.
 */
public class PushResultHandler {

    private static final PushResultHandler instance = new PushResultHandler();

    public static PushResultHandler getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        // The alias label also names the alias the result refers to.
        log("alias " + message.getAlias(), message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    private void log(String operation, JPushMessage message) {
        // The sequence pairs each result with the call that started it.
        Logger.info("JPush", operation + " #" + message.getSequence() + " error " + message.getErrorCode());
    }
}
