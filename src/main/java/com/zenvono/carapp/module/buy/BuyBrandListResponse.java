/*
 * BaseResponse subclass whose payload is a single String in data.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class BuyBrandListResponse extends BaseResponse {
    public String data;
}
