/*
 * Holds one shop row, with its longitude and latitude kept as strings.
 */
package com.zenvono.carapp.module.shopList;

public class ShopListItem {
    public String id;
    public String shopName;
    public String shopImg;
    public String shopNum;
    public String lon;
    public String lat;
    public String brandName;
}
