/*
 * Checks the city picker that feeds the shop list. Before each test a GDLocation marked as located
 * in 南京 is stored, so the picker needs no position fix. open() then waits for the city list
 * adapter, which appears once the server's reply is handled. One test picks a city and checks the
 * Location stored under "Location" and the MainActivity intent. The other presses back and expects
 * no intent at all.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.testing.Server;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xiaofei.library.datastorage.DataStorageFactory;

/** Needs the Sell tab's picker layout (activity_city_select, headview). */
@RunWith(RobolectricTestRunner.class)
public class CityShopSelectActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** Located already in 南京, so that the picker asks for no position. */
    @Before
    public void located() {
        // The picker reads this record under the "GDLocation" key, so it must be stored before the
        // activity is built.
        GDLocation here = new GDLocation();
        here.city = "南京";
        here.isLocation = "true";
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(here, "GDLocation");
    }

    private static CityShopSelectActivity open() {
        CityShopSelectActivity activity = Robolectric.buildActivity(CityShopSelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.location_country_lv);
        // The adapter is set only after the city reply is handled on the main looper, so its
        // presence marks a loaded list.
        Server.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void aPickedCityIsStoredAndTheShopsTabShownAgain() {
        CityShopSelectActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.location_country_lv);
        ((EditText) activity.findViewById(R.id.et_search)).setText("上海");
        list.performItemClick(null, 1, 0);

        // The pick is read back from storage, which is how the shop list learns the city.
        Location location = DataStorageFactory.getInstance(activity, 0).load(Location.class, "Location");
        assertEquals("上海", location.city);
        Intent tab = started(activity);
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The tab is passed as the string "3" under "item", not as an int extra.
        assertEquals("3", tab.getStringExtra("item"));
        // After a pick the picker finishes itself as well as starting MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAPickOnlyCloses() {
        CityShopSelectActivity activity = open();
        click(activity, R.id.location_back);

        // started() returns null when no activity was started, so back starts nothing.
        assertNull(started(activity));
        assertTrue(activity.isFinishing());
    }
}
