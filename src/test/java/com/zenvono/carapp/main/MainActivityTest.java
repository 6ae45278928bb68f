/*
 * Opens the tab host MainActivity after WelcomeActivity, with an "item" extra naming the first
 * tab. It reads the host's private LocalActivityManager and tab controller through reflection.
 * With them it checks which tab page is current, that the page on screen pauses and resumes with
 * the host, and that two back presses close the host and its pages.
 */
package com.zenvono.carapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;

import com.zenvono.carapp.R;
import com.zenvono.carapp.common.WelcomeActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.testing.Server;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.majiajie.pagerbottomtabstrip.NavigationController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        Server.start();
    }

    /** The app's start stores the filters every tab reads, then a tab is asked for by "item". */
    private static ActivityController<MainActivity> open(String item) {
        // WelcomeActivity is only built and set up here and never torn down. The filters it stores
        // are what the tabs read later.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent intent = new Intent().putExtra("item", item);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static LocalActivityManager pages(MainActivity main) {
        // The host keeps its tab pages in the private field mManager. Each page is looked up there
        // by an id such as activity_home.
        return ReflectionHelpers.getField(main, "mManager");
    }

    @Test
    public void itemChoosesTheTabAndATapShowsAnother() {
        MainActivity main = open("3").get();
        // Starting the host first asks for runtime permissions, which shows up as a started
        // REQUEST_PERMISSIONS activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(3, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(pages(main).getCurrentActivity() instanceof ShopActivity);

        NavigationController tabs = ReflectionHelpers.getField(main, "mController");
        // Selecting tab 1 on the bottom strip moves the pager and makes BuyActivity the current
        // page.
        tabs.setSelect(1);
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(pages(main).getCurrentActivity() instanceof BuyActivity);
    }

    @Test
    public void theTabOnScreenFollowsTheHostsLifecycle() {
        ActivityController<MainActivity> controller = open("4");
        MineActivity mine = (MineActivity) pages(controller.get()).getActivity("activity_mine");
        Activity home = pages(controller.get()).getActivity("activity_home");
        // Item "4" makes the mine page current and resumed. The home page exists too but is not
        // resumed.
        assertTrue(isResumed(mine));
        assertFalse(isResumed(home));

        controller.pause();
        assertFalse(isResumed(mine));
        controller.resume();
        assertTrue(isResumed(mine));

        controller.pause().stop().destroy();
        assertTrue(mine.isDestroyed());
        // Destroying the host destroys the mine page as well, and that unregisters the page from
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }

    private static boolean isResumed(Activity activity) {
        // Activity keeps its resumed state in the hidden field mResumed, which is read here
        // directly.
        return ReflectionHelpers.getField(activity, "mResumed");
    }

    @Test
    public void backOnceWarnsTwiceExits() {
        MainActivity main = open("0").get();
        Activity home = pages(main).getActivity("activity_home");

        main.onBackPressed();
        assertEquals(main.getString(R.string.tips_main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Work that the second back press queues on the main looper is run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Finishing the host also finishes its tab pages.
        assertTrue(home.isFinishing());
    }
}
