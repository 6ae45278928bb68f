/*
 * Each build() makes a fresh OkHttp client and Retrofit instance from HttpClientConfigHelper's
 * current state, so that helper's init and addInterceptors must run before any client is built.
 * All clients share the one CookieStore, and a single timeout applies to connecting, reading and
 * writing.
 */
package com.cynolia.httpclient;

import com.cynolia.httpclient.core.ApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds an ApiClient from HttpClientConfigHelper's settings, optionally with its own timeout.
 */
public class HttpClient {

    public static class Builder {
        /**
         * The default is read when the Builder is created, so a later setHttpClientConfig does not
         * change a builder that already exists.
         */
        private int timeout = HttpClientConfigHelper.getInstance().getHttpClientConfig().getTimeout();

        /** @param timeout seconds */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ApiClient build() {
            HttpClientConfigHelper helper = HttpClientConfigHelper.getInstance();
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .cookieJar(CookieStore.getInstance());
            // Interceptors are added in the helper's list order, which is the order in which they
            // see each request.
            for (Interceptor interceptor : helper.getInterceptors()) {
                client.addInterceptor(interceptor);
            }
            // Retrofit needs a non-null base URL that ends in '/', so build() throws unless the
            // config's base_url meets that.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(helper.getBaseUrl())
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return new ApiClient(retrofit);
        }
    }
}
