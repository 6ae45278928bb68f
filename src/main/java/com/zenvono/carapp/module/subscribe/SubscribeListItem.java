/*
 * Holds one subscription row: time, address, image, user name, type, name, order number and id.
 */
package com.zenvono.carapp.module.subscribe;

public class SubscribeListItem {
    public String time;
    public String address;
    public String img;
    public String userName;
    public String type;
    public String name;
    public String orderNumber;
    public String id;
}
