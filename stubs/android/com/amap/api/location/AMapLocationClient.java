/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its
 * callers. There is no device position or location server here, so the position comes from system
 * properties, read at every fix:
 *   oa.location.lat       latitude in degrees (required)
 *   oa.location.lng       longitude in degrees (required)
 *   oa.location.address   the address text
 *   oa.location.province  province, oa.location.city  city, oa.location.district  district
 * When lat or lng is missing or not a number, the fix carries error code 13 and an error text.
 * Fixes are delivered to the listener on the main thread: one at once after startLocation, then one
 * every option interval until stopLocation (only the first for a once-location option).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    static final String PROP_LAT = "oa.location.lat";
    static final String PROP_LNG = "oa.location.lng";
    static final String PROP_ADDRESS = "oa.location.address";
    static final String PROP_PROVINCE = "oa.location.province";
    static final String PROP_CITY = "oa.location.city";
    static final String PROP_DISTRICT = "oa.location.district";

    /** No position could be had (none is set). */
    static final int ERROR_NO_POSITION = 13;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocationListener listener = mListener;
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
            if (mStarted && !mOption.isOnceLocation()) {
                mHandler.postDelayed(this, Math.max(1000L, mOption.getInterval()));
            } else {
                mStarted = false;
            }
        }
    };

    /**
     * The context is ignored here, whereas the real client needs it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mFix);
        mStarted = true;
        mHandler.post(mFix);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation readFix() {
        String lat = System.getProperty(PROP_LAT);
        String lng = System.getProperty(PROP_LNG);
        try {
            if (lat == null || lng == null) {
                throw new NumberFormatException();
            }
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(lng.trim());
            return new AMapLocation(latitude, longitude,
                    System.getProperty(PROP_ADDRESS, ""),
                    System.getProperty(PROP_PROVINCE, ""),
                    System.getProperty(PROP_CITY, ""),
                    System.getProperty(PROP_DISTRICT, ""));
        } catch (NumberFormatException e) {
            return AMapLocation.error(ERROR_NO_POSITION,
                    "no position: set the system properties " + PROP_LAT + " and " + PROP_LNG);
        }
    }
}
