/*
 * Reads and touches views for the shop tests. The text helpers cast the found view to TextView, so
 * an id that is missing or of another type fails with an exception. click() runs the main looper
 * after each tap, and started() takes the next started intent from the activity's shadow,
 * consuming it. pull() fakes one drag gesture from the view's centre.
 */
package com.zenvono.carapp.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looking at and touching the shop screens in tests. */
final class Views {

    private Views() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view under root (itself included) showing exactly this text, or null. */
    static View withText(View root, String text) {
        // The search is depth-first, parent before children, and needs an exact, whole-text match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap, and the main looper run after it: ButterKnife's click listeners take one click per
     * looper turn.
     */
    static void click(View view) {
        view.performClick();
        // Running the looper lets posted work from the tap finish, such as a listener turning
        // itself back on, before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The intent of the activity started next, null when none was. */
    static Intent started(Activity activity) {
        // Each call consumes one intent, so repeated calls in a test see started activities in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger drawn over the view by dy pixels (negative: up). */
    static void pull(View view, int dy) {
        // All four events share one down time, t, and are spaced 10 ms apart, so they form a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move goes halfway first, then the full distance. For dy = -300 on a view 400 px
        // high: y goes 200, then 50, then -100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
