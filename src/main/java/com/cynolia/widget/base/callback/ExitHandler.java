/*
 * The app supplies this callback through AppInstance.setExitHandler to end its process.
 */
package com.cynolia.widget.base.callback;

/**
 * Ends the app's process.
 */
public interface ExitHandler {
    void killApp();
}
