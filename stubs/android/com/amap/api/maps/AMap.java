/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project from its callers: the
 * map controller of a MapView. It keeps the settings and camera it is given; nothing is drawn.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    private final UiSettings mUiSettings = new UiSettings();
    private float mZoom = 10f;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            mZoom = update.zoom;
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }
}
