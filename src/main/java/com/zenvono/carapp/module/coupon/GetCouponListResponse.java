/*
 * BaseResponse subclass with one String payload field named data.
 */
package com.zenvono.carapp.module.coupon;

import com.cynolia.httpclient.modle.BaseResponse;

public class GetCouponListResponse extends BaseResponse{
    public String data;
}
