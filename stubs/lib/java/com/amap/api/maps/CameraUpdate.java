/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera change built by CameraUpdateFactory: a target and/or a zoom, or a bounds box with
 * padding. Fields left unset are null.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Target position, or null when this update does not move the centre. */
    public LatLng getTarget() {
        return target;
    }

    /** Zoom level, or null when this update does not change the zoom. */
    public Float getZoom() {
        return zoom;
    }

    /** Bounds to show, or null when this is not a bounds update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /** Padding in pixels for a bounds update (0 otherwise). */
    public int getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return "CameraUpdate(target=" + target + ", zoom=" + zoom + ", bounds=" + bounds
                + ", padding=" + padding + ")";
    }
}
