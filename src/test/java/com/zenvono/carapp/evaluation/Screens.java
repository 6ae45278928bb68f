/*
 * Shared steps for the valuation screen tests. `fill` walks a form through plate, model, date and
 * mileage, built on `tap`, `tapRow` and `view`. `view` turns a prefix and a name into a resource
 * id, so both valuation screens share one filler. `tapRow` waits for a list's server reply, forces
 * every row to be laid out and taps the row whose text matches. Each tap advances the clock and
 * drains the main looper, so the next step always sees the effects of the last.
 */
package com.zenvono.carapp.evaluation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.testing.Server;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Taps on the valuation screens as a user makes them, one after another.
 */
final class Screens {

    /**
     * Holds static helpers only.
     */
    private Screens() {
    }

    /** Taps the view after a pause, so neither ClickGuard nor ButterKnife's debouncing drops it. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Runs whatever the click posted before the next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the screen's id "prefix_name" (the two valuation screens name theirs alike). */
    static <T extends View> T view(Activity activity, String prefix, String name) {
        // Looks the id up by name at run time, since each screen's views have their own generated
        // ids.
        return activity.findViewById(activity.getResources().getIdentifier(prefix + "_" + name, "id", activity.getPackageName()));
    }

    /**
     * Fills a valuation screen as a user does: plate 苏A, the model through BrandSelectActivity, the
     * first month the date picker offers, and the mileage.
     */
    static void fill(Activity activity, String prefix, String brand, String series, String model, String mileage) {
        tap(view(activity, prefix, "img_license_one"));
        // The first plate list picks the province and the second picks the letter.
        tapRow(view(activity, prefix, "license_rv"), "苏");
        tap(view(activity, prefix, "img_license_two"));
        tapRow(view(activity, prefix, "license_two_rv"), "A");

        tap(view(activity, prefix, "linear_brand"));
        // The brand control only starts the picker, so the test builds BrandSelectActivity itself
        // from the captured intent.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        BrandSelectActivity picker = Robolectric.buildActivity(BrandSelectActivity.class, pick).setup().get();
        // Each of the three levels fills only after the row above is tapped, and `tapRow` waits
        // for each one.
        tapRow(picker.findViewById(R.id.brand_select_rv), brand);
        tapRow(picker.findViewById(R.id.brand_select_series_rv), series);
        tapRow(picker.findViewById(R.id.brand_select_model_rv), model);

        tap(view(activity, prefix, "linear_time"));
        // The date dialog appears only after the tap is handled, so the test waits for it.
        Server.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dates = ShadowDialog.getLatestDialog();
        // Accepting without scrolling keeps the first month offered.
        tap(((AlertDialog) dates).getButton(DialogInterface.BUTTON_POSITIVE));

        ((TextView) view(activity, prefix, "text_mile")).setText(mileage);
    }

    /** Waits for the list's reply, lays all its rows out and taps the row showing the text. */
    static void tapRow(RecyclerView list, String text) {
        // An adapter with no items yet would make the row search below fail for nothing.
        Server.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A 20000 px tall exact measure makes the RecyclerView bind every row as a child, not only
        // those on one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Compares against the first non-empty text anywhere inside the row.
            if (text.equals(textOf(row))) {
                tap(row);
                return;
            }
        }
        // Fails the test when no row shows the text, rather than carrying on with nothing tapped.
        fail("no row " + text);
    }

    /**
     * Searches depth first and returns a TextView's own text, which may be empty. A group skips
     * children with null or empty text, and a view with no text anywhere gives null.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }
}
