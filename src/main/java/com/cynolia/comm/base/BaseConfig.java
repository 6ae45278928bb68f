/*
 * Reads typed settings out of a Properties object that subclasses supply together with the
 * context. getString falls back to the caller's default and getBoolean to false, and each named
 * getter fixes one key and its default; none of these methods change the properties.
 */
package com.cynolia.comm.base;

import android.content.Context;

import java.util.Properties;

/**
 * The framework's settings, read from a properties file in the app's assets. Every manager is
 * initialised with the same instance.
 */
public class BaseConfig {

    protected final Context context;
    protected final Properties properties;

    protected BaseConfig(Context context, Properties properties) {
        this.context = context;
        this.properties = properties;
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case counts, so "yes", "1" or a missing key all give false.
        return Boolean.parseBoolean(properties.getProperty(key, "false"));
    }

    public boolean isDebug() {
        return getBoolean("debug");
    }

    public String getProductName() {
        // An absent key gives an empty string, never null, so callers test for emptiness rather
        // than null.
        return getString("product_name", "");
    }

    public String getAppName() {
        return getString("app_name", "");
    }

    public String getFileProviderAuthority() {
        return getString("file_provider_authority", "");
    }

    public String getFinishAction() {
        return getString("finish_action", "");
    }

    public boolean isSessionEnabled() {
        return getBoolean("session_enabled");
    }

    public boolean isPushEnabled() {
        return getBoolean("push_enabled");
    }

    public boolean isSaveStateEnabled() {
        return getBoolean("save_state_enabled");
    }

    public String getBaseUrl() {
        return getString("base_url", "");
    }
}
