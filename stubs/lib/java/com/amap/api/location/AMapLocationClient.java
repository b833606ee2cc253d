/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Location client with no GPS behind it. startLocation() posts one result to the main looper:
 * <ol>
 *   <li>a copy of the location given to {@link #setTestLocation(AMapLocation)}, if a test set one;
 *   <li>else, when the Java system properties {@code amap.location.latitude} and
 *       {@code amap.location.longitude} both hold numbers, a successful location from them plus
 *       {@code amap.location.address}, {@code .country}, {@code .province}, {@code .city},
 *       {@code .district}, {@code .road} (empty when unset);
 *   <li>else a location with errorCode 12 (no location) and empty strings.
 * </ol>
 * Only one result is delivered per startLocation() call, also in continuous mode. Nothing is
 * delivered if stopLocation() or onDestroy() runs before the posted result is handled.
 */
public class AMapLocationClient {
    /** errorCode of the result delivered when no location is configured. */
    public static final int ERROR_CODE_NO_LOCATION = 12;

    private static volatile AMapLocation testLocation;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** Test hook: the location every client delivers next; null clears it. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public static AMapLocation getTestLocation() {
        return testLocation;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public AMapLocationClientOption getLocationOption() {
        return option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) return;
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (!started || destroyed || l == null) return;
                l.onLocationChanged(currentLocation());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        destroyed = true;
        listener = null;
    }

    /** The result startLocation() delivers now (see class comment). */
    static AMapLocation currentLocation() {
        AMapLocation set = testLocation;
        if (set != null) {
            return new AMapLocation(set);
        }
        Double lat = parse(System.getProperty("amap.location.latitude"));
        Double lon = parse(System.getProperty("amap.location.longitude"));
        if (lat != null && lon != null) {
            AMapLocation loc = new AMapLocation(lat, lon, System.getProperty("amap.location.address", ""));
            loc.setCountry(System.getProperty("amap.location.country", ""));
            loc.setProvince(System.getProperty("amap.location.province", ""));
            loc.setCity(System.getProperty("amap.location.city", ""));
            loc.setDistrict(System.getProperty("amap.location.district", ""));
            loc.setRoad(System.getProperty("amap.location.road", ""));
            return loc;
        }
        AMapLocation none = new AMapLocation();
        none.setErrorCode(ERROR_CODE_NO_LOCATION);
        none.setErrorInfo("no location: stand-in client has no test location and no"
                + " amap.location.latitude/longitude properties");
        return none;
    }

    private static Double parse(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
