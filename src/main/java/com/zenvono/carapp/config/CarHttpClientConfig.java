/*
 * create builds a new HttpClientConfig on every call, passing it the fixed TIMEOUT of 15.
 */
package com.zenvono.carapp.config;

import com.cynolia.httpclient.HttpClientConfig;

/**
 * The app's HTTP client settings; the server's address is base_url in app.properties.
 */
public class CarHttpClientConfig {

    /** Seconds a request may take unless the call sets its own timeout. */
    private static final int TIMEOUT = 15;

    public static HttpClientConfig create() {
        return new HttpClientConfig(TIMEOUT);
    }
}
