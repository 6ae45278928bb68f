/*
 * Starts CarListActivity with the id, city and name of a recommendation and waits for the test
 * server's cars to fill its list. It then checks the title and the row count, and where a tap on a
 * row and on the row's service icon leads.
 */
package com.zenvono.carapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

/**
 * A home recommendation's car list, opened with the extras RecommendSectionHolder passes.
 */
@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Test
    public void listsTheRecommendationsCarsOfTheCity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class)
                .putExtra("id", "r2").putExtra("city", "南京").putExtra("name", "SUV精选");
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        // The pull-to-refresh widget wraps the list, and getRefreshableView hands back the inner
        // RecyclerView whose adapter holds the rows.
        RecyclerView cars = ((PullToRefreshRecyclerView) list.findViewById(R.id.car_list_rv)).getRefreshableView();
        Server.waitFor(() -> cars.getAdapter().getItemCount() > 0);
        // Running the main looper's queued work lets the list lay out its rows. Without it,
        // findViewHolderForAdapterPosition(0) below could find no holder.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("SUV精选", ((TextView) list.findViewById(R.id.car_list_title)).getText().toString());
        // The stand-in's 南京 shops hold three SUVs.
        assertEquals(3, cars.getAdapter().getItemCount());
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailsCarActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getStringExtra("carId"));

        // Nobody signs in during this test, and the row's service icon is expected to send to
        // LoginActivity rather than start a contact.
        cars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_car_list_kefu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
