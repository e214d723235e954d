/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: a line chart view. Draws each LineDataSet as a polyline (smoothed for
 * the bezier modes), its circles in getCircleColor(i), and the highlight line of the highlighted
 * entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            mPath.reset();
            float prevX = toPixelX(values.get(0).getX());
            float prevY = toPixelY(values.get(0).getY());
            mPath.moveTo(prevX, prevY);
            for (int i = 1; i < values.size(); i++) {
                float x = toPixelX(values.get(i).getX());
                float y = toPixelY(values.get(i).getY());
                // Every mode but LINEAR, STEPPED included, is drawn as this midpoint bezier.
                // MPAndroidChart draws STEPPED as steps and CUBIC_BEZIER with the data set's cubic
                // intensity.
                if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    mPath.lineTo(x, y);
                } else {
                    float midX = (prevX + x) / 2f;
                    mPath.cubicTo(midX, prevY, midX, y, x, y);
                }
                prevX = x;
                prevY = y;
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            // This stub draws no fill below the line and no value texts, unlike MPAndroidChart
            // when those are enabled.
            canvas.drawPath(mPath, mPaint);

            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < values.size(); i++) {
                    int color = set.getCircleColor(i);
                    if ((color >>> 24) == 0) {
                        continue;
                    }
                    float x = toPixelX(values.get(i).getX());
                    float y = toPixelY(values.get(i).getY());
                    mPaint.setColor(color);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white here, where MPAndroidChart uses the data set's
                        // circle hole colour.
                        mPaint.setColor(0xffffffff);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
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
        for (Highlight h : highs) {
            LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            mPaint.setPathEffect(set.getDashPathEffectHighlight());
            float x = toPixelX(h.getX());
            float y = toPixelY(h.getY());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setPathEffect(null);
        }
    }
}
