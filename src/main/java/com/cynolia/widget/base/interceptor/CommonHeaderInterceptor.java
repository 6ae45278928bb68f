/*
 * Copies the current session headers onto each outgoing request before passing it down the chain.
 */
package com.cynolia.widget.base.interceptor;

import com.cynolia.comm.base.SessionHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the session headers that are set on each request.
 */
public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : SessionHeaders.getInstance().getHeaders().entrySet()) {
            // header() replaces any value of the same name already on the request, so the session
            // value wins.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
