/*
 * Stand-in for the AMap map SDK's marker, not the SDK: a point on the map with a title and an
 * object the app keeps with it.
 */
package com.amap.api.maps.model;

public class Marker {

    private final String title;
    private Object object;

    public Marker(MarkerOptions options) {
        // Only the title is kept; the SDK's marker also keeps its position.
        title = options.title;
    }

    public String getTitle() {
        return title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
