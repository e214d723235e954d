/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the base of LineChart and BarChart: x axis, left and right y axes, the content area
 * inside the axis labels, the value-to-pixel mapping, labels and grid (label texts come from the
 * axes' value formatters), and tap/drag highlighting of the nearest entry. Zoom and scale settings
 * are kept; the whole x range is always drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Lays out the content area again on each draw and maps values to pixels in straight proportion
 * over the x range and the left axis's y range. It also highlights the entry nearest a touch.
 * Unlike the library's chart, which scales each data set by the axis it depends on and draws
 * labels for the right axis too, this stub only returns the right axis's settings: that axis takes
 * no part in the ranges or the drawing.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private float mZoomX = 1f;
    private float mZoomY = 1f;

    // The ranges and content rectangle of the last layout of the drawing.
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * These switches are only stored, and no touch handling in this stub reads them. In the
     * library they turn pinch scaling, dragging and double-tap zoom on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    @Override
    protected boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Keeps the zoom factors (this stand-in draws the whole range). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mZoomX *= scaleX;
        mZoomY *= scaleY;
        invalidate();
    }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    // ---------------------------------------------------------------- value to pixel

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private void computeRanges() {
        T data = mData;
        XAxis x = mXAxis;
        mXMin = x.isAxisMinCustom() ? x.getAxisMinimum() : data.getXMin() - xPadding();
        mXMax = x.isAxisMaxCustom() ? x.getAxisMaximum() : data.getXMax() + xPadding();
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        YAxis y = mAxisLeft;
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        float range = Math.abs(dataMax - dataMin);
        if (range == 0) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        mYMin = y.isAxisMinCustom() ? y.getAxisMinimum() : dataMin - range * y.getSpaceBottom() / 100f;
        mYMax = y.isAxisMaxCustom() ? y.getAxisMaximum() : dataMax + range * y.getSpaceTop() / 100f;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        YAxis left = mAxisLeft;
        XAxis xAxis = mXAxis;

        // Label texts, made by the axes' formatters.
        float[] yValues = left.computeEntries(mYMin, mYMax);
        String[] yLabels = new String[yValues.length];
        setTextPaint(left);
        float labelWidth = 0;
        for (int i = 0; i < yValues.length; i++) {
            yLabels[i] = left.getFormattedLabel(i);
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(yLabels[i]));
        }
        boolean drawYLabels = left.isEnabled() && left.isDrawLabelsEnabled();
        boolean drawXLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        setTextPaint(xAxis);
        float xLabelHeight = mTextPaint.getFontSpacing();

        float pad = dp(8);
        float top = pad + (drawXLabels && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight + dp(xAxis.getYOffset()) : 0);
        float bottom = getHeight() - pad - (drawXLabels && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight + dp(xAxis.getYOffset()) : 0);
        float leftEdge = pad + (drawYLabels ? labelWidth + dp(left.getXOffset()) : 0);
        float right = getWidth() - pad;
        mContent.set(leftEdge, top, Math.max(leftEdge + 1, right), Math.max(top + 1, bottom));
        mViewPortHandler.setDimens(getWidth(), getHeight(), mContent.left, mContent.top, mContent.right, mContent.bottom);

        // Y grid and labels.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        for (int i = 0; i < yValues.length; i++) {
            float py = toPixelY(yValues[i]);
            if (left.isEnabled() && left.isDrawGridLinesEnabled()) {
                mPaint.setColor(left.getGridColor());
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            if (drawYLabels) {
                setTextPaint(left);
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], mContent.left - dp(left.getXOffset()), py + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (left.isEnabled() && left.isDrawAxisLineEnabled()) {
            drawAxisLine(canvas, left, mContent.left, mContent.top, mContent.left, mContent.bottom);
        }

        // X grid and labels.
        float[] xValues = xAxis.computeEntries(mXMin, mXMax);
        for (int i = 0; i < xValues.length; i++) {
            float px = toPixelX(xValues[i]);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(xAxis.getGridColor());
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            if (drawXLabels) {
                String label = xAxis.getFormattedLabel(i);
                setTextPaint(xAxis);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Any position other than BOTTOM, such as BOTH_SIDED or BOTTOM_INSIDE, puts the
                // labels above the content area here, whereas the library places those positions
                // differently.
                float py = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? mContent.bottom + dp(xAxis.getYOffset()) + mTextPaint.getTextSize()
                        : mContent.top - dp(xAxis.getYOffset());
                canvas.drawText(label, px, py, mTextPaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float py = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            drawAxisLine(canvas, xAxis, mContent.left, py, mContent.right, py);
        }

        int save = canvas.save();
        canvas.clipRect(mContent.left - dp(8), mContent.top - dp(8), mContent.right + dp(8), mContent.bottom);
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restoreToCount(save);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    protected void setTextPaint(AxisBase axis) {
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(sp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the look of the highlighted entries (nothing by default). */
    protected void drawHighlight(Canvas canvas) {
    }

    // ---------------------------------------------------------------- highlighting

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mContent.isEmpty()) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (Entry e : set.getValues()) {
                float dx = Math.abs(toPixelX(e.getX()) - x);
                float dy = Math.abs(toPixelY(e.getY()) - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        if (mContent.isEmpty()) {
            return null;
        }
        return new float[]{toPixelX(highlight.getX()), toPixelY(highlight.getY())};
    }
}
