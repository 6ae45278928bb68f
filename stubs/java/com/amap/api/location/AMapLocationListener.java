/*
 * Stand-in for the AMap location SDK's listener, not the SDK: told each location result, on the
 * main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
