/*
 * Shows invoices in five tabbed lists, each an InvoiceFragment told its list type through a
 * "pageType" argument and hosted in a ViewPager whose tabs are a RadioGroup with a sliding
 * indicator underneath. A swipe updates the tabs and indicator, and a tab tap moves the pager and
 * indicator; the flags mIsViewPagerScroll and mIsRadioGroupScroll stop each side from reacting to
 * the change the other just made. A search from the text field is sent to every fragment, and only
 * the one on screen is told it is current. initData uses the bound view fields, so binding must be
 * done before it runs.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.InvoiceFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class InvoiceListActivity extends BaseActivity {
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

    InputMethodManager mInputMethodManager;
    int mLastIndicatorPos = 0;
    ValueAnimator mIndicatorAnimator;
    RadioButton[] mRadioButtons;
    InvoiceFragment[] mFragments;
    /**
     * Width of one tab in pixels, the screen width split evenly over the pages, e.g. 1080 / 5 =
     * 216.
     */
    int mIndicatorScrollWidth;
    /**
     * Offset from the left edge to the indicator's resting place under the first tab.
     */
    int mInitScroll;
    /**
     * Set by onPageSelected just before it checks a radio button, so the checked-change callback
     * that follows returns early instead of moving the pager again; mIsRadioGroupScroll does the
     * same in the other direction.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;

    /**
     * Click handler for the back, add and clear icons, wired up by the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // The request code 1026 is matched again in onActivityResult.
                startActivityForResult(new Intent(mContext, AddInvoiceActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing the field also reruns the search with an empty query, so every list is
                // reset and not only the visible one.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // getCurrentFocus can be null when no view holds focus, and hiding the keyboard
                // needs that view's window token.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Page to open at, defaulting to 0, the first tab.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // This order must match the page order of mFragments and the indices 0 to 4 used in the
        // tab switch below.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        InvoiceFragment allFragment = new InvoiceFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", InvoiceFragment.TYPE_ALL);
        allFragment.setArguments(bundle1);
        InvoiceFragment waitFragment = new InvoiceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", InvoiceFragment.TYPE_WAITING);
        waitFragment.setArguments(bundle2);
        InvoiceFragment doneFragment = new InvoiceFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", InvoiceFragment.TYPE_DONE);
        doneFragment.setArguments(bundle3);
        InvoiceFragment carbonCopyFragment = new InvoiceFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", InvoiceFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(bundle4);
        InvoiceFragment IStartedFragment = new InvoiceFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("pageType", InvoiceFragment.TYPE_I_STARTED);
        IStartedFragment.setArguments(bundle5);
        mFragments = new InvoiceFragment[]{allFragment, waitFragment, doneFragment,
                carbonCopyFragment, IStartedFragment};

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore the FragmentManager can hand back an existing fragment instead
                // of the one from getItem; storing it keeps mFragments pointing at the attached
                // instance, so search and changePage reach the fragments actually on screen.
                InvoiceFragment fragment = (InvoiceFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive instead of being destroyed
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, whether it came from a swipe or from a tab tap.
                mFragments[position].changePage();

                // The tab tap already checked the button and started the indicator, so clear the
                // flag and stop here.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                    return;
                }

                mIsViewPagerScroll = true;
                mRadioButtons[position].setChecked(true);
                scrollIndicator(position);
            }
        });

        mRadioGroup.setOnCheckedChangeListener((radioGroup, idCheck) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }

            // Marks this change as coming from the tabs, so the onPageSelected it triggers does
            // not check the button again.
            mIsRadioGroupScroll = true;

            switch (idCheck) {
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
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout when the
                // field is empty.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Half a tab width minus 7 dp in pixels, e.g. 1080 / 10 = 108 minus the converted 7 dp.
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7F);
        // A negative scroll x shifts the content right, so indicator positions are kept as negated
        // scroll values throughout.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // When showPosition is not 0, this fires onPageSelected, which checks the matching tab and
        // moves the indicator there; at 0 the initial offset already places it under the first
        // tab.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Animates the indicator over 250 ms from wherever it is now to tab curPos, at curPos *
     * mIndicatorScrollWidth + mInitScroll.
     */
    private void scrollIndicator(int curPos) {
        // A tap during a running animation cancels it and measures from where the indicator is.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Turns the negated scroll back into a rightward distance, e.g. a scroll x of -108 gives
        // 108.
        final int startX = -mIndicatorLayout.getScrollX();
        final int endX = curPos * mIndicatorScrollWidth + mInitScroll;
        // Already under the target tab, so no animation is started.
        if (startX == endX) {
            return;
        }

        // Distance to the target tab, e.g. from rest at tab 0 to tab 3 at 216 px animates 0 to 648.
        ValueAnimator animator = ValueAnimator.ofInt(0, Math.abs(endX - startX));
        animator.setDuration(250);
        animator.addUpdateListener((valueAnimator) -> {
            // The direction is fixed from the captured start and end, and the animated value is a
            // distance from start, e.g. going from 756 back to 108 the value runs 0 to 648 and is
            // subtracted.
            if (endX > startX) {
                mIndicatorLayout.scrollTo(-(startX + (int) valueAnimator.getAnimatedValue()), 0);
            } else {
                mIndicatorLayout.scrollTo(-(startX - (int) valueAnimator.getAnimatedValue()), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Kept so the next call can cancel this animation before starting its own.
        mIndicatorAnimator = animator;
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only after an add screen opened with code 1026 reports success, and only the
        // page now on screen.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invoice_list;
    }
}
