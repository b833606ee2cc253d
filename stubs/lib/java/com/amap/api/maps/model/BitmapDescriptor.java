/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps.model;

/** Refers to an image by Android resource id; nothing is decoded or drawn. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor(resourceId=0x" + Integer.toHexString(resourceId) + ")";
    }
}
