/*
 * Helpers shared by the Mine tests for driving views and calling the server. newPhone gives each
 * sign-in a distinct number, and post calls the test server with a user's token to prepare state.
 * click, pullUp, rowText and clickRow each run the main looper, so views are laid out and posted
 * handlers have run before the next step.
 */
package com.zenvono.carapp.mine;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.module.model.User;
import com.zenvono.carapp.testing.Server;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** Small helpers for the Mine tests: fresh phones, server state made as other screens would, gestures. */
public final class MineTesting {

    /**
     * Shared by all tests. Seeding it from the clock makes a repeat run likely to start at
     * different numbers, and starting below 9,000,000 leaves at least a million increments before
     * the counter wraps.
     */
    private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() % 9_000_000));

    private MineTesting() {
    }

    /** A phone number no other test signs in with: a new user at the server. */
    public static String newPhone() {
        // Always 11 characters: if the counter becomes 43, the phone is "1357" + "0000043" =
        // "13570000043". The modulo keeps the suffix to at most seven digits.
        return "1357" + String.format("%07d", next.incrementAndGet() % 10_000_000);
    }

    /**
     * Clicks and lets the main looper run: a ButterKnife click takes no second click until its
     * re-enabling post has run.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String toast() {
        // String.valueOf turns a missing toast into "null", so comparisons against it never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the latest toast reads text. */
    public static void waitForToast(String text) {
        Server.waitFor(() -> text.equals(toast()));
    }

    /** Calls the server as the signed-in user (the state other screens would make); returns the reply. */
    public static JSONObject post(User user, String member, String json) throws Exception {
        // member is appended to base_url as the endpoint path, and the TC5U_API header carries the
        // user's session.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("base_url") + member).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("TC5U_API", user.tc5uAPI);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes next() read the whole body. A reply that is empty or not JSON
        // throws, and HttpURLConnection throws on an error status before that.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    /** Scrolls the list to its end and pulls up there, as a finger would. */
    public static void pullUp(PullToRefreshRecyclerView view) {
        RecyclerView list = view.getRefreshableView();
        // Scrolling to the last item and idling first puts the list at its end, where pulling up
        // asks for more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // A 300-pixel upward drag, from y 400 to 100, over 100 ms.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    public static int rows(RecyclerView list) {
        // Reports 0 before an adapter is set, so a wait can poll a list that has not loaded yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of a view inside the row at position (the row must be laid out). */
    public static String rowText(RecyclerView list, int position, int id) {
        // Scrolling and idling bind the row. Otherwise findViewHolderForAdapterPosition returns
        // null for an off-screen row, and the next line throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
