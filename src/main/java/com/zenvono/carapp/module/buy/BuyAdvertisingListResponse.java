/*
 * BaseResponse subclass wrapping one BuyAdvertisingListContent, not a list, in data.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class BuyAdvertisingListResponse extends BaseResponse {
    public BuyAdvertisingListContent data;
}
