/*
 * Exercises the list of one shop's cars. The activity is built with a shopId extra, and the test
 * waits until the server's five cars fill the adapter. It then drags up at the list's end and down
 * at its start with Views.pull, and waits for each refresh to finish. The counts show that
 * load-more appends nothing and that a pull down replaces page one rather than adding to it. Last,
 * it checks the screens that a row tap, the chat button and the back button lead to.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.pull;
import static com.zenvono.carapp.shop.Views.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreCarActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Test
    public void listsTheShopsCarsAndPagesByPulling() {
        // Shop "o3" has five cars on the server, fewer than one page of ten.
        MoreCarActivity activity = Robolectric.buildActivity(MoreCarActivity.class,
                new Intent().putExtra("shopId", "o3")).setup().get();
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(R.id.more_car_rv);
        RecyclerView list = pull.getRefreshableView();
        Server.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        // The shop's 5 cars fill page 1 of 10: page 2 adds nothing, and the first page comes
        // back once on a pull down.
        list.scrollToPosition(4);
        // The test waits until the list is at its end, so that the drag is taken as a pull for
        // more rather than a scroll.
        Server.waitFor(() -> !list.canScrollVertically(1));
        // A negative dy drags upward, which asks for page two.
        pull(pull, -300);
        assertTrue(pull.isRefreshing());
        Server.waitFor(() -> !pull.isRefreshing());
        // Page two is empty, so the count stays at five.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        Server.waitFor(() -> !list.canScrollVertically(-1));
        // A positive dy at the top reloads page one. The count stays at five rather than becoming
        // ten, so the reload replaces the rows instead of appending them.
        pull(pull, 300);
        assertTrue(pull.isRefreshing());
        Server.waitFor(() -> !pull.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());

        click(list.getChildAt(0));
        Intent car = started(activity);
        assertEquals(DetailsCarActivity.class.getName(), car.getComponent().getClassName());
        // With nobody signed in, the chat button on a car row sends the user to login.
        click(list.getChildAt(0).findViewById(R.id.shop_car_kefu));
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        click(activity, R.id.more_car_back);
        assertTrue(activity.isFinishing());
    }
}
