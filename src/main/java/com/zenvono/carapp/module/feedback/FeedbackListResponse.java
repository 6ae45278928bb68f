/*
 * Adds one text field to BaseResponse; nothing here parses it further.
 */
package com.zenvono.carapp.module.feedback;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the server's text; msg is shown to the user.
 */
public class FeedbackListResponse extends BaseResponse {
    public String data;
}
