/*
 * Adds nothing to SiftBoxAdapter except a listener type: SeatSelectListener declares no methods of
 * its own, and setListener hands it straight to SiftBoxAdapter's setListener.
 */
package com.zenvono.carapp.buy.sift;

import android.content.Context;

import org.json.JSONArray;

/**
 * Single-choice list of seat counts: the gearbox list's adapter under the name the filter screen
 * gives it.
 */
public class SiftSeatAdapter extends SiftBoxAdapter {

    public SiftSeatAdapter(Context context, JSONArray data, String defaultValue) {
        super(context, data, defaultValue);
    }

    public void setListener(SeatSelectListener listener) {
        super.setListener(listener);
    }

    public interface SeatSelectListener extends OnSiftBoxClickListener {
    }
}
