/*
 * Coupon detail fields named in snake_case, all Strings; unlike CouponListItem it has contract_no
 * instead of type, and it extends BaseResponse itself.
 */
package com.zenvono.carapp.module.coupon;

import com.cynolia.httpclient.modle.BaseResponse;

public class CouponDetailsListContent extends BaseResponse {
    public String id;
    public String contract_no;
    public String title;
    public String start_date;
    public String end_date;
    public String price;
}
