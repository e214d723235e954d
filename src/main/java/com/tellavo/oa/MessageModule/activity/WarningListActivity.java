/*
 * Shows two WarningListFragment pages, one per list type, in a ViewPager under a two-button
 * RadioGroup, with a sliding indicator under the checked tab. Swiping to a page checks the
 * matching radio button, and tapping a button moves the pager. The flags mIsViewPagerScroll and
 * mIsRadioGroupScroll record which side started the change, so the listener it triggers on the
 * other side returns early instead of acting again. scrollIndicator animates the indicator
 * layout's horizontal scroll toward the chosen tab's offset.
 */
package com.tellavo.oa.MessageModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellavo.oa.MessageModule.fragment.WarningListFragment;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;

public class WarningListActivity extends BaseActivity {

    ViewPager mViewPager;
    RadioButton mHandlerIsMyRb;
    RadioButton mIReceivedRb;
    RadioGroup mRadioGroup;
    LinearLayout mIndicatorLayout;

    RadioButton[] mRadioButtons;
    WarningListFragment[] mFragments;
    int mIndicatorScrollWidth;  // indicator滚动宽度
    int mInitScroll; // 初始偏移
    int mLastIndicatorPos = 0; // indicator上次位置
    ValueAnimator mIndicatorAnimator;
    /**
     * Set when a swipe checks a radio button. The radio group's listener clears it and skips its
     * own handling.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set when a tap moves the pager. onPageSelected clears it and skips re-checking the button
     * and re-scrolling the indicator.
     */
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_wraning_list;
    }

    @Override
    protected void initData() {
        // Index of the page to open first; it is 0 when the caller passes nothing.
        int showPosition = getIntent().getIntExtra("showPosition",0);
        mRadioButtons = new RadioButton[]{mHandlerIsMyRb, mIReceivedRb};

        WarningListFragment myOperate = new WarningListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType",WarningListFragment.TYPE_HANDLER_IS_MY);
        myOperate.setArguments(bundle);

        WarningListFragment reeive = new WarningListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType",WarningListFragment.TYPE_I_RECEIVED);
        reeive.setArguments(bundle1);

        mFragments = new WarningListFragment[]{myOperate,reeive};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    // Checking the button fires the radio group's listener, which sees
                    // mIsViewPagerScroll and returns, so the pager is not told to move again.
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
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
            switch (checkedId) {
                case R.id.handler_is_my_rb:
                    mViewPager.setCurrentItem(0, true);
                    scrollIndicator(0);
                    break;
                case R.id.i_received_rb:
                    mViewPager.setCurrentItem(1, true);
                    scrollIndicator(1);
                    break;
                default:
                    break;
            }
        });

        // Example: with SCREEN_W 1080 and dip2px(8) returning 24, each tab step is 540 and
        // mInitScroll is 270 - 24 = 246. Tab 0 then sits at offset 246 and tab 1 at 540 + 246 =
        // 786.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(8);
        // A negative scrollX shifts the layout's content to the right, so this places the
        // indicator at tab 0's offset. scrollIndicator works in the same negated units.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        mViewPager.setCurrentItem(showPosition);
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    private void scrollIndicator(int curPos) {
        // No animation when the target equals the tab the indicator is at or sliding to.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // Runs from the indicator's current offset to the target tab's offset, so a tap made
        // mid-animation continues from where the indicator is.
        ValueAnimator animator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            // 过程的偏移是用ofInt的值
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the slide starts, so a tap made mid-animation sees the target tab.
                mLastIndicatorPos = curPos;
            }
        });
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }
}
