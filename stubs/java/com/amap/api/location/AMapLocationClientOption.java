/*
 * Stand-in for the AMap location SDK's options, not the SDK. The client acts on GPS first,
 * interval, once-only and address; the only mode (high accuracy: GPS and network positions both
 * count) and language (the device's) are what it does anyway; the network settings (time-out,
 * protocol, Wi-Fi scan, cache, sensors, latest Wi-Fi) are kept but have nothing to act on, as no
 * AMap server is asked.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * High accuracy: GPS and network positions both count.
     */
    public enum AMapLocationMode {
        /**
         * The SDK also has Battery_Saving and Device_Sensors modes; no other mode exists here.
         */
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        /**
         * The SDK also offers HTTPS.
         */
        HTTP
    }

    /**
     * DEFAULT: place names in the device's language.
     */
    public enum GeoLanguage {
        /**
         * The SDK also has ZH and EN, which are missing here.
         */
        DEFAULT
    }

    static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean gpsFirst;
    long httpTimeOut = 30000;
    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean sensorEnable;
    boolean wifiScan = true;
    boolean locationCacheEnable = true;
    GeoLanguage geoLanguage = GeoLanguage.DEFAULT;

    /**
     * For every client in the process.
     */
    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    /**
     * Whether the GPS position is taken before the network one when both are known.
     */
    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long timeOut) {
        httpTimeOut = timeOut;
    }

    /**
     * Time between two results of continuous locating, in milliseconds.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Whether the city and district are looked up for the position.
     */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * One result, then the client stops; otherwise one every interval until stopped.
     */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
    }
}
