/*
 * Distance range given as min and max Strings, with no parsing or checks.
 */
package com.zenvono.carapp.module.buy;

public class SiftDistanceListContent {
    public String min;
    public String max;
}
