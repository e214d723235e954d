/*
 * Builds a two-tab board: two radio buttons over a ViewPager holding an enterprise page and a
 * project page, with a sliding indicator under the selected tab. initData reads the bound view
 * fields, so those views must be bound before it runs. A swipe or a tap each moves the other
 * control, and the two boolean flags stop that change from echoing back. scrollIndicator animates
 * the indicator layout's scroll offset and records the chosen tab in mLastIndicatorPos.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.utils.DisplayUtil;

import butterknife.BindView;

public class BoardFragment extends BaseFragment {

    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.enterprise_rb)
    RadioButton mEnterpriseRb;
    @BindView(R.id.project_rb)
    RadioButton mProjectRb;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.indicator_view)
    View mIndicatorView;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    RadioButton[] mRadioButtons;
    /**
     * Index i of the buttons matches page i of the fragments, and both listeners depend on that
     * order.
     */
    Fragment[] mFragments;

    /**
     * 上一次Tab下标
     */
    int mLastIndicatorPos = 0;
    /**
     * 滚动开始位置
     */
    int mInitScroll;
    /**
     * 滚动View的宽度
     */
    int mIndicatorWidth;
    /**
     * The running slide, kept so the next slide can cancel it first.
     */
    ValueAnimator mIndicatorAnimator;

    /**
     * ViewPager选中是否触发RadioGroup的状态改变事件，true是，false否，不触发
     */
    boolean mIsViewPagerScroll = false;
    /**
     * RadioGroup选中是否触发ViewPager的ItemSelect事件，true是，false否，不触发
     */
    boolean mIsRadioGroupScroll = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_board;
    }

    @Override
    protected void initData() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopLayout.getLayoutParams();
        // The layout params are changed in place to push the top bar down by the status bar
        // height.
        layoutParams.topMargin = DisplayUtil.getStatusHeight(mContext);

        mIndicatorWidth = DisplayUtil.dip2px(104);
        // Example: if dip2px(104) gives 208 and dip2px(9) gives 18, mInitScroll is 104 - 18 = 86,
        // and tab 1's target below is 208 + 86 = 294.
        mInitScroll = mIndicatorWidth / 2 - DisplayUtil.dip2px(9);
        // A negative scroll moves the content right, so the indicator starts mInitScroll pixels
        // in, under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        mRadioButtons = new RadioButton[]{mEnterpriseRb, mProjectRb};

        // Both pages are created here and held for the fragment's life; getItem returns these
        // instances rather than new ones.
        mFragments = new Fragment[]{new EnterpriseDataFragment(), new ProjectDataFragment()};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // Left empty, so a page leaving the ViewPager's range is not detached from the child
            // fragment manager and keeps its state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set by the radio listener before it calls setCurrentItem; this callback then
                // only clears the flag, because that listener already moves the indicator.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                    return;
                }
                // Tells the radio listener that the setChecked call below came from a swipe, so it
                // does not call setCurrentItem again.
                mIsViewPagerScroll = true;
                mRadioButtons[position].setChecked(true);
                scrollIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            mIsRadioGroupScroll = true;
            // Only these two ids are handled, matching the two pages.
            switch (checkedId) {
                case R.id.enterprise_rb:
                    mViewPager.setCurrentItem(0, true);
                    scrollIndicator(0);
                    break;
                case R.id.project_rb:
                    mViewPager.setCurrentItem(1, true);
                    scrollIndicator(1);
                    break;
            }
        });
    }

    /**
     * 滚动Indicator指示器
     *
     * @param curPos 当前选中的TabPos
     */
    private void scrollIndicator(int curPos) {
        // mLastIndicatorPos is set when the animation starts, so a second tap during the 200ms
        // animation sees the target tab.
        if (mLastIndicatorPos == curPos) return;
        // Cancelling stops the old slide's updates so two animators do not scroll the layout at
        // once.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // The selected tab's text is 18 and the other's 16.
        mEnterpriseRb.setTextSize(curPos == 0 ? 18 : 16);
        mProjectRb.setTextSize(curPos == 1 ? 18 : 16);
        // Runs from the indicator's current offset, so a slide already under way continues from
        // where it is.
        ValueAnimator animator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorWidth + mInitScroll);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            // The animated value is a positive offset and is negated for scrollTo, following the
            // same sign rule as initData.
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Set now and again in onAnimationEnd, so a cancelled slide still leaves the target tab
        // recorded.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }
}
