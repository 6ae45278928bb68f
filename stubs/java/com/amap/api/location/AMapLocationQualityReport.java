/*
 * Stand-in for the AMap location SDK's quality report, not the SDK: only the GPS status codes
 * the app names.
 */
package com.amap.api.location;

/**
 * Constants only; the SDK's report also has getters such as the GPS status.
 */
public class AMapLocationQualityReport {

    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_NOGPSPROVIDER = 1;
    public static final int GPS_STATUS_OFF = 2;
    public static final int GPS_STATUS_MODE_SAVING = 3;
    public static final int GPS_STATUS_NOGPSPERMISSION = 4;
}
