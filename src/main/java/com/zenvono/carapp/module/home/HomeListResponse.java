/*
 * BaseResponse with one String field; the JSON inside it stays unparsed here.
 */
package com.zenvono.carapp.module.home;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the home page as JSON text, parsed by the caller.
 */
public class HomeListResponse extends BaseResponse {
    public String data;
}
