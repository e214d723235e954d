/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: a pie chart view. Draws the slices of the PieDataSet in its colours,
 * the hole, and each slice's label and value (the value text made by the data's IValueFormatter,
 * as a percentage when setUsePercentValues is on), inside or outside the slice as the data set
 * says.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xffffffff;
    private float mHoleRadiusPercent = 50f;
    /**
     * The transparent circle's colour and alpha are only kept. This stub never draws that circle
     * around the hole, as MPAndroidChart does.
     */
    private int mTransparentCircleColor = 0xffffffff;
    private int mTransparentCircleAlpha = 100;
    /**
     * Kept only: this stub draws no centre text.
     */
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = 0xffffffff;
    private float mEntryLabelTextSize = 13f;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius(outside ? dp(40) : dp(4));
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mViewPortHandler.setDimens(getWidth(), getHeight(), mOval.left, mOval.top, mOval.right, mOval.bottom);

        float total = 0;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        if (total <= 0) {
            return;
        }

        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mPaint);
        }

        // Labels and values.
        angle = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String label = mDrawEntryLabels && e.getLabel() != null ? e.getLabel() : null;
            String value = null;
            if (set.isDrawValuesEnabled()) {
                float shown = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                value = set.getValueFormatter().getFormattedValue(shown, e, 0, mViewPortHandler);
            }
            if (label == null && value == null) {
                continue;
            }
            float textRadius;
            if (outside) {
                float lineFrom = r;
                // The value line has a fixed length here. MPAndroidChart takes its two parts from
                // the data set's value line part lengths.
                float lineTo = r + dp(14);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + (float) Math.cos(mid) * lineFrom, cy + (float) Math.sin(mid) * lineFrom,
                        cx + (float) Math.cos(mid) * lineTo, cy + (float) Math.sin(mid) * lineTo, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                textRadius = lineTo + dp(4);
            } else {
                float inner = mDrawHole ? r * mHoleRadiusPercent / 100f : 0f;
                textRadius = (inner + r) / 2f;
            }
            float tx = cx + (float) Math.cos(mid) * textRadius;
            float ty = cy + (float) Math.sin(mid) * textRadius;
            mTextPaint.setTypeface(null);
            mTextPaint.setTextAlign(outside ? (Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT) : Paint.Align.CENTER);
            if (label != null) {
                mTextPaint.setTextSize(sp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(label, tx, ty, mTextPaint);
                ty += mTextPaint.getFontSpacing();
            }
            if (value != null) {
                mTextPaint.setTextSize(sp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(value, tx, ty, mTextPaint);
            }
        }
    }
}
