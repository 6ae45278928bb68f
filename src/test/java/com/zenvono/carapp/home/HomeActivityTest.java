/*
 * Drives HomeActivity under Robolectric against the test server. Each test opens the page with
 * open(), which waits for the toast its loads end with. The test then clicks rows, cards or chips
 * and reads the started intent with next(). Some tests first store a city or a device position so
 * the page loads for that place. open and item are static and package-visible because
 * LocationActivityTest and SearchActivityTest reuse them.
 */
package com.zenvono.carapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.home.location.LocationActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.main.HomeActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.search.SearchActivity;
import com.zenvono.carapp.shop.ShopDetailsActivity;
import com.zenvono.carapp.testing.Server;
import com.zhpan.viewpager.view.CircleViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The home page as the tab host starts it (no extras), against the stand-in server. The screen is
 * tall enough for all six rows to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class HomeActivityTest {

    /**
     * Set by the private open(). It is null when a test opened nothing or has already destroyed
     * the activity itself.
     */
    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @After
    public void close() {
        if (controller != null) {
            // Taking the page through pause, stop and destroy after each test releases its
            // receivers before the next test builds another page.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the home page and waits for its loads (onCreate's and onResume's) to be shown. */
    static HomeActivity open(ActivityController<HomeActivity> c) {
        c.setup();
        // The same toast text follows a finished load, so waiting for it tells the caller the rows
        // are bound. A test that needs a later load resets the toasts first, as the refresh test
        // does.
        Server.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        return c.get();
    }

    private HomeActivity open() {
        controller = Robolectric.buildActivity(HomeActivity.class);
        return open(controller);
    }

    static <T extends View> T item(View parent, int listId, int position, int viewId) {
        RecyclerView list = parent.findViewById(listId);
        View itemView = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? (T) itemView : (T) itemView.findViewById(viewId);
    }

    private static void store(Object o, String id) {
        // Must run before open() so the first load reads the stored object. It writes to the same
        // storage instance the tests later load from.
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(o, id);
    }

    private static Intent next(HomeActivity home, Class<?> expected) {
        // Robolectric hands out started intents oldest first, so repeated calls walk through the
        // intents in the order the clicks sent them.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheStoredCitysHomeAndRefreshes() throws Exception {
        Location location = new Location();
        location.city = "上海";
        // Without this record the page uses 南京, as the banner test's search intent shows.
        store(location, "Location");
        HomeActivity home = open();

        assertEquals("上海", ((TextView) home.findViewById(R.id.home_text_location)).getText().toString());
        // Shop row 0 naming the 上海 shop proves the loads used the stored city.
        assertEquals("上海浦东店", HomeActivityTest.<TextView>item(home.getWindow().getDecorView(), R.id.home_rv_shop, 0, R.id.item_home_shop_name).getText().toString());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.home_rv_like)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.home_rv_recommend)).getAdapter().getItemCount());

        // Pull-down: the layout's refresh listener loads again.
        ShadowToast.reset();
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter.
        // Reflection reads the field so onRefresh can be called as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.home_swipe_refresh))).onRefresh();
        // The toasts were reset above, so only the refresh's own success toast can end this wait.
        Server.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannerOpensItsOwnLinkAndTheTopRowOpensSearchAndLocation() {
        HomeActivity home = open();
        ViewPager pager = ((CircleViewPager) home.findViewById(R.id.circle_viewpager_home)).getViewPager();
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Of the banner pages the pager keeps as children, the one on screen has its left edge
            // at the pager's scroll offset. If several match, the loop keeps the last one.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        shown.performClick();
        Intent web = next(home, WebViewActivity.class);
        assertTrue(web.getStringExtra("url").endsWith("/page/loan"));
        assertEquals("示例应用", web.getStringExtra("title"));

        home.findViewById(R.id.home_search_text).performClick();
        // With no stored city, the page passes 南京 on to search.
        assertEquals("南京", next(home, SearchActivity.class).getStringExtra("city"));
        home.findViewById(R.id.home_linear_location).performClick();
        next(home, LocationActivity.class);
    }

    @Test
    public void shortcutsSwitchTheTabOrOpenTheirPage() {
        HomeActivity home = open();
        View decor = home.getWindow().getDecorView();
        // Shortcut 0 opens no screen of its own. It switches to tab 1 by starting MainActivity
        // with item "1" and finishing the home page.
        item(decor, R.id.home_rv_convenient, 0, R.id.item_home_convenient_linear).performClick();
        assertEquals("1", next(home, MainActivity.class).getStringExtra("item"));
        assertTrue(home.isFinishing());

        item(decor, R.id.home_rv_convenient, 3, R.id.item_home_convenient_linear).performClick();
        Intent web = next(home, WebViewActivity.class);
        assertEquals("分期购车", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/loan"));
    }

    @Test
    public void shopCardsShowTheDistanceAndOpenTheShopOrItsCar() {
        GDLocation here = new GDLocation();
        here.latitude = "31.9566";
        here.longitude = "118.8310";
        here.city = "南京";
        here.isLocation = "true";
        // A located position in 南京 is stored before open(), so each shop card can show its
        // distance from it.
        store(here, "GDLocation");
        HomeActivity home = open();
        View decor = home.getWindow().getDecorView();

        // The distance is worked out from the stored position and shop 0's coordinates, and is
        // shown here as 2.0km.
        assertEquals("2.0km", HomeActivityTest.<TextView>item(decor, R.id.home_rv_shop, 0, R.id.item_home_shop_mile).getText().toString());
        item(decor, R.id.home_rv_shop, 0, R.id.item_home_shop_linear_all).performClick();
        assertEquals("o1", next(home, ShopDetailsActivity.class).getStringExtra("id"));
        item(decor, R.id.home_rv_shop, 0, R.id.item_home_shop_car_linear_two).performClick();
        Intent car = next(home, DetailsCarActivity.class);
        assertNotNull(car.getStringExtra("carId"));
        assertTrue(car.getStringExtra("carImg").endsWith(".png"));
    }

    @Test
    public void recommendationOpensItsCarsAndAPriceChipFiltersTheBuyTab() {
        HomeActivity home = open();
        View decor = home.getWindow().getDecorView();

        // Recommendation 1 carries exactly the extras that CarListActivityTest starts the list
        // with.
        item(decor, R.id.home_rv_recommend, 1, 0).performClick();
        Intent list = next(home, CarListActivity.class);
        assertEquals("r2", list.getStringExtra("id"));
        assertEquals("南京", list.getStringExtra("city"));
        assertEquals("SUV精选", list.getStringExtra("name"));

        // A price chip stores its range in SiftData and switches to tab 1, where the Buy tab reads
        // it.
        item(decor, R.id.home_rv_recommend_price, 1, 0).performClick();
        assertEquals("1", next(home, MainActivity.class).getStringExtra("item"));
        SiftData sift = DataStorageFactory.getInstance(home, 0).load(SiftData.class, "SiftData");
        assertEquals("5-10万", sift.priceName);
        assertEquals("5", sift.priceMin);
        assertEquals("10", sift.priceMax);
        // Choosing a price chip empties the brand, and the brand chip below empties the price, so
        // these two clicks each leave one filter set.
        assertEquals("", sift.brand);

        // A brand chip hands on its name too: the Buy tab's brand label shows it.
        View brand = item(decor, R.id.home_rv_recommend_brand, 0, 0);
        brand.performClick();
        next(home, MainActivity.class);
        sift = DataStorageFactory.getInstance(home, 0).load(SiftData.class, "SiftData");
        assertEquals(((TextView) brand.findViewById(R.id.home_text_recommend_brand)).getText().toString(), sift.brandName);
        assertEquals("", sift.priceName);
    }

    @Test
    public void adAndLikeCardsOpenTheirPagesAndTheServiceIconNeedsALogin() throws Exception {
        HomeActivity home = open();
        View decor = home.getWindow().getDecorView();

        item(decor, R.id.home_rv_ad, 0, 0).performClick();
        assertTrue(next(home, WebViewActivity.class).getStringExtra("url").endsWith("/page/inspection"));
        item(decor, R.id.home_rv_like, 0, 0).performClick();
        assertNotNull(next(home, DetailsCarActivity.class).getStringExtra("carId"));

        // Before any sign-in, the like card's service icon sends to LoginActivity.
        item(decor, R.id.home_rv_like, 0, R.id.home_hot_kefu).performClick();
        next(home, LoginActivity.class);
        // After a sign-in, the same icon asks for permissions, with READ_PHONE_STATE as the second
        // entry, and shows the contact prompt as a toast.
        Server.signIn(home, "13900000002");
        item(decor, R.id.home_rv_like, 0, R.id.home_hot_kefu).performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系客服"));
    }

    @Test
    public void aDestroyedHomeNoLongerListensForRefreshes() {
        open();
        controller.pause().stop().destroy();
        // The test destroyed the page itself, so clearing the field keeps close() from destroying
        // it a second time.
        controller = null;
        // No receiver is left for this action, so destroying the page unregistered the one it had.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.zenvono.activity.change")).isEmpty());
    }

    @Test
    public void anAdWithoutALinkOpensNothing() throws Exception {
        HomeActivity home = open();
        // The ad's JSON has an image but no link. Its holder is created and bound by hand, outside
        // any RecyclerView, and a click must start nothing.
        AdAdapter ads = new AdAdapter(home, new JSONObject().put("img", "/img/banner2.png"));
        RecyclerView.ViewHolder holder = ads.onCreateViewHolder(new FrameLayout(home), 0);
        ads.onBindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRecycledShopCardShowsTheDistanceOfAShopWithTwoCars() throws Exception {
        GDLocation here = new GDLocation();
        here.latitude = "31.9566";
        here.longitude = "118.8310";
        store(here, "GDLocation");
        HomeActivity home = open();
        // The first shop lies one degree of latitude north of the stored position, about 111 km
        // away, and has three cars.
        JSONArray shops = new JSONArray().put(shop("32.9566", 3));
        ShopTwoAdapter adapter = new ShopTwoAdapter(home, shops);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder((ShopTwoAdapter.ShopTwoViewHolder) holder, 0);
        // Row 0 is replaced in place by a two-car shop at exactly the stored position. The same
        // holder is then bound again, as a recycled view would be.
        shops.put(0, shop("31.9566", 2));
        adapter.onBindViewHolder((ShopTwoAdapter.ShopTwoViewHolder) holder, 0);
        // A zero distance shows as 0m, so rebinding replaced the first shop's distance instead of
        // keeping it.
        assertEquals("0m", ((TextView) holder.itemView.findViewById(R.id.item_home_shop_mile)).getText().toString());
    }

    /**
     * Builds a shop whose cars have ids c0, c1 and so on and share one image. The car count goes
     * in shopNum as a string, and the longitude matches the stored one, so only lat moves the
     * distance.
     */
    private static JSONObject shop(String lat, int carCount) throws Exception {
        JSONArray cars = new JSONArray();
        for (int i = 0; i < carCount; i++) {
            cars.put(new JSONObject().put("id", "c" + i).put("carImg", "/img/car1.png"));
        }
        return new JSONObject().put("shopImg", "/img/car2.png").put("shopName", "门店").put("shopNum", "" + carCount)
                .put("lat", lat).put("lon", "118.8310").put("cars", cars);
    }
}
