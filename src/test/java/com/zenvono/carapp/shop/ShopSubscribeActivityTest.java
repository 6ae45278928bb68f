/*
 * Checks the booking screen for a staff member of shop "o2". open() signs the given phone in
 * before building the screen, then waits for the time rows from the server. chooseType opens the
 * service-type panel, waits for its rows, and taps the first. One test books with a type and a
 * time and expects the screen to finish with a success toast. The other expects a refusal with a
 * toast when the type or the time is missing.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSubscribeActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** The booking screen of a signed-in user, as the staff row opens it, with its times shown. */
    private static ShopSubscribeActivity open(String phone) throws Exception {
        // Signing in comes first, because the screen shows the stored phone and sends with the
        // stored token.
        Server.signIn(RuntimeEnvironment.getApplication(), phone);
        ShopSubscribeActivity activity = Robolectric.buildActivity(ShopSubscribeActivity.class,
                new Intent().putExtra("shopId", "o2").putExtra("manId", "o2-1")).setup().get();
        RecyclerView times = (RecyclerView) activity.findViewById(R.id.shop_subscribe_rv);
        // The time rows come from the server, so an empty list means the reply has not been
        // handled yet.
        Server.waitFor(() -> times.getChildCount() > 0);
        return activity;
    }

    private static void chooseType(ShopSubscribeActivity activity) {
        click(activity, R.id.shop_subscribe_linear_server);
        RecyclerView types = (RecyclerView) activity.findViewById(R.id.shop_subscribe_server_rv);
        // The type rows also load from the server after the panel opens.
        Server.waitFor(() -> types.getChildCount() > 0);
        click(types.getChildAt(0));
    }

    @Test
    public void bookingWithTypeAndTimeShowsTheReply() throws Exception {
        ShopSubscribeActivity activity = open("13900000002");
        assertEquals("13900000002", text(activity, R.id.shop_subscribe_text_phone));
        chooseType(activity);
        // Choosing a type closes the type panel and fills the chosen-type text.
        assertEquals(View.GONE, activity.findViewById(R.id.shop_subscribe_server_rl_rv).getVisibility());
        assertFalse(text(activity, R.id.shop_subscribe_text_server).isEmpty());
        click(((RecyclerView) activity.findViewById(R.id.shop_subscribe_rv)).getChildAt(0));

        click(activity, R.id.shop_subscribe_btn_start);
        // The screen finishes only after the server's reply, so the wait polls isFinishing.
        Server.waitFor(activity::isFinishing);
        assertEquals("预约成功，门店会尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnchosenTypeOrTimeIsNotSent() throws Exception {
        ShopSubscribeActivity activity = open("13700000003");

        // Validation checks the service type before the time: with neither chosen, only the type
        // message shows.
        click(activity, R.id.shop_subscribe_btn_start);
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        chooseType(activity);
        click(activity, R.id.shop_subscribe_btn_start);
        assertEquals("请选择看车时间", ShadowToast.getTextOfLatestToast());
        // A refused booking leaves the screen open.
        assertTrue(!activity.isFinishing());
    }
}
