/*
 * Pages horizontally through its children in an endless loop, keeping only the previous, current
 * and next child visible at x = -width, 0 and width. Drags scroll the content directly. On
 * release, fling speed and drag distance choose next, previous or snap back, and beginScroller
 * animates scrollX, notifies the listener, then advances mCurPage and re-lays out the three slots
 * with scrollX back at 0. ScrollRunnable advances one page every mTimer ms. Touch events cancel
 * it, and each finger release posts it again. clear resets the paging state so the next set of
 * views starts from page 0.
 */
package com.tellavo.oa.common.view.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class ImageSwitchLayout extends ViewGroup {

    private int mFirstX;
    private int mChildCount;
    private int mHalfLayoutW;
    private int mLayoutW;
    private int mCurPage = 0;
    private int actionType; // -1:上一页   0:不翻页   1:下一页
    private float mSpeed;
    private int mSlop;
    /**
     * Child indexes for the previous, current and next page, placed left to right by setLayout.
     */
    private int[] items = new int[3];
    /**
     * mScrollTime is the duration in ms of a full-width page move; mTimer is the autoplay interval
     * in ms.
     */
    private int mScrollTime = 600;
    private int mTimer = 4000;
    private VelocityTracker mVelocityTracker;
    private ScrollRunnable mScrollRunnable = new ScrollRunnable();
    private OnSelectPositionListener mOnSelectPositionListener;
    private boolean isSliding;
    private int mFirstY;
    /**
     * While true, every onLayout pass re-runs setLayout. After the first page change only the end
     * of each page animation calls setLayout.
     */
    boolean mIsFirstScroll = true;
    boolean mDetermineOver = false;
    /**
     * True while a page animation runs; onTouchEvent ignores input during that time.
     */
    boolean mIsScrolling = false;

    public ImageSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Widths come from the screen, not from this view's measured size, so paging assumes the
        // banner spans the full screen width.
        mHalfLayoutW = context.getResources().getDisplayMetrics().widthPixels / 2;
        mLayoutW = context.getResources().getDisplayMetrics().widthPixels;
        // mSpeed is multiplied by a remaining pixel distance in onTouchEvent to get an animation
        // duration, so a partly dragged page finishes in less than mScrollTime.
        mSpeed = NumberUtils.divide(mScrollTime, mLayoutW, 4).floatValue();
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSelectPositionListener(OnSelectPositionListener onSelectPositionListener) {
        this.mOnSelectPositionListener = onSelectPositionListener;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            measureChild(this.getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    int mLayoutH;

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mChildCount = this.getChildCount();
        if (mChildCount > 0 && mIsFirstScroll) {
            setLayout();
        }
    }

    private void setLayout() {
        int left = -mLayoutW;
        // Resetting scroll puts the current page, laid out at x 0, back on screen after the
        // animation has moved scrollX to plus or minus the width.
        this.setScrollX(0);

        // The height is taken once from the first child's measured height and forced onto this
        // view's params; clear resets it so new content is measured again.
        if (mLayoutH == 0) {
            mLayoutH = getChildAt(0).getMeasuredHeight();
            getLayoutParams().height = mLayoutH;
        }

        // 初始化时mCurPage==0,即展示第一个,此处为获得左右两个子视图的index
        if (mChildCount == 1) {
            // The only child is at index 0, so it fills the view.
            this.getChildAt(0).layout(0, 0, mLayoutW, this.getMeasuredHeight());
            return;
        } else {
            // Example: with 4 children and mCurPage 0, items becomes {3, 0, 1}; with mCurPage 3 it
            // becomes {2, 3, 0}, wrapping at both ends.
            items[0] = items[1] = mCurPage;
            items[0] -= 1;
            items[0] = items[0] < 0 ? mChildCount - 1 : items[0];
            items[2] = mCurPage;
            items[2] += 1;
            items[2] = items[2] >= mChildCount ? 0 : items[2];
        }

        // 为三个子视图放置位置
        int h = this.getMeasuredHeight();
        for (int i = 0; i < items.length; i++) {
            View view = this.getChildAt(items[i]);
            view.setVisibility(VISIBLE);
            view.layout(left, 0, left + mLayoutW, h);
            left += mLayoutW;
        }

        // 将除去上面三个视图外的隐藏
        for (int i = 0; i < mChildCount; i++) {
            if (i != items[0] && i != items[1] && i != items[2]) {
                this.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * 这里用户按下时只是记录下自己的位置坐标,在滑动时只是决定是否做滑动操作，其实真正的scrollTo操作在onTouchEvent中的Move
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://当用户第一次点击屏幕时
                mDetermineOver = false;
                mFirstX = (int) ev.getX();
                mFirstY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_SCROLL:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float yGap = Math.abs(ev.getY() - mFirstY);
                // A vertical move beyond 12 px hands the gesture off: mDetermineOver stays true
                // until the next ACTION_DOWN, so later horizontal movement in the same gesture is
                // not intercepted.
                if (yGap > 12) {
                    mDetermineOver = true;
                }

                if (!mDetermineOver) {
                    // Once horizontal movement passes the touch slop, this view takes the gesture
                    // and stops its parents from intercepting it.
                    if (Math.abs(ev.getX() - mFirstX) > mSlop) {
                        isSliding = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        return false;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The listener is told the target page before the animation starts, while mCurPage still holds
     * the old page. Example with 3 children: mCurPage 2 and actionType 1 report 0; mCurPage 0 and
     * actionType -1 report 2. A snap-back (actionType 0) reports nothing.
     */
    private void beginScroller(final int fromX, int toX, int timer) {
        if (mOnSelectPositionListener != null && (actionType == 1 || actionType == -1)) {
            int position = actionType == 1 && mCurPage + 1 < mChildCount ? mCurPage + 1 : 0;
            position = actionType == -1 ? (mCurPage - 1 < 0 ? mChildCount : mCurPage) - 1 : position;
            mOnSelectPositionListener.selectPosition(position);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromX, toX);
        valueAnimator.setDuration(timer);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ImageSwitchLayout.this.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The animation ends at plus or minus mLayoutW, showing the neighbour. Moving
                // mCurPage and calling setLayout puts that neighbour at x 0 with scrollX 0, so the
                // swap is not visible.
                if (actionType == 1) {
                    mCurPage++;
                    mCurPage = (mCurPage >= mChildCount ? 0 : mCurPage);
                }
                if (actionType == -1) {
                    mCurPage--;
                    mCurPage = (mCurPage < 0 ? mChildCount - 1 : mCurPage);
                }

                if (actionType == 1 || actionType == -1) {
                    if (mIsFirstScroll) {
                        mIsFirstScroll = false;
                    }
                    setLayout();
                }
                mIsScrolling = false;
            }
        });
        valueAnimator.start();
        mIsScrolling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With one child or none there is nothing to page, but the events are still consumed.
        if (mChildCount <= 1) {
            return true;
        }
        if (mIsScrolling) {
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        // Any touch event cancels pending autoplay; the finger release below schedules it again.
        this.removeCallbacks(mScrollRunnable);
        // Positive when the finger has moved left of its down position, which drags toward the
        // next page.
        int scrollX = (int) (mFirstX - event.getX());
        int toX = 0;
        int toTime = mScrollTime;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSliding && Math.abs(scrollX) > mSlop) {
                    isSliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isSliding) {
                    this.scrollTo(scrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);  //求出每秒钟移动的像素
                float xV = mVelocityTracker.getXVelocity();
                // A leftward fling faster than 1000 px/s goes to the next page however short the
                // drag.
                if (xV < -1000.0f) {    // 该值为速度阈值,自行调整
                    toX = mLayoutW;
                    toTime = (int) (Math.abs(toX - scrollX) * mSpeed);
                    actionType = 1;
                } else if (scrollX < mHalfLayoutW) {
                    if (!(xV > 1000.0f) && scrollX >= -mHalfLayoutW) {
                        toTime = (int) (Math.abs(toX - scrollX) * mSpeed);
                        actionType = 0;
                    } else {
                        toX = -mLayoutW;
                        toTime = (int) (Math.abs(toX - scrollX) * mSpeed);
                        actionType = -1;
                    }
                } else {
                    toX = mLayoutW;
                    toTime = (int) (Math.abs(toX - scrollX) * mSpeed);
                    actionType = 1;
                }

                //开放开始滚动的动画,手指离开屏幕之后就滚一下
                beginScroller(scrollX, toX, toTime);
                // Autoplay resumes mTimer ms after this release animation is due to finish.
                postDelayed(mScrollRunnable, mTimer + toTime);//手指离开屏幕四秒后开始自动滚动
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                isSliding = false;
                break;
        }
        return true;
    }

    /**
     * 添加view
     */
    public void addAllView(List<View> views) {
        // Nothing is added and autoplay is not started when there are no views.
        if (Tools.listIsEmpty(views)) {
            return;
        }

        for (View view : views) {
            addView(view);
        }

        // Autoplay is only scheduled when there is more than one page to cycle through.
        if (views.size() > 1) {
            postDelayed(mScrollRunnable, mTimer);
        }
    }

    public void clear() {
        removeAllViews();
        mIsFirstScroll = true;
        // Resetting mIsFirstScroll and mLayoutH makes the next onLayout pass measure the new
        // children and lay them out again from page 0.
        mLayoutH = 0;
        mCurPage = 0;
        actionType = 0;
        removeCallbacks(mScrollRunnable);
    }

    class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // mChildCount comes from the last onLayout, so nothing runs before the first layout
            // pass or after children were removed and laid out again.
            if (mChildCount == 0) {
                return;
            }
            actionType = 1;
            beginScroller(0, mLayoutW, mScrollTime);
            // Reposts itself, so autoplay keeps advancing one page every mTimer ms until
            // removeCallbacks is called by a touch or by clear.
            postDelayed(this, mTimer);
        }
    }

    public interface OnSelectPositionListener {

        public abstract void selectPosition(int position);
    }
}
