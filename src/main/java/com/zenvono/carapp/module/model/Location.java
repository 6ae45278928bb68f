/*
 * A single public field; unlike GDLocation it has no coordinates.
 */
package com.zenvono.carapp.module.model;

/**
 * The city the user chose, stored under "Location".
 */
public class Location {
    public String city;
}
