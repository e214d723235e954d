/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written for this project from its
 * callers: the base of the chart views. It keeps what the code hands it (data, description, legend,
 * x axis, marker, listener), highlights the entry under a tap (calling the marker's refreshContent and
 * the OnChartValueSelectedListener), and draws plainly: subclasses draw the data, this class the
 * "no data" text, the description and the marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- what the code hands the chart

    /** Keeps the data (getData returns it), clears the highlight and redraws. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * Highlights the given entries (null or empty clears). The marker, if any, is refreshed with
     * the first highlighted entry. The listener is not called.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        if (mIndicesToHighlight != null && mMarker != null && mData != null) {
            // The marker is refreshed once here, for the first highlight only. MPAndroidChart
            // refreshes it at each draw, for every highlighted entry, just before drawing it.
            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[0]);
            if (e != null) {
                mMarker.refreshContent(e, mIndicesToHighlight[0]);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    // ---------------------------------------------------------------- touch

    /** The highlight for a touch at this point, or null. */
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Always null in this stub, so taps and drags highlight nothing unless a subclass
        // overrides it. In MPAndroidChart the chart's highlighter finds the entry under the point.
        return null;
    }

    /** The pixel point of a highlighted entry, where the marker is drawn; null when it has none. */
    protected float[] getMarkerPosition(Highlight highlight) {
        // Always null here, so no marker is drawn unless a subclass overrides it. MPAndroidChart
        // returns the highlight's draw x and y.
        return null;
    }

    protected boolean isHighlightPerDragEnabled() {
        return false;
    }

    /** Highlights (or, given null, clears) and tells the listener. */
    protected void highlightByTouch(Highlight h) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        if (e == null) {
            // This stub calls onNothingSelected only when something was highlighted.
            // MPAndroidChart calls it on every tap that clears the highlight or finds nothing.
            if (mIndicesToHighlight != null) {
                highlightValues(null);
                if (mSelectionListener != null) {
                    mSelectionListener.onNothingSelected();
                }
            }
            return;
        }
        highlightValues(new Highlight[]{h});
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(e, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && isHighlightPerDragEnabled()) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    Highlight last = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
                    if (h != null && !h.equalTo(last)) {
                        highlightByTouch(h);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mHighlightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    Highlight last = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
                    // A second tap on the highlighted entry clears it.
                    highlightByTouch(h != null && h.equalTo(last) ? null : h);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------------------------------------------------------- drawing

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /** Draws the data sets (the data is not null). */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setTypeface(null);
                mTextPaint.setTextSize(sp(12));
                mTextPaint.setColor(0xfff7bd00);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
        if (mMarker != null && mIndicesToHighlight != null) {
            // Only the first highlight gets a marker here. MPAndroidChart draws one for each
            // highlighted entry.
            float[] pos = getMarkerPosition(mIndicesToHighlight[0]);
            if (pos != null) {
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextSize(sp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        float x = mDescription.hasPosition() ? mDescription.getX() : getWidth() - dp(mDescription.getXOffset());
        float y = mDescription.hasPosition() ? mDescription.getY() : getHeight() - dp(mDescription.getYOffset());
        canvas.drawText(mDescription.getText(), x, y, mTextPaint);
    }
}
