/*
 * Tests the Mine tab in both its signed-in and logged-out states. Each test opens the tab through
 * start(), which keeps the controller so the @After step can destroy it. Entry clicks go through
 * MineTesting.click so that each click is accepted. The tab reacts to string events on the default
 * EventBus, and the tests post these directly to check that it switches panels and reloads from
 * the server.
 */
package com.zenvono.carapp.mine;

import static com.zenvono.carapp.mine.MineTesting.click;
import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.main.MineActivity;
import com.zenvono.carapp.mine.buyOrder.BuyOrderActivity;
import com.zenvono.carapp.mine.collect.CollectActivity;
import com.zenvono.carapp.mine.coupon.CouponActivity;
import com.zenvono.carapp.mine.cut.CutActivity;
import com.zenvono.carapp.mine.feedback.FeedBackActivity;
import com.zenvono.carapp.mine.history.HistoryActivity;
import com.zenvono.carapp.mine.info.InfoActivity;
import com.zenvono.carapp.mine.invite.InviteActivity;
import com.zenvono.carapp.mine.message.MessageActivity;
import com.zenvono.carapp.mine.saleOrder.SaleOrderActivity;
import com.zenvono.carapp.mine.set.SetActivity;
import com.zenvono.carapp.mine.subscribe.SubscribeActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xiaofei.library.datastorage.DataStorageFactory;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * The tab's clickable entries, in the same order as SCREENS: when signed in, the entry at
     * index i must open SCREENS[i].
     */
    private static final int[] ENTRIES = {R.id.mine_head_icon, R.id.mine_info_rl_all, R.id.mine_info_more,
            R.id.mine_image_message, R.id.mine_image_settings, R.id.mine_linear_orders_buy,
            R.id.mine_linear_orders_sale, R.id.mine_linear_orders_subscribe, R.id.mine_linear_orders_price,
            R.id.mine_linear_collect, R.id.mine_linear_coupon, R.id.mine_linear_history,
            R.id.mine_linear_invite, R.id.mine_linear_feedback};
    /**
     * The avatar, the info row and its arrow all open the profile, so InfoActivity fills the first
     * three places. Both arrays must keep the same length and order.
     */
    private static final Class<?>[] SCREENS = {InfoActivity.class, InfoActivity.class, InfoActivity.class,
            MessageActivity.class, SetActivity.class, BuyOrderActivity.class, SaleOrderActivity.class,
            SubscribeActivity.class, CutActivity.class, CollectActivity.class, CouponActivity.class,
            HistoryActivity.class, InviteActivity.class, FeedBackActivity.class};

    /**
     * Set by start(). Every test must call start(), or destroy() fails on a null controller.
     */
    private ActivityController<MineActivity> controller;

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @After
    public void destroy() {
        // Ends the tab's lifecycle after each test, before the next test opens a new tab.
        controller.destroy();
    }

    private MineActivity start() {
        controller = Robolectric.buildActivity(MineActivity.class).setup();
        return controller.get();
    }

    private static String text(MineActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInUserAndFollowsLoginAndSettingsEvents() throws Exception {
        String phone = newPhone();
        User user = Server.signIn(RuntimeEnvironment.getApplication(), phone);
        MineActivity mine = start();
        // The default name is "用户" plus the phone's last four digits, and it appears once the
        // server replies.
        Server.waitFor(() -> text(mine, R.id.mine_text_name).equals("用户" + phone.substring(7)));
        // The invite code shown on the tab starts with "YQ".
        assertTrue(text(mine, R.id.mine_text_invite_code).startsWith("邀请码：YQ"));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_all_linear_no).getVisibility());

        // EVENT_EXIT takes effect at once: the checks that follow run without waiting.
        EventBus.getDefault().post("EVENT_EXIT");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_all_linear_no).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_all_linear_have).getVisibility());
        assertEquals("", text(mine, R.id.mine_text_name));

        // EVENT_LOGIN makes the tab reload from the server, so the test waits for the signed-in
        // panel.
        EventBus.getDefault().post("EVENT_LOGIN");
        Server.waitFor(() -> mine.findViewById(R.id.mine_all_linear_have).getVisibility() == View.VISIBLE);

        // The name is changed on the server without the tab knowing; only EVENT_SETTINGS makes the
        // tab fetch it again.
        MineTesting.post(user, "name", "{\"name\":\"改过的名字\"}");
        EventBus.getDefault().post("EVENT_SETTINGS");
        Server.waitFor(() -> text(mine, R.id.mine_text_name).equals("改过的名字"));
    }

    @Test
    public void everyEntryGoesToLoginWhenLoggedOut() {
        // There is no sign-in here, so the tab starts logged out.
        MineActivity mine = start();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_all_linear_no).getVisibility());
        for (int id : ENTRIES) {
            click(mine.findViewById(id));
            // Each click is checked against the next started intent; a click that started nothing
            // fails here on a null intent.
            assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
        // The service row is not in ENTRIES because it opens no screen when signed in; when logged
        // out it also leads to login.
        click(mine.findViewById(R.id.mine_linear_phone));
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyEntryOpensItsScreenWhenSignedIn() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
        MineActivity mine = start();
        for (int i = 0; i < ENTRIES.length; i++) {
            click(mine.findViewById(ENTRIES[i]));
            assertEquals(SCREENS[i].getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void serviceRowStartsTheChatOnceThePermissionsAreGranted() throws Exception {
        User user = Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
        // The chat code is set only in the local copy, so the User is saved back under "User"
        // before the tab reads it.
        user.chatCode = "kf-test";
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(user, "User");
        MineActivity mine = start();
        click(mine.findViewById(R.id.mine_linear_phone));
        // Without the permissions, the click asks for them, with READ_PHONE_STATE second, and
        // shows no toast.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(mine).getLastRequestedPermission().requestedPermissions[1]);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once both permissions are granted, the next click starts the chat, which shows only as a
        // toast naming the chat code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        click(mine.findViewById(R.id.mine_linear_phone));
        assertEquals("联系客服：kf-test", toast());
    }
}
