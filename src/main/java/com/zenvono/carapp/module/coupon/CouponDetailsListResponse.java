/*
 * BaseResponse subclass carrying a single CouponDetailsListContent object in data.
 */
package com.zenvono.carapp.module.coupon;

import com.cynolia.httpclient.modle.BaseResponse;

public class CouponDetailsListResponse extends BaseResponse {
    public CouponDetailsListContent data;
}
