/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project from its
 * callers: receives each fix (or error) of an AMapLocationClient on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
