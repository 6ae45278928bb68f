/*
 * One listing row; price, mileage, year and tags stay Strings, so callers parse them.
 */
package com.zenvono.carapp.module.buy;

public class BuySiftListItem {
    public String id;
    public String carImg;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String tags;
}
