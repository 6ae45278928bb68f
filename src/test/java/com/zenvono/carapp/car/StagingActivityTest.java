/*
 * Robolectric tests for the instalment calculator, each opening it with a fixed car name and a
 * chosen price in the intent and reading back the price, down-payment and monthly-payment texts.
 * The helpers `open`, `text` and `tap` are shared by all three tests. `tap` runs pending
 * main-looper work after each click so that consecutive taps in one test all register. The cases
 * cover the three down-payment options at a price of one hundred thousand yuan, a price whose down
 * payment falls below one 万, and an empty price.
 */
package com.zenvono.carapp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The instalment calculator with the name and price the car page passes. */
@RunWith(RobolectricTestRunner.class)
public class StagingActivityTest {

    /**
     * Builds the intent with the "name" and "price" extras and drives the activity through
     * `setup()` (create, start, resume), so every result view is filled before a test reads it.
     */
    static StagingActivity open(String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StagingActivity.class)
                .putExtra("name", "大众 朗逸").putExtra("price", price);
        return Robolectric.buildActivity(StagingActivity.class, intent).setup().get();
    }

    static String text(StagingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(StagingActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the next click through ButterKnife's debounce
    }

    @Test
    public void eachDownPaymentGivesItsMonthlyPayments() {
        StagingActivity a = open("100000");
        // 100000 yuan divided by ten thousand is 10.0, shown with the 万 unit.
        assertEquals("价格：10.0万", text(a, R.id.staging_car_price));
        // The first option is selected on start: 1.0 (万) is 10% of the 10.0万 price.
        assertEquals("1.0", text(a, R.id.staging_result_top_text));
        assertEquals("月供7545.0元", text(a, R.id.staging_result_one));
        assertEquals("月供3795.0元", text(a, R.id.staging_result_two));
        assertEquals("月供2545.0元", text(a, R.id.staging_result_three));

        tap(a, R.id.staging_linear_two);
        // The second option gives 3.0 (万), which is 30% of 10.0万, and the first plan's monthly
        // payment changes with it.
        assertEquals("3.0", text(a, R.id.staging_result_top_text));
        assertEquals("月供5868.33元", text(a, R.id.staging_result_one));

        tap(a, R.id.staging_linear_three);
        // The third option gives 5.0 (万), which is 50% of 10.0万.
        assertEquals("5.0", text(a, R.id.staging_result_top_text));
        assertEquals("月供1413.89元", text(a, R.id.staging_result_three));

        tap(a, R.id.staging_linear_one);
        assertEquals("1.0", text(a, R.id.staging_result_top_text));
        // The back control finishes the activity rather than starting another screen.
        tap(a, R.id.staging_back_new);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smallDownPaymentIsInYuan() {
        StagingActivity a = open("31700");
        // 10% of 31700 is 3170, which is under one 万, so it is shown in plain yuan and the 万 label
        // is hidden.
        assertEquals("3170", text(a, R.id.staging_result_top_text));
        assertEquals(View.GONE, a.findViewById(R.id.staging_result_top_text_wan).getVisibility());
    }

    @Test
    public void emptyPriceHidesThePaymentsInsteadOfCrashing() {
        // A price that cannot be read leaves the whole results block hidden.
        StagingActivity a = open("");
        assertEquals(View.GONE, a.findViewById(R.id.staging_result_all_linear).getVisibility());
        // Switching the option must not show the block again or throw on the empty price.
        tap(a, R.id.staging_linear_two);
        assertEquals(View.GONE, a.findViewById(R.id.staging_result_all_linear).getVisibility());
    }
}
