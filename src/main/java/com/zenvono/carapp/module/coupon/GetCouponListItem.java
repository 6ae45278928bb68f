/*
 * Holder with a single String field, id, and nothing else.
 */
package com.zenvono.carapp.module.coupon;

public class GetCouponListItem {
    public String id;

}
