/*
 * Car row of seven Strings; price, mileage and year still need parsing by callers.
 */
package com.zenvono.carapp.module.carDetails;

public class MoreCarListItem {
    public String id;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String tags;
    public String carImg;
}
