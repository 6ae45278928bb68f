/*
 * BaseResponse subclass whose data is an ArrayList of CouponListItem entries.
 */
package com.zenvono.carapp.module.coupon;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class CouponListResponse extends BaseResponse {
    public ArrayList<CouponListItem> data;
}
