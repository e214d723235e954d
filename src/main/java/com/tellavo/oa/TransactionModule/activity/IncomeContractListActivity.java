/*
 * Shows income contracts in five tabbed pages, one IncomeContractFragment per filter, inside a
 * ViewPager paired with a RadioGroup tab bar and a sliding indicator strip. A swipe and a tab tap
 * each drive the other, and the two mIs…Scroll flags stop the echo event that comes back from
 * doing so. The search box sends its query to all five fragments. The add button opens
 * AddIncomeContractActivity with request code 0x402, and a successful result reloads the visible
 * page. initData must run after the views are bound, since it reads every bound field.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.IncomeContractFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class IncomeContractListActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.all_rb)
    RadioButton mAllRb;
    @BindView(R.id.waiting_rb)
    RadioButton mWaitingRb;
    @BindView(R.id.done_rb)
    RadioButton mDoneRb;
    @BindView(R.id.carbon_copy_rb)
    RadioButton mCarbonCopyRb;
    @BindView(R.id.i_started_rb)
    RadioButton mIStartedRb;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;
    /**
     * Tab buttons in page order, so mRadioButtons[i] is the tab for mFragments[i] and for
     * ViewPager position i.
     */
    RadioButton[] mRadioButtons;


    IncomeContractFragment[] mFragments;
    int mLastIndicatorPos = 0;// 指示器最后一次滚动位置
    boolean mIsViewPagerScroll = false;// 页面切换结果是ViewPager带动的
    boolean mIsRadioGroupScroll = false;// 页面切换结果是RadioGroup带动的
    InputMethodManager mInputMethodManager;
    int mIndicatorScrollWidth;// 指示器每次移动宽度
    int mInitScroll;// 初始滚动值
    int mLastFragmentPos = -1;// 记录上次fragment的位置
    ValueAnimator mIndicatorAnimator;// 指示器滚动动画

    @Override
    protected int getContentViewId() {
        return R.layout.activity_income_contact_list;
    }

    @Override
    protected void initData() {
        // Index of the page to open first, from 0 to 4; it is applied only at the end of initData,
        // once the listeners exist.
        final int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{
                mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb
        };

        IncomeContractFragment fragment1 = new IncomeContractFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", IncomeContractFragment.TYPE_ALL);
        fragment1.setArguments(bundle1);

        IncomeContractFragment fragment2 = new IncomeContractFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", IncomeContractFragment.TYPE_WAITING);
        fragment2.setArguments(bundle2);

        IncomeContractFragment fragment3 = new IncomeContractFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", IncomeContractFragment.TYPE_DONE);
        fragment3.setArguments(bundle3);

        IncomeContractFragment fragment4 = new IncomeContractFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", IncomeContractFragment.TYPE_CARBON_COPY);
        fragment4.setArguments(bundle4);

        IncomeContractFragment fragment5 = new IncomeContractFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("pageType", IncomeContractFragment.TYPE_I_STARTED);
        fragment5.setArguments(bundle5);

        mFragments = new IncomeContractFragment[]{fragment1, fragment2,
                fragment3, fragment4, fragment5};
        // Serves pages straight from mFragments, so getCount is always 5.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // After recreation the manager hands back the restored fragment, so keep the array
            // pointing at the instance that is actually attached.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                IncomeContractFragment fragment =
                        (IncomeContractFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Does not call super, so a fragment, once added, is never detached and keeps its view
            // and loaded data when swiped far away.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int pos) {
                // changePage runs on every selection, whichever control caused it.
                mFragments[pos].changePage();

                // A selection started by a tab tap only clears its flag, because the tap handler
                // has already moved the indicator.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Raise the flag before setChecked, because setChecked calls the RadioGroup
                    // listener synchronously and that listener must treat the check as an echo and
                    // return.
                    mIsViewPagerScroll = true;
                    mRadioButtons[pos].setChecked(true);
                    scrollIndicator(pos);
                }
            }
        });
        // Tab tap handler. When the flag is set, this check came from onPageSelected above, so the
        // flag is consumed and nothing is done.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            // Set before setCurrentItem so that the onPageSelected it triggers skips re-checking
            // the tab and re-scrolling the indicator.
            mIsRadioGroupScroll = true;

            switch (checkedId) {
                case R.id.all_rb:
                    mViewPager.setCurrentItem(0, true);
                    scrollIndicator(0);
                    break;
                case R.id.carbon_copy_rb:
                    mViewPager.setCurrentItem(3, true);
                    scrollIndicator(3);
                    break;
                case R.id.done_rb:
                    mViewPager.setCurrentItem(2, true);
                    scrollIndicator(2);
                    break;
                case R.id.i_started_rb:
                    mViewPager.setCurrentItem(4, true);
                    scrollIndicator(4);
                    break;
                case R.id.waiting_rb:
                    mViewPager.setCurrentItem(1, true);
                    scrollIndicator(1);
                    break;
            }
        });
        // 搜索框相关处理
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
        // On the keyboard's search action, every fragment receives the query, and the boolean is
        // true only for the visible page. The keyboard is then hidden if a view has focus.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(),
                            mViewPager.getCurrentItem() == i);
                }

                // 隐藏键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // 清空按键的显隐
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        /**
         * 指示器相关
         */
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Indicator start offset: half a tab width minus 7dp. For example, with SCREEN_W = 1080
        // and dip2px(7) returning 21, each tab is 216px and mInitScroll is 108 - 21 = 87.
        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2))
                - DisplayUtil.dip2px(7);
        // A negative scroll shifts the strip's content right, so the indicator starts mInitScroll
        // pixels in, under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // For a nonzero showPosition this fires onPageSelected, which checks the matching tab and
        // moves the indicator. For 0 the pager is already there, and the initial state stands.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // The request code 0x402 is matched in onActivityResult.
                startActivityForResult(new Intent(mContext, AddIncomeContractActivity.class), 0x402);
                break;
            case R.id.clear_iv:
                // Clearing the text fires afterTextChanged, which hides this icon. All fragments
                // are then searched with the now-empty query.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(),
                            mViewPager.getCurrentItem() == i);
                }

                // 隐藏键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Animates the indicator from where it is drawn to curPos over 250ms, covering one
     * mIndicatorScrollWidth per tab crossed from rest.
     */
    private void scrollIndicator(int curPos) {
        // mLastIndicatorPos is set to the target as soon as an animation starts, so a repeat call
        // for the same tab during the animation returns here and lets the animation run on.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Stop a running slide so that two animators don't fight over scrollX. The new one starts
        // from wherever the old one left off.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }

        // The start offset is where the indicator is drawn, so a second call during an animation
        // carries on from there.
        final int baseScroll = -mIndicatorLayout.getScrollX();
        // Target offset = curPos × tab width + mInitScroll. With the numbers above, tab 2 gives 2
        // × 216 + 87 = 519.
        ValueAnimator animator = ValueAnimator.ofInt(baseScroll,
                curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            // 按动画值滚动指示器
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Recorded now rather than only in onAnimationEnd, so the early-return check above already
        // sees the new target.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the add screen reloads the page, and only the page on
        // screen, through changePage.
        if (resultCode == RESULT_OK && requestCode == 0x402) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
