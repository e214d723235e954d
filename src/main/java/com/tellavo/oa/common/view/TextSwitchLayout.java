/*
 * Shows a vertical ticker of notice titles, one row at a time, which moves to the next title every
 * few seconds and can also be dragged up or down by hand. setTextList inflates one TextView child
 * per record and starts a runnable that posts itself again after each step. Every page change,
 * automatic or by touch, runs a ValueAnimator on the view's scrollY. When the animation ends, the
 * page index moves and setLayout places the previous, current and next children at -H, 0 and +H,
 * with scrollY reset to 0. actionType carries the chosen direction from the trigger to the
 * animation's end, and mIsScrolling blocks touches while an animation runs.
 */
package com.tellavo.oa.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.List;

//文本循环显示
public class TextSwitchLayout extends ViewGroup {
    private int mLayoutH;  //子布局的高度
    private int mHalfLayoutH;  //布局高度一半
    /**
     * Index of the child shown at scroll offset 0; each page change wraps it at both ends.
     */
    private int mCurPage = 0;
    private int[] items = new int[3]; // 0->上一个, 1->当前, 2->下一个
    private int mScrollTime = 700; //切换时间
    private int mTimer = 3000; //显示时间
    /**
     * Milliseconds per pixel of travel, from mScrollTime divided by mLayoutH; for example, with
     * mLayoutH of 100 px it is 7.0.
     */
    private float mSpeed;
    Context mContext;
    OnClickNoticeListener mOnClickNoticeListener;

    public void setOnClickNoticeListener(OnClickNoticeListener onClickNoticeListener) {
        mOnClickNoticeListener = onClickNoticeListener;
    }

    public TextSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutH = DisplayUtil.dip2px(38);
        mHalfLayoutH = mLayoutH / 2;
        mSpeed = NumberUtils.divide(mScrollTime, mLayoutH, 4).floatValue();
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is measured against this view's own specs, but placement ignores the
            // measured height and uses the fixed mLayoutH row.
            measureChild(child, widthMeasureSpec,  heightMeasureSpec);
        }
    }

    private int mChildCount;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cached count is read by setLayout, the touch handler and the runnable, so it only
        // reflects children as of the latest layout pass.
        mChildCount = getChildCount();
        // After the first page change, later layout passes leave children where setLayout last put
        // them; clear and setTextList turn this back on.
        if (mChildCount > 0 && mIsFirstScroll) {
            setLayout();
        }
    }

    private void setLayout() {
        // Resetting the scroll here keeps the picture unchanged, because the child just scrolled
        // into view at +H or -H is now laid out at 0.
        setScrollY(0);
        int width = getMeasuredWidth();
        if (mChildCount == 1) {
            // With a single child there is only child 0 to lay out.
            View child = getChildAt(0);
            child.layout(0,0, width, mLayoutH);
            return;
        }

        // Neighbours wrap around: with 4 children and mCurPage 0, items becomes {3, 0, 1}, and
        // child 2 is hidden by the loop below.
        items[0] = items[1] = mCurPage;
        items[0] = items[0] - 1;
        items[0] = (items[0] < 0) ? (mChildCount - 1) : items[0];
        items[2] = mCurPage + 1;
        items[2] = (items[2] >= mChildCount) ? 0 : items[2];
        // 摆放三个孩子的位置，其余不管
        int top = -mLayoutH;
        for (int i = 0; i < items.length; i++) {
            View child = getChildAt(items[i]);
            child.setVisibility(View.VISIBLE);
            child.layout(0, top, width, top + mLayoutH);
            top += mLayoutH;
        }

        for (int i = 0; i < mChildCount; i++) {
            if (i != items[0] && i != items[1] && i != items[2]) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private int mFirstX,mFirstY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDetermineOver = false;
                mFirstX = (int) ev.getX();
                mFirstY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel above 12 px marks the gesture as not vertical, so it is not
                // intercepted for the rest of this gesture.
                if(Math.abs(ev.getX()-mFirstX)>12)mDetermineOver = true;
                if(!mDetermineOver){
                    // Vertical travel beyond the touch slop takes over the gesture and stops the
                    // parent from intercepting the rest of it.
                    if (Math.abs(ev.getY() - mFirstY) > mSlop) {
                        isSliding = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
        }
        return false;
    }
    private int mSlop;    // 判断滑动距离的阈值
    private VelocityTracker mVelocityTracker; // 获取滑动速度
    private boolean isSliding; // 是否正在竖向拖动
    boolean mIsFirstScroll = true;
    boolean mDetermineOver = false;
    private int actionType; // 0>没滑动，即不需要新增
    boolean mIsScrolling = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With one child or none there is nothing to switch to, so events are consumed and
        // ignored.
        if (mChildCount <= 1) {
            return true;
        }
        if(mIsScrolling){
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        // Every touch event cancels the pending auto-advance; ACTION_UP posts it again once the
        // settle animation has had time to finish.
        removeCallbacks(mScrollRunnable);
        // Positive when the finger has moved up from the down point, which matches a positive
        // scrollY revealing the next row.
        int moveY = (int) (mFirstY - event.getY());
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                if(isSliding){
                    scrollTo(0, moveY);
                }
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                float yV = mVelocityTracker.getYVelocity();
                int scrollY = 0;
                // A fast upward fling (below -1000 px/s) or a drag of at least half a row goes to
                // the next item; the mirrored case goes back; otherwise the row snaps back to 0.
                if (yV < -1000 || moveY >= mHalfLayoutH) {
                    actionType = 1;
                    scrollY = mLayoutH;
                } else if (yV > 1000 || moveY < -mHalfLayoutH) {
                    actionType = -1;
                    scrollY = -mLayoutH;
                } else {
                    // 没达到限制，则当前项不变
                    actionType = 0;
                    scrollY = 0;
                }
                // 调用属性动画去实现滚动
                int duration = (int) (Math.abs(scrollY - moveY) * mSpeed);
                beginScroller(moveY, scrollY, duration);
                // 延时需要加上duration，保证在滑动完成后再开始计时
                    postDelayed(mScrollRunnable, mTimer + duration);
                // 回收速度检测器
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
     * Callers must set actionType before calling, because it is read only when the animation ends.
     */
    private void beginScroller(int startY, int scrollY, int duration) {
        // 调用属性动画去实现滚动
        ValueAnimator valueAnimator=ValueAnimator.ofInt(startY, scrollY);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener((animator)-> scrollTo(0, (Integer)animator.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 判断是否需要增加页数
                if (actionType == 1) {
                    mCurPage++;
                    // Wrapping at both ends makes the list endless: item 0 follows the last item,
                    // and the last item comes before item 0.
                    mCurPage = (mCurPage >= mChildCount) ? 0 : mCurPage;
                }
                if (actionType == -1) {
                    mCurPage--;
                    mCurPage = (mCurPage < 0) ? mChildCount - 1 : mCurPage;
                }
                // 只有数据改动后才需要setLayout，否则其实是不用洗牌的
                if(actionType == 1 || actionType == -1){
                    if(mIsFirstScroll){
                        mIsFirstScroll = false;
                    }
                    // Rebuilding the three-row window around the new page is what lets the next
                    // scroll go one more row.
                    setLayout();
                }
                mIsScrolling = false;
            }
        });
        valueAnimator.start();
        // Touches are ignored from here until onAnimationEnd clears the flag.
        mIsScrolling = true;
    }

    /**
     * Resets paging state and stops auto-advance; mChildCount keeps its old value until the next
     * layout pass.
     */
    public void clear(){
        removeAllViews();
        mIsFirstScroll = true;
        mCurPage = 0;
        actionType = 0;
        removeCallbacks(mScrollRunnable);
    }

    //初始化数据 调用setLayout后会自动开始轮播显示
    public void setTextList(List<NoticeListBean.DataBean.RecordsBean> data) {
        removeAllViews();
        mIsFirstScroll = true;
        mCurPage = 0;
        actionType = 0;
        removeCallbacks(mScrollRunnable);
        // Two records become three by appending the first to the caller's own list. With only two
        // children, both neighbour slots in setLayout would name the same child.
        if(data.size()==2){  //只有两条数据进行翻转，会有BUG
            data.add(data.get(0));
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < data.size(); i++) {
            TextView view = (TextView) inflater.inflate(R.layout.view_notice_text, this, false);
            view.setText(data.get(i).getTitle());
            int index = i;
            // The listener gets the record's position and is called directly, so
            // setOnClickNoticeListener must run before any title is tapped.
            view.setOnClickListener(v -> {
                mOnClickNoticeListener.onClick(index);
            });
            addView(view);
        }
        // Auto-advance only starts when there is more than one title.
        if (data.size() > 1) {
            postDelayed(mScrollRunnable, mTimer);
        }
    }

    private ScrollRunnable mScrollRunnable =new ScrollRunnable();
    class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            // Before the first layout pass, or after children are removed, there is nothing to
            // scroll; returning here also ends the repost chain.
            if (mChildCount == 0) return;
            // The automatic step always moves forward one full row in mScrollTime, then schedules
            // itself again mTimer later.
            actionType = 1;
            beginScroller(0, mLayoutH, mScrollTime);
            // 只在此处进行不断递归
            TextSwitchLayout.this.postDelayed(this, mTimer);
        }
    };


    public interface OnClickNoticeListener {
        void onClick(int nocePositon);
    }
}
