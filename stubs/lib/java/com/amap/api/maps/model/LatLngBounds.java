/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps.model;

/** The smallest latitude/longitude box holding all points given to its Builder. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Middle of the box (used by the stand-in AMap as the camera target after newLatLngBounds). */
    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0,
                (southwest.longitude + northeast.longitude) / 2.0);
    }

    @Override
    public String toString() {
        return "LatLngBounds(southwest=" + southwest + ", northeast=" + northeast + ")";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;
        private boolean any;

        public Builder() {
        }

        public Builder include(LatLng point) {
            if (point == null) return this;
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            any = true;
            return this;
        }

        public LatLngBounds build() {
            if (!any) {
                throw new IllegalStateException("LatLngBounds.Builder: no points included");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
