/*
 * Stand-in for the AMap location SDK's result, not the SDK: a device position (an Android
 * Location, so getLatitude/getLongitude) with the city and district found for it, or an error
 * code (not 0) with its text.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    /**
     * City and district are the only place names kept; the SDK's result also carries province,
     * street, full address and area codes.
     */
    private String city = "";
    private String district = "";

    AMapLocation(Location location, String city, String district) {
        super(location);
        this.city = city;
        this.district = district;
    }

    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
    }

    /**
     * 0 for a position found, otherwise the reason there is none.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * What to do about an error.
     */
    public String getLocationDetail() {
        return locationDetail;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
