/*
 * Stand-in for the AMap map view, not the SDK: map tiles come from AMap's servers and are drawn
 * natively, neither of which is here, so it is a plain frame (a light land colour) that the
 * screen's own views can be put on. Its map lists the markers it is given, one line each, and
 * reports a tap on one (see AMap). It takes the activity's lifecycle calls as the map view does;
 * with no tiles to fetch or draw, only onDestroy has something to let go of.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    /**
     * Call from the activity's onCreate, with its saved state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The map of this view, made on the first call: a scrolling list of its markers.
     */
    public AMap getMap() {
        if (map == null) {
            LinearLayout markerList = new LinearLayout(getContext());
            markerList.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(markerList);
            addView(scroll);
            map = new AMap(markerList);
        }
        return map;
    }

    /**
     * Empty here, as is onPause; the SDK's view resumes and pauses its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Lets go of the views put on the map.
     */
    public void onDestroy() {
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
