/*
 * BaseResponse subclass carrying the whole filter option set, SiftListContent, in data.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class SiftListResponse extends BaseResponse {
    public SiftListContent data;
}
