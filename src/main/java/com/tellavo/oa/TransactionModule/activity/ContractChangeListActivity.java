/*
 * Hosts five ContractChangeFragment pages, one per pageType, in a ViewPager tied to a row of five
 * radio buttons and a sliding indicator under them. initData builds the fragments, adapter and
 * listeners, then moves to the page given by the showPosition extra. Swiping a page checks the
 * matching button, and checking a button moves the pager; two flags stop each side from echoing
 * the other. scrollIndicator animates the indicator to the chosen tab. A keyboard search or the
 * clear button sends the text to every fragment, and a RESULT_OK return from the add screen
 * reloads the page on screen.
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
import com.tellavo.oa.TransactionModule.fragment.ContractChangeFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 造价金额变更列表
 */
public class ContractChangeListActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt; // 搜索框
    @BindView(R.id.clear_iv)
    ImageView mClearIv; // 清空搜索框按钮
    @BindView(R.id.view_pager)
    ViewPager mViewPager; // ViewPager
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
    RadioGroup mRadioGroup; // 顶部选择栏
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout; // 选中宽度指示器

    /**
     * Indexed by page position 0..4, in the same order as mRadioButtons and the RadioGroup switch
     * below; the adapter, search and changePage calls all index into it.
     */
    ContractChangeFragment[] mFragments;
    RadioButton[] mRadioButtons;
    /**
     * Starts at 0 to match the initial indicator offset for the first tab; scrollIndicator returns
     * early when asked for this same tab.
     */
    int mLastIndicatorPos = 0; // indicator 上一个位置
    int mIndicatorScrollWidth; // 一个标签的宽度，用来计算滑动距离
    int mInitScroll; // 初始偏移
    ValueAnimator mIndicatorAnimator; // indicator 动画
    InputMethodManager mInputMethodManager; // 输入法管理者
    /**
     * Set just before a swipe checks a radio button, so the RadioGroup listener consumes that
     * check instead of calling setCurrentItem back.
     */
    boolean mIsViewPagerScroll = false; // VP 是否在滑动
    /**
     * Set by the RadioGroup listener before it moves the pager, so onPageSelected clears it
     * instead of re-checking the button and re-animating the indicator.
     */
    boolean mIsRadioGroupScroll = false; // RadioGroup 是否在滑动
    int mLastFragmentPos = -1;
    @Override
    protected void initData() {
        // Defaults to the first tab when the extra is absent; it is applied only at the end of
        // initData, after the listeners exist.
        int pos = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        ContractChangeFragment fragment0 = new ContractChangeFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("pageType", ContractChangeFragment.TYPE_ALL);
        fragment0.setArguments(bundle0);
        ContractChangeFragment fragment1 = new ContractChangeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", ContractChangeFragment.TYPE_WAITING);
        fragment1.setArguments(bundle1);
        ContractChangeFragment fragment2 = new ContractChangeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", ContractChangeFragment.TYPE_DONE);
        fragment2.setArguments(bundle2);
        ContractChangeFragment fragment3 = new ContractChangeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", ContractChangeFragment.TYPE_CARBON_COPY);
        fragment3.setArguments(bundle3);
        ContractChangeFragment fragment4 = new ContractChangeFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", ContractChangeFragment.TYPE_I_STARTED);
        fragment4.setArguments(bundle4);

        // mFragments is kept in step with the instances the adapter hands out, so calls on
        // mFragments reach the fragments the ViewPager shows.
        mFragments = new ContractChangeFragment[]{fragment0, fragment1, fragment2, fragment3, fragment4};
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // super.instantiateItem can hand back a fragment the FragmentManager already holds,
            // such as after recreation, rather than the one getItem built; storing the result
            // keeps mFragments pointing at the pages actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                mFragments[position] = (ContractChangeFragment) fragment;
                return fragment;
            }

            // Does nothing, so the adapter never detaches pages that scroll out of the pager's
            // range.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            // changePage runs on every selection, whether from a swipe or a button; only the tab
            // and indicator sync below is skipped for button-driven changes.
            @Override
            public void onPageSelected(int position) {
                mFragments[position].changePage();
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true); // 切换标签
                    scrollIndicator(position); // 切换指示器
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // checked 变化后切换页面
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // This check came from onPageSelected. The pager is already on that page and the
            // indicator is already moving, so the flag is cleared and nothing else is done.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            mIsRadioGroupScroll = true;

            // Each button id maps to the index used in mRadioButtons and mFragments. The
            // onPageSelected that follows setCurrentItem finds mIsRadioGroupScroll set.
            switch (checkedId) {
                case R.id.all_rb:
                    mViewPager.setCurrentItem(0, true);
                    scrollIndicator(0);
                    break;
                case R.id.waiting_rb:
                    mViewPager.setCurrentItem(1, true);
                    scrollIndicator(1);
                    break;
                case R.id.done_rb:
                    mViewPager.setCurrentItem(2, true);
                    scrollIndicator(2);
                    break;
                case R.id.carbon_copy_rb:
                    mViewPager.setCurrentItem(3, true);
                    scrollIndicator(3);
                    break;
                case R.id.i_started_rb:
                    mViewPager.setCurrentItem(4, true);
                    scrollIndicator(4);
                    break;
                default:
            }
        });

        // 输入法
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every fragment gets the query; the second argument is true only for the page on
                // screen.
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // 初始化 indicator
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Called after the listeners are registered, so a start on another page takes the same
        // onPageSelected path that checks the tab and slides the indicator.
        mViewPager.setCurrentItem(pos);
    }

    /**
     * Clearing empties the box, then sends the now-empty text to every fragment, as a keyboard
     * search would. Request code 1026 must match the check in onActivityResult.
     */
    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                startActivityForResult(new Intent(mContext, AddContractChangeActivity.class), 1026);
                break;
            default:
        }
    }

    // 指示器滑动
    private void scrollIndicator(final int curPos) {
        // Same tab as last time: there is nothing to animate, and any running animation is left to
        // finish.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // Start is taken from where the indicator is now, so a switch during a running animation
        // continues from there.
        final int startScroll = -mIndicatorLayout.getScrollX();
        // The target is curPos * mIndicatorScrollWidth + mInitScroll, so tab 2 with 216 px tabs
        // lands at 432 + mInitScroll. Values are negated for scrollTo because a negative scroll X
        // draws the content further right.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startScroll, curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(Integer) animation.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the animation starts, so a second switch during the 250 ms
                // animation sees the target tab.
                mLastIndicatorPos = curPos;
            }
        });
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }
    /**
     * Only a RESULT_OK return for request 1026 reloads, and only the page on screen; other pages
     * get changePage when they are next selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_change_list;
    }
}
