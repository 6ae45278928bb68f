/*
 * Stand-in for the AMap map SDK's map object, not the SDK: no map is drawn. Each marker it is
 * given shows as a line of text (its title) in the map view's list, and a tap on that line is
 * reported to the marker click listener as a tap on the marker.
 */
package com.amap.api.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

    public interface OnMarkerClickListener {
        /** True when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout markerList;
    private OnMarkerClickListener markerClickListener;

    AMap(LinearLayout markerList) {
        this.markerList = markerList;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView line = new TextView(markerList.getContext());
        line.setText(marker.getTitle());
        line.setPadding(24, 24, 24, 24);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored; in the SDK, false lets the map's
                    // default marker handling run as well.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markerList.addView(line);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Takes every marker off the map. */
    public void clear() {
        markerList.removeAllViews();
    }
}
