/*
 * Draws a circular progress ring with a faint full track under a solid white arc that grows
 * clockwise from the top. Callers set the progress, and each set triggers a redraw, which computes
 * the arc's sweep from the stored value.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 带背景色的圆环进度条
 */
public class CircleProgressView extends View {

    private Paint    mPaint;
    private int      mViewW;
    private float    mCurProgress;
    private int      mLineW    = DisplayUtil.dip2px(2);
    /**
     * Half the stroke width, used to inset the arc's bounds; it depends on mLineW being
     * initialised first.
     */
    private int      mLineHalfW = mLineW / 2;

    public CircleProgressView(Context context, AttributeSet attrs) {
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
        // The width is cached on the first draw; height is never read, so the ring is sized by
        // width alone.
        if (mViewW == 0) {
            mViewW = this.getWidth();
        }
        //空白部分的圆环
        mPaint.setColor(0x80ffffff);
        // Subtracting the stroke from the diameter keeps the whole stroke inside the view: at
        // width 100 and stroke 4 the radius is 48, so the outer edge is at 50.
        canvas.drawCircle(mViewW / 2, mViewW / 2, (mViewW - mLineW) / 2, mPaint);
        //有进度部分的圆环
        mPaint.setColor(0xffffffff);
        //绘制进度
        float angle = (mCurProgress / 100) * 360;
        //绘制一个跟圆环一样大小的矩形，去切割动态圆环的宽度，因为绘制动态圆环的时候，有一半的画在View的外围
        canvas.drawArc(new RectF(mLineHalfW, mLineHalfW, mViewW - mLineHalfW, mViewW - mLineHalfW), 270, angle, false, mPaint);
    }


    public float getCurProgress() {
        return mCurProgress;
    }

    /**
     * 设置当前进度
     *
     * @param curProgress 0-100
     */
    public void setCurProgress(float curProgress) {
        this.mCurProgress = curProgress;
        invalidate();
    }

}
