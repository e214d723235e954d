/*
 * Draws a dashed line along the edge of the view, choosing vertical or horizontal by which side is
 * longer. Colour, dash length and gap come from XML attributes with defaults, and the dash pattern
 * is applied to the paint on each draw.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 虚线
 */
public class DashedLines extends View {

    private Paint mPaint;
    private float[] mIntervals = new float[2];       //间隔数组

    public DashedLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws in software for this view so the dash path effect on lines renders on every
        // device.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedLines);
        int color = typedArray.getColor(0, context.getResources().getColor(R.color.text_gray_common_color2));
        mPaint.setColor(color);
        // Index 0 of the intervals is the drawn dash (default 3dp) and index 1 the gap (default
        // 1dp), as DashPathEffect reads them.
        mIntervals[0] = typedArray.getDimension(2, DisplayUtil.dip2px(context, 3));
        mIntervals[1] = typedArray.getDimension(1, DisplayUtil.dip2px(context, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //线的间隔设置
        mPaint.setPathEffect(new DashPathEffect(mIntervals, 0));
        if (getHeight() > getWidth()) {
            //竖线绘制
            mPaint.setStrokeWidth(getWidth() * 2);
            canvas.drawLine(0, 0, 0, getHeight(), mPaint);
        } else {
            //横线绘制
            mPaint.setStrokeWidth(getHeight() * 2);
            canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        }
    }

}
