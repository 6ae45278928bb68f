/*
 * Keeps the page as a String rather than a typed list, leaving parsing outside.
 */
package com.zenvono.carapp.module.home;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the JSON text of one page of cars (an array), parsed by the caller.
 */
public class RecommendSiftListResponse extends BaseResponse {
    public String data;
}
