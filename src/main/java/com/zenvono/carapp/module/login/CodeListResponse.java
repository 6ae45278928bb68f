/*
 * Adds only a String data field to the BaseResponse envelope.
 */
package com.zenvono.carapp.module.login;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is empty; msg tells that the code was sent.
 */
public class CodeListResponse extends BaseResponse {
    public String data;
}
