/*
 * Car row with the same seven String fields, in the same order, as MoreCarListItem and
 * CollectListItem.
 */
package com.zenvono.carapp.module.carDetails;

public class LookCarLikeListItem {
    public String id;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String tags;
    public String carImg;
}
