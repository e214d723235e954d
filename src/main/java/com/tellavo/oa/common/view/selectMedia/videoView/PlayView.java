/*
 * Draws a white play triangle or two pause bars, sized to 60% of the smaller padded side and
 * centred in the padded box. mChecked chooses the shape. performClick flips it, redraws through
 * setChecked and then passes the new value to the listener, while setChecked on its own only
 * redraws.
 */
package com.tellavo.oa.common.view.selectMedia.videoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause toggle of the video controls: draws a play triangle when unchecked and two pause bars
 * when checked. A click (or performClick) toggles the state and tells the listener; setChecked
 * only changes the drawing.
 */
public class PlayView extends View {

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    /**
     * Both are fields so that onDraw allocates nothing; mPath is reset before each triangle is
     * built.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
        // The view is clickable so that taps reach performClick, which toggles the state.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        // An unchanged state causes no redraw.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is toggled first, so the listener receives the new value of mChecked.
        setChecked(!mChecked);
        if (mListener != null) {
            mListener.onChecked(mChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 100x80 padded box gives a size of 48, so each bar is 16 wide and 48 tall,
        // and the two bars stand 16 apart around the centre.
        float size = Math.min(w, h) * 0.6f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        if (mChecked) {
            float barW = size / 3f;
            canvas.drawRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + barW, cy + size / 2f, mPaint);
            canvas.drawRect(cx + size / 2f - barW, cy - size / 2f, cx + size / 2f, cy + size / 2f, mPaint);
        } else {
            mPath.reset();
            // The triangle points right, from cx - size/2.5 to cx + size/2; with a size of 48 it
            // spans cx - 19.2 to cx + 24, so it sits slightly right of centre.
            mPath.moveTo(cx - size / 2.5f, cy - size / 2f);
            mPath.lineTo(cx + size / 2f, cy);
            mPath.lineTo(cx - size / 2.5f, cy + size / 2f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onChecked(boolean isPlay);
    }
}
