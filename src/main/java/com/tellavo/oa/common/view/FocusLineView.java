/*
 * Draws a focus underline that slides in from the left when an input gains focus and slides back
 * out when it loses focus. The layout is inflated once into this view, and setFocus then animates
 * its inner line, with the animation listener showing the line at the start and hiding it at the
 * end.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.tellavo.oa.R;

/**
 * 输入框下聚焦的上带阴影的线
 */
public class FocusLineView extends RelativeLayout {

    private View mFocusView;

    public FocusLineView(Context context) {
        super(context);
        initView(context);
    }

    public FocusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_focus_line, this, true);
        mFocusView = findViewById(R.id.focus_view);
    }

    /**
     * 设置聚焦
     *
     * @param hasFocus 是否聚焦
     */
    public void setFocus(final boolean hasFocus) {
        // Offsets are fractions of the line's own width: on focus it moves from -1 (fully off to
        // the left) to 0, and on blur from 0 to -1.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                hasFocus ? -1 : 0, Animation.RELATIVE_TO_SELF, hasFocus ? 0 : -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFocusView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The line is hidden only when focus is lost; without this, once the animation
                // ended it would jump back into place and stay visible.
                if (!hasFocus) {
                    mFocusView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mFocusView.startAnimation(animation);
    }

}
