/*
 * Every field starts empty rather than null, so a new SiftSave reads without null checks; each
 * range keeps its minimum and maximum as separate strings.
 */
package com.zenvono.carapp.module.model;

/**
 * The choices on the filter screen, stored under "SiftSave" so that it opens as it was left.
 */
public class SiftSave {
    public String modelName = "";
    public String hotName = "";
    public String minAge = "";
    public String maxAge = "";
    public String minMile = "";
    public String maxMile = "";
    public String minVolume = "";
    public String maxVolume = "";
    public String standardName = "";
    public String colorId = "";
    public String boxName = "";
    public String seatName = "";
}
