/*
 * Initialises PushManager with the AppConfig, then registers one shared LaunchChannel under both
 * push types, so both keys map to the same channel object. AppConfig.build() must have run before
 * start(), since start() passes AppConfig.getInstance() on as it is.
 */
package com.cynolia.widget.base.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cynolia.comm.base.AppConfig;
import com.cynolia.push.PushChannel;
import com.cynolia.push.PushManager;
import com.cynolia.push.constant.MessageType;
import com.cynolia.push.constant.PushType;
import com.zenvono.carapp.R;

/**
 * Starts the push layer in the app's main process: PushManager gets the config and a channel for
 * each push service the app receives through.
 */
public class PushHelper {

    private static final PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    public void start() {
        PushManager.getInstance().init(AppConfig.getInstance());
        PushChannel channel = new LaunchChannel();
        PushManager.getInstance().getChannels().put(PushType.JPUSH, channel);
        PushManager.getInstance().getChannels().put(PushType.TENCENTXG, channel);
    }

    /** A channel whose notifications open the app. */
    private static class LaunchChannel extends PushChannel {
        @Override
        public PendingIntent createIntent(Context context, String packageName, String schemeData) {
            // Uses the app's own launch intent; if the package has none, no PendingIntent is made
            // and null is returned.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            return intent == null ? null
                    : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        @Override
        public int getColor() {
            return R.color.mainRed;
        }

        @Override
        public boolean isSupported(Context context, MessageType action) {
            // Every other MessageType is refused; UPDATE is currently the only one.
            return action == MessageType.UPDATE;
        }
    }
}
