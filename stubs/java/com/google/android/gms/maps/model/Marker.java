/* Stand-in for Google Maps' Marker: a pin on the map, with the settings it was added with, its tag and whether its info window shows (nothing is drawn). */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private Object tag;
    private boolean infoWindowShown;

    /** Copies the options, so later changes to them leave this marker as it was added. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
