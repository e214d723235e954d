/*
 * Stand-in for SmartRefreshLayout 1.x's header artifact (com.scwang.smartrefresh.header), written for
 * this project from its callers: a refresh header that draws a round badge with a progress arc in the
 * first colour of its scheme. It is drawn still (no animation).
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final float mDensity;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(0xfffafafa);
        mCirclePaint.setShadowLayer(2 * mDensity, 0, mDensity, 0x40000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(2.5f * mDensity);
        mArcPaint.setColor(0xff0099cc);
    }

    /** Colours of the progress arc; this stand-in draws with the first. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mArcPaint.setColor(colors[0]);
            invalidate();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 20 * mDensity;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        float arc = 8 * mDensity;
        mArcBounds.set(cx - arc, cy - arc, cx + arc, cy + arc);
        canvas.drawArc(mArcBounds, -90, 270, false, mArcPaint);
    }
}
