/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the chart's description text, drawn in a corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Empty by default; MPAndroidChart starts with "Description Label".
     */
    private String mText = "";
    private boolean mHasPosition;
    private float mX;
    private float mY;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    /** Draws the text at this pixel position instead of the bottom right corner. */
    public void setPosition(float x, float y) {
        mHasPosition = true;
        mX = x;
        mY = y;
    }

    public boolean hasPosition() {
        return mHasPosition;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
