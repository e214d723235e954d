/*
 * Draws adapter texts in rows around a centre line and turns touch drags into changes of
 * mCurrentItem plus a pixel offset mScrollOffset smaller than one row. Finger moves go to doScroll
 * directly. Flings, taps on other rows and the final snap run through a Scroller that the
 * mAnimation runnable steps every FRAME_DELAY ms, and it feeds doScroll as well. When motion ends,
 * justify animates the remaining offset to 0, and finishScrolling clears the scrolling flag and
 * tells the scrolling listeners. The adapter supplies the texts, row height, text size and
 * colours.
 */
package com.tellavo.oa.common.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: a vertical list of texts with the current item in the middle row between two
 * lines, the rows above and below fading under shadows. Dragging scrolls the list, a fling keeps
 * it going, and it always comes to rest with one item in the middle. Changing listeners hear of
 * every change of the current item (also from setCurrentItem); scrolling listeners hear when a
 * drag starts and when the wheel has come to rest.
 */
public class WheelView extends View {

    /**
     * Rows shown; the middle one is the current item.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds per row for snaps and tap scrolls; a tap two rows away animates over 400 ms.
     */
    private static final int JUSTIFY_DURATION = 200;
    /**
     * Delay between animation steps, about 60 steps per second.
     */
    private static final int FRAME_DELAY = 16;

    private ListWheelAdapter mAdapter;
    /**
     * Index of the item drawn in the middle row; setViewAdapter, setCurrentItem and doScroll keep
     * it inside the list, and it is 0 for an empty list.
     */
    private int mCurrentItem;
    /**
     * How far the rows are drawn below their resting place, in pixels; between -itemHeight/2 and
     * itemHeight/2 except at the ends.
     */
    private int mScrollOffset;

    /**
     * Listeners are called on copies of these lists, so a listener may add or remove listeners
     * while it is being told.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    /**
     * Gradient colours from the edge to the middle; when all are zero, onDraw skips the shadows.
     */
    private int[] mShadowColors = {0xEEFFFFFF, 0xAAFFFFFF, 0x00FFFFFF};
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;
    private int mLineColor = 0xFFE4E7ED;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    /**
     * The last Scroller y that mAnimation applied; each step applies only the difference, and
     * every scroll starts at 0, so this is reset to 0 before each start.
     */
    private int mLastScrollY;
    /**
     * True from the first drag past the touch slop (or a tap scroll) until finishScrolling, so
     * each gesture sends started and finished once each.
     */
    private boolean mIsScrollingPerformed;
    /**
     * True while the Scroller is snapping rather than flinging, so the end of the animation
     * finishes the gesture instead of snapping again.
     */
    private boolean mIsJustifying;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * Down position, used only for the touch-slop test; mLastTouchY moves on with each applied
     * delta.
     */
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The lines are one dp wide, but at least one pixel.
        mLinePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        createShadows();
    }

    public void setViewAdapter(ListWheelAdapter adapter) {
        mAdapter = adapter;
        // Keeps the current item inside the new list, silently.
        int count = getItemsCount();
        // For example, a current item of 7 with a new list of 5 becomes 4, and an empty list gives
        // 0; no listener is called.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        // Rows of the new list are drawn at rest.
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public ListWheelAdapter getViewAdapter() {
        return mAdapter;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (mAdapter != null && mAdapter.getItemHeight() > 0) {
            return mAdapter.getItemHeight();
        }
        // Used when there is no adapter or it gives no positive height: 40dp rounded to pixels,
        // for example 120 px at density 3.
        return (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes the item current at once; an index outside the list is ignored. The changing
     * listeners are told when the item differs from the current one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Any drag offset is dropped so that the chosen row rests exactly in the middle.
        mScrollOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Colours of the shadows over the top and bottom rows, from the edge to the middle; all 0
     * draws no shadows.
     */
    public void setShadowColor(int start, int middle, int end) {
        mShadowColors = new int[]{start, middle, end};
        // The drawables are rebuilt because GradientDrawable takes its colours when it is
        // constructed.
        createShadows();
        invalidate();
    }

    /**
     * Colour of the two lines around the middle row; 0 draws no lines.
     */
    public void setColorLine(int color) {
        mLineColor = color;
        invalidate();
    }

    private void createShadows() {
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mShadowColors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mShadowColors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits five rows plus padding; the width fits the widest text, plus the padding
        // and one row height of margin. With 120 px rows, the wanted height is 600 plus padding.
        int wantedHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        float maxText = 0;
        if (mAdapter != null) {
            mTextPaint.setTextSize(mAdapter.getTextSize());
            for (int i = 0; i < getItemsCount(); i++) {
                maxText = Math.max(maxText, mTextPaint.measureText(mAdapter.getItemText(i)));
            }
        }
        int wantedWidth = (int) maxText + getPaddingLeft() + getPaddingRight() + getItemHeight();
        // resolveSize returns the wanted size unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int itemHeight = getItemHeight();
        float centerY = height / 2f;
        int count = getItemsCount();
        if (mAdapter != null && count > 0) {
            mTextPaint.setTextSize(mAdapter.getTextSize());
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // Moves the baseline so the middle of the glyphs sits on rowCenter; ascent is
            // negative, so an ascent of -40 and a descent of 10 give a shift of 15.
            float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
            // Two rows beyond the visible ones on each side, so rows sliding in during a scroll
            // are drawn: with 5 visible rows, the current item ±4.
            int range = VISIBLE_ITEMS / 2 + 2;
            for (int i = mCurrentItem - range; i <= mCurrentItem + range; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                // Row i is drawn (i - current) rows away from the middle, shifted by the drag
                // offset.
                float rowCenter = centerY + (i - mCurrentItem) * itemHeight + mScrollOffset;
                if (rowCenter < -itemHeight || rowCenter > height + itemHeight) {
                    continue;
                }
                // The colour follows the drawn position: only a row within half a row height of
                // the centre uses the current colour.
                boolean isMiddle = Math.abs(rowCenter - centerY) < itemHeight / 2f;
                mTextPaint.setColor(isMiddle ? mAdapter.getCurrentTextColor() : mAdapter.getTextColor());
                canvas.drawText(mAdapter.getItemText(i), width / 2f, rowCenter + baselineShift, mTextPaint);
            }
        }
        // Shadows over the rows above and below the middle one.
        int shadowHeight = (int) (centerY - itemHeight / 2f);
        // Each shadow reaches from its edge to the edge of the middle row; with a height of 600
        // and 120 px rows, that is 240 px.
        if (shadowHeight > 0 && (mShadowColors[0] != 0 || mShadowColors[1] != 0 || mShadowColors[2] != 0)) {
            mTopShadow.setBounds(0, 0, width, shadowHeight);
            mTopShadow.draw(canvas);
            mBottomShadow.setBounds(0, height - shadowHeight, width, height);
            mBottomShadow.draw(canvas);
        }
        if (mLineColor != 0) {
            mLinePaint.setColor(mLineColor);
            // The two lines bracket the middle row exactly one row height apart.
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(0, top, width, top, mLinePaint);
            canvas.drawLine(0, bottom, width, bottom, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means no later events of that gesture reach this view.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over a drag that began here.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or snap where it is; mIsScrollingPerformed stays
                // set, so lifting without moving snaps to a row instead of counting as a tap.
                stopScrolling();
                mLastTouchY = event.getY();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // Moves within the touch slop of the down point are ignored until scrolling has
                // begun; after that every move counts.
                if (!mIsScrollingPerformed && Math.abs(y - mDownY) < mTouchSlop) {
                    break;
                }
                startScrolling();
                // The delta is cut to whole pixels; mLastTouchY advances only when a delta is
                // applied, so fractions add up over later moves.
                int delta = (int) (y - mLastTouchY);
                if (delta != 0) {
                    doScroll(delta);
                    mLastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Pixels per second, capped at the system maximum; positive means downward.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // No drag took place, so the gesture is treated as a tap.
                if (!mIsScrollingPerformed) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap on a row above or below the middle one scrolls it to the middle.
                        int rows = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                        // For example, a tap 130 px below the centre with 120 px rows rounds to 1
                        // and scrolls the next item into the middle; a tap within half a row of
                        // the centre only clicks.
                        if (rows != 0) {
                            startScrolling();
                            scrollByItems(rows);
                        }
                        performClick();
                    }
                    break;
                }
                // The fling starts at 0 with wide bounds, so the ends of the list stop it through
                // the atEnd check in mAnimation.
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mLastScrollY = 0;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                    postAnimation();
                } else {
                    // A slow release snaps the nearest row into place.
                    justify();
                }
                break;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startScrolling() {
        // Only the first call in a gesture notifies the listeners.
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            notifyScrollingStarted();
        }
    }

    private void stopScrolling() {
        // Cancels both the Scroller and the queued frame; mIsScrollingPerformed is left for the
        // gesture to finish.
        mScroller.forceFinished(true);
        removeCallbacks(mAnimation);
        mIsJustifying = false;
    }

    /**
     * Moves the rows by delta pixels (down is positive), changing the current item as rows pass
     * the middle. At either end of the list the rows stop.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        mScrollOffset += delta;
        // Counts the whole rows crossed: with 120 px rows, an offset of 0 and a delta of 70, the
        // offset becomes 70 and rows becomes 1, so the previous item becomes current and the
        // offset becomes 70 - 120 = -50.
        int rows = Math.round((float) mScrollOffset / itemHeight);
        int pos = mCurrentItem - rows;
        // Clamping at the ends of the list can make the rows moved fewer than the rows counted.
        if (pos < 0) {
            pos = 0;
        } else if (pos >= count) {
            pos = count - 1;
        }
        int moved = mCurrentItem - pos;
        mScrollOffset -= moved * itemHeight;
        // At the first item the rows cannot be pulled further down, and at the last item not
        // further up, so any offset past the end is dropped.
        if (pos == 0 && mScrollOffset > 0) {
            mScrollOffset = 0;
        } else if (pos == count - 1 && mScrollOffset < 0) {
            mScrollOffset = 0;
        }
        if (pos != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = pos;
            notifyChangingListeners(old, pos);
        }
        invalidate();
    }

    private void scrollByItems(int rows) {
        mLastScrollY = 0;
        // The distance subtracts the current offset, so the target row lands exactly in the
        // middle: 2 rows of 120 with an offset of 10 give -250 over 400 ms.
        mScroller.startScroll(0, 0, 0, -rows * getItemHeight() - mScrollOffset, JUSTIFY_DURATION * Math.max(1, Math.abs(rows)));
        mIsJustifying = true;
        postAnimation();
    }

    /**
     * Scrolls the nearest row into the middle, then tells the scrolling listeners.
     */
    private void justify() {
        if (mScrollOffset != 0) {
            mLastScrollY = 0;
            // Animates the offset back to 0 over JUSTIFY_DURATION.
            mScroller.startScroll(0, 0, 0, -mScrollOffset, JUSTIFY_DURATION);
            mIsJustifying = true;
            postAnimation();
        } else {
            // Already at rest, so the gesture finishes at once.
            finishScrolling();
        }
    }

    private void finishScrolling() {
        mIsJustifying = false;
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            notifyScrollingFinished();
        }
        invalidate();
    }

    private void postAnimation() {
        // At most one frame is queued at a time.
        removeCallbacks(mAnimation);
        postDelayed(mAnimation, FRAME_DELAY);
    }

    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the Scroller has reached its end.
            boolean running = mScroller.computeScrollOffset();
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling stops early at either end of the list.
            boolean atEnd = mScrollOffset == 0 && (mCurrentItem == 0 && delta > 0
                    || mCurrentItem == getItemsCount() - 1 && delta < 0);
            // When the Scroller is done or an end of the list is reached, a finished snap ends the
            // gesture, and a finished fling is followed by a snap.
            if (running && !atEnd) {
                postDelayed(this, FRAME_DELAY);
            } else {
                mScroller.forceFinished(true);
                if (mIsJustifying) {
                    // The offset is forced to 0 so the row rests exactly in the middle.
                    mScrollOffset = 0;
                    finishScrolling();
                } else {
                    justify();
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any animation and resets the offset and the flag without telling the scrolling
        // listeners.
        stopScrolling();
        mScrollOffset = 0;
        mIsScrollingPerformed = false;
    }
}
