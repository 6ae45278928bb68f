/*
 * Base for a push channel, which supplies a color resource, a support check per message type and a
 * tap intent.
 */
package com.cynolia.push;

import android.app.PendingIntent;
import android.content.Context;

import com.cynolia.push.constant.MessageType;

public abstract class PushChannel {

    public PushChannel(){
    }


    /**
     * Returns null unless overridden, and PushNotifier shows nothing when it gets null.
     */
    public PendingIntent createIntent(Context context,String packageName, String schemeData) {
        return null;
    }

    public abstract int getColor();

    public abstract boolean isSupported(Context context, MessageType action);

}
