/*
 * BaseResponse subclass whose payload is a single String in data.
 */
package com.zenvono.carapp.module.collect;

import com.cynolia.httpclient.modle.BaseResponse;

public class CollectClearListResponse extends BaseResponse {
    public String data;
}
