package com.zenvono.carapp.module.home;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is JSON text {pages, hasNextPage, list}, parsed by the caller.
 */
public class RecommendSiftListResponse extends BaseResponse {
    public String data;
}
