package com.zenvono.carapp.module.history;

/**
 * A viewed car; all fields are text and tags is one String.
 */
public class HistoryListItem {
    public String id;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String tags;
    public String carImg;
}
