/*
 * Drives the buy-order and sell-order screens against the local test server, which is started once
 * per class so that every activity built afterwards talks to it. Each test gets a user into
 * storage, either through Server.signIn or by storing a User record directly, then builds the
 * activity with Robolectric. Server replies arrive on other threads and are only delivered when
 * the main looper runs, so every check goes through Server.waitFor. Paging is judged by row
 * counts: ten rows for the first page, then the remainder after MineTesting.pullUp.
 */
package com.zenvono.carapp.mine;

import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.pullUp;
import static com.zenvono.carapp.mine.MineTesting.rowText;
import static com.zenvono.carapp.mine.MineTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.mine.buyOrder.BuyOrderActivity;
import com.zenvono.carapp.mine.saleOrder.SaleOrderActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;
import com.zenvono.carapp.utils.LoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xiaofei.library.datastorage.DataStorageFactory;

/** The user's buy and sell orders, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @BeforeClass
    public static void server() {
        // This must run before any activity is built, because the app reads base_url from the
        // system property that start() sets.
        Server.start();
    }

    /** 13800000001 has twelve buy orders. */
    @Test
    public void buyOrdersArePagedAndARowOpensTheCar() throws Exception {
        // Sign in before the activity is built, because the screen reads the stored User when it
        // loads its first page.
        Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        BuyOrderActivity orders = Robolectric.buildActivity(BuyOrderActivity.class).setup().get();
        PullToRefreshRecyclerView pull = orders.findViewById(R.id.mine_buy_rv);
        RecyclerView list = pull.getRefreshableView();
        // This account has twelve buy orders, so a full first page holds ten of them.
        Server.waitFor(() -> rows(list) == 10);
        assertEquals("订单编号：B202612100001", rowText(list, 0, R.id.item_buy_order_number));
        assertEquals("预约时间：2026-12-10", rowText(list, 0, R.id.item_buy_order_time));
        pullUp(pull);
        // The second page carries the remaining two orders, so 10 + 2 gives 12.
        Server.waitFor(() -> rows(list) == 12);

        // Row 0 is still the first order of page one, and its car id on the server is "1002".
        MineTesting.clickRow(list, 0);
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(DetailsCarActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("carId"));
    }

    @Test
    public void aFailedLoadMoreSkipsNoPage() throws Exception {
        User user = Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        BuyOrderActivity orders = Robolectric.buildActivity(BuyOrderActivity.class).setup().get();
        PullToRefreshRecyclerView pull = orders.findViewById(R.id.mine_buy_rv);
        RecyclerView list = pull.getRefreshableView();
        Server.waitFor(() -> rows(list) == 10);
        // Logging out at the server makes the stored token stale, so the next load-more request
        // fails.
        MineTesting.post(user, "loginOut", "{}");
        pullUp(pull);
        // The test waits only for the refresh to end, because no rows arrive on failure.
        Server.waitFor(() -> !pull.isRefreshing());

        // A fresh token makes the next pull succeed. If the failed pull had moved the page counter
        // on, this pull would ask for page three and the list would never reach 12.
        Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        pullUp(pull);
        Server.waitFor(() -> rows(list) == 12);
    }

    /** Eleven valuations a user sent in are their sell orders. */
    @Test
    public void sellOrdersArePaged() throws Exception {
        String phone = newPhone();
        User user = Server.signIn(RuntimeEnvironment.getApplication(), phone);
        // Eleven orders split as ten on page one and one on page two.
        for (int i = 0; i < 11; i++) {
            // Each posted valuation becomes one sell order, and its fields come back in the row
            // checks below: date 2019-05 shows as "2019年" and mileage 3.5 as "3.5万公里".
            MineTesting.post(user, "evaluationOffline", "{\"city\":\"南京\",\"brandId\":\"b1\",\"seriesId\":\"s11\","
                    + "\"modelId\":\"m111\",\"date\":\"2019-05\",\"mileage\":\"3.5\",\"licencePlate\":\"苏A\",\"mobile\":\"" + phone + "\"}");
        }
        SaleOrderActivity orders = Robolectric.buildActivity(SaleOrderActivity.class).setup().get();
        // The dialog is taken right after setup, while the first load is still pending, so the
        // wait below can watch that same dialog close.
        Dialog loading = ShadowDialog.getLatestDialog();
        PullToRefreshRecyclerView pull = orders.findViewById(R.id.mine_sale_rv);
        RecyclerView list = pull.getRefreshableView();
        // The wait needs both conditions, so the test cannot pass while the loading dialog is
        // still up over a filled list.
        Server.waitFor(() -> rows(list) == 10 && !loading.isShowing());
        assertEquals("2019年", rowText(list, 0, R.id.item_buy_order_year));
        assertEquals("3.5万公里", rowText(list, 0, R.id.item_buy_order_mile));
        assertEquals("南京", rowText(list, 0, R.id.item_buy_order_city));
        assertEquals("苏A", rowText(list, 0, R.id.item_buy_order_license));
        // The price comes from the server's valuation, so only its shape is checked: digits, a
        // point, then exactly two decimals.
        assertTrue(rowText(list, 0, R.id.item_buy_order_price).matches("估价\\d+\\.\\d\\d万"));
        assertTrue(rowText(list, 0, R.id.item_buy_order_number).startsWith("订单编号：S"));
        pullUp(pull);
        // The second page adds the single remaining order, so 10 + 1 gives 11.
        Server.waitFor(() -> rows(list) == 11);
    }

    @Test
    public void theLoadingDialogClosesWhenLoadingFails() {
        // This user has an account but a token the server rejects, and it is stored without
        // signing in, so the first load fails.
        User stale = new User();
        stale.userAccount = newPhone();
        stale.tc5uAPI = "ended";
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(stale, "User");
        Robolectric.buildActivity(SaleOrderActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The test passes only if the failure path dismisses the dialog. Otherwise waitFor fails
        // after its ten-second limit.
        Server.waitFor(() -> !loading.isShowing());
    }
}
