/*
 * Drives the app through Robolectric and prints the visible texts of each screen in view-tree
 * order. After the welcome screen, looper time lets it start its next activity, which is built as
 * MainActivity. Its tab controller and local activity manager are read by reflection, so each tab
 * can be selected and its page found by id. print and collect turn a decor view into one line of
 * texts separated by " | ".
 */
package com.zenvono.carapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvono.carapp.common.WelcomeActivity;
import com.zenvono.carapp.main.main.MainActivity;
import com.zenvono.carapp.testing.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import me.majiajie.pagerbottomtabstrip.NavigationController;

/**
 * The README's start command: the host's part only. It starts the stand-in server, opens the app
 * from its launcher as a person would, visits each tab and prints the texts each screen shows.
 * Not a test (surefire runs it only when asked for by name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Ids under which MainActivity's LocalActivityManager holds the tab pages, in tab order; entry
     * i must match tab i.
     */
    private static final String[] TABS = {"activity_home", "activity_buy", "activity_sale", "activity_shop", "activity_mine"};

    @BeforeClass
    public static void server() {
        Server.start();
    }

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        print("WelcomeActivity", welcome.getWindow().getDecorView());
        // Advances the main looper three seconds, so timed work posted by the welcome screen runs
        // and starts its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // The names mManager and mController must match MainActivity's private fields; a rename
        // breaks this at run time, not at compile time.
        LocalActivityManager pages = ReflectionHelpers.getField(main, "mManager");
        NavigationController tabs = ReflectionHelpers.getField(main, "mController");
        for (int i = 0; i < TABS.length; i++) {
            tabs.setSelect(i);
            settle();
            Activity page = pages.getActivity(TABS[i]);
            print(page.getClass().getSimpleName(), page.getWindow().getDecorView());
        }
    }

    /** Lets the pages' requests come back and the screen settle. */
    private static void settle() {
        // Fifty rounds of 100 ms looper time plus a 20 ms real sleep give 5 s of virtual time and
        // about 1 s of wall time. That lets network threads deliver replies, which the looper then
        // dispatches.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends settling early instead of propagating.
                return;
            }
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==");
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Skips hidden views and views with no on-screen area, and with them their whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead. Other TextViews pass their text even when
            // empty, and the next check then drops it.
            CharSequence shown = text.getText().length() > 0 || !(text instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.append(shown.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
