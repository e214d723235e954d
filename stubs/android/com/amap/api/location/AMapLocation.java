/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its
 * callers: one fix: position and address, or a non-zero error code with its text.
 */
package com.amap.api.location;

public class AMapLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final String mAddress;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private int mErrorCode;
    private String mErrorInfo = "success";

    AMapLocation(double latitude, double longitude, String address, String province, String city, String district) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation(0, 0, "", "", "", "");
        location.mErrorCode = code;
        location.mErrorInfo = info;
        return location;
    }

    /** 0 for a fix, otherwise the reason there is none. */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
