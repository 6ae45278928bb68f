/*
 * Robolectric shadow for a hidden platform class, applied only from SDK 34: its intent check
 * always answers false and never touches the context, so launching an activity never reaches the
 * null system context.
 */
package com.zenvono.carapp.testing;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Mends the host, not the app: on SDK 35 LocalActivityManager's launch asks this class with
 * Robolectric's null system context and fails. No intent of this app is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        minSdk = 34, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
