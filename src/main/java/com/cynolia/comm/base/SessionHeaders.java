/*
 * Shares one set of extra request headers between the code that signs in and the interceptor that
 * sends them. All access is synchronized on the instance, and the map keeps insertion order, so
 * headers go out in the order they were first put.
 */
package com.cynolia.comm.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers that go with every request while they are set (the session's TC5U_API and U-INFO).
 */
public class SessionHeaders {

    private static final SessionHeaders instance = new SessionHeaders();

    private final Map<String, String> headers = new LinkedHashMap<>();

    public static SessionHeaders getInstance() {
        return instance;
    }

    /** A null value is not sent. */
    public synchronized void putHeader(String name, String value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    public synchronized void removeHeader(String name) {
        headers.remove(name);
    }

    public synchronized Map<String, String> getHeaders() {
        // Returns a copy taken under the lock, so a caller iterating it never sees a concurrent
        // change.
        return new LinkedHashMap<>(headers);
    }
}
