/*
 * Opens the car detail screen as the app does, with a car id and an image path, and waits for the
 * server's car to fill its sections. The tests then check what each section shows and where its
 * buttons lead: photos, price and instalments, sharing, favourites, bargaining, configuration,
 * inspection report, and the liked-cars list. click() returns the intent a tap started, so tests
 * assert on where a button leads without running the next screen. Several tests bind rows again by
 * hand to check that reused holders drop what they showed before.
 */
package com.zenvono.carapp.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.carDetails.CarHomeAdapter;
import com.zenvono.carapp.car.carDetails.ReportInfoListActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.testing.Server;
import com.zhpan.viewpager.view.CircleViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The car page as the app opens it: carId and carImg, the car from the server, its six sections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3200dp")
public class DetailsCarActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    static DetailsCarActivity open(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsCarActivity.class)
                .putExtra("carId", carId).putExtra("carImg", "/img/car" + carId + ".png");
        DetailsCarActivity activity = Robolectric.buildActivity(DetailsCarActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.car_details_rv);
        // The class's tall screen qualifier lets every section lay out, so the like list in the
        // last section exists. Its presence signals that all sections are in.
        Server.waitFor(() -> rv.getAdapter() != null && activity.findViewById(R.id.holder_car_like_rv) != null);
        return activity;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent click(android.app.Activity a, View v) {
        v.performClick();
        // Returns the next activity the tap started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheCarWithPhotosAndBack() {
        DetailsCarActivity a = open("1004");
        // trim() lets spaces around the label's text pass.
        assertEquals("车辆编号:1004", text(a, R.id.holder_car_top_number_car).trim());
        assertEquals("24.06", text(a, R.id.holder_car_top_price));
        assertEquals("新车价28.98万", text(a, R.id.holder_car_top_price_old));
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_flag_new_text).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home_flag_sale_text).getVisibility());
        // 10% of 24.06万 is 2.406万, shown rounded as 2.41万.
        assertEquals("一成首付2.41万", text(a, R.id.holder_car_fenqi_one));
        assertEquals("2026-05-25", text(a, R.id.item_base_first_time));
        // the annual inspection is its own date, six years after registration
        assertEquals("2032-05-25", text(a, R.id.item_base_date_year));

        ViewPager pager = ((CircleViewPager) a.findViewById(R.id.circle_viewpager_car)).getViewPager();
        assertEquals("1/3", text(a, R.id.holder_car_top_number_pic));
        // Without smooth scrolling the page counter updates at once, so it is read straight after.
        pager.setCurrentItem(3, false);
        assertEquals("3/3", text(a, R.id.holder_car_top_number_pic));
        // The photo section lists the same three photos the counter counts.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.holder_car_photo_rv)).getAdapter().getItemCount());

        a.findViewById(R.id.holder_car_top_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareWithoutWeChatAsksToInstallIt() {
        DetailsCarActivity a = open("1001");
        // Share opens a popup. Its second choice targets an app that is not installed under
        // Robolectric, so the popup closes and the install prompt appears.
        a.findViewById(R.id.holder_car_top_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.popup_choice_second).performClick();
        assertFalse(popup.isShowing());
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteFollowsTheServer() throws Exception {
        DetailsCarActivity a = open("1002");
        // Signed out, the favourite button opens LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(),
                click(a, a.findViewById(R.id.car_details_collect)).getComponent().getClassName());

        Server.signIn(a, "13900000002");
        // A new screen opened after signing in reads the favourite state from the server.
        DetailsCarActivity b = open("1002");
        TextView collect = b.findViewById(R.id.car_details_collect);
        // The label follows the server's answer, so the test waits after opening and after each
        // tap.
        Server.waitFor(() -> collect.getText().toString().equals("收藏"));
        collect.performClick();
        Server.waitFor(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A third screen for the same car shows the favourite the server now holds, and tapping it
        // removes the favourite.
        TextView again = open("1002").findViewById(R.id.car_details_collect);
        Server.waitFor(() -> again.getText().toString().equals("已收藏"));
        again.performClick();
        Server.waitFor(() -> again.getText().toString().equals("收藏"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutNeedsLoginThenOpensTheBargain() throws Exception {
        DetailsCarActivity a = open("1010");
        assertEquals(LoginActivity.class.getName(),
                click(a, a.findViewById(R.id.holder_car_top_btn_cut)).getComponent().getClassName());

        // The same screen is tapped again after sign-in, so the sign-in check happens at tap time,
        // not when the screen opened.
        Server.signIn(a, "13700000003");
        Intent cut = click(a, a.findViewById(R.id.holder_car_top_btn_cut));
        assertEquals(CutCarActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("1010", cut.getStringExtra("carId"));
        assertEquals("/img/car1010.png", cut.getStringExtra("carImg"));
        // These extras match the ones CutCarActivityTest.open() passes to the bargain screen.
        assertEquals("64500", cut.getStringExtra("price"));
    }

    @Test
    public void instalmentsAndConfigurationOpenWithTheCarsValues() {
        DetailsCarActivity a = open("1001");
        Intent staging = click(a, a.findViewById(R.id.holder_car_fenqi_go));
        assertEquals(StagingActivity.class.getName(), staging.getComponent().getClassName());
        assertEquals("31700", staging.getStringExtra("price"));

        Intent config = click(a, a.findViewById(R.id.item_base_btn_look_all));
        // The configuration screen is built from the intent the tap produced, so it shows the
        // values this car page passed along.
        ConfigurationCarActivity c = Robolectric.buildActivity(ConfigurationCarActivity.class, config).setup().get();
        assertEquals("4670×1806×1474mm", text(c, R.id.configuration_one));
        assertEquals("510L", text(c, R.id.configuration_eleven));
    }

    @Test
    public void reportTabsListAndItems() throws Exception {
        DetailsCarActivity a = open("1004");
        ViewPager pager = a.findViewById(R.id.holder_car_report_view_pager);
        // The third report tab moves the pager to its zero-based page 2.
        a.findViewById(R.id.holder_car_report_linear_three).performClick();
        assertEquals(2, pager.getCurrentItem());

        RecyclerView report = a.findViewById(R.id.car_report_info_rv);
        // The tall screen lets all five report rows lay out as children.
        assertEquals(5, report.getChildCount());
        View outside = report.getChildAt(0);
        assertEquals("2项", ((TextView) outside.findViewById(R.id.item_report_false_text)).getText().toString());
        // Tapping a report row opens ReportInfoListActivity with that row's title. The same intent
        // builds that screen below.
        Intent info = click(a, outside);
        assertEquals("外观检测", info.getStringExtra("title"));
        // a holder that showed 2 faults, bound again to a row without any, shows none
        rebind(report, outside, 1);
        assertEquals("", ((TextView) outside.findViewById(R.id.item_report_false_text)).getText().toString());
        assertEquals(View.GONE, outside.findViewById(R.id.item_report_false_img).getVisibility());

        ReportInfoListActivity list = Robolectric.buildActivity(ReportInfoListActivity.class, info).setup().get();
        RecyclerView rows = list.findViewById(R.id.car_info_rv);
        assertEquals(8, rows.getChildCount());
        View trunk = rows.getChildAt(5); // 后备箱盖 failed
        assertEquals(View.VISIBLE, trunk.findViewById(R.id.item_report_info_false_img).getVisibility());
        assertEquals(View.GONE, trunk.findViewById(R.id.item_report_info_true_img).getVisibility());
        // rebind hands this holder straight to bindViewHolder without creating a new one, so
        // anything left over from position 5 would stay visible.
        rebind(rows, trunk, 0); // 前保险杠 passed
        assertEquals(View.GONE, trunk.findViewById(R.id.item_report_info_false_img).getVisibility());
        assertEquals(View.VISIBLE, trunk.findViewById(R.id.item_report_info_true_img).getVisibility());
    }

    /** The row's holder bound to another position, as when the list recycles it. */
    @SuppressWarnings("unchecked")
    static void rebind(RecyclerView list, View row, int position) {
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), position);
    }

    @Test
    public void rebindingKeepsThreeReportPages() {
        DetailsCarActivity a = open("1004");
        RecyclerView rv = a.findViewById(R.id.car_details_rv);
        // notifyDataSetChanged followed by measure and layout at the current size makes the
        // adapter bind its sections again in place. The report pager must still have exactly three
        // pages afterwards.
        rv.getAdapter().notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        ViewPager pager = a.findViewById(R.id.holder_car_report_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void likedCarOpensItsPageAndServiceNeedsLogin() throws Exception {
        DetailsCarActivity a = open("1001");
        RecyclerView like = a.findViewById(R.id.holder_car_like_rv);
        // Six liked cars, all laid out thanks to the tall screen.
        assertEquals(6, like.getChildCount());
        assertEquals(LoginActivity.class.getName(),
                click(a, like.getChildAt(0).findViewById(R.id.item_car_like_kefu)).getComponent().getClassName());

        // Opening a liked car replaces this screen: this one finishes, and the new one gets a
        // different carId.
        Intent next = click(a, like.getChildAt(0));
        assertEquals(DetailsCarActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getStringExtra("carId").equals("1001"));
        assertTrue(a.isFinishing());

        Server.signIn(a, "13800000001");
        like.getChildAt(1).findViewById(R.id.item_car_like_kefu).performClick();
        // After sign-in the service button asks for permissions, with READ_PHONE_STATE second
        // among them, and shows a toast starting with 联系客服.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系客服"));
    }

    @Test
    public void aReplyWithoutLikeListHasNoLikeRow() throws Exception {
        DetailsCarActivity a = open("1001");
        // A minimal car reply: an id and photos as the JSON string of an empty array, with no like
        // list.
        JSONObject car = new JSONObject().put("id", "1").put("photos", new JSONArray().toString());
        CarHomeAdapter adapter = new CarHomeAdapter(a, car);
        // Without the like list the adapter has five sections instead of six.
        assertEquals(5, adapter.getItemCount());
        RecyclerView rv = a.findViewById(R.id.car_details_rv);
        rv.setAdapter(adapter);
        // Measuring and laying out at the current size makes the recycler create a child for each
        // section, so the count shows no row is made for the missing like list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        assertEquals(5, rv.getChildCount());
    }
}
