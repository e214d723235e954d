/*
 * Shows five StorageFragment lists in a ViewPager, driven by a row of radio buttons and a sliding
 * indicator, with a search box that sends its query to every page. initData builds the fragments,
 * swaps in any the fragment manager has restored, and wires the pager and the radio group so that
 * each can move the other without the change coming back around. Every tab change goes through
 * scrollIndicator, which animates the indicator layout's scroll offset. The add button opens
 * AddStorageActivity under request code 1026, and a successful result from it refreshes the page
 * being shown.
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
import com.tellavo.oa.TransactionModule.fragment.StorageFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 入库列表页面
 */
public class StorageListActivity extends BaseActivity {
    /**
     * The view fields are not assigned in this class; they must be filled before initData runs, or
     * its first use of them throws.
     */
    RadioGroup mRadioGroup;
    RadioButton mAllRb;
    RadioButton mWaitingRb;
    RadioButton mDoneRb;
    RadioButton mCarbonCopyRb;
    RadioButton mIStartedRb;
    LinearLayout mIndicatorLayout;
    EditText mSearchEt;
    ImageView mClearIv;
    ViewPager mViewPager;
    /**
     * Indexed in the same order as the radio buttons and the pager pages, from 0 to 4.
     */
    StorageFragment[] mFragments;
    /**
     * Lets a pager position map to its radio button.
     */
    RadioButton[] mRadioButtons;
    InputMethodManager mInputMethodManager;
    /**
     * Tab index the indicator sits on or is moving to; it starts at 0 to match the initial scroll
     * offset.
     */
    int mLastIndicatorPos = 0;
    /**
     * ViewPager带动RadioGroup切换时为true
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Radio按钮带动ViewPager切换时为true
     */
    boolean mIsRadioGroupScroll = false;
    /**
     * ViewPager滑动时的位置
     */
    int mLastFragmentPos = -1;
    /**
     * Scroll offset that puts the indicator under the first tab: half a slot minus 7 dp, set in
     * initData.
     */
    int mInitScroll;
    /**
     * Indicator每项的滚动宽度
     */
    int mIndicatorScrollWidth;
    /**
     * The indicator animation last started; it is kept so a new tab change can cancel it midway.
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_storage_list;
    }

    @Override
    protected void initData() {
        // Page to open first, 0 when the caller passes no value.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // The button order fixes the tab-to-page mapping used by both listeners below.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        // Each fragment receives its list type through its arguments Bundle, so the type survives
        // when the fragment is recreated.
        StorageFragment allFragment = new StorageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", StorageFragment.TYPE_ALL);
        allFragment.setArguments(bundle1);
        StorageFragment waitingFragment = new StorageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", StorageFragment.TYPE_WAITING);
        waitingFragment.setArguments(bundle2);
        StorageFragment doneFragment = new StorageFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", StorageFragment.TYPE_DONE);
        doneFragment.setArguments(bundle3);
        StorageFragment carbonCopyFragment = new StorageFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", StorageFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(bundle4);
        StorageFragment iStartedFragment = new StorageFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("pageType", StorageFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(bundle5);
        mFragments = new StorageFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};
        // After the activity is recreated, the fragment manager already holds the old page
        // fragments, and the adapter reuses them instead of calling getItem.
        for (int i = 0; i < mFragments.length; i++) {
            // The tag follows FragmentPagerAdapter's own naming of pager id plus position, so this
            // finds exactly the fragment the adapter will show at index i; replacing the array
            // entry makes search and refresh reach the visible instances.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof StorageFragment) {
                mFragments[i] = (StorageFragment) restored;
            }
        }
        // getItem returns the prebuilt instances rather than creating new ones, so the array and
        // the pager share the same five fragments.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // The empty override keeps pages from being detached when they leave the pager's
            // offscreen range, so all five fragments stay alive along with their loaded state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(adapter);
        // onPageSelected decides from the two flags whether a page change came from a swipe or
        // from a radio button.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The newly selected fragment is told the page changed, whichever side caused the
                // change.
                mFragments[position].changePage();
                // A change started by a radio button has already moved the indicator, so the flag
                // is only consumed here.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked, because checking the button calls the group listener
                    // synchronously, and that listener must skip its own setCurrentItem.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Mirror of onPageSelected: a button checked by the pager is ignored, while a tap moves
        // the pager and the indicator.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                // setCurrentItem below fires onPageSelected, which clears this flag instead of
                // checking the button again.
                mIsRadioGroupScroll = true;
                // Each button id maps to the index it holds in mRadioButtons and mFragments; an
                // unknown id leaves the pager alone.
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
                        break;
                }
            }
        });
        // Kept for hiding the soft keyboard after a search or a clear.
        mInputMethodManager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Only the search action on the keyboard runs a query, and false is returned in both
        // branches, so the event is never reported as consumed.
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int j = 0; j < mFragments.length; j++) {
                    // Every page gets the same text, with true only for the page on screen.
                    mFragments[j].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == j);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            return false;
        });
        // The clear icon is INVISIBLE rather than GONE when the box is empty, so the row keeps its
        // width.
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Screen width split into one slot per tab with integer division; for example, a 1080 px
        // screen gives 216 px slots.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Half a slot minus 7 dp; with 1080 px and dip2px(7) returning 21 this is 108 - 21 = 87.
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll shifts the indicator's content right, so 87 moves it 87 px from the
        // left edge.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // A showPosition other than 0 selects that page, and onPageSelected then checks its button
        // and moves the indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * The click handler for the header buttons; ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Request code 1026 is matched in onActivityResult to refresh after an item is
                // added.
                startActivityForResult(new Intent(mContext, AddStorageActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing sends the now-empty box text to every page, so the lists go back to an
                // unfiltered search.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 滚动Indicator
     *
     * @param curPos 滚动到的目的位置
     */
    private void scrollIndicator(int curPos) {
        // A scroll to the current or target slot is skipped, so no zero-length animation runs.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Cancelling stops the old update listener from fighting the new animation over the scroll
        // offset.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // The animation runs from the indicator's current offset to the target slot's. For
        // example, moving from rest on tab 1 to tab 4 with 216 px slots covers 648 px.
        // The start offset is captured once, from where the indicator is when this call is made.
        int startScroll = -mIndicatorLayout.getScrollX();
        // The end offset is mInitScroll plus one slot per tab; with the numbers above, moving from
        // rest on tab 0 to tab 2 animates 87 to 87 + 2 * 216 = 519 in 250 ms.
        ValueAnimator animator = ValueAnimator.ofInt(startScroll, mInitScroll + curPos * mIndicatorScrollWidth);
        animator.setDuration(250);
        animator.addUpdateListener(valueAnimator -> {
            // Animated values are positive offsets, so they are negated to match the negative
            // scroll set in initData.
            mIndicatorLayout.scrollTo(-(int) valueAnimator.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The position is also updated before the animation starts, so a scroll started
                // during a running animation sees the target slot.
                mLastIndicatorPos = curPos;
            }
        });
        // Recorded before start so that a repeat request for the same tab returns early while this
        // animation is still running.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen refreshes, and only the current page is
        // told to change.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
