/*
 * Checks the Mine tab's list screens against the test server for a user who has just signed in.
 * Before a screen opens, the test posts to the server with that user's token to create the rows it
 * expects. It then waits for the RecyclerView to reach the expected count and reads views inside
 * the rows. Rows arrive from the server asynchronously, so every read after opening a screen waits
 * first. A row click is checked by the carId extra of the intent it started.
 */
package com.zenvono.carapp.mine;

import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.post;
import static com.zenvono.carapp.mine.MineTesting.rowText;
import static com.zenvono.carapp.mine.MineTesting.rows;
import static com.zenvono.carapp.mine.MineTesting.toast;
import static com.zenvono.carapp.mine.MineTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.mine.collect.CollectActivity;
import com.zenvono.carapp.mine.coupon.CouponActivity;
import com.zenvono.carapp.mine.cut.CutActivity;
import com.zenvono.carapp.mine.feedback.FeedBackActivity;
import com.zenvono.carapp.mine.history.HistoryActivity;
import com.zenvono.carapp.mine.invite.InviteActivity;
import com.zenvono.carapp.mine.subscribe.SubscribeActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab's other screens, for a new user whose lists were filled as the car and shop screens would. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Set again before every test, so each test starts with empty lists and its own session token.
     */
    private User user;

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        // A new phone per test means a new server user; the returned User carries the token that
        // post() sends.
        user = Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Reads the carId extra of the last started activity, which is how a row click reports which
     * car it opened.
     */
    private static String openedCar(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getStringExtra("carId");
    }

    @Test
    public void subscribeListsTheBookings() throws Exception {
        // The booking slots come from the server, and their values are reused as booking dates so
        // the expected row text can be built from them.
        JSONArray times = post(user, "timeType", "{}").getJSONArray("data");
        post(user, "lookCar", "{\"id\":\"1001\",\"date\":\"" + times.getJSONObject(0).getString("value") + "\"}");
        post(user, "lookCar", "{\"id\":\"1002\",\"date\":\"" + times.getJSONObject(1).getString("value") + "\"}");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.subscribe_rv);
        Server.waitFor(() -> rows(list) == 2);
        // Row 0 shows the second slot, so the booking made last is listed first.
        assertEquals("预约时间：" + times.getJSONObject(1).getString("value"), rowText(list, 0, R.id.item_subscribe_time));
        assertTrue(rowText(list, 1, R.id.item_subscribe_number).startsWith("订单编号："));
    }

    @Test
    public void cutListsTheOffersAndARowOpensTheCar() throws Exception {
        // Offers of 30000 on car 1001 and 58000 on car 1003. Prices are shown in units of 万
        // (10,000), so 58000 reads "5.8万".
        post(user, "cutInput", "{\"id\":\"1001\",\"price\":\"30000\"}");
        post(user, "cutInput", "{\"id\":\"1003\",\"price\":\"58000\"}");
        CutActivity activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.cut_rv);
        Server.waitFor(() -> rows(list) == 2);
        // Row 0 carries the 5.8万 offer, so it is car 1003, the offer made last.
        assertEquals("2021年 | 9.7万公里", rowText(list, 0, R.id.item_mine_car_info));
        assertEquals("售价6.06万", rowText(list, 0, R.id.item_mine_car_price));
        assertEquals("我的出价：5.8万", rowText(list, 0, R.id.item_mine_car_extra));
        MineTesting.clickRow(list, 1);
        // Row 1 holds the earlier offer, so clicking it opens car 1001.
        assertEquals("1001", openedCar(activity));
    }

    @Test
    public void collectListsTheFavouritesAndClearsThem() throws Exception {
        // Favourites are added as 1001, 1002 and 1003, in that order. Row 0 then opens 1003, and
        // row 2 holds 1001.
        for (String id : new String[]{"1001", "1002", "1003"}) {
            post(user, "goCollect", "{\"id\":\"" + id + "\"}");
        }
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.collect_rv);
        Server.waitFor(() -> rows(list) == 3);
        assertEquals("3.17万", rowText(list, 2, R.id.item_mine_car_price));
        MineTesting.clickRow(list, 0);
        assertEquals("1003", openedCar(activity));

        // Clearing swaps the list for the empty view. The test waits on the empty view because the
        // clear goes through the server.
        activity.findViewById(R.id.collect_clear).performClick();
        Server.waitFor(() -> activity.findViewById(R.id.empty_history_all).getVisibility() == View.VISIBLE);
        assertEquals("收藏已清空", toast());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void historyListsTheViewedCarsAndClearsThem() throws Exception {
        // Opening a car's details is what records a view, so two detail calls make two history
        // rows.
        post(user, "carDetails", "{\"id\":\"1004\"}");
        post(user, "carDetails", "{\"id\":\"1002\"}");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The history screen's list and clear button use the collect_ ids.
        RecyclerView list = list(activity, R.id.collect_rv);
        Server.waitFor(() -> rows(list) == 2);
        assertEquals("2023年 | 5.5万公里", rowText(list, 0, R.id.item_mine_car_info));
        activity.findViewById(R.id.collect_clear).performClick();
        Server.waitFor(() -> activity.findViewById(R.id.empty_history_all).getVisibility() == View.VISIBLE);
        assertEquals("浏览记录已清空", toast());
    }

    @Test
    public void couponsAreClaimedAndShown() {
        // Nothing is posted first: a new user already sees five coupons, and the last of them has
        // expired.
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = list(activity, R.id.coupon_rv);
        Server.waitFor(() -> rows(list) == 5);
        assertEquals("已过期", rowText(list, 4, R.id.item_coupon_get));
        assertEquals("领取", rowText(list, 0, R.id.item_coupon_get));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_coupon_get).performClick();
        waitForToast("领取成功");
        // The toast confirms the claim first. The row's label changes later, so the test waits for
        // it separately.
        Server.waitFor(() -> rowText(list, 0, R.id.item_coupon_get).equals("已领取"));

        MineTesting.clickRow(list, 0);
        // Tapping a claimed row opens a dialog whose message holds a claim number starting with
        // "YH".
        Server.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("领取编号：YH"));
    }

    @Test
    public void inviteShowsTheCodeAndLink() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.invite_code);
        Server.waitFor(() -> code.getText().length() > 0);
        assertTrue(code.getText().toString().startsWith("YQ"));
        // The link is base_url plus "page/invite-" plus the code, so it follows the server's base
        // URL.
        assertEquals(System.getProperty("base_url") + "page/invite-" + code.getText(),
                ((TextView) activity.findViewById(R.id.invite_url)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Empty feedback is refused on the spot: the toast shows without any waiting and the
        // screen stays open.
        activity.findViewById(R.id.feedback_btn).performClick();
        assertEquals("请输入反馈内容", toast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("希望增加更多门店");
        activity.findViewById(R.id.feedback_btn).performClick();
        // Sent feedback finishes the screen once the server replies, and a thank-you toast
        // follows.
        Server.waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", toast());
    }
}
