/*
 * Checks the full staff list of one shop and its booking button. The activity gets shop "o1" as an
 * extra, and the test waits for three rows. Tapping "book" on the second row is expected to open
 * login while signed out. After signing in, the same button opens ShopSubscribeActivity with both
 * the shop id and that staff member's id.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.started;
import static com.zenvono.carapp.shop.Views.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreManActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Test
    public void listsTheStaffAndBooksWithOne() throws Exception {
        MoreManActivity activity = Robolectric.buildActivity(MoreManActivity.class,
                new Intent().putExtra("shopId", "o1")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.more_man_rv);
        // Shop o1 has three staff members on the server.
        Server.waitFor(() -> list.getChildCount() == 3);
        assertEquals("刘洋", text(list.getChildAt(1), R.id.shop_man_name));
        assertEquals("5.0", text(list.getChildAt(1), R.id.shop_man_text_star));

        click(list.getChildAt(1).findViewById(R.id.shop_man_btn_go));
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        // The activity is not rebuilt after signing in, so the button must read the stored User at
        // click time.
        Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        click(list.getChildAt(1).findViewById(R.id.shop_man_btn_go));
        Intent book = started(activity);
        assertEquals(ShopSubscribeActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("o1", book.getStringExtra("shopId"));
        // The staff id for row 1 is "o1-2", the shop id followed by a suffix.
        assertEquals("o1-2", book.getStringExtra("manId"));
    }
}
