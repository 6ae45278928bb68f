/*
 * Advertising entry with id, img and url Strings; it extends BaseResponse itself.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class BuyAdvertisingListContent extends BaseResponse{
    public String id;
    public String img;
    public String url;
}
