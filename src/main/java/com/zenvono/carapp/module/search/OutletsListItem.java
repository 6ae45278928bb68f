/*
 * Holds one outlet search result: id, shop name and image string.
 */
package com.zenvono.carapp.module.search;

public class OutletsListItem {
    public String id;
    public String shopName;
    public String shopImg;
}
