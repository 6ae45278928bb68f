/*
 * Holds the process-wide settings that HttpClient.Builder reads each time it builds a client. init
 * copies base_url out of the config and empties the interceptor list, so interceptors added before
 * init are dropped and must be added after it. Until setHttpClientConfig is called, the timeout is
 * 15 seconds.
 */
package com.cynolia.httpclient;

import com.cynolia.comm.base.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;

/**
 * What every HttpClient is built with: the server's base URL from the config, the interceptors
 * in the order added, and the client settings.
 */
public class HttpClientConfigHelper {

    private static final HttpClientConfigHelper instance = new HttpClientConfigHelper();

    private String baseUrl;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private HttpClientConfig httpClientConfig = new HttpClientConfig(15);

    public static HttpClientConfigHelper getInstance() {
        return instance;
    }

    public void init(AppConfig config) {
        baseUrl = config.getBaseUrl();
        interceptors.clear();
    }

    public void addInterceptors(Interceptor... added) {
        interceptors.addAll(Arrays.asList(added));
    }

    public void setHttpClientConfig(HttpClientConfig config) {
        httpClientConfig = config;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<Interceptor> getInterceptors() {
        // Returns the live list, not a copy, so changes made through it reach clients built
        // afterwards.
        return interceptors;
    }

    public HttpClientConfig getHttpClientConfig() {
        return httpClientConfig;
    }
}
