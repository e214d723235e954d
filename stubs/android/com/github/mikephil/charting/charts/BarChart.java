/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: a bar chart view. Draws the bars of each BarDataSet (stacked bars in
 * one colour per stack position), bars being BarData.getBarWidth() x units wide; groupBars hands
 * over to BarData.groupBars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mFitBars;
    private boolean mHighlightFullBarEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Pads the x range by half a bar on both ends, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    /**
     * Kept but never read here. In the library it makes a tap on a stacked bar highlight the whole
     * bar rather than one stack entry.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Places the bars of each x side by side; see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected float xPadding() {
        return mFitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = toPixelY(Math.max(mYMin, Math.min(0f, mYMax)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - half);
                float right = toPixelX(e.getX() + half);
                float[] stack = e.getYVals();
                if (stack == null) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, Math.min(base, toPixelY(e.getY())), right, Math.max(base, toPixelY(e.getY())), mPaint);
                } else {
                    // Negative stack values carry on the one running sum, unlike the library,
                    // which stacks negatives down from zero apart from the positives.
                    float sum = 0;
                    for (int k = 0; k < stack.length; k++) {
                        float from = toPixelY(sum);
                        sum += stack[k];
                        float to = toPixelY(sum);
                        mPaint.setColor(set.getColor(k));
                        canvas.drawRect(left, Math.min(from, to), right, Math.max(from, to), mPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        Highlight[] highs = getHighlighted();
        if (highs == null) {
            return;
        }
        float half = mData.getBarWidth() / 2f;
        float base = toPixelY(Math.max(mYMin, Math.min(0f, mYMax)));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x78000000);
        for (Highlight h : highs) {
            float y = toPixelY(h.getY());
            canvas.drawRect(toPixelX(h.getX() - half), Math.min(base, y), toPixelX(h.getX() + half), Math.max(base, y), mPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Bars are picked by x alone: the bar whose x is nearest the touch.
        return super.getHighlightByTouchPoint(x, mContent.bottom);
    }
}
