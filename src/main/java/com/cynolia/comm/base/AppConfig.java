/*
 * Builds the single process-wide config: the Builder reads a UTF-8 properties file from the
 * assets, lets JVM system properties replace keys the file already has, and publishes the result
 * through a static field. getInstance() returns null until build() has run once, and each later
 * build() replaces the instance that readers see.
 */
package com.cynolia.comm.base;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's config. build() loads the file from the assets and makes the result the instance
 * that getInstance() returns. A system property of the same name overrides a key, so that a run
 * can point base_url at another local port.
 */
public class AppConfig extends BaseConfig {

    /**
     * Volatile so that a config published by build() on one thread is seen whole by getInstance()
     * on another.
     */
    private static volatile AppConfig instance;

    private AppConfig(Context context, Properties properties) {
        super(context, properties);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static class Builder {
        private final Context context;
        private String file;

        public Builder(Context context) {
            // Prefers the application context and falls back to the given one only when that is
            // null, since the built config is kept in a static field.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setFile(String file) {
            this.file = file;
            return this;
        }

        public AppConfig build() {
            Properties properties = new Properties();
            // A missing or unreadable asset stops start-up with an IllegalStateException naming
            // the file, rather than leaving an empty config.
            try (InputStream in = context.getAssets().open(file)) {
                properties.load(new java.io.InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            // Only keys already in the file can be overridden: a system property base_url replaces
            // the value only if the file defines base_url.
            for (String key : properties.stringPropertyNames()) {
                String value = System.getProperty(key);
                if (value != null) {
                    properties.setProperty(key, value);
                }
            }
            instance = new AppConfig(context, properties);
            return instance;
        }
    }
}
