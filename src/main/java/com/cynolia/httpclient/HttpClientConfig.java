/*
 * Immutable holder of the timeout that HttpClient.Builder starts from unless the builder's
 * timeout() overrides it.
 */
package com.cynolia.httpclient;

/**
 * Settings of the HTTP client that an app gives the framework.
 */
public class HttpClientConfig {

    private final int timeout;

    /** @param timeout connect, read and write timeout in seconds */
    public HttpClientConfig(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
