/*
 * Checks the shop list screen and its map view. The first test stores a Location of 上海 and waits
 * for that city's two shops. It drags both ways to show that paging neither adds nor doubles rows,
 * then opens a shop and the city picker. The second test stores no Location and expects the 南京
 * shops. It searches by address, switches to the map, and opens a shop by tapping its marker,
 * which is found by its text through Views.withText.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.pull;
import static com.zenvono.carapp.shop.Views.started;
import static com.zenvono.carapp.shop.Views.text;
import static com.zenvono.carapp.shop.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.main.ShopActivity;
import com.zenvono.carapp.module.model.Location;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xiaofei.library.datastorage.DataStorageFactory;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    private static RecyclerView list(ShopActivity activity) {
        // The shop RecyclerView sits inside the pull-to-refresh wrapper, so it is reached through
        // getRefreshableView().
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.shop_list_rv)).getRefreshableView();
    }

    @Test
    public void listsTheStoredCitysShopsAndOpensOne() {
        Location location = new Location();
        location.city = "上海";
        // The screen takes its city from this stored record, which is also what shop_text_city
        // shows.
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(location, "Location");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = list(activity);
        // 上海 has two shops on the server, both on the first page of ten.
        Server.waitFor(() -> list.getChildCount() == 2);

        assertEquals("上海", text(activity, R.id.shop_text_city));
        assertEquals("上海浦东店", text(list.getChildAt(0), R.id.item_shop_list_name));
        assertEquals("在售车源5辆", text(list.getChildAt(0), R.id.item_shop_list_number));
        // Both fit on page 1 of 10: a pull up adds nothing, a pull down gets page 1 again.
        PullToRefreshRecyclerView refresh = (PullToRefreshRecyclerView) activity.findViewById(R.id.shop_list_rv);
        // The drag goes up first for page two, which is empty, so the count stays at two.
        pull(refresh, -300);
        assertTrue(refresh.isRefreshing());
        Server.waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        // The drag goes down next for a reload of page one. The count stays at two, so the reload
        // does not append.
        pull(refresh, 300);
        assertTrue(refresh.isRefreshing());
        Server.waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second 上海 shop, whose id is "o4".
        list.getChildAt(1).performClick();
        Intent shop = started(activity);
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("o4", shop.getStringExtra("id"));

        // The city label area opens the picker screen checked in CityShopSelectActivityTest.
        click(activity, R.id.shop_linear_city);
        assertEquals(CityShopSelectActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void addressSearchAsksAgainAndTheMapShowsWhatItFound() {
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView list = list(activity);
        View map = activity.findViewById(R.id.map);
        // Map markers are found as views carrying the shop name, so the wait covers both the list
        // and the map having loaded.
        Server.waitFor(() -> list.getChildCount() == 2 && withText(map, "南京江宁店") != null);

        ((EditText) activity.findViewById(R.id.shop_et_address)).setText("建邺");
        // Submitting the address "建邺" sends a new request that narrows the result to one shop.
        click(activity, R.id.shop_btn_ensure);
        Server.waitFor(() -> list.getChildCount() == 1);
        assertEquals("南京河西店", text(list.getChildAt(0), R.id.item_shop_list_name));

        click(activity, R.id.shop_img_change);
        // The switch button hides the list panel and shows the map panel.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_all_rl_shop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_all_rl_map).getVisibility());
        // The map shows only the latest search's shops, so the earlier 江宁 marker is gone.
        assertEquals(null, withText(map, "南京江宁店"));
        click(withText(map, "南京河西店"));
        // A marker tap opens the details screen for that shop's id.
        assertEquals("o2", started(activity).getStringExtra("id"));

        click(activity, R.id.shop_img_change_pc);
        // The PC switch button brings the list panel back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_all_rl_shop).getVisibility());
    }
}
