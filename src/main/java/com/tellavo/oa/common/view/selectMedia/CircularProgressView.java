/*
 * Draws a ring-shaped progress indicator: a translucent white full circle as the track, with an
 * opaque white arc over it whose length follows the stored percentage. Setting the progress stores
 * the value and requests a redraw.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tellavo.oa.common.utils.DisplayUtil;

public class CircularProgressView extends View {
    private int mViewW;
    /**
     * The stroke is 4dp wide, and half of it is used to inset the arc's bounds so the stroke stays
     * inside the view.
     */
    private int mLineW = DisplayUtil.dip2px(4);
    private int mLineHalfW = mLineW / 2;
    private Paint mPaint;

    private float mCurProgress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineW);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is read on the first draw and reused after that; the height is never read, so
        // the drawing assumes a square view.
        if (mViewW == 0) mViewW = getWidth();
        mPaint.setColor(0x80FFFFFF);
        // The radius is (width − stroke) / 2, so the outer edge of the stroke touches the border;
        // for example, a 100px view with an 8px stroke gives radius 46, centred at 50.
        canvas.drawCircle(mViewW / 2, mViewW / 2, (mViewW - mLineW) / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // Progress is a percentage: 25 gives a 90 degree sweep.
        float sweepAngle = mCurProgress / 100f * 360;
        // A start angle of 270 is twelve o'clock in Android's clockwise angle system, so the arc
        // grows clockwise from the top.
        canvas.drawArc(new RectF(mLineHalfW, mLineHalfW, mViewW - mLineHalfW, mViewW - mLineHalfW), 270, sweepAngle, false, mPaint);
    }

    public float getCurProgress() {
        return mCurProgress;
    }

    public void setCurProgress(float curProgress) {
        mCurProgress = curProgress;
        invalidate();
    }

}
