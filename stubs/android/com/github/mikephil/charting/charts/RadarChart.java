/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: a radar chart view. Draws the web (spokes and the y axis's label-count
 * rings), each RadarDataSet as a polygon (filled when set), and the spoke labels made by the x
 * axis's value formatter from the spoke index.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

public class RadarChart extends PieRadarChartBase<RadarData> {

    private final YAxis mYAxis = new YAxis();
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = 0xff7a7a7a;
    private int mWebColorInner = 0xff7a7a7a;
    private int mWebAlpha = 150;
    private final Path mPath = new Path();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** In dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    /** In dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    /** 0..255. */
    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    /**
     * This stub draws only the web, the data polygons and the spoke labels. Unlike MPAndroidChart,
     * it draws no value texts and no highlight.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        int spokes = 0;
        for (RadarDataSet set : mData.getDataSets()) {
            spokes = Math.max(spokes, set.getEntryCount());
        }
        if (spokes == 0) {
            return;
        }
        mTextPaint.setTypeface(mXAxis.getTypeface());
        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius(mTextPaint.getFontSpacing() * 2 + dp(8));
        mViewPortHandler.setDimens(getWidth(), getHeight(), cx - r, cy - r, cx + r, cy + r);
        // Without a custom minimum, this stub starts the scale at 0 and ends it at the data
        // maximum. MPAndroidChart derives both ends from the data's minimum and maximum, widened
        // by the y axis's bottom and top spacing.
        float yMin = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : 0f;
        float yMax = mYAxis.isAxisMaxCustom() ? mYAxis.getAxisMaximum() : mData.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float step = 360f / spokes;

        // Web: spokes and rings.
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < spokes; i++) {
            double a = Math.toRadians(-90 + step * i);
            canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, mPaint);
        }
        float[] rings = mYAxis.computeEntries(yMin, yMax);
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        for (float ring : rings) {
            float rr = (ring - yMin) / (yMax - yMin) * r;
            if (rr <= 0) {
                continue;
            }
            polygon(cx, cy, spokes, step, i -> rr);
            canvas.drawPath(mPath, mPaint);
        }

        // Data.
        for (RadarDataSet set : mData.getDataSets()) {
            final float min = yMin;
            final float range = yMax - yMin;
            polygon(cx, cy, set.getEntryCount(), step,
                    i -> Math.max(0f, (set.getEntryForIndex(i).getValue() - min) / range * r));
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(mPath, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(mPath, mPaint);
        }

        // Spoke labels.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < spokes; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
                double a = Math.toRadians(-90 + step * i);
                float lr = r + mTextPaint.getFontSpacing() / 2f + dp(mXAxis.getXOffset());
                canvas.drawText(label, cx + (float) Math.cos(a) * lr,
                        cy + (float) Math.sin(a) * lr + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    private interface RadiusAt {
        float radius(int index);
    }

    private void polygon(float cx, float cy, int count, float step, RadiusAt radiusAt) {
        mPath.reset();
        for (int i = 0; i < count; i++) {
            double a = Math.toRadians(-90 + step * i);
            float rr = radiusAt.radius(i);
            float x = cx + (float) Math.cos(a) * rr;
            float y = cy + (float) Math.sin(a) * rr;
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
