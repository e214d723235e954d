/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the horizontal axis of bar and line charts (and the spoke labels of
 * the radar chart).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
