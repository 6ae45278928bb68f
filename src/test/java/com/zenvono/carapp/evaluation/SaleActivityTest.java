/*
 * Checks that the sell tab's two buttons start the instant and the offline valuation screens
 * respectively. The buttons are tapped through `Screens.tap`, which advances the clock between
 * taps, so the second tap is not dropped as a repeat.
 */
package com.zenvono.carapp.evaluation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenvono.carapp.R;
import com.zenvono.carapp.main.SaleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {

    @Test
    public void sellTabOpensBothValuations() {
        SaleActivity sale = Robolectric.buildActivity(SaleActivity.class).setup().get();

        Screens.tap(sale.findViewById(R.id.sale_btn_system));
        assertEquals(EvaluationSystemActivity.class.getName(),
                shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(sale.findViewById(R.id.sale_btn_offline));
        assertEquals(EvaluationOfflineActivity.class.getName(),
                shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
    }
}
