/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps.model;

/** A marker the stand-in AMap recorded; nothing is drawn. */
public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options == null ? null : options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "Marker(position=" + position + ")";
    }
}
