/*
 * Passes every request on unchanged and logs one line once the response arrives: the method, the
 * full URL, then -> and the status code, such as -> 200. A call that fails with an IOException is
 * not logged, and the exception goes on to the caller.
 */
package com.zenvono.carapp.api;

import com.cynolia.comm.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call to the app's server and the code it answers with.
 */
public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.debug("OkHttp", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
