/*
 * Robolectric tests of the Buy tab that drive its real views through the BuyScreen helpers. They
 * compare the listed cars with what the Server returns for the same query. Each test resets the
 * stored SiftData, may store a Location, and opens the tab through open so the first page has
 * loaded. It then clicks, drags or pages and waits for the list to match serverCars. Activities
 * built in a test are kept in opened and torn down after it, and started activities are read from
 * the application shadow.
 */
package com.zenvono.carapp.buy;

import static com.zenvono.carapp.buy.BuyScreen.buySift;
import static com.zenvono.carapp.buy.BuyScreen.click;
import static com.zenvono.carapp.buy.BuyScreen.drag;
import static com.zenvono.carapp.buy.BuyScreen.idle;
import static com.zenvono.carapp.buy.BuyScreen.list;
import static com.zenvono.carapp.buy.BuyScreen.serverCars;
import static com.zenvono.carapp.buy.BuyScreen.waitForCars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.main.BuyActivity;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.search.SearchActivity;
import com.zenvono.carapp.testing.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

/**
 * The Buy tab (main.BuyActivity) with its lists, menus, ad and search, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    /**
     * Every controller a test builds, so close can pause, stop and destroy each one even when an
     * assert fails.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Before
    public void appStart() {
        app = RuntimeEnvironment.getApplication();
        // As WelcomeActivity leaves the filters at the app's start.
        storage().storeOrUpdate(new SiftData(), "SiftData");
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private IDataStorage storage() {
        // Storage with mode 0. Filters are kept under the key "SiftData" and the city under
        // "Location", which the tab reads when it opens.
        return DataStorageFactory.getInstance(app, 0);
    }

    /** Opens the tab and waits for its first page, as a person does before choosing. */
    private BuyActivity open() {
        ActivityController<BuyActivity> c = Robolectric.buildActivity(BuyActivity.class).setup();
        opened.add(c);
        // Treats a non-null adapter on the BuySmartFragment list as the first page having arrived.
        Server.waitFor(() -> list(c.get(), BuySmartFragment.class).getAdapter() != null);
        return c.get();
    }

    private void storeCity(String city) {
        Location location = new Location();
        location.city = city;
        storage().storeOrUpdate(location, "Location");
    }

    private static String text(BuyActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Takes and removes the next recorded start, so two calls in a row return two different
        // starts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsTheCarsOfTheDefaultCity() throws Exception {
        BuyActivity a = open();

        // With no stored Location the tab shows 南京, and the list must equal the server's cars for
        // that city.
        assertEquals("南京", text(a, R.id.buy_text_location));
        waitForCars(list(a, BuySmartFragment.class), serverCars("city", "南京"));
    }

    @Test
    public void sortMenuOrdersTheList() throws Exception {
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        RecyclerView menu = a.findViewById(R.id.sub_sift_smart_order_rv);

        click(a.findViewById(R.id.buy_linear_smart));
        // Waits for the opened menu to lay out its third row before clicking it.
        Server.waitFor(() -> menu.findViewHolderForAdapterPosition(2) != null);
        click(menu.findViewHolderForAdapterPosition(2).itemView);

        assertEquals("价格最低", text(a, R.id.buy_text_smart));
        // Choosing an order closes the dropdown and reloads the list with that order in the query.
        assertEquals(View.GONE, a.findViewById(R.id.buy_linear_smart_spinner_list).getVisibility());
        waitForCars(cars, serverCars("city", "南京", "order", "价格最低"));
    }

    @Test
    public void priceMenuAppliesTheChosenRange() throws Exception {
        BuyActivity a = open();
        RecyclerView menu = a.findViewById(R.id.sub_sift_price_order_rv);

        click(a.findViewById(R.id.buy_linear_price));
        Server.waitFor(() -> menu.findViewHolderForAdapterPosition(2) != null);
        click(menu.findViewHolderForAdapterPosition(2).itemView);
        // Picking a range only marks it inside the menu. The tab label, the stored SiftData and
        // the list change only after the ensure button.
        assertEquals("10-15万", text(a, R.id.sub_sift_price_order_text));
        click(a.findViewById(R.id.sub_sift_price_order_btn_ensure));

        assertEquals("10-15万", text(a, R.id.buy_text_price));
        // The third range stores priceMax "15", and the reloaded query carries priceMin 10 and
        // priceMax 15.
        assertEquals("15", storage().load(SiftData.class, "SiftData").priceMax);
        waitForCars(list(a, BuyPriceFragment.class), serverCars("city", "南京", "priceMin", "10", "priceMax", "15"));
    }

    @Test
    public void showsTheFilterAHomeChipStored() throws Exception {
        // Filters stored before opening are applied on create. The label shows priceName, and the
        // query carries priceMin and priceMax with the stored city.
        SiftData chip = new SiftData();
        chip.priceName = "5-10万";
        chip.priceMin = "5";
        chip.priceMax = "10";
        storage().storeOrUpdate(chip, "SiftData");
        storeCity("全国");

        BuyActivity a = open();

        assertEquals("5-10万", text(a, R.id.buy_text_price));
        waitForCars(list(a, BuySmartFragment.class), serverCars("city", "全国", "priceMin", "5", "priceMax", "10"));
    }

    @Test
    public void switchesBetweenGridAndList() throws Exception {
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        List<String> expected = serverCars("city", "南京");
        waitForCars(cars, expected);
        // Grid mode uses BuyAdapter. Each toggle swaps the adapter and the layout manager
        // together, and the rows must stay the same server cars.
        assertSame(BuyAdapter.class, cars.getAdapter().getClass());

        click(a.findViewById(R.id.buy_img_change));
        Server.waitFor(() -> cars.getAdapter().getClass() == BuyListAdapter.class);
        waitForCars(cars, expected);
        assertTrue(!(cars.getLayoutManager() instanceof GridLayoutManager));

        click(a.findViewById(R.id.buy_img_change));
        Server.waitFor(() -> cars.getAdapter().getClass() == BuyAdapter.class);
        // Back in grid mode, the layout has two columns.
        assertEquals(2, ((GridLayoutManager) cars.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownTheFirst() throws Exception {
        storeCity("全国");
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        // pull is the pull-to-refresh view inside the first fragment; drags go to it, not to the
        // RecyclerView.
        View pull = BuyScreen.pull(a.getSupportFragmentManager().getFragments().get(0).getView());
        List<String> first = serverCars("city", "全国");
        waitForCars(cars, first);

        // At the last row, an upward drag from y 250 to y 50 loads page 2, which must be appended
        // after the unchanged first page.
        cars.scrollToPosition(first.size() - 1);
        idle();
        drag(pull, 100, 250, 100, 50);
        List<String> two = new ArrayList<>(first);
        two.addAll(serverCars("city", "全国", "pageNum", "2"));
        waitForCars(cars, two);

        cars.scrollToPosition(0);
        idle();
        // At the top, a downward drag from y 50 to y 250 refreshes, replacing both pages with page
        // 1 alone.
        drag(pull, 100, 50, 100, 250);
        waitForCars(cars, first);
    }

    @Test
    public void carOpensItsDetailsAndServiceAsksForLoginThenChats() throws Exception {
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        waitForCars(cars, serverCars("city", "南京"));
        // The first car of the server's reply to the same query supplies the id and image that the
        // details intent must carry.
        JSONObject car = buySift("city", "南京").getJSONArray("list").getJSONObject(0);
        View first = cars.findViewHolderForAdapterPosition(0).itemView;

        click(first);
        Intent details = nextStarted();
        assertEquals(DetailsCarActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(car.getString("id"), details.getStringExtra("carId"));
        assertEquals(car.getString("carImg"), details.getStringExtra("carImg"));

        // The row's service view opens LoginActivity while no user is signed in.
        click(first.findViewById(R.id.item_buy_change_list_kefu));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once signed in through the Server helper, the same view requests permissions and shows a
        // toast instead of opening login.
        Server.signIn(app, "13800000001");
        click(first.findViewById(R.id.item_buy_change_list_kefu));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系客服"));
    }

    @Test
    public void adOpensItsPageAndItsCloseMarkHidesIt() {
        BuyActivity a = open();
        Banner banner = a.findViewById(R.id.buy_banner);
        // The banner's first child holds the ad pages, which appear once the ad request returns.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        Server.waitFor(() -> pages.getChildCount() > 0);

        click(pages.getChildAt(0));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/loan"));

        // buy_ad_img is the close mark; clicking it sets the whole banner to GONE.
        click(a.findViewById(R.id.buy_ad_img));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void searchOpensWithTheCityAndASearchedSeriesCanBeCleared() throws Exception {
        SiftData searched = new SiftData();
        searched.series = "s11";
        searched.seriesName = "晨曦";
        storage().storeOrUpdate(searched, "SiftData");
        storeCity("全国");
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        // A stored series narrows the query and shows its name in the result chip.
        waitForCars(cars, serverCars("city", "全国", "series", "s11"));
        assertEquals("晨曦", text(a, R.id.buy_search_result_text));

        // Clicking the chip clears the series: the chip hides and the list reloads without the
        // series.
        click(a.findViewById(R.id.buy_search_result_linear));
        assertEquals(View.GONE, a.findViewById(R.id.buy_search_result_linear).getVisibility());
        waitForCars(cars, serverCars("city", "全国"));

        click(a.findViewById(R.id.buy_linear_search));
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the tab's current city, here the stored 全国.
        assertEquals("全国", search.getStringExtra("city"));
    }

    /** A page whose view is rebuilt (the pager moved away and back) lists its cars once. */
    @Test
    public void rebuiltPageKeepsOneReceiverAndNoDoubledRows() throws Exception {
        storeCity("全国");
        BuyActivity a = open();
        RecyclerView cars = list(a, BuySmartFragment.class);
        List<String> first = serverCars("city", "全国");
        waitForCars(cars, first);
        ViewPager pager = a.findViewById(R.id.buy_view_pager);

        // Moving to page 3 and back without animation rebuilds page 0's view, which gets a new
        // adapter. The rows must still be the single first page.
        pager.setCurrentItem(3, false);
        idle();
        RecyclerView.Adapter before = cars.getAdapter();
        pager.setCurrentItem(0, false);
        idle();
        Server.waitFor(() -> cars.getAdapter() != before);
        waitForCars(cars, first);

        // Counts registrations for the fragment-change action. A rebuilt view must replace its
        // receiver, not add another, so the two pages with live views give 2.
        long receivers = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction("com.zenvono.fragment.change")).count();
        assertEquals("one receiver for each of the two pages with a view", 2, receivers);
    }

    /** A hot city is only stored by the picker; back on the tab, the list follows it. */
    @Test
    public void followsAHotCityOnReturn() throws Exception {
        ActivityController<BuyActivity> tab = Robolectric.buildActivity(BuyActivity.class).setup();
        opened.add(tab);
        // Both screens are alive at once, and the tab is paused while the picker is in front.
        ActivityController<CityBuySelectActivity> picker = Robolectric.buildActivity(CityBuySelectActivity.class).setup();
        opened.add(picker);
        tab.pause();

        Server.waitFor(() -> picker.get().findViewById(R.id.gv_hot_city) != null);
        GridView hot = picker.get().findViewById(R.id.gv_hot_city);
        // Position 1 picks the second hot city, expected to be 上海, which the picker only writes to
        // storage.
        hot.performItemClick(null, 1, 1);
        assertEquals("上海", storage().load(Location.class, "Location").city);

        // On resume the tab must reread the stored Location and update both the label and the
        // list.
        tab.resume();
        assertEquals("上海", text(tab.get(), R.id.buy_text_location));
        waitForCars(list(tab.get(), BuySmartFragment.class), serverCars("city", "上海"));
    }
}
