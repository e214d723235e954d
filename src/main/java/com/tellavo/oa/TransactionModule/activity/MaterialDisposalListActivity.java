/*
 * Shows material disposal records on five tabbed pages, each a MaterialDisposalFragment that is
 * told its kind through a "pageType" argument. A ViewPager holds the pages and a RadioGroup holds
 * the tabs. Two flags stop either control from echoing the other's change back, and
 * scrollIndicator slides one indicator layout under the chosen tab. The search box sends its query
 * to all five fragments and flags the one on screen. The add button starts
 * AddMaterialDisposalActivity, and the current page is refreshed when that screen returns
 * RESULT_OK.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.MaterialDisposalFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 物料处置列表
 */
public class MaterialDisposalListActivity extends BaseActivity {

    /**
     * MaterialDisposalListActivity_ViewBinding writes these fields from outside the class.
     * initData dereferences them, so they must be bound before it runs.
     */
    EditText mSearchEt;
    ImageView mClearIv;
    ViewPager mViewPager;
    RadioButton mAllRb;
    RadioButton mWaitingRb;
    RadioButton mDoneRb;
    RadioButton mCarbonCopyRb;
    RadioButton mIStartedRb;
    RadioGroup mRadioGroup;
    LinearLayout mIndicatorLayout;
    /**
     * Index i is both page i and tab i. The order in initData must match the radio button array
     * and the 0 to 4 cases of the radio listener.
     */
    MaterialDisposalFragment[] mFragments;
    RadioButton[] mRadioButtons;
    InputMethodManager mInputMethodManager;
    /**
     * The tab index the indicator is at or heading to. It starts at 0 to match the initial scroll
     * set in initData.
     */
    int mLastIndicatorPos = 0;
    /**
     * Distance in pixels between two tab positions: the screen width split evenly over the tabs.
     */
    int mIndicatorScrollWidth;
    /**
     * Offset of the indicator when it sits on tab 0.
     */
    int mInitScroll;
    /**
     * Each flag is set just before one control drives the other, and reset by the first callback
     * that the echo causes, so the echo is not acted on a second time.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    /**
     * The leftmost page index last reported by onPageScrolled.
     */
    int mLastFragmentPos = -1;
    /**
     * The animation that is running, kept so a new one can cancel it.
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_list;
    }

    @Override
    protected void initData() {
        // The tab to open first; it defaults to 0.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        MaterialDisposalFragment allFragment = new MaterialDisposalFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its own Bundle. Reusing one would let a later putInt overwrite the
        // pageType of the fragments before it.
        bundle.putInt("pageType", MaterialDisposalFragment.TYPE_ALL);
        allFragment.setArguments(bundle);
        MaterialDisposalFragment waitingFragment = new MaterialDisposalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", MaterialDisposalFragment.TYPE_WAITING);
        waitingFragment.setArguments(bundle);
        MaterialDisposalFragment doneFragment = new MaterialDisposalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", MaterialDisposalFragment.TYPE_DONE);
        doneFragment.setArguments(bundle);
        MaterialDisposalFragment carbonCopyFragment = new MaterialDisposalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", MaterialDisposalFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(bundle);
        MaterialDisposalFragment iStartedFragment = new MaterialDisposalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", MaterialDisposalFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(bundle);
        mFragments = new MaterialDisposalFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, super returns the fragment the FragmentManager has already
                // re-created for this position instead of calling getItem. Writing it back keeps
                // mFragments pointing at the fragments actually shown.
                MaterialDisposalFragment fragment = (MaterialDisposalFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Leaves the fragment attached instead of detaching it as the base class does, so
            // every page keeps its view once it has been created.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost page on screen, which is not yet the
                // selected one.
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // changePage runs on every selection, whether it came from a swipe or from a tab
                // tap.
                mFragments[position].changePage();
                // A tab tap has already moved the indicator and checked the button, so only the
                // flag is cleared.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked so that the radio listener, which the check change
                    // fires synchronously, skips calling setCurrentItem again.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Mirrors the page listener. Tapping done_rb sets mIsRadioGroupScroll, animates to page 2
        // and moves the indicator to index 2; onPageSelected(2) then only clears the flag.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                mIsRadioGroupScroll = true;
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
                }
            }
        });
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Every fragment gets the query, and only the visible one is flagged true. Returning
            // false lets default editor handling continue.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // getCurrentFocus can be null when no view has focus, and hideSoftInputFromWindow
                // needs that view's window token.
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
                // INVISIBLE keeps the icon's space in the layout while it is hidden.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // With a 1080 px screen and five tabs this is 216 px per tab.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Half a tab, which is 108 px on that screen, minus dip2px(7).
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll moves the layout's content to the right, which places the indicator
        // under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // A showPosition other than the current page fires onPageSelected, which checks the
        // matching tab and moves the indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Handles the taps the binding wires up, choosing the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // onActivityResult matches the 1026 request code to refresh the current page.
                startActivityForResult(new Intent(mContext, AddMaterialDisposalActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing the text also fires the text watcher, which hides the clear icon. The
                // empty query is then sent to every page, just as a search does.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Animates the indicator from where it currently is to curPos over 250 ms, e.g. from rest on
     * tab 1 to tab 4 is 3 * mIndicatorScrollWidth.
     */
    private void scrollIndicator(int curPos) {
        // No animation when the target equals the last requested position. mLastIndicatorPos is set
        // when an animation starts, and a running animation is cancelled so a second call starts
        // from the indicator's current position.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // The indicator position is kept as the negated scrollX, so it is negated back here to get
        // the start value. In the middle of an animation, this is wherever the cancelled one
        // stopped.
        int startScroll = -mIndicatorLayout.getScrollX();
        // End value: tab 3 with a 216 px tab width and an mInitScroll of 87 gives 3 * 216 + 87 =
        // 735, which is applied as scrollTo(-735).
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startScroll, curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also called when cancel() stops this animation. That happens before the next
                // call assigns its own target, so the newer value wins.
                mLastIndicatorPos = curPos;
            }
        });
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen, requested with 1026, triggers a reload,
        // and only for the page on screen.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
