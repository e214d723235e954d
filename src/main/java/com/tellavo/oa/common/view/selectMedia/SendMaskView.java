/*
 * Draws a translucent rounded-rectangle mask over a tile and can remove it by opening a circular
 * hole. In STATUS_SHOW the whole view is filled. hide switches to STATUS_ANIM and animates a
 * cleared circle from the centre out to 90dp over 400 ms. At the end it hides the view and resets
 * to STATUS_SHOW, so making the view visible again shows the full mask.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.tellavo.oa.common.utils.DisplayUtil;

public class SendMaskView extends View {

    private PorterDuffXfermode mXfermode;
    private Paint mPaint;
    private RectF mRectF;
    private int mCornerRadius;
    private int mStatus = STATUS_SHOW;
    private int mCurRadius;
    public static final int STATUS_SHOW = 1002;
    public static final int STATUS_ANIM = 1003;


    public SendMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own bitmap, so the CLEAR mode in onDraw erases only
        // the mask's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0x95000000);
        mCornerRadius = DisplayUtil.dip2px(8);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus == STATUS_SHOW) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, mPaint);
        } else if (mStatus == STATUS_ANIM) {
            // The rectangle is captured on the first animation frame and reused for every later
            // frame.
            if (mRectF == null) {
                mRectF = new RectF(0, 0, getWidth(), getHeight());
            }
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
            // Punch a growing transparent hole in the mask
            mPaint.setXfermode(mXfermode);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCurRadius, mPaint);
            // Resets the transfer mode so the next fill paints normally instead of clearing.
            mPaint.setXfermode(null);
        }
    }

    public void hide() {
        mStatus = STATUS_ANIM;
        // The radius is in pixels, and the accelerating interpolator makes the hole open slowly at
        // first and then quickly.
        ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtil.dip2px(90));
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> {
            mCurRadius = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Returning to STATUS_SHOW while going GONE means the next time the view is shown
                // it draws the full mask, with no hole left from this animation.
                mStatus = STATUS_SHOW;
                setVisibility(GONE);
            }
        });
        animator.start();
    }
}
