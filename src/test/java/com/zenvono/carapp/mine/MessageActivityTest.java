/*
 * Tests the message list's paging, how it handles a failed load, and the push notification that
 * leads to it. Pages come from the test server ten rows at a time. More are requested by pulling
 * up at the end of the list through MineTesting.pullUp, and the spinner state of
 * PullToRefreshRecyclerView tells when a load has ended. The push test needs no sign-in: it
 * delivers a notification, fires its content intent and checks what the application started.
 */
package com.zenvono.carapp.mine;

import static com.zenvono.carapp.mine.MineTesting.newPhone;
import static com.zenvono.carapp.mine.MineTesting.pullUp;
import static com.zenvono.carapp.mine.MineTesting.rowText;
import static com.zenvono.carapp.mine.MineTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cynolia.comm.base.SessionHeaders;
import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.common.WebViewActivity;
import com.zenvono.carapp.mine.message.MessageActivity;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** A new user has the 12 general notices and their own welcome: two pages of 10. */
    @Test
    public void loadMoreAddsTheNextPageAndARowOpensItsLink() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PullToRefreshRecyclerView pull = messages.findViewById(R.id.mine_message_rv);
        RecyclerView list = pull.getRefreshableView();
        // The first page is full, holding 10 of the 13 messages.
        Server.waitFor(() -> rows(list) == 10);

        pullUp(pull);
        // The second page adds the remaining 3. Waiting for the spinner to stop as well makes sure
        // the load has fully ended before the next pull.
        Server.waitFor(() -> rows(list) == 13 && !pull.isRefreshing());
        // a third page is empty: the rows stay
        pullUp(pull);
        // An empty page must not clear the rows or hide the list.
        Server.waitFor(() -> !pull.isRefreshing());
        assertEquals(13, rows(list));
        assertEquals(View.VISIBLE, pull.getVisibility());

        // The title sits in one of the first two rows, so the test takes whichever of the two
        // holds it.
        int row = rowText(list, 0, R.id.item_message_list_title).equals("检测报告说明") ? 0 : 1;
        assertEquals("检测报告说明", rowText(list, row, R.id.item_message_list_title));
        MineTesting.clickRow(list, row);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("检测报告说明", web.getStringExtra("title"));
        // A row opens the web screen with the message's title and a link ending in that message's
        // page path.
        assertTrue(web.getStringExtra("url").endsWith("/page/inspection"));
    }

    @Test
    public void theSpinnerStopsWhenLoadingFails() throws Exception {
        User user = Server.signIn(RuntimeEnvironment.getApplication(), newPhone());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PullToRefreshRecyclerView pull = messages.findViewById(R.id.mine_message_rv);
        Server.waitFor(() -> rows(pull.getRefreshableView()) == 10);
        // Logging the session out on the server makes the next page request fail.
        MineTesting.post(user, "loginOut", "{}");

        pullUp(pull);
        // The spinner is already on right after the pull, before any reply arrives.
        assertTrue(pull.isRefreshing());
        Server.waitFor(() -> !pull.isRefreshing());
        // A failed load keeps the rows that were already shown.
        assertEquals(10, rows(pull.getRefreshableView()));
        // the session headers do not stay on for later requests
        assertFalse(SessionHeaders.getInstance().getHeaders().containsKey("TC5U_API"));
    }

    @Test
    public void anOpenedPushNotificationOpensTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The returned id is used below to look up the posted notification.
        int id = JPushInterface.deliverPush(app, "优惠券领取成功", "购车抵用券 500元", "{\"type\":\"coupon\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            shadowOf(manager).getNotification(id).contentIntent.send();
        } catch (Exception e) {
            // send() throws a checked exception; wrapping it turns a failed send into a test
            // failure.
            throw new AssertionError(e);
        }
        // Lets the main looper run so the start caused by the intent gets recorded.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from the application rather than from an activity, which on
        // Android needs the new-task flag.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The alert text is passed on to the messages screen as JPushInterface.EXTRA_ALERT.
        assertEquals("购车抵用券 500元", opened.getStringExtra(JPushInterface.EXTRA_ALERT));
    }
}
