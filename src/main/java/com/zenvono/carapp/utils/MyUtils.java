/*
 * Static helpers with no shared state: a distance formula, a call intent, a phone-number pattern
 * check and a scan of installed packages.
 */
package com.zenvono.carapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;

/**
 * Small helpers shared by the screens: distances, phone calls and numbers, WeChat presence.
 */
public class MyUtils {

    /** Equatorial radius of the earth in metres. */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres between two points given in degrees (haversine).
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Example: two points one degree of latitude apart on one meridian give b = 0 and s =
        // 0.017453 rad, which is about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * An intent that calls the number straight away (needs CALL_PHONE).
     */
    public static Intent callNumber(String number) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so spaces, a +86 prefix or a twelfth digit fail.
        // For example, 13812345678 passes and 12812345678 does not.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Whether WeChat (package com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvailable(Context context) {
        // Walks every installed package and returns at the first name match; returns false when
        // none matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }
}
