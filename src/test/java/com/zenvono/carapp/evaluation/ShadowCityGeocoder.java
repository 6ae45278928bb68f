package com.zenvono.carapp.evaluation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A Geocoder that finds every position in CITY, for the AMap location stand-in's city name.
 */
@Implements(Geocoder.class)
public class ShadowCityGeocoder {

    static final String CITY = "石家庄市";

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(CITY);
        return Collections.singletonList(address);
    }
}
