/*
 * Is the single WidgetManager of the process and also keeps the ExitHandler that the app sets.
 * init accepts only an AppConfig and passes it to the base check, so the context comes from that
 * config.
 */
package com.cynolia.widget.base;

import com.cynolia.comm.base.AppConfig;
import com.cynolia.widget.base.callback.ExitHandler;

/**
 * The running app: its config and how it exits.
 */
public class AppInstance extends WidgetManager {

    private static final AppInstance instance = new AppInstance();

    private ExitHandler exitHandler;

    private AppInstance() {
    }

    public static AppInstance getInstance() {
        return instance;
    }

    public void init(AppConfig config) {
        super.init(config);
    }

    public void setExitHandler(ExitHandler exitHandler) {
        this.exitHandler = exitHandler;
    }

    public ExitHandler getExitHandler() {
        return exitHandler;
    }
}
