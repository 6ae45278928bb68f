/*
 * Adds typed switches over the base config for the widget layer. getInstance() returns
 * AppInstance, so these methods read whatever config AppInstance was initialised with, and they
 * throw a NullPointerException if init has not run.
 */
package com.cynolia.widget.base;

import com.cynolia.comm.base.BaseManager;

/**
 * The widget layer's view of the app's config: what the base activities and the start-up read.
 * The one instance is the AppInstance that the app initialises.
 */
public class WidgetManager extends BaseManager {

    protected WidgetManager() {
    }

    public static WidgetManager getInstance() {
        return AppInstance.getInstance();
    }

    public boolean isSessionEnabled() {
        return getConfig().isSessionEnabled();
    }

    public boolean isPushEnabled() {
        return getConfig().isPushEnabled();
    }

    public boolean isSaveStateEnabled() {
        return getConfig().isSaveStateEnabled();
    }

    /** The broadcast action that finishes every base activity. */
    public String getFinishAction() {
        return getConfig().getFinishAction();
    }
}
