/*
 * Provides one eagerly created manager that, once init is called, exposes the shared config
 * through the base getters.
 */
package com.cynolia.comm.base;

/**
 * Keeps the config the app was started with.
 */
public class ConfigManager extends BaseManager {

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }
}
