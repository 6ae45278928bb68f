/*
 * All list behaviour comes from SiftBoxAdapter. StandardSelectListener declares nothing beyond
 * OnSiftBoxClickListener, and setListener passes it to the superclass unchanged.
 */
package com.zenvono.carapp.buy.sift;

import android.content.Context;

import org.json.JSONArray;

/**
 * Single-choice list of emission standards: the gearbox list's adapter under the name the filter screen
 * gives it.
 */
public class SiftStandardAdapter extends SiftBoxAdapter {

    public SiftStandardAdapter(Context context, JSONArray data, String defaultValue) {
        super(context, data, defaultValue);
    }

    public void setListener(StandardSelectListener listener) {
        super.setListener(listener);
    }

    public interface StandardSelectListener extends OnSiftBoxClickListener {
    }
}
