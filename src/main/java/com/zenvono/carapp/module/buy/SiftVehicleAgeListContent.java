/*
 * Vehicle age range held as min and max Strings, with no ordering check.
 */
package com.zenvono.carapp.module.buy;

public class SiftVehicleAgeListContent {
    public String min;
    public String max;
}
