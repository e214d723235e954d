/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: an axis: its range (set or taken from the data), its labels (each
 * made by the value formatter when the chart computes them), grid and axis line.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels;
    private int mGridColor = 0xffc0c0c0;
    private int mAxisLineColor = 0xffc0c0c0;
    private float mAxisLineWidth = 1f;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mCustomMin;
    private boolean mCustomMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    /** The label values of the last computation. */
    private float[] mEntries = new float[0];

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The formatter set, or a plain number formatter. */
    public IAxisValueFormatter getValueFormatter() {
        // Without a formatter this stub always shows up to two decimals; MPAndroidChart picks the
        // decimals from the label step.
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat("#,##0.##");
            mValueFormatter = (value, axis) -> format.format(value);
        }
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Puts the labels between the granularity steps instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly {@code count} labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Works out the label values for the range min..max and returns them; the chart then asks
     * {@link #getFormattedLabel(int)} for each label's text.
     */
    public float[] computeEntries(float min, float max) {
        float range = max - min;
        if (range <= 0 || Float.isNaN(range) || Float.isInfinite(range)) {
            mEntries = new float[]{min};
            return mEntries;
        }
        if (mForceLabels) {
            mEntries = new float[mLabelCount];
            float step = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = min + step * i;
            }
            return mEntries;
        }
        double step = niceStep(range / mLabelCount);
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        double first = Math.ceil(min / step) * step;
        if (mCenterAxisLabels) {
            first = Math.floor(min / step) * step;
        }
        int n = 0;
        for (double v = first; v <= max + step * 1e-6 && n < 200; v += step) {
            n++;
        }
        float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            entries[i] = (float) (first + step * i);
        }
        if (mCenterAxisLabels) {
            int kept = 0;
            float[] centered = new float[n];
            for (float v : entries) {
                float c = (float) (v + step / 2);
                if (c >= min && c <= max) {
                    centered[kept++] = c;
                }
            }
            entries = new float[kept];
            System.arraycopy(centered, 0, entries, 0, kept);
        }
        mEntries = entries;
        return mEntries;
    }

    /** The text of label {@code index} of the last computation, made by the value formatter. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    private static double niceStep(double rough) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double residual = rough / magnitude;
        // Steps here snap up to 1, 2, 5 or 10 times a power of ten, so a rough step of 3.7 becomes
        // 5; MPAndroidChart rounds to one significant digit and moves to 10 only above 5.
        if (residual > 5) {
            return 10 * magnitude;
        } else if (residual > 2) {
            return 5 * magnitude;
        } else if (residual > 1) {
            return 2 * magnitude;
        }
        return magnitude;
    }
}
