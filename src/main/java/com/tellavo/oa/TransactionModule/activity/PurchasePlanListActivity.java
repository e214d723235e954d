/*
 * Shows purchase plans on five swipeable pages, one PurchasePlanFragment per page type, with a
 * radio group of tabs above the pager and a sliding indicator under the tabs. The pager and the
 * radio group each drive the other. Two flags record which side started a change, so the echoed
 * callback is skipped instead of looping back. The search box sends its text to every fragment and
 * flags the one on screen. A successful return from the add-plan screen refreshes the visible
 * page. The widget fields are assigned by the companion binding class.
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
import com.tellavo.oa.TransactionModule.fragment.PurchasePlanFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 采购计划列表
 */
public class PurchasePlanListActivity extends BaseActivity {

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
     * Index of the tab the indicator currently sits under or slides to; it is set when a slide
     * animation starts.
     */
    int mLastIndicatorPos = 0;
    /**
     * Distance between neighbouring tab positions: the screen width split into one equal slice per
     * fragment. For example, a 1080 px screen with five pages gives 216 px.
     */
    int mIndicatorScrollWidth;
    /**
     * Offset of the indicator for tab 0: half a slice minus 7 dp, which puts it 7 dp left of the
     * first tab's centre. With 216 px slices and 7 dp = 21 px, 108 - 21 = 87.
     */
    int mInitScroll;
    ValueAnimator mIndicatorAnimator;
    /**
     * Set just before a swipe checks a radio button, so the radio listener skips one callback;
     * mIsRadioGroupScroll is the mirror flag, set for a tap so onPageSelected skips one callback.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;
    InputMethodManager mInputMethodManager;

    /**
     * Both arrays are indexed by page position and must stay in the same order, since index i of
     * each is used for the same tab.
     */
    RadioButton[] mRadioButtons;
    PurchasePlanFragment[] mFragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_plan_list;
    }

    @Override
    protected void initData() {
        // Page to open first, defaulting to 0; it is applied only at the end of setup, once the
        // adapter and listeners exist.
        final int showPosition = getIntent().getIntExtra("showPosition", 0);
        // The order here must match the page indices used in the radio group's switch below.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        // Each fragment learns which list it shows from the pageType argument set before it is
        // attached.
        PurchasePlanFragment allFragment = new PurchasePlanFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", PurchasePlanFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);

        PurchasePlanFragment waitingFragment = new PurchasePlanFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", PurchasePlanFragment.TYPE_WAITING);
        waitingFragment.setArguments(waitingBundle);

        PurchasePlanFragment doneFragment = new PurchasePlanFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", PurchasePlanFragment.TYPE_DONE);
        doneFragment.setArguments(doneBundle);

        PurchasePlanFragment carbonCopyFragment = new PurchasePlanFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", PurchasePlanFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopyBundle);

        PurchasePlanFragment iStartedFragment = new PurchasePlanFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", PurchasePlanFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);

        mFragments = new PurchasePlanFragment[]{allFragment, waitingFragment, doneFragment,
                carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                PurchasePlanFragment fragment = (PurchasePlanFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Pages are kept alive; never destroy them
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // changePage runs on every selection, whether it came from a swipe or a tap,
                // before the flag is checked.
                mFragments[position].changePage();
                // A tap has already scrolled the indicator, so only its flag is cleared. For a
                // swipe, mIsViewPagerScroll is set before setChecked so the radio listener does
                // not call setCurrentItem again.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // For a tap, mIsRadioGroupScroll is set before setCurrentItem so that onPageSelected skips
        // re-checking the button. Each case maps a button id to its page index, in the same order
        // as mRadioButtons.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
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
        // On the keyboard's search action, every fragment receives the query, with the flag true
        // only for the page on screen, and the keyboard is hidden if something has focus. Both
        // paths return false, so the action is not marked as consumed.
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int j = 0; j < mFragments.length; j++) {
                    mFragments[j].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == j);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            } else {
                return false;
            }
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box has text; INVISIBLE keeps its layout
                // space, so the box does not shift.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // scrollTo with a negative x shifts the content right, so -mInitScroll moves the indicator
        // to under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Applied after the listeners are attached, so onPageSelected can sync the radio button
        // and indicator for a non-zero start page.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Receives clicks from the binding's listeners on clear_iv, add_iv and back_iv.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                // The box is emptied first, so every fragment is searched again with empty text,
                // with the visible page flagged.
                mSearchEt.setText("");
                for (int j = 0; j < mFragments.length; j++) {
                    mFragments[j].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == j);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // Request code 1026 is matched in onActivityResult to refresh the list after an
                // add.
                startActivityForResult(new Intent(mContext, AddPurchasePlanActivity.class), 1026);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Slides the indicator from where it currently is to curPos over 250 ms. For example, going
     * from 1 to 3 animates from tab 1's offset to tab 3's offset.
     */
    private void scrollIndicator(final int curPos) {
        // Returns with no animation when the target tab is already current. While an animation is
        // running, mLastIndicatorPos already holds its target position.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            // Cancelling a running animator fires its onAnimationEnd, which writes its older
            // target into mLastIndicatorPos. The assignment further down runs after that, so the
            // new target is the one kept.
            mIndicatorAnimator.cancel();
        }

        // Starts from the indicator's current offset, so a slide already running continues from
        // where it is.
        final int startScroll = -mIndicatorLayout.getScrollX();
        // The end offset is curPos slices plus mInitScroll; with 216 px slices and mInitScroll 87,
        // tab 3 ends at 3 * 216 + 87 = 735.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(startScroll, (curPos * mIndicatorScrollWidth) + mInitScroll);
        mValueAnimator.setDuration(250);
        mValueAnimator.addUpdateListener(valueAnimator -> {
            // Animated values are positive offsets and are negated back for scrollTo, the reverse
            // of how startScroll was read.
            mIndicatorLayout.scrollTo(-(Integer) valueAnimator.getAnimatedValue(), 0);
        });

        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Set now rather than only at the end, so a repeated request for the same tab during the
        // slide hits the early return.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = mValueAnimator;
        mValueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1026) {
            // Only the page on screen is told to reload after a successful add; the other pages
            // are not notified here.
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }

}
