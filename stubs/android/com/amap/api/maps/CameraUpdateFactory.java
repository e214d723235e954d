/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project from its callers:
 * makes camera changes.
 */
package com.amap.api.maps;

public class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
