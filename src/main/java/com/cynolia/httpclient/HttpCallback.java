/*
 * One callback receives, on the main thread, the headers and then exactly one outcome for each
 * delivered reply, or only onNetworkAnomaly when the request fails.
 */
package com.cynolia.httpclient;

import okhttp3.Headers;

/**
 * Outcome of one request, delivered on the main thread: the reply's headers first, then either
 * the parsed reply (code "0"), the server's code and message, or a network error.
 */
public interface HttpCallback {

    void onSuccess(Headers headers);

    void onSuccess(Object response);

    void onFailure(String code, String msg);

    void onNetworkAnomaly(String msg);
}
