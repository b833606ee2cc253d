/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A polyline the stand-in AMap recorded; nothing is drawn. */
public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final List<Polyline> owner;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    /** Takes the polyline off the map it was added to. */
    public void remove() {
        owner.remove(this);
    }

    @Override
    public String toString() {
        return "Polyline(" + points.size() + " points, width=" + width + ")";
    }
}
