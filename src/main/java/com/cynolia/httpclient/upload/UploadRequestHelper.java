/*
 * Builds multipart request parts: plain text for form fields and an octet-stream part for a file.
 */
package com.cynolia.httpclient.upload;

import com.cynolia.httpclient.HttpCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Parts of a multipart upload.
 */
public class UploadRequestHelper {

    /** A text part; null is sent as an empty text. */
    public static RequestBody create(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text == null ? "" : text);
    }

    /**
     * The file part under the given form name. The callback is the request's own: the outcome of
     * the upload reaches it through CookieStore.subscribe.
     */
    public static MultipartBody.Part create(String filePath, String name, File file, HttpCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file's own name is sent as the filename whatever the form name is, and the body
        // streams the file's contents when the request is written.
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
