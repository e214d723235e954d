package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes and whether a finger is dragging it, so a screen can
 * tell a user's drag from a programmatic smooth scroll.
 */
public class MyScrollView extends ScrollView {

    OnScrollChanged mOnScrollChanged;

    /**
     * True from the first move of a drag until the finger is lifted. A plain tap reports nothing,
     * so taps on children such as tabs are not taken for a drag.
     */
    boolean mIsDragState;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setDragState(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragState(false);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setDragState(boolean isDragState) {
        if (mIsDragState == isDragState) return;
        mIsDragState = isDragState;
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onTouch(isDragState);
        }
    }

    public interface OnScrollChanged {
        /**
         * Called for every scroll change, dragged, flung or programmatic.
         */
        void onScroll(int l, int t, int oldl, int oldt);

        /**
         * Called with true when a drag starts and with false when the finger is lifted.
         */
        void onTouch(boolean isDragState);
    }
}
