/*
 * Tests the instant valuation from filling the form to the result screen. The form is filled
 * through `Screens.fill` and its summary texts are checked. Submitting waits for the server, whose
 * reply starts the result activity with four prices as string extras. The result activity is then
 * built from that captured intent, and its header, first page and fourth tab are checked against
 * those prices.
 */
package com.zenvono.carapp.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationSystemActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the result tab's page, once the pager has made it. */
    private static String page(EvaluationResultActivity result, int position) {
        // `FragmentPagerAdapter` tags each page "android:switcher:<pager id>:<position>". The
        // fragment only exists once the pager has created that page, and its view here is a single
        // TextView.
        ViewPager pager = result.findViewById(R.id.evaluation_result_view_pager);
        return ((TextView) result.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView()).getText().toString();
    }

    @Test
    public void instantValuationShowsTheServersPrices() {
        EvaluationSystemActivity activity = Robolectric.buildActivity(EvaluationSystemActivity.class).setup().get();
        // The city shown before anything is chosen is 南京.
        assertEquals("南京", text(activity, R.id.evaluation_system_text_city));
        Screens.fill(activity, "evaluation_system", "青山", "晨曦", "2018款 1.5L 手动舒适型", "3.5");
        // The plate is shown split across two views, province 苏 and letter A.
        assertEquals("苏A", text(activity, R.id.evaluation_system_text_license_one) + text(activity, R.id.evaluation_system_text_license_two));
        assertEquals("青山晨曦2018款 1.5L 手动舒适型", text(activity, R.id.evaluation_system_text_brand));
        // The first month the date picker offers shows as "2018-3" on the form, while the result
        // screen pads it to "2018-03".
        assertEquals("2018-3", text(activity, R.id.evaluation_system_text_time));

        Screens.tap(activity.findViewById(R.id.evaluation_system_btn_start));
        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationResultActivity.class.getName(), shown.getComponent().getClassName());

        // Built from the intent the form started, so the result screen sees exactly the extras the
        // server reply produced.
        EvaluationResultActivity result = Robolectric.buildActivity(EvaluationResultActivity.class, shown).setup().get();
        assertEquals("青山 晨曦 2018款 1.5L 手动舒适型", text(result, R.id.evaluation_result_name));
        assertEquals("苏A", text(result, R.id.evaluation_result_license));
        assertEquals("2018-03", text(result, R.id.evaluation_result_time));
        assertEquals("3.5", text(result, R.id.evaluation_result_mile));
        // the dealer's buying price, the trade-in, the private sale and the dealer's retail price
        long[] prices = new long[4];
        String[] keys = {"one", "two", "three", "four"};
        for (int i = 0; i < 4; i++) {
            prices[i] = Long.parseLong(shown.getStringExtra(keys[i]));
            // The four prices must be positive and strictly rising in key order, e.g. "two" above
            // "one".
            assertTrue(prices[i] > 0 && (i == 0 || prices[i] > prices[i - 1]));
        }
        // The first page opens by default and shows the "one" price with 元 appended.
        assertEquals(prices[0] + "元", page(result, 0));

        Screens.tap(result.findViewById(R.id.evaluation_result_linear_four));
        // Tapping the fourth tab moves the pager to index 3.
        assertEquals(3, ((ViewPager) result.findViewById(R.id.evaluation_result_view_pager)).getCurrentItem());
        assertEquals(prices[3] + "元", page(result, 3));
        // The selected tab's label turns black.
        assertEquals(ContextCompat.getColor(result, R.color.black),
                ((TextView) result.findViewById(R.id.evaluation_result_text_four)).getCurrentTextColor());
    }
}
