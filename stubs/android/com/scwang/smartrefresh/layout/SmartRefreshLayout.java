/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its
 * callers: a ViewGroup that hosts its content child (declared in the layouts) and a refresh header
 * drawn over the content's top while pulling and refreshing. It calls its OnRefreshListener on
 * autoRefresh (unless animationOnly) and when a pull past the threshold is released, and keeps
 * getState() in step: Refreshing until finishRefresh, RefreshFinish for the rebound duration, then
 * None. Timing goes through the main-thread Handler; no animation is played.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only the pull-down refresh is imitated. The content view stays in place, and the header is shown
 * or hidden by its visibility. In the library, the content slides down with the header as it is
 * pulled. There is no footer and no pull-up loading.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private RefreshHeader mRefreshHeader;
    private int[] mPrimaryColors;
    private boolean mEnableLoadMore = true;
    private int mReboundDuration = 300;

    private final int mTouchSlop;
    private final float mPullThreshold;
    private float mDownY;
    private boolean mDragging;

    private final Runnable mResetToNone = () -> {
        if (mState == RefreshState.RefreshFinish) {
            setState(RefreshState.None);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        if (sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(context, this));
        }
    }

    /** Sets the builder of the header that every SmartRefreshLayout created afterwards gets. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    private void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(isHeaderShown(mState) ? VISIBLE : GONE);
            // Added last so it is drawn over the content.
            super.addView(view, -1, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        View header = headerView();
        if (header != null && child != header) {
            // The header stays the last child, drawn over the content.
            bringChildToFront(header);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        // This stub only stores the colours and never hands them to the header. The library passes
        // primary colours on to its header and footer.
        mPrimaryColors = primaryColors;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        // This stub only stores the flag; there is no pull-up gesture or footer for it to control.
        // In the library, it turns pull-up load-more on or off.
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = Math.max(0, duration);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * Starts a refresh after {@code delayed} ms: the state becomes Refreshing and, unless
     * animationOnly, the refresh listener is called. {@code duration} and {@code dragRate} shape
     * the pull-down animation, which this stand-in does not play. Refused (false) while a refresh
     * is already pending or running.
     */
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None && mState != RefreshState.RefreshFinish) {
            return false;
        }
        mHandler.removeCallbacks(mResetToNone);
        setState(RefreshState.PullDownToRefresh);
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.PullDownToRefresh) {
                beginRefresh(!animationOnly);
            }
        }, Math.max(0, delayed));
        return true;
    }

    /** Ends the refresh now (on the next turn of the main loop). */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh after {@code delayed} ms, if one is running then. */
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                mHandler.postDelayed(mResetToNone, mReboundDuration);
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void beginRefresh(boolean notify) {
        setState(RefreshState.Refreshing);
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(isHeaderShown(state) ? VISIBLE : GONE);
        }
    }

    /** The header shows while pulling and refreshing; it is gone once the refresh finishes. */
    private static boolean isHeaderShown(RefreshState state) {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.Refreshing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
        mState = RefreshState.None;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(GONE);
        }
    }

    // ---------------------------------------------------------------- pull gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mDragging) {
                    float pulled = (ev.getY() - mDownY - mTouchSlop) * 0.5f;
                    setState(pulled >= mPullThreshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        beginRefresh(true);
                    } else {
                        setState(RefreshState.None);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    setState(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(float y) {
        if (!mDragging && (mState == RefreshState.None || mState == RefreshState.RefreshFinish)
                && y - mDownY > mTouchSlop && !canScrollUp(contentView())) {
            mHandler.removeCallbacks(mResetToNone);
            mState = RefreshState.None;
            mDragging = true;
        }
    }

    /** True when the view, or a shown view inside it, is scrolled away from its top. */
    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- measure and layout

    private View headerView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    private View contentView() {
        View header = headerView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = contentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        View header = headerView();
        if (header != null && header.getVisibility() != GONE) {
            int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = contentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        View header = headerView();
        if (header != null && header.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            header.layout(left, top, left + header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
