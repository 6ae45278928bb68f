/*
 * Helpers the Buy tests share. They find the car list inside a Buy tab page, read every row's
 * title through a freshly bound holder, and ask the test server's buySift endpoint which cars a
 * filter should give. They also feed taps and drags to views, then run the main looper.
 * waitForCars ties these together by polling the screen's titles until they equal serverCars'
 * answer for the same filter.
 */
package com.zenvono.carapp.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynolia.widget.base.view.pulltorefresh.PullToRefreshRecyclerView;
import com.zenvono.carapp.R;
import com.zenvono.carapp.main.BuyActivity;
import com.zenvono.carapp.testing.Server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the Buy tests read and do on the screens: the cars a page shows, the cars the server
 * answers for a filter, taps and pulls.
 */
final class BuyScreen {

    private BuyScreen() {
    }

    /** The recycler of the Buy tab's page of the given class. */
    static RecyclerView list(BuyActivity activity, Class<? extends BuyBaseFragment> page) {
        // Matches the exact class, not subclasses, and skips fragments whose view does not exist
        // yet; the first match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page && f.getView() != null) {
                return pull(f.getView()).getRefreshableView();
            }
        }
        throw new AssertionError("no view for " + page.getSimpleName());
    }

    static PullToRefreshRecyclerView pull(View page) {
        return (PullToRefreshRecyclerView) page.findViewById(R.id.buy_list);
    }

    /** The titles of all the rows, as the list's adapter shows them. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter gives an empty list. Rows are read through row(), so items outside the
        // laid-out area count too.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.item_buy_change_list_title)).getText().toString());
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a new holder on every call instead of taking one from the
        // RecyclerView. That works for any position, laid out or not, and shows only what binding
        // puts on a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits until the list shows these cars, then checks it. */
    static void waitForCars(RecyclerView list, List<String> expected) {
        // Comparing the count first avoids building every title while the list still has the wrong
        // size. The assert after the wait makes a mismatch fail with both lists in its message.
        Server.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size()
                && titles(list).equals(expected));
        assertEquals(expected, titles(list));
    }

    /** The names of the cars buySift answers for these key/value pairs (one page of ten). */
    static List<String> serverCars(String... keysAndValues) throws Exception {
        JSONArray list = buySift(keysAndValues).getJSONArray("list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            names.add(list.getJSONObject(i).getString("name"));
        }
        // Two empty lists would compare equal, so a filter with no cars fails here instead of
        // letting a test pass on nothing.
        assertFalse("the filter finds no car", names.isEmpty());
        return names;
    }

    static JSONObject buySift(String... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        // Arguments are key, value pairs sent as strings; for example ("city", "全国") becomes
        // {"city":"全国"}. An odd count makes keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // buySift is appended to the base_url system property as it stands, and the filters go as
        // a UTF-8 JSON body in a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("base_url") + "buySift").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Only the reply's data object is returned; serverCars reads its list array.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** A tap, then the main looper runs (ButterKnife's clicks are enabled again by a post). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // Runs everything queued on the main looper, so work posted by a tap or drag is done
        // before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag across the view, from (x, y1) to (x, y2). */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        // Four events share one down time, 10 ms apart: down, a move to the midpoint, a move to
        // the end, then up. The view sees motion in steps rather than a jump.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }
}
