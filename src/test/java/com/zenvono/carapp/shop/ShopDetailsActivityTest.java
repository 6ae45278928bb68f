/*
 * Checks the shop details screen, whose content sits in holder views: a top block, a car row and a
 * staff row. The screen height is forced so that all three are laid out and their children exist.
 * open() builds the screen for shop "o1" and waits for three staff rows. The tests then read the
 * texts and check where each tap leads, first signed out, then signed in. The last test checks the
 * map-app choice popup before and after a map package is installed.
 */
package com.zenvono.carapp.shop;

import static com.zenvono.carapp.shop.Views.click;
import static com.zenvono.carapp.shop.Views.started;
import static com.zenvono.carapp.shop.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.zenvono.carapp.R;
import com.zenvono.carapp.car.DetailsCarActivity;
import com.zenvono.carapp.login.LoginActivity;
import com.zenvono.carapp.module.model.GDLocation;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import xiaofei.library.datastorage.DataStorageFactory;

/** On a tall screen, so that the three rows are all laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopDetailsActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** Shop o1 (南京江宁店) with its three rows on screen. */
    private static ShopDetailsActivity open() {
        ShopDetailsActivity activity = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent().putExtra("id", "o1")).setup().get();
        // The staff RecyclerView may not exist until the shop reply is handled, so the null check
        // comes before the cast.
        Server.waitFor(() -> activity.findViewById(R.id.holder_shop_man_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.holder_shop_man_rv)).getChildCount() == 3);
        return activity;
    }

    private static RecyclerView cars(ShopDetailsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.holder_shop_car_rv);
    }

    private static RecyclerView men(ShopDetailsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.holder_shop_man_rv);
    }

    private static String startedClass(ShopDetailsActivity activity) {
        return started(activity).getComponent().getClassName();
    }

    @Test
    public void showsTheShopItsCarsAndStaff() {
        GDLocation here = new GDLocation();
        here.latitude = "31.9386";
        here.longitude = "118.8410";
        // The distance label is computed from this stored position, so the expected "944m" holds
        // only for these coordinates.
        DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(here, "GDLocation");
        ShopDetailsActivity activity = open();

        assertEquals("南京江宁店", text(activity, R.id.holder_shop_top_shop_name));
        assertEquals("在售车源5辆", text(activity, R.id.holder_shop_top_number));
        assertEquals("南京市江宁区双龙大道1201号", text(activity, R.id.holder_shop_top_address));
        assertEquals("025-52100001", text(activity, R.id.holder_shop_top_phone));
        assertEquals("944m", text(activity, R.id.holder_shop_top_mile));
        // The shop counts five cars on sale, yet the screen lays out four car rows.
        assertEquals(4, cars(activity).getChildCount());
        assertEquals("陈明", text(men(activity).getChildAt(0), R.id.shop_man_name));
        assertEquals("3.0", text(men(activity).getChildAt(0), R.id.shop_man_text_star));
    }

    @Test
    public void loggedOutCallBookAndChatAskForLogin() {
        ShopDetailsActivity activity = open();

        // With no stored user, the call, book, staff-book and chat actions all lead to login.
        click(activity, R.id.holder_shop_top_phone);
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        click(activity, R.id.holder_shop_top_btn_order);
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        click(men(activity).getChildAt(1).findViewById(R.id.shop_man_btn_go));
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        click(cars(activity).getChildAt(0).findViewById(R.id.shop_car_kefu));
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void loggedInTheyCallBookAndChat() throws Exception {
        Server.signIn(RuntimeEnvironment.getApplication(), "13900000002");
        ShopDetailsActivity activity = open();

        click(activity, R.id.holder_shop_top_phone);
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses ACTION_CALL with a tel: URI built from the shop's phone text.
        assertEquals("tel:025-52100001", call.getDataString());
        click(activity, R.id.holder_shop_top_btn_order);
        Intent book = started(activity);
        assertEquals(ShopSubscribeActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("o1", book.getStringExtra("shopId"));
        // Booking from the shop block passes an empty manId, while a staff row passes its own id.
        assertEquals("", book.getStringExtra("manId"));
        click(men(activity).getChildAt(1).findViewById(R.id.shop_man_btn_go));
        assertEquals("o1-2", started(activity).getStringExtra("manId"));
        click(cars(activity).getChildAt(0).findViewById(R.id.shop_car_kefu));
        // Chat requests permissions, and READ_PHONE_STATE is the second entry in that request. The
        // toast confirms the chat path was taken.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("联系客服"));
    }

    @Test
    public void carsAndMoreOpenTheirScreens() {
        ShopDetailsActivity activity = open();

        click(cars(activity).getChildAt(0));
        Intent car = started(activity);
        assertEquals(DetailsCarActivity.class.getName(), car.getComponent().getClassName());
        assertTrue(car.getStringExtra("carId").length() > 0);
        click(activity, R.id.holder_shop_car_linear_more);
        Intent moreCars = started(activity);
        assertEquals(MoreCarActivity.class.getName(), moreCars.getComponent().getClassName());
        assertEquals("o1", moreCars.getStringExtra("shopId"));
        click(activity, R.id.holder_shop_man_linear_more);
        Intent moreMen = started(activity);
        assertEquals(MoreManActivity.class.getName(), moreMen.getComponent().getClassName());
        assertEquals("o1", moreMen.getStringExtra("shopId"));
    }

    @Test
    public void addressOffersTheMapAppsThatAreInstalled() {
        ShopDetailsActivity activity = open();

        click(activity, R.id.holder_shop_top_address);
        // The popup is read from the application shadow, since the screen does not return it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.popup_choice_first));
        // With no map app installed, the first choice only shows a toast asking the user to
        // install 高德地图.
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering this package name with the shadow package manager makes the second choice
        // launch a baidumap URI.
        shadowOf(activity.getPackageManager()).installPackage(baidu);
        click(activity, R.id.holder_shop_top_address);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.popup_choice_second));
        // Only the URI's start is compared: the destination's latitude and longitude and the
        // district prefix of the address.
        assertTrue(started(activity).getDataString()
                .startsWith("baidumap://map/direction?destination=latlng:31.9386,118.831|name:南京市江宁区"));
    }
}
