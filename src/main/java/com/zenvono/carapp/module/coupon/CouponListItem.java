/*
 * Coupon row with id, type, title, start_date, end_date and price as Strings.
 */
package com.zenvono.carapp.module.coupon;

public class CouponListItem {
    public String id;
    public String type;
    public String title;
    public String start_date;
    public String end_date;
    public String price;
}
