/*
 * Lists plans as five PlanFragment pages in a ViewPager, kept in step with a RadioGroup tab strip
 * and an animated indicator beneath it, plus a search box and an add button. Butter Knife fills
 * the annotated view fields and routes the three clickable ids to onViewClicked. initData sets
 * each page's pageType argument and installs the adapter and the two linked listeners, whose flags
 * stop a tab change and a page change from triggering each other twice. Searches are pushed to all
 * pages, and a successful return from AddBidPlanActivity refreshes only the page on screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.tellavo.oa.TransactionModule.fragment.PlanFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 计划列表
 */
public class PlanListActivity extends BaseActivity {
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
     * Parallel to mFragments: index i is both the tab and the page at pager position i.
     */
    RadioButton[] mRadioButtons;
    /**
     * Slots are replaced in instantiateItem, so after a restore they point at the fragments the
     * pager holds rather than the ones built in initData.
     */
    PlanFragment[] mFragments;

    /**
     * 键盘管理器
     */
    InputMethodManager mInputMethodManager;

    /**
     * 上次位于底部标记指示点
     */
    int mLastIndicatorPos = 0;

    /**
     * 标记页面滑动
     */
    boolean mIsViewPagerScroll = false;

    /**
     * 标记RadioGroup滑动
     */
    boolean mIsRadioGroupScroll = false;

    /**
     * 上次所处Fragment位置
     */
    int mLastFragmentPos = -1;

    /**
     * 底部指示器滑动宽度
     */
    int mIndicatorScrollWidth;

    /**
     * 底部指示器初始滑动距离
     */
    int mInitScroll;

    /**
     * 底部指示器当前动画
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected void initData() {
        // Start page from the launching Intent, 0 when absent; it is applied only at the end of
        // initData.
        int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{
                mAllRb,
                mWaitingRb,
                mDoneRb,
                mCarbonCopyRb,
                mIStartedRb
        };
        // 初始化Fragment
        PlanFragment allFragment = new PlanFragment();
        // All five pages share one fragment class; only the pageType argument differs between
        // them.
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", PlanFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);

        PlanFragment waitingFragment = new PlanFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", PlanFragment.TYPE_WAITING);
        waitingFragment.setArguments(waitingBundle);

        PlanFragment doneFragment = new PlanFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", PlanFragment.TYPE_DONE);
        doneFragment.setArguments(doneBundle);

        PlanFragment carbonCopyFragment = new PlanFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", PlanFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopyBundle);

        PlanFragment iStartedFragment = new PlanFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", PlanFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);

        mFragments = new PlanFragment[]{
                allFragment,
                waitingFragment,
                doneFragment,
                carbonCopyFragment,
                iStartedFragment
        };

        // ViewPager 适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // Keeps mFragments pointing at the instance the pager actually shows, including
            // fragments restored by the fragment manager.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PlanFragment fragment = (PlanFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // No call to super, so pages scrolled away are kept attached instead of detached.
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
                // Refreshes the newly selected page on every selection, from a swipe or from a
                // tab.
                mFragments[position].changePage();
                // mIsRadioGroupScroll is set when the change began at a tab. The tab and indicator
                // are already updated, so only the flag is cleared.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Raised before setChecked, whose RadioGroup callback runs at once, clears
                    // this flag and returns without calling setCurrentItem.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // checkedId selects the page: all_rb 0, waiting_rb 1, done_rb 2, carbon_copy_rb 3,
        // i_started_rb 4, matching the order of mRadioButtons.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                mIsRadioGroupScroll = true;
                switch (checkedId) {
                    case R.id.all_rb: {
                        // The smooth scroll ends in onPageSelected, which clears the
                        // mIsRadioGroupScroll raised just above.
                        mViewPager.setCurrentItem(0, true);
                        scrollIndicator(0);
                        break;
                    }
                    case R.id.waiting_rb: {
                        mViewPager.setCurrentItem(1, true);
                        scrollIndicator(1);
                        break;
                    }
                    case R.id.done_rb: {
                        mViewPager.setCurrentItem(2, true);
                        scrollIndicator(2);
                        break;
                    }
                    case R.id.carbon_copy_rb: {
                        mViewPager.setCurrentItem(3, true);
                        scrollIndicator(3);
                        break;
                    }
                    case R.id.i_started_rb: {
                        mViewPager.setCurrentItem(4, true);
                        scrollIndicator(4);
                        break;
                    }
                }
            }
        });

            // 输入法管理器
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 键盘搜索键监听
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    // All pages get the text; the second argument tells each whether it is the
                    // page in view.
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // 收起软键盘
                if (getCurrentFocus() != null) {
                    // getCurrentFocus is checked first because hiding needs a window token from a
                    // focused view.
                    mInputMethodManager.hideSoftInputFromWindow(PlanListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        // 搜索框内容监听
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text; INVISIBLE keeps its space in
                // the layout.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

            // 初始化指示器
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Example with a 720 px screen: the step above is 720 / 5 = 144. With dip2px(7) = 14, this
        // offset is 720 / 10 - 14 = 58, so the indicator for tab p sits at p * 144 + 58.
        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2)) - DisplayUtil.dip2px(7);
        // scrollTo with a negative x shifts the indicator right to tab 0, consistent with
        // mLastIndicatorPos starting at 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Done last so that, for a start page other than 0, onPageSelected checks its tab and
        // slides the indicator with all listeners and offsets ready. The pager clamps out-of-range
        // values.
        mViewPager.setCurrentItem(showPosition);
    }


    /**
     * Butter Knife routes the three listed ids here through debounced click listeners.
     */
    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // 清空搜索内容，移除所有fragment内搜索关键词
                mSearchEt.setText("");
                // The field was emptied just above, so each page is sent an empty keyword; the
                // text watcher also hid the clear icon.
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // 收起软键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(PlanListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // 1026 is the request code onActivityResult matches.
                startActivityForResult(new Intent(mContext, AddBidPlanActivity.class), 1026);
                break;
        }
    }

    /**
     * 滑动底部指示点
     *
     * @param curPos 当前所处位置
     */
    private void scrollIndicator(final int curPos) {
        // Returns early when the indicator is already heading to, or resting at, this tab.
        if (mLastIndicatorPos == curPos) return;
        // Cancelling a run still in progress fires its onAnimationEnd, which stores that run's
        // target. The assignment below then overrides it with the new one.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Animates from the current offset to the target tab offset, so a new call takes over
        // mid-way.
        ValueAnimator animator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        // Recorded before the animation starts, so calls during the 250 ms run compare against the
        // new target.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        // Each frame negates the animated value for scrollTo, matching the negative offset set in
        // initData.
        animator.addUpdateListener(animation -> mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1026) {
            // Refreshes only the current page after a plan was added; other pages refresh when
            // next selected.
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
