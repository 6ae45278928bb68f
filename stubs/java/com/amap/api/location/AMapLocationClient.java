/*
 * Stand-in for the AMap location client, not the SDK: there is no AMap server, so the position
 * is the device's last known one from Android's LocationManager (GPS or network provider) and
 * the city and district come from Android's Geocoder. No permission, no position or no address
 * is answered with an error code (not 0) and its text. Results reach the listener on the main
 * thread: one for a once-only option, else one every interval until stopped.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    /**
     * These codes are this stub's own and do not follow the SDK's error table, where a missing
     * location permission is 12.
     */
    private static final int ERROR_NO_PERMISSION = 1;
    private static final int ERROR_NO_POSITION = 2;
    private static final int ERROR_NO_ADDRESS = 3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.onceLocation) {
                handler.postDelayed(this, Math.max(option.interval, 1000));
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Locates at once (the result is posted to the main thread) and, unless once-only, again
     * every interval.
     */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    /**
     * Stops and lets go of the listener; the client is not used again.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限", "请在设置中允许应用获取位置信息");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.gpsFirst
                ? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        Location position = null;
        for (String provider : providers) {
            if (position == null && manager != null) {
                try {
                    // Only the cached last known fix is read, so a device that has none gives
                    // error 2 even with a provider on; the SDK asks for a fresh position.
                    position = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    // no such provider or no right to it: try the other
                }
            }
        }
        if (position == null) {
            return new AMapLocation(ERROR_NO_POSITION, "定位失败，未取得位置", "请打开GPS或网络定位后重试");
        }
        if (!option.needAddress) {
            return new AMapLocation(position, "", "");
        }
        List<Address> addresses = null;
        try {
            addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(position.getLatitude(), position.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder service, or no answer: no address
        }
        if (addresses == null || addresses.isEmpty()) {
            return new AMapLocation(ERROR_NO_ADDRESS, "逆地理编码失败", "未能取得该位置的城市，请检查网络后重试");
        }
        Address address = addresses.get(0);
        String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        String district = address.getSubLocality();
        return new AMapLocation(position, city == null ? "" : city, district == null ? "" : district);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
