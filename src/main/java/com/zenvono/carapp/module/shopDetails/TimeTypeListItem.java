/*
 * Holds one time-type option as a value string and a display name.
 */
package com.zenvono.carapp.module.shopDetails;

public class TimeTypeListItem {
    public String value;
    public String name;
}
