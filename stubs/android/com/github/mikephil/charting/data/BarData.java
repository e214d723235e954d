/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the bar series of a BarChart, with the bar width in x units.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Places the bars of each x side by side: group i starts at fromX + i * group width, where the
     * group width is the data sets' bars and bar spaces plus the group space. The entries' x
     * values change to the bars' centres.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = getDataSetCount();
        // With fewer than two data sets this stub returns without grouping, where the library
        // throws.
        if (setCount <= 1) {
            return;
        }
        int maxEntries = 0;
        for (BarDataSet set : getDataSets()) {
            maxEntries = Math.max(maxEntries, set.getEntryCount());
        }
        float groupWidth = setCount * (mBarWidth + barSpace) + groupSpace;
        for (int i = 0; i < maxEntries; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < setCount; j++) {
                BarDataSet set = getDataSets().get(j);
                if (i < set.getEntryCount()) {
                    float centre = start + j * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f;
                    set.getEntryForIndex(i).setX(centre);
                }
            }
        }
    }
}
