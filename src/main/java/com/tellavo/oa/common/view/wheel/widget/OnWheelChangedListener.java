package com.tellavo.oa.common.view.wheel.widget;

/**
 * Told when a wheel's current item changes, by scrolling or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    /**
     * Both values are item indexes; one scroll step may move more than one row, so they can differ
     * by more than 1.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
