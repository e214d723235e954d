/*
 * Shows a five-tab list screen where a ViewPager of ProceedsFragment pages stays in step with a
 * RadioGroup of tabs and an underline indicator that slides between them. initData builds the
 * fragments, the adapter and all listeners, then jumps to the page asked for by the "showPosition"
 * extra. Two flags stop the pager and the radio group from re-triggering each other: whichever
 * side starts a change sets a flag, and the other side's listener clears it and does nothing else.
 * Search text from the EditText goes to every fragment, and a successful return from the add
 * screen refreshes the page on screen.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.ProceedsFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 进展列表界面
 */

public class ProceedsListActivity extends BaseActivity {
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
     * Tab the indicator sits on or is sliding to; 0 matches the starting scroll set at the end of
     * initData.
     */
    int mLastIndicatorPos = 0;  //最后一次指示条位置
    RadioButton[] mRadioButtons;
    /**
     * Pixels the indicator moves per tab: SCREEN_W split into one equal step per fragment.
     */
    int mIndicatorScrollWidth;
    /**
     * Offset of the indicator under tab 0; each tab's offset is this plus its index times
     * mIndicatorScrollWidth.
     */
    int mInitScroll;
    ValueAnimator mIndicatorAnimator;
    /**
     * Set when a swipe checks a radio button, so the radio listener skips its own page change and
     * clears the flag instead.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set when a tap changes the page, so onPageSelected skips re-checking the button and clears
     * the flag instead.
     */
    boolean mIsRadioGroupScroll = false;

    InputMethodManager mInputMethodManager;

    ProceedsFragment[] mFragments;
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_proceeds_list;
    }

    @Override
    protected void initData() {
        int showPos = getIntent().getIntExtra("showPosition", 0);
        // Order must match mFragments so that a page index picks the right button in
        // onPageSelected.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        // Every page uses the same fragment class and gets its list type through the "pageType"
        // argument.
        ProceedsFragment allFragment = new ProceedsFragment();
        Bundle args1 = new Bundle();
        args1.putInt("pageType", ProceedsFragment.TYPE_ALL);
        allFragment.setArguments(args1);
        ProceedsFragment waitingFragment = new ProceedsFragment();
        Bundle args2 = new Bundle();
        args2.putInt("pageType", ProceedsFragment.TYPE_WAITING);
        waitingFragment.setArguments(args2);
        ProceedsFragment doneFragment = new ProceedsFragment();
        Bundle args3 = new Bundle();
        args3.putInt("pageType", ProceedsFragment.TYPE_DONE);
        doneFragment.setArguments(args3);
        ProceedsFragment carbonCopyFragment = new ProceedsFragment();
        Bundle args4 = new Bundle();
        args4.putInt("pageType", ProceedsFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(args4);
        ProceedsFragment iStartedFragment = new ProceedsFragment();
        Bundle args5 = new Bundle();
        args5.putInt("pageType", ProceedsFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(args5);
        mFragments = new ProceedsFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // After recreation the fragment manager hands back restored fragments instead of
            // calling getItem, so the array is kept pointing at the fragments actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ProceedsFragment fragment = (ProceedsFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };

        mViewPager.setAdapter(adapter);

        //设置ViewPager的滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当滑动页面的时候
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            //当选择相应页面的时候
            @Override
            public void onPageSelected(int position) {
                // Every selection, from a swipe or a tap, tells the newly shown fragment to
                // refresh.
                mFragments[position].changePage();
                // A tap has already checked the button and started the indicator, so only the flag
                // is reset here.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Raised before setChecked, because checking the button fires the radio
                    // listener right away.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //RadioGroup的点击事件
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The change came from onPageSelected, which has already moved the page and the
            // indicator.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                mIsRadioGroupScroll = true;
                // Ids map to page indices in mFragments order; with a SCREEN_W of 1080, tapping
                // done_rb slides the indicator toward 2 × 216 + mInitScroll.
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
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every fragment gets the query; the second argument is true only for the page now
                // shown.
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space in the layout while the field is empty.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Half a tab width minus dip2px(7); with a SCREEN_W of 1080 this is 108 minus dip2px(7).
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll shifts the layout's content right, placing the indicator under tab 0
        // before any page change.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // A nonzero position goes through onPageSelected, which checks the matching button and
        // slides the indicator away from tab 0.
        mViewPager.setCurrentItem(showPos); //切换到指定位置
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // 1026 is the request code that onActivityResult checks before refreshing the
                // current page.
                startActivityForResult(new Intent(mContext, AddProceedsActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Passes the now empty query to every fragment, the same way the search action
                // passes typed text.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    private void scrollIndicator(int curPos) {
        // A request for the tab the indicator already sits on, or slides to, starts no animation.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Stopping the running slide keeps two animators from fighting over the layout's scroll;
        // cancel also runs the old onAnimationEnd, which writes the old target into
        // mLastIndicatorPos.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // The start offset is the indicator's current offset, so a second tap during the 250 ms
        // continues from where the indicator is.
        int scrollStart = -mIndicatorLayout.getScrollX();
        // Ends at curPos × mIndicatorScrollWidth + mInitScroll; the update listener negates each
        // value because the layout is scrolled by negative X.
        ValueAnimator animator = ValueAnimator.ofInt(scrollStart, curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the animation starts, so a second tap sees the target tab.
                mLastIndicatorPos = curPos;
            }
        });
        // Written after cancel, so the old animator's end callback cannot leave the previous
        // target in place.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }

    /**
     * 界面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1026) {
                // Only the page on screen is refreshed; the others refresh when onPageSelected
                // next reaches them.
                mFragments[mViewPager.getCurrentItem()].changePage();
            }
        }
    }
}
