/*
 * Holds the config a manager was initialised with and checks inside init that it carries a
 * context; subclasses may widen validate(). getContext() tolerates a missing config by returning
 * null, while getProductName() needs init to have run first.
 */
package com.cynolia.comm.base;

import android.content.Context;

/**
 * Base of the framework's managers: each is initialised with the shared config and checks it.
 */
public abstract class BaseManager {

    private BaseConfig config;

    public synchronized void init(BaseConfig config) {
        this.config = config;
        // Validation runs after assignment so that an overriding validate() can read the new
        // config through getConfig().
        validate();
    }

    public BaseConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return config == null ? null : config.getContext();
    }

    public String getProductName() {
        return config.getProductName();
    }

    protected void validate() {
        if (config == null || config.getContext() == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " needs a config with a context");
        }
    }
}
