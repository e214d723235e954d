/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project from its callers: how
 * the map would show the user's position (kept; the stand-in map draws nothing).
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int mMyLocationType;
    private long mInterval;
    private int mRadiusFillColor;
    private float mStrokeWidth;
    private int mStrokeColor;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }
}
