/*
 * Every field is text and starts empty, so a new SiftData sets no filter until fields are filled;
 * the search screen fills only brand and brandName, or series and seriesName, from one result's id
 * and name.
 */
package com.zenvono.carapp.module.model;

/**
 * The Buy list's filters, stored under "SiftData" and sent with buySift. Empty means no limit.
 */
public class SiftData {
    public String brandName = "";
    public String priceName = "";
    public String brand = "";
    public String series = "";
    public String seriesName = "";
    public String type = "";
    public String hotTag = "";
    public String priceMin = "";
    public String priceMax = "";
    public String ageMin = "";
    public String ageMax = "";
    public String distanceMin = "";
    public String distanceMax = "";
    public String volumeMin = "";
    public String volumeMax = "";
    public String emission = "";
    public String color = "";
    public String gearbox = "";
    public String seatNum = "";
}
