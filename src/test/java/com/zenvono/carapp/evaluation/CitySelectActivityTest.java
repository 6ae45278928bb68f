/*
 * Tests the city picker against the local test server. A city can be chosen from the hot-city
 * grid, from the filtered city list, or from the located-city button. Every choice is stored under
 * the "Location" key. A grid choice keeps the screen open, while a list or located choice finishes
 * it. The server is started once for the class, and `Server.waitFor` is used wherever a view only
 * fills after a server reply. The located-city case swaps in a shadow geocoder and a last known
 * GPS position.
 */
package com.zenvono.carapp.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;
import com.zenvono.carapp.testing.ShadowCityGeocoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import xiaofei.library.datastorage.DataStorageFactory;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    @BeforeClass
    public static void server() {
        // Started once before any activity so the city list requests have something to answer
        // them.
        Server.start();
    }

    /**
     * Reads the app's own `Location` model (not `android.location.Location`) that each pick
     * writes.
     */
    private static String storedCity() {
        return DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0)
                .load(com.zenvono.carapp.module.model.Location.class, "Location").city;
    }

    private static CitySelectActivity open() {
        // After the lifecycle, reports window focus to the activity as a real window would receive
        // it.
        return Robolectric.buildActivity(CitySelectActivity.class).setup().windowFocusChanged(true).get();
    }

    @Test
    public void searchedCityIsPickedAndStored() {
        CitySelectActivity activity = open();
        ListView list = activity.findViewById(R.id.location_country_lv);
        // The list only gets its adapter once the server has answered.
        Server.waitFor(() -> list.getAdapter() != null);
        GridView hot = activity.findViewById(R.id.gv_hot_city);
        assertEquals(9, hot.getChildCount()); // every hot city is laid out, 杭州 in the second row
        hot.performItemClick(hot.getChildAt(5), 5, 5);
        assertEquals("杭州", storedCity());
        // A grid pick stores the city but does not close the picker.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_search)).setText("nanj");
        // The search text "nanj" leaves one city row below the header.
        assertEquals(2, list.getAdapter().getCount()); // the hot-city header and 南京
        // The y position is the header's height plus 10 px, which lands inside the first row under
        // the header, i.e. 南京.
        tapAt(list, list.getChildAt(0).getHeight() + 10);

        assertEquals("南京", storedCity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchBeforeTheListAndTapOnTheHeaderDoNotCrash() {
        CitySelectActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("s");
        ListView list = activity.findViewById(R.id.location_country_lv);
        // Waits until rows are laid out as children, or the tap would hit no view.
        Server.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        tapAt(list, 2); // beside the hot-city grid: the header's grid keeps it from being an item click
        assertFalse(activity.isFinishing());
    }

    /**
     * Sends a real down and up pair at x = 2 with 200 ms between them, so the ListView sees a tap
     * rather than a click performed in code. The second idle of one second lets the posted item
     * click run before the test checks anything.
     */
    private static void tapAt(ListView list, int y) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 2, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @Config(shadows = ShadowCityGeocoder.class)
    public void locatedCityIsOfferedAndStoredWhenPicked() {
        // The geocoder answer ends in 市, and the assertions below expect it shown without that
        // suffix.
        ShadowCityGeocoder.city = "石家庄市";
        Context context = RuntimeEnvironment.getApplication();
        // The permission and a last known GPS fix let the activity find a position without a real
        // location provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(38.04);
        position.setLongitude(114.51);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);

        CitySelectActivity activity = open();
        Button located = activity.findViewById(R.id.location_location_btn_text);
        // The located button is empty until the lookup has finished.
        Server.waitFor(() -> located.getText().length() > 0);
        assertEquals("石家庄", located.getText().toString());
        assertEquals("石家庄", ((Button) activity.findViewById(R.id.location_btn_locate)).getText().toString());

        // Tapping the located city stores it and closes the picker.
        Screens.tap(located);
        assertEquals("石家庄", storedCity());
        assertTrue(activity.isFinishing());
    }
}
