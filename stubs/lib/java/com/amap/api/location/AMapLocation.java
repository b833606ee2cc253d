/*
 * Plain stand-in for the AMap SDK class of the same name, written from this app's own calls
 * (the real map renderer / GPS device cannot run under Robolectric). Not the real SDK.
 */
package com.amap.api.location;

/**
 * One location result. errorCode 0 means success; the stand-in client uses 12 for "no location".
 * String fields are never null (empty string when unknown). Tests build one with the
 * constructors and setters and hand it to AMapLocationClient.setTestLocation.
 */
public class AMapLocation {
    private double latitude;
    private double longitude;
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String road = "";
    private int errorCode;
    private String errorInfo = "";

    /** A successful (errorCode 0) location at 0,0 with empty address fields. */
    public AMapLocation() {
    }

    /** A successful (errorCode 0) location. */
    public AMapLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        setAddress(address);
    }

    /** Copy of another location. */
    public AMapLocation(AMapLocation other) {
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.address = other.address;
        this.country = other.country;
        this.province = other.province;
        this.city = other.city;
        this.district = other.district;
        this.road = other.road;
        this.errorCode = other.errorCode;
        this.errorInfo = other.errorInfo;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = nn(address);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = nn(country);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = nn(province);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = nn(city);
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = nn(district);
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = nn(road);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = nn(errorInfo);
    }

    @Override
    public String toString() {
        return "AMapLocation(latitude=" + latitude + ", longitude=" + longitude
                + ", address=" + address + ", country=" + country + ", province=" + province
                + ", city=" + city + ", district=" + district + ", road=" + road
                + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo + ")";
    }
}
