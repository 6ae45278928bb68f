/*
 * Holds one sell-order row entirely as strings, including year, mileage, price, order number and
 * license.
 */
package com.zenvono.carapp.module.sellOrder;

public class SellOrderListItem {
        public String img;
        public String name;
        public String year;
        public String mileage;
        public String time;
        public String orderNumber;
        public String price;
        public String city;
        public String license;
}
