/*
 * Draws a semicircular gauge: a grey half ring with a blue arc over it whose sweep animates from
 * empty up to the value passed to setRatio. setRatio starts a Scroller, and computeScroll, run
 * during each draw pass, turns its progress into mCurRatio and requests another frame until the
 * scroll ends.
 */
package com.tellavo.oa.WorkbenchModule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tellavo.oa.common.utils.DisplayUtil;

public class StatisticsView extends View {
    Scroller mScroller;
    Paint mPaint;
    int mLineWidth;
    Context mContext;
    float mRatio, mCurRatio;

    public StatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLineWidth = DisplayUtil.dip2px(12f);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // background half ring
        mPaint.setColor(0xffedeef2);
        // The oval's bottom is 2h minus 1.5 stroke widths, so its centre sits half a stroke above
        // the view's bottom. With h=100 and a 12 px stroke, the oval spans 6 to 182 and is centred
        // at 94.
        canvas.drawArc(new RectF(mLineWidth / 2, mLineWidth / 2, getWidth()-mLineWidth/2, getHeight() + (getHeight()-mLineWidth-mLineWidth/2)),
                180, 180, false, mPaint);

        // progress arc
        mPaint.setColor(0xff4d88ff);
        canvas.drawArc(new RectF(mLineWidth / 2, mLineWidth / 2, getWidth()-mLineWidth/2, getHeight() + (getHeight()-mLineWidth-mLineWidth/2)),
                180, mCurRatio * 180, false, mPaint);

    }

    public void setRatio(float ratio) {
        mRatio = ratio;
        mScroller = new Scroller(mContext, new DecelerateInterpolator(1.7f));
        // Scrolls x from 0 to 1000 over ratio times 1000 ms, so 0.5 animates for 500 ms.
        mScroller.startScroll(0, 0, 1000, 0, (int) (ratio * 1000));
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller != null && mScroller.computeScrollOffset()) {
            // A currX of 500 out of 1000 gives half of mRatio.
            mCurRatio = mScroller.getCurrX() / 1000f * mRatio;
            invalidate();
        }
    }
}
