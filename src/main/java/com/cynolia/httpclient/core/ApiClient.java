/*
 * Wraps one configured Retrofit instance; create turns an annotated API interface into an
 * implementation backed by it.
 */
package com.cynolia.httpclient.core;

import retrofit2.Retrofit;

/**
 * Makes the API interfaces of one configured client.
 */
public class ApiClient {

    private final Retrofit retrofit;

    public ApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> api) {
        return retrofit.create(api);
    }
}
