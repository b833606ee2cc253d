/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of one MapView. Nothing is drawn; it records what the app asks for so a
 * test can read it back: camera target/zoom/bounds (getCameraTarget, getCameraZoom,
 * getCameraBounds, getLastCameraUpdate), markers (getMarkers), polylines (getPolylines),
 * my-location settings and the UiSettings.
 */
public final class AMap {

    /** Called once the map is ready. The stand-in map is ready at once. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private LatLng cameraTarget;
    private Float cameraZoom;
    private LatLngBounds cameraBounds;
    private CameraUpdate lastCameraUpdate;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType;

    AMap() {
    }

    // ---- calls made by the app ----

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Same as moveCamera: there is no animation here, the camera state changes at once. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) return;
        lastCameraUpdate = update;
        if (update.getBounds() != null) {
            cameraBounds = update.getBounds();
            cameraTarget = update.getBounds().getCenter();
        }
        if (update.getTarget() != null) {
            cameraTarget = update.getTarget();
            cameraBounds = null;
        }
        if (update.getZoom() != null) {
            cameraZoom = update.getZoom();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** The stand-in map is loaded at once, so the listener is called right away (synchronously). */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            listener.onMapLoaded();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    // ---- read-back for tests ----

    /** Current camera centre, or null if the app never set one. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** Current zoom level, or null if the app never set one. */
    public Float getCameraZoom() {
        return cameraZoom;
    }

    /** Bounds of the last newLatLngBounds update still in force, else null. */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    /** The last CameraUpdate given to moveCamera/animateCamera, or null. */
    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }

    /** Markers added so far, in order (read-only view). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Polylines added so far, in order (read-only view). */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
