/*
 * Replaces Android's Geocoder under Robolectric. isPresent always answers true. Each reverse
 * lookup returns exactly one Address with Locale.CHINA, the given coordinates and the static city
 * as its locality, and maxResults is ignored.
 */
package com.zenvono.carapp.testing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the AMap location stand-in, which makes its own Geocoder: every
 * position is in the city a test sets.
 */
@Implements(Geocoder.class)
public class ShadowCityGeocoder {

    /**
     * Static, so it outlives each test; a null leaves the locality unset.
     */
    public static String city;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        return Collections.singletonList(address);
    }
}
