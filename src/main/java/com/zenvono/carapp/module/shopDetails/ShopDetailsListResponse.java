/*
 * Base response whose data payload is held as one plain string.
 */
package com.zenvono.carapp.module.shopDetails;

import com.cynolia.httpclient.modle.BaseResponse;

public class ShopDetailsListResponse extends BaseResponse {
    public String data;
}
