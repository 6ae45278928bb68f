/*
 * Creates its one instance lazily, with double-checked locking on a volatile field. The
 * constructor runs only once and clears the TC5U_API and U-INFO headers, so the first
 * getInstance() discards any such header set before it, while later calls leave headers alone.
 */
package com.cynolia.widget.base;

import com.cynolia.comm.base.SessionHeaders;

/**
 * The session of a signed-in user, created at start when the config enables sessions. It
 * starts empty: the session's headers are set by the screens that sign in.
 */
public class SessionManager {

    private static volatile SessionManager instance;

    private SessionManager() {
        SessionHeaders.getInstance().removeHeader("TC5U_API");
        SessionHeaders.getInstance().removeHeader("U-INFO");
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }
}
