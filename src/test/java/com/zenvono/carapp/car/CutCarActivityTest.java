/*
 * Opens the bargain screen for car 1010 with the extras the car page passes, signed in, and waits
 * until the server's price range is shown. The tests then check the shown range, an accepted
 * offer, an empty offer caught on the device, and a low offer refused by the server. open() and
 * offer() are shared by all three tests, and open() finishes its wait before any offer is typed.
 */
package com.zenvono.carapp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bargain screen with the extras the car page's cut button passes, signed in. */
@RunWith(RobolectricTestRunner.class)
public class CutCarActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in before every test, so each screen opens as a signed-in user sees it.
        Server.signIn(RuntimeEnvironment.getApplication(), "13800000001");
    }

    /** Car 1010: 64500 yuan, a quick sale registered in 2016, so the seller takes up to 10% off. */
    static CutCarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutCarActivity.class)
                .putExtra("carId", "1010").putExtra("carImg", "/img/car1.png").putExtra("name", "车")
                .putExtra("price", "64500").putExtra("newPrice", "89800").putExtra("shopName", "门店");
        CutCarActivity a = Robolectric.buildActivity(CutCarActivity.class, intent).setup().get();
        TextView min = a.findViewById(R.id.cut_car_min);
        // An empty minimum price means the range has not been shown yet, so its text length is the
        // ready signal.
        Server.waitFor(() -> min.length() > 0);
        return a;
    }

    static void offer(CutCarActivity a, String price) {
        ((EditText) a.findViewById(R.id.cut_car_input)).setText(price);
        a.findViewById(R.id.cut_car_btn).performClick();
    }

    @Test
    public void showsTheRangeAndSendsTheOffer() {
        CutCarActivity a = open();
        // Prices show in units of ten thousand to two places: 64500 is 6.45万. Then 10% off is
        // 58050, shown as 5.81万; 1% off is 63855, shown as 6.39万; and 5% off is 61275, shown as
        // 6.13万.
        assertEquals("6.45万", ((TextView) a.findViewById(R.id.cut_car_price)).getText().toString());
        assertEquals("5.81万（降10.0%）", ((TextView) a.findViewById(R.id.cut_car_min)).getText().toString());
        assertEquals("6.39万（降1.0%）", ((TextView) a.findViewById(R.id.cut_car_max)).getText().toString());
        assertEquals("6.13万（降5.0%）", ((TextView) a.findViewById(R.id.cut_car_suggest)).getText().toString());

        // 60000 lies between the 5.81万 minimum and the 6.39万 maximum, so the offer is accepted and
        // the screen closes.
        offer(a, "60000");
        Server.waitFor(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("出价已提交，您的出价在合理范围内"));
    }

    @Test
    public void emptyOfferIsRefusedBeforeSending() {
        CutCarActivity a = open();
        // The empty-input toast is checked right after the tap with no wait, so it is raised
        // before any request.
        offer(a, "");
        assertEquals("请输入您的出价", ShadowToast.getTextOfLatestToast());
        Server.waitFor(() -> true);
        assertFalse(a.isFinishing());
    }

    @Test
    public void tooLowOfferShowsTheServersReason() {
        CutCarActivity a = open();
        // 20000 is far below the 5.81万 minimum. The refusal text comes from the server's reply, so
        // the test waits for the toast.
        offer(a, "20000");
        Server.waitFor(() -> "出价过低，请重新出价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
