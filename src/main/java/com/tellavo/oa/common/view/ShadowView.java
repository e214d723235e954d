/*
 * Paints a blurred rounded rectangle as a shadow behind other content, filled with a solid shadow
 * colour, a two-colour gradient or a default grey. The constructor reads the XML attributes and
 * chooses the fill once. onDraw builds the gradient lazily on its first pass, because the size is
 * only known after layout, and then draws the blurred shape inset by the blur radius. resetRadius
 * lets a caller change the blur and resize the view afterwards.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 背景阴影的View
 */
public class ShadowView extends View {

    private Paint mPaint;
    private float mRadius;                                          //阴影大小
    private float mCorner;                                          //圆角
    /**
     * Stays -1 until the gradient has been built, so onDraw creates the shader only once.
     */
    private int mShadowWidth  = -1;                                 //阴影宽度
    private int mStartColor;                                        //渐变起始颜色
    private int mEndColor;                                          //渐变结束颜色
    private int mAngle;                                             //渐变角度
    private boolean  isGradient = false;   //是否渐变色

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        mRadius = typedArray.getDimension(4, DisplayUtil.dip2px(context, 8));
        int shadowColor = typedArray.getColor(2, 0x00000000);
        mStartColor = typedArray.getColor(5, 0x00000000);
        mEndColor = typedArray.getColor(1, 0x00000000);
        mAngle = typedArray.getInt(0, 0);
        mCorner = typedArray.getDimension(3, 0f);
        // A non-transparent shadow colour takes priority; a gradient is used only when both end
        // colours are set, and otherwise the paint falls back to grey.
        if (shadowColor != 0x00000000) {
            mPaint.setColor(shadowColor);
        } else {
            if (mStartColor != 0x00000000 && mEndColor != 0x00000000) {
                isGradient = true;
            } else {
                mPaint.setColor(0xFF9F9F9F);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGradient) {
            if (mShadowWidth == -1) {
                initGradient();
            }
        }
        // The blur spreads outward by about mRadius, so the rectangle is inset by that amount on
        // each side to keep the blur inside the view.
        mPaint.setMaskFilter(new BlurMaskFilter(mRadius, BlurMaskFilter.Blur.NORMAL));
        RectF rectF = new RectF(mRadius, mRadius, getWidth() - mRadius, getHeight() - mRadius);
        canvas.drawRoundRect(rectF, mCorner, mCorner, mPaint);
    }

    /**
     * 初始化渐变色
     */
    private void initGradient() {
        // For example, a 200×100 view with a 16px radius gives a 168×68 area for the gradient.
        mShadowWidth = (int) (getWidth() - mRadius * 2);
        int shadowHeight = (int) (getHeight() - mRadius * 2);
        //渐变颜色变化及渐变方向
        Shader mShader = new LinearGradient(0, 0, mShadowWidth, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP);
        // An angle of 45 runs the gradient diagonally from top-left to bottom-right, and 90 runs
        // it top to bottom; any other value keeps the left-to-right default.
        switch (mAngle) {
            case 45:
                mShader = new LinearGradient(0, 0, mShadowWidth, shadowHeight, mStartColor, mEndColor, Shader.TileMode.CLAMP);
                break;
            case 90:
                mShader = new LinearGradient(0, 0, 0, shadowHeight, mStartColor, mEndColor, Shader.TileMode.CLAMP);
                break;
        }
        mPaint.setShader(mShader);
    }

    /**
     * 重设阴影大小
     */
    public void resetRadius(int w, int h) {
        // The blur radius becomes the width minus 120dp: if 120dp were 300px and w were 340, the
        // radius would be 40.
        mRadius = w - DisplayUtil.dip2px(MyApplication.getInstance(), 120);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = w;                 //设置宽度
        layoutParams.height = w;               //设置高度
        // Setting the layout params requests a new layout, so the view redraws with the new
        // radius.
        this.setLayoutParams(layoutParams);
    }

}
