/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its
 * callers: how an AMapLocationClient reports (interval, once only); cache and mode are kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long mInterval = 2000L;
    private boolean mOnceLocation;
    private boolean mLocationCacheEnable = true;
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;

    /** Milliseconds between fixes. */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    /** Only one fix per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    /**
     * Kept but never read in this stub, whereas the real client uses the cache and mode when it
     * takes a fix.
     */
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        mLocationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }
}
