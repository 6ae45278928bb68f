/*
 * Coordinates are held as text, so any map or distance use has to parse them first.
 */
package com.zenvono.carapp.module.model;

/**
 * The device's last position, stored under "GDLocation". isLocation is "true" once it came from
 * the device rather than the default.
 */
public class GDLocation {
    public String longitude;
    public String latitude;
    public String city;
    public String isLocation;
}
