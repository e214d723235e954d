/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project from its callers: a
 * camera change (here only a zoom level).
 */
package com.amap.api.maps;

public final class CameraUpdate {

    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
