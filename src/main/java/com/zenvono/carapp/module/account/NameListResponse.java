/*
 * BaseResponse subclass whose payload is a single String in data.
 */
package com.zenvono.carapp.module.account;

import com.cynolia.httpclient.modle.BaseResponse;

public class NameListResponse extends BaseResponse {
    public String data;
}
