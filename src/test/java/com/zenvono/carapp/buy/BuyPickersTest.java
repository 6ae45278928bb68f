/*
 * Drives the Buy tab's city picker, brand picker and filter screen under Robolectric against the
 * test server. Each test then checks that a choice lands in the app's data storage, and that the
 * tab's car list matches what the server's buySift answers for the same filter. Every test starts
 * from empty SiftData and SiftSave and opens screens through open(), so close() can tear them down
 * afterwards. storage() reads choices back with the same storage and keys the screens write. List
 * checks go through BuyScreen.waitForCars, which compares the tab's titles with
 * BuyScreen.serverCars for the expected filter keys.
 */
package com.zenvono.carapp.buy;

import static com.zenvono.carapp.buy.BuyScreen.click;
import static com.zenvono.carapp.buy.BuyScreen.list;
import static com.zenvono.carapp.buy.BuyScreen.serverCars;
import static com.zenvono.carapp.buy.BuyScreen.waitForCars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.buy.brand.BrandSelectNewActivity;
import com.zenvono.carapp.main.BuyActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.event.BrandTypeEvent;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.module.model.SiftSave;
import com.zenvono.carapp.testing.Server;
import com.zenvono.carapp.testing.ShadowCityGeocoder;
import com.zenvono.carapp.view.DoubleSlideSeekBar;
import com.zenvono.carapp.view.location.BrandItem;
import com.zenvono.carapp.view.location.CityItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

/**
 * The screens the Buy tab opens: the city picker, the brand picker and the filter screen, whose
 * choices reach the tab's list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyPickersTest {

    /**
     * Every controller a test builds goes here so close() can pause, stop and destroy it
     * afterwards, including the half-started ones pickersTakeTypingBeforeTheirLists builds by
     * hand.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @BeforeClass
    public static void server() {
        // One server serves the whole class, started before any screen asks it for cities, brands
        // or cars.
        Server.start();
    }

    @Before
    public void appStart() {
        app = RuntimeEnvironment.getApplication();
        // As WelcomeActivity leaves the filters at the app's start.
        storage().storeOrUpdate(new SiftData(), "SiftData");
        storage().storeOrUpdate(new SiftSave(), "SiftSave");
    }

    @After
    public void close() {
        // Destroys every screen the test opened, in opening order, so none lives on into the next
        // test.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private IDataStorage storage() {
        // This is the data storage the screens read and write. The keys passed with it, such as
        // "Location" and "SiftSave", must match theirs for the loads in these tests to see a
        // picker's choice.
        return DataStorageFactory.getInstance(app, 0);
    }

    private <T extends android.app.Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for findViewById as soon as this returns.
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Waits for the list's adapter, which may be set only after the screen opens, then unwraps it.
     * The ListView holds a HeaderViewListAdapter, whose wrapped adapter numbers the rows from 0,
     * while the ListView's own positions count the header first.
     */
    private static Adapter listed(ListView list) {
        Server.waitFor(() -> list.getAdapter() != null);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void assertBackToTheBuyTab() {
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // each call checks the next start. With none queued it returns null and the test fails on
        // getComponent.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("item"));
    }

    @Test
    public void cityPickerSearchesPicksAndTheTabListsThatCity() throws Exception {
        CityBuySelectActivity picker = open(CityBuySelectActivity.class);
        ListView cities = picker.findViewById(R.id.location_country_lv);
        Adapter all = listed(cities);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.location_quan_guo_linear).getVisibility());
        GridView hot = picker.findViewById(R.id.gv_hot_city);
        assertEquals(9, hot.getChildCount()); // every hot city is laid out, 杭州 in the second row
        // Picking a hot city writes its name to the stored Location straight away, which the next
        // line reads back.
        hot.performItemClick(hot.getChildAt(5), 5, 5);
        assertEquals("杭州", storage().load(Location.class, "Location").city);

        ((TextView) picker.findViewById(R.id.et_search)).setText("hang");
        // The search filters the same adapter object fetched above, so all now holds a single row:
        // typing "hang" leaves only 杭州.
        assertEquals(1, all.getCount());
        assertEquals("杭州", ((CityItem) all.getItem(0)).getName());
        ((TextView) picker.findViewById(R.id.et_search)).setText("");
        // Clearing the search brings back the full list. The loop then finds the index of 上海 in
        // the wrapped adapter, and it would run off the end with an exception if that city were
        // missing.
        int shanghai = 0;
        while (!((CityItem) all.getItem(shanghai)).getName().equals("上海")) {
            shanghai++;
        }
        // The ListView counts its header as position 0, so wrapped index shanghai is list position
        // shanghai + 1. For example, with 上海 at index 3 the click goes to position 4.
        cities.performItemClick(null, shanghai + 1, 0);

        assertEquals("上海", storage().load(Location.class, "Location").city);
        assertBackToTheBuyTab();
        // A freshly opened tab reads the stored city, so both its label and its list follow the
        // picker's last choice.
        BuyActivity tab = open(BuyActivity.class);
        assertEquals("上海", text(tab, R.id.buy_text_location));
        waitForCars(list(tab, BuySmartFragment.class), serverCars("city", "上海"));
    }

    @Test
    @Config(shadows = ShadowCityGeocoder.class)
    public void cityPickerLocatesTheDevice() {
        // The geocoder shadow answers with this name, and the button is expected to show it
        // without the trailing 市.
        ShadowCityGeocoder.city = "苏州市";
        // The permission is granted and a last known GPS fix is set, so the picker can find a
        // position with no real device. Its longitude comes back as the stored "120.6".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location position = new android.location.Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(31.3);
        position.setLongitude(120.6);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, position);

        CityBuySelectActivity picker = open(CityBuySelectActivity.class);
        // Locating finishes after the screen opens, so the test waits for the button text instead
        // of reading it at once.
        Server.waitFor(() -> text(picker, R.id.location_location_btn_text).equals("苏州"));
        GDLocation located = storage().load(GDLocation.class, "GDLocation");
        // GDLocation keeps its fields as strings, so the flag and the coordinate are compared as
        // text.
        assertEquals("true", located.isLocation);
        assertEquals("120.6", located.longitude);

        // Tapping the located city picks it like a list row: the city is stored and the Buy tab is
        // started.
        click(picker.findViewById(R.id.location_location_btn_text));
        assertEquals("苏州", storage().load(Location.class, "Location").city);
        assertBackToTheBuyTab();
    }

    @Test
    public void brandPickerFiltersTheTabAndNoLimitClearsIt() throws Exception {
        // Storing the nationwide city first means the list is filtered only by what the brand
        // picker adds.
        Location all = new Location();
        all.city = "全国";
        storage().storeOrUpdate(all, "Location");
        // The tab is opened before the picker and kept open, so the brand has to reach a tab that
        // already shows its list, not one created afterwards.
        BuyActivity tab = open(BuyActivity.class);
        RecyclerView cars = list(tab, BuySmartFragment.class);
        BrandSelectNewActivity picker = open(BrandSelectNewActivity.class);
        // The brand picker uses the same view ids as the city picker for its list, hot grid and
        // search box.
        ListView brands = picker.findViewById(R.id.location_country_lv);
        // Item 0 of the wrapped adapter is the first brand. Because of the header, it is clicked
        // below as list position 1.
        BrandItem brand = (BrandItem) listed(brands).getItem(0);
        assertEquals(9, ((GridView) picker.findViewById(R.id.gv_hot_city)).getChildCount());
        assertTrue(((RecyclerView) picker.findViewById(R.id.brand_hot_rv)).getAdapter().getItemCount() > 0);

        brands.performItemClick(null, 1, 0);
        // Choosing a brand closes the picker and updates the still-open tab's brand label and
        // list.
        assertTrue(picker.isFinishing());
        assertEquals(brand.getName(), text(tab, R.id.buy_text_brand));
        waitForCars(cars, serverCars("city", "全国", "brand", brand.getId()));

        // The valuation form's brand, series and model pick is not the list's filter.
        EventBus.getDefault().post(new BrandTypeEvent("b2", "", "s21", "", "m211", "", "", "", "", ""));
        // SiftData's brand still holds the picked brand's id, not the posted b2.
        assertEquals(brand.getId(), storage().load(SiftData.class, "SiftData").brand);

        // A second picker is needed since the first has finished. Its no-limit button clears the
        // brand, so the label falls back to 品牌 and the list goes back to the city filter alone.
        BrandSelectNewActivity again = open(BrandSelectNewActivity.class);
        click(again.findViewById(R.id.select_brand_new_not_limit));
        assertEquals("品牌", text(tab, R.id.buy_text_brand));
        waitForCars(cars, serverCars("city", "全国"));
    }

    /** Text typed in a picker before its list has come filters the list when it comes. */
    @Test
    public void pickersTakeTypingBeforeTheirLists() {
        // create() only: the views exist but the activity has not started, so the search text is
        // in place before the rest of its lifecycle runs.
        ActivityController<CityBuySelectActivity> city = Robolectric.buildActivity(CityBuySelectActivity.class).create();
        opened.add(city);
        ((TextView) city.get().findViewById(R.id.et_search)).setText("hang");
        // The remaining lifecycle steps run in the order setup() would run them, now with the
        // typed text already present.
        city.start().postCreate(null).resume().visible();
        Adapter cities = listed(city.get().findViewById(R.id.location_country_lv));
        assertEquals(1, cities.getCount());
        assertEquals("杭州", ((CityItem) cities.getItem(0)).getName());

        // Same check for the brand picker, where "bei" must leave only 北辰.
        ActivityController<BrandSelectNewActivity> brand = Robolectric.buildActivity(BrandSelectNewActivity.class).create();
        opened.add(brand);
        ((TextView) brand.get().findViewById(R.id.et_search)).setText("bei");
        brand.start().postCreate(null).resume().visible();
        Adapter brands = listed(brand.get().findViewById(R.id.location_country_lv));
        assertEquals(1, brands.getCount());
        assertEquals("北辰", ((BrandItem) brands.getItem(0)).getName());
    }

    /** A choice the filter screen restored stays lit when its row is bound again. */
    @Test
    public void filterScreenKeepsARestoredChoiceLitOnRebind() {
        // This SiftSave has only boxName set, standing for a choice restored from an earlier
        // visit.
        SiftSave saved = new SiftSave();
        saved.boxName = "自动";
        storage().storeOrUpdate(saved, "SiftSave");
        RecyclerView boxes = open(BuySiftActivity.class).findViewById(R.id.buy_sift_box_rv);
        // Waiting until a second row has a holder shows the box list has been filled and laid out.
        Server.waitFor(() -> boxes.findViewHolderForAdapterPosition(1) != null);
        // The loop finds the bound row named 自动. It fails with an exception if that row has no
        // holder among those laid out.
        int row = 0;
        while (!nameOf(boxes.findViewHolderForAdapterPosition(row).itemView).getText().toString().equals("自动")) {
            row++;
        }
        // White is the lit text color. It is checked on the row on screen and on a brand-new
        // holder that BuyScreen.row binds to the same position, which is all a recycled row would
        // get.
        int white = app.getResources().getColor(R.color.white);
        assertEquals(white, nameOf(boxes.findViewHolderForAdapterPosition(row).itemView).getCurrentTextColor());
        assertEquals(white, nameOf(BuyScreen.row(boxes, row)).getCurrentTextColor());
    }

    private static TextView nameOf(View row) {
        return row.findViewById(R.id.item_sift_box_name);
    }

    @Test
    public void filterScreenResetsAndItsChoicesFilterTheTab() throws Exception {
        // The nationwide city again, so only the filter screen's choices narrow the list.
        Location all = new Location();
        all.city = "全国";
        storage().storeOrUpdate(all, "Location");
        BuyActivity tab = open(BuyActivity.class);
        RecyclerView cars = list(tab, BuySmartFragment.class);
        BuySiftActivity sift = open(BuySiftActivity.class);
        RecyclerView models = sift.findViewById(R.id.buy_sift_model_rv);
        RecyclerView seats = sift.findViewById(R.id.buy_sift_seat_rv);
        // The model and seat lists fill separately, so the test waits until each has a second row
        // laid out.
        Server.waitFor(() -> models.findViewHolderForAdapterPosition(1) != null
                && seats.findViewHolderForAdapterPosition(1) != null);

        // Picks the second model row, so the reset has something to clear.
        click(models.findViewHolderForAdapterPosition(1).itemView);
        // Reset replaces the seat list's adapter, so the old one is kept to tell when the new one
        // is in and its rows are bound.
        RecyclerView.Adapter before = seats.getAdapter();
        click(sift.findViewById(R.id.filter_btn_reset));
        assertEquals("", storage().load(SiftSave.class, "SiftSave").modelName);
        Server.waitFor(() -> seats.getAdapter() != before && seats.findViewHolderForAdapterPosition(1) != null);

        // Seat row 1 is the one the saved seatName below expects to be 5座.
        click(seats.findViewHolderForAdapterPosition(1).itemView);
        DoubleSlideSeekBar age = sift.findViewById(R.id.doubleslide_withoutrule_age);
        // The upper thumb, at the right end (padding and thumb radius 10), to the middle: 6 of 12.
        BuyScreen.drag(age, age.getWidth() - 20, 20, age.getWidth() / 2f, 20);
        // Confirm saves the choices to SiftSave and closes the screen. The tab's list must then
        // match the server's cars for that seat and age range, with ageMin at 0 because only the
        // upper thumb moved.
        click(sift.findViewById(R.id.filter_btn_confirm));

        SiftSave saved = storage().load(SiftSave.class, "SiftSave");
        // SiftSave keeps the seat label, while the server query below sends that same label under
        // the key seatNum.
        assertEquals("5座", saved.seatName);
        assertEquals("6", saved.maxAge);
        assertTrue(sift.isFinishing());
        waitForCars(cars, serverCars("city", "全国", "seatNum", "5座", "ageMin", "0", "ageMax", "6"));
    }
}
