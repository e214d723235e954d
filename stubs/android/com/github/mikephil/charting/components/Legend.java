/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the legend settings (kept; this stand-in draws no legend).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /** The shape drawn for a data set in the legend. */
    public enum LegendForm {
        /**
         * MPAndroidChart has more forms.
         */
        DEFAULT, LINE
    }
}
