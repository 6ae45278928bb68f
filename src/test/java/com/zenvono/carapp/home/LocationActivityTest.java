/*
 * Covers three ways LocationActivity picks a city: filtering the full list by typed letters, the
 * locate button fed by a last known GPS position, and the hot-city grid. Each is checked through
 * the Location record it stores. ShadowCityGeocoder.city fixes what any position resolves to for
 * the whole class. The first test also keeps a HomeActivity open, to see it load again for the new
 * city.
 */
package com.zenvono.carapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.home.location.LocationActivity;
import com.zenvono.carapp.main.HomeActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.testing.Server;
import com.zenvono.carapp.testing.ShadowCityGeocoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The home page's city picker, as the banner row's location opens it (no extras).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp", shadows = ShadowCityGeocoder.class)
public class LocationActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
        ShadowCityGeocoder.city = "南京市";
    }

    /**
     * Reads the Location record the picker writes, from the same storage the home page reads.
     */
    private static Location stored() {
        return DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).load(Location.class, "Location");
    }

    @Test
    public void searchedCityIsStoredAndTheHomePageReloadsForIt() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = HomeActivityTest.open(homeController);
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView cities = location.findViewById(R.id.location_country_lv);
        // Waits until more than 20 cities are listed, so the filter below works on the full list
        // rather than a partial load.
        Server.waitFor(() -> cities.getAdapter().getCount() > 20);

        ((EditText) location.findViewById(R.id.et_search)).setText("hang");
        // "hang" leaves exactly one entry, which the next steps show to be 杭州.
        assertEquals(1, cities.getAdapter().getCount());
        // Clicking row 0 stores that city and closes the picker.
        cities.performItemClick(null, 0, 0);
        assertEquals("杭州", stored().city);
        assertTrue(location.isFinishing());

        // The reload binds new rows, so the city is looked up again each time.
        Server.waitFor(() -> home.findViewById(R.id.home_text_location) != null
                && ((TextView) home.findViewById(R.id.home_text_location)).getText().toString().equals("杭州"));
        // Shop row 0 now naming the 杭州 shop proves the page's loads used the new city.
        assertEquals("杭州西湖店", HomeActivityTest.<TextView>item(home.getWindow().getDecorView(),
                R.id.home_rv_shop, 0, R.id.item_home_shop_name).getText().toString());
        // This test built its own controller, and nothing else tears it down.
        homeController.pause().stop().destroy();
    }

    @Test
    public void hotCityOrTheDevicesCityIsPicked() {
        // The permission and a GPS last known position are set before the activity is built, so it
        // can locate as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location position = new android.location.Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(32.0603);
        position.setLongitude(118.7969);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, position);

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Button locate = location.findViewById(R.id.location_btn_locate);
        // ShadowCityGeocoder resolves the position to 南京市, and the button is expected to read 南京
        // once the lookup ends.
        Server.waitFor(() -> locate.getText().toString().equals("南京"));
        GDLocation device = DataStorageFactory.getInstance(location, 0).load(GDLocation.class, "GDLocation");
        // The device position is also stored as GDLocation, with the latitude kept as the same
        // digits.
        assertEquals("32.0603", device.latitude);
        locate.performClick();
        assertEquals("南京", stored().city);

        GridView hot = location.findViewById(R.id.gv_hot_city);
        // Hot city 1 is 上海. Picking it overwrites the city the locate button stored.
        hot.performItemClick(null, 1, 1);
        assertEquals("上海", stored().city);
    }
}
