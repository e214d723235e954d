/*
 * Shows fund plans in five ViewPager pages, each a FundPlanFragment given its own page type,
 * switched by a RadioGroup of tabs with a sliding indicator and topped by a search box. Tab taps
 * and page swipes each update the other, using two one-shot flags so the change one side causes is
 * not sent back. A keyboard search or a tap on the clear icon sends the query to every page and
 * marks which page is visible. A successful return from the add screen refreshes the visible page.
 * The arrays mFragments and mRadioButtons share one index order, which the tab switch also
 * hard-codes.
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
import com.tellavo.oa.TransactionModule.fragment.FundPlanFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class FundPlanListActivity extends BaseActivity {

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
     * Indexed by page position; entries are replaced with the instances the adapter actually
     * shows, so calls made through this array reach the live pages.
     */
    FundPlanFragment[] mFragments;
    RadioButton[] mRadioButtons;
    InputMethodManager mInputMethodManager;

    /**
     * Offset in px of the indicator under tab 0; mIndicatorScrollWidth on the next line is the
     * distance between neighbouring tabs.
     */
    int mInitScroll;
    int mIndicatorScrollWidth;
    int mLastIndicatorPos = 0;
    /**
     * Set by onPageSelected just before it checks a button, then consumed by the RadioGroup
     * listener so that check does not move the pager again; mIsRadioGroupScroll works the same way
     * in the other direction.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fund_plan_list;
    }

    @Override
    protected void initData() {
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // Same order as mFragments and as the indexes in the RadioGroup switch; reordering one
        // means reordering all three.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        FundPlanFragment fragment1 = new FundPlanFragment();
        Bundle fragment1Bundle = new Bundle();
        fragment1Bundle.putInt("pageType", FundPlanFragment.TYPE_ALL);
        fragment1.setArguments(fragment1Bundle);

        FundPlanFragment fragment2 = new FundPlanFragment();
        Bundle fragment2Bundle = new Bundle();
        fragment2Bundle.putInt("pageType", FundPlanFragment.TYPE_WAITING);
        fragment2.setArguments(fragment2Bundle);

        FundPlanFragment fragment3 = new FundPlanFragment();
        Bundle fragment3Bundle = new Bundle();
        fragment3Bundle.putInt("pageType", FundPlanFragment.TYPE_DONE);
        fragment3.setArguments(fragment3Bundle);

        FundPlanFragment fragment4 = new FundPlanFragment();
        Bundle fragment4Bundle = new Bundle();
        fragment4Bundle.putInt("pageType", FundPlanFragment.TYPE_CARBON_COPY);
        fragment4.setArguments(fragment4Bundle);

        FundPlanFragment fragment5 = new FundPlanFragment();
        Bundle fragment5Bundle = new Bundle();
        fragment5Bundle.putInt("pageType", FundPlanFragment.TYPE_I_STARTED);
        fragment5.setArguments(fragment5Bundle);

        mFragments = new FundPlanFragment[]{fragment1, fragment2, fragment3, fragment4, fragment5};
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // FragmentManager may hand back a fragment it already holds, for example one restored
            // after the activity was recreated, instead of the one from getItem; storing it keeps
            // mFragments pointing at the page on screen so changePage and search reach it.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FundPlanFragment fragment = (FundPlanFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive and never destroyed
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, whether it came from a swipe, a tab tap or the initial
                // setCurrentItem.
                mFragments[position].changePage();
                // A tab tap has already checked its button and started the indicator, so only the
                // flag is cleared; a swipe must check the button itself and sets a flag first so
                // the RadioGroup listener ignores the resulting change.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // This check came from onPageSelected, which already moved the pager and the
            // indicator, so the flag is reset and nothing else runs.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            } else {
                mIsRadioGroupScroll = true;
            }
            // Maps each button id to its page index, e.g. done_rb to 2; setCurrentItem then fires
            // onPageSelected, which finds mIsRadioGroupScroll set and skips re-checking the
            // button.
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
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // On the keyboard's search action every page receives the query, with the second argument
        // true only for the page being shown; returning false leaves the action unconsumed.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text; INVISIBLE rather than GONE
                // keeps its space in the layout.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // One slot per page: on a 1080 px screen each slot is 216 px, and if dip2px(7) returns 21,
        // mInitScroll is 1080 / 10 - 21 = 87.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (2 * mFragments.length) - DisplayUtil.dip2px(7);
        // A negative scroll shifts the layout's content right, so this places the indicator
        // mInitScroll px from the left edge, under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // ViewPager reports a selection only when the index changes, so a nonzero showPosition
        // goes through onPageSelected to check its button and move the indicator, while 0 keeps
        // the indicator where the line above put it.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                startActivityForResult(new Intent(mContext, AddFundPlanActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // setText fires afterTextChanged, which hides the clear icon; the empty query then
                // goes to every page just as a search would.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
        }
    }

    /**
     * Animates the indicator over 250 ms from where it currently is to curPos. From a resting
     * position the distance is the tab gap times mIndicatorScrollWidth; for example, going from tab 1 to tab 4
     * moves it 3 × 216 = 648 px.
     */
    private void scrollIndicator(int curPos) {
        // A second call made while an animation is still running cancels it and starts from the
        // indicator's current position.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // The layout is scrolled by the negative of the indicator's offset, so negating getScrollX
        // gives the current offset, mid-animation included.
        final int startX = -mIndicatorLayout.getScrollX();
        // E.g. tab 2 on the 1080 px screen above: 87 + 2 × 216 = 519.
        final int endX = mInitScroll + curPos * mIndicatorScrollWidth;
        if (startX == endX) return;
        // Animates a distance, not a position: each frame adds the value to startX or subtracts
        // it, depending on direction, and scrolls to the negated result.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Math.abs(endX - startX));
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> {
            if (endX > startX) {
                mIndicatorLayout.scrollTo(-(startX + (int) animation.getAnimatedValue()), 0);
            } else {
                mIndicatorLayout.scrollTo(-(startX - (int) animation.getAnimatedValue()), 0);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, so a run cut short by a newer
                // call still records its own target here.
                mLastIndicatorPos = curPos;
            }
        });
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1026:
                    // 1026 is the request code used when opening AddFundPlanActivity; on RESULT_OK
                    // only the visible page is refreshed through changePage.
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
            }
        }
    }
}
