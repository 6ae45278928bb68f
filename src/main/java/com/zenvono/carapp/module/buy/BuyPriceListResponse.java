/*
 * BaseResponse subclass with one String payload field named data.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class BuyPriceListResponse extends BaseResponse {
    public String data;
}
