/*
 * Order row like the car listing rows but adding time and orderNumber, with every field a String.
 */
package com.zenvono.carapp.module.buyOrder;

public class BuyOrderListItem {
    public String id;
    public String carImg;
    public String name;
    public String price;
    public String mileage;
    public String year;
    public String time;
    public String orderNumber;
}
