/*
 * Saved-car row with id, name, price, mileage, year, tags and carImg, all Strings.
 */
package com.zenvono.carapp.module.collect;

public class CollectListItem {
    public String id;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String tags;
    public String carImg;
}
