/*
 * Runs one SearchActivity, opened with city 南京, through three searches. An empty one only shows a
 * toast. A place word shows only shop results, and a brand word shows only brands and cars. Each
 * result row is then clicked to check the screen it opens and, for a brand, the filter it stores
 * for the Buy tab.
 */
package com.zenvono.carapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.module.model.SiftData;
import com.zenvono.carapp.search.SearchActivity;
import com.zenvono.carapp.shop.ShopDetailsActivity;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Search as the home page's search box opens it (extra "city").
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /**
     * Types words into the box and presses search, as a user would. Results arrive later, so
     * callers wait on a toast or a visibility change.
     */
    private static void search(SearchActivity search, String words) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(words);
        search.findViewById(R.id.search_btn).performClick();
    }

    /**
     * Takes the oldest started activity and returns its class name.
     */
    private static String next(SearchActivity search) {
        return shadowOf(search).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void resultsOfTheWordsOpenTheirScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("city", "南京");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View brands = search.findViewById(R.id.search_ll_brand);
        View shops = search.findViewById(R.id.search_ll_shop);

        // Empty text is refused with a prompt toast.
        search(search, "");
        Server.waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));

        search(search, "江宁");
        // 江宁 matches a shop, so the shop section shows while the brand section stays hidden.
        Server.waitFor(() -> shops.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, brands.getVisibility());
        HomeActivityTest.item(search.getWindow().getDecorView(), R.id.search_rv_shop, 0, 0).performClick();
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("o1", shop.getStringExtra("id"));

        search(search, "青山");
        // 青山 matches a brand and its cars, so the two sections swap.
        Server.waitFor(() -> brands.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shops.getVisibility());
        HomeActivityTest.item(search.getWindow().getDecorView(), R.id.search_rv_car, 0, 0).performClick();
        assertEquals(DetailsCarActivity.class.getName(), next(search));
        // A brand row stores its id and name in SiftData, switches to tab 1 and closes search.
        HomeActivityTest.item(search.getWindow().getDecorView(), R.id.search_rv_brand, 0, 0).performClick();
        Intent buy = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("item"));
        SiftData sift = DataStorageFactory.getInstance(search, 0).load(SiftData.class, "SiftData");
        assertEquals("b1", sift.brand);
        assertEquals("青山", sift.brandName);
        assertTrue(search.isFinishing());
    }
}
