/*
 * Shows purchase requests on five swipeable pages, one PurchaseFragment per page type, with a
 * radio-button tab row, a sliding indicator and a search box shared by all pages. Tabs and pages
 * are kept in step both ways: choosing a tab scrolls the ViewPager, and swiping the pager checks
 * the tab. Two flags stop each side from re-triggering the other. The indicator slides under the
 * chosen tab through a ValueAnimator on mIndicatorLayout's scroll offset. A search or a clear
 * sends the query to every fragment and flags the visible one, and a successful result from the
 * add screen refreshes the visible page.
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
import com.tellavo.oa.TransactionModule.fragment.PurchaseFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 物品采购
 */
public class PurchaseListActivity extends BaseActivity {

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
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    /**
     * Tab buttons in page order, so index i of this array, of mFragments and of the ViewPager all
     * refer to the same page.
     */
    RadioButton[] mRadioButtons;
    /**
     * Tab the indicator is at or animating toward. scrollIndicator compares against it to skip
     * moves to the same tab.
     */
    int mLastIndicatorPos = 0;
    int mIndicatorScrollWidth;
    int mInitScroll;
    /**
     * Set by onPageSelected just before it checks a radio button. The checked-change listener then
     * knows the change came from the pager and swallows it once.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set by the checked-change listener just before it moves the pager, so onPageSelected skips
     * re-checking the tab and re-animating once.
     */
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;
    /**
     * Current or most recent indicator animation, kept so the next move can cancel it.
     */
    ValueAnimator mIndicatorAnimator;

    PurchaseFragment[] mFragments;

    InputMethodManager mInputMethodManager;

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Opens the add screen with request code 1026, the only code onActivityResult
                // reacts to.
                startActivityForResult(new Intent(mContext, AddPurchaseActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Emptying the box first makes the loop below send an empty query to every page.
                // The second argument is true only for the page currently shown.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // getCurrentFocus is null when no view has focus, and then there is no window
                // token to hide the keyboard from.
                if(getCurrentFocus() != null){
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_list;
    }

    @Override
    protected void initData() {
        // Page to open first. It is 0, the all page, when the caller passed none.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        // Every page is the same fragment class, told its type through the pageType argument. The
        // array order below fixes which index each type gets.
        PurchaseFragment allFragment = new PurchaseFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", PurchaseFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);
        PurchaseFragment waitingFragment = new PurchaseFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", PurchaseFragment.TYPE_WAITING);
        waitingFragment.setArguments(waitingBundle);
        PurchaseFragment doneFragment = new PurchaseFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", PurchaseFragment.TYPE_DONE);
        doneFragment.setArguments(doneBundle);
        PurchaseFragment carbonCopyFragment = new PurchaseFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", PurchaseFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopyBundle);
        PurchaseFragment iStartedFragment = new PurchaseFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", PurchaseFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);
        mFragments = new PurchaseFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments[i];
            }

            // After recreation the fragment manager hands back restored fragments instead of
            // calling getItem, so the array is kept pointing at the fragments actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PurchaseFragment fragment = (PurchaseFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Left empty so FragmentPagerAdapter does not detach a page that leaves the pager's
            // offscreen range. All five fragments stay attached.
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
                // Runs for every selection, whether it comes from a swipe or a tab, so the page
                // now shown is told it is current.
                mFragments[position].changePage();
                // ViewPager calls this from within setCurrentItem. When the tab listener started
                // the move, its flag is already set here, and the tab and indicator have already
                // been handled.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked, because the RadioGroup calls its checked-change
                    // listener during setChecked.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Example: a swipe to page 2 checks done_rb from onPageSelected. This listener then sees
        // mIsViewPagerScroll, clears it and returns, so the pager is not moved again.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            // Has to be set before setCurrentItem below, since that call reaches onPageSelected
            // before returning.
            mIsRadioGroupScroll = true;
            int position = 0;
            switch (checkedId) {
                case R.id.all_rb:
                    mViewPager.setCurrentItem(0, true);
                    position = 0;
                    break;
                case R.id.waiting_rb:
                    mViewPager.setCurrentItem(1, true);
                    position = 1;
                    break;
                case R.id.done_rb:
                    mViewPager.setCurrentItem(2, true);
                    position = 2;
                    break;
                case R.id.carbon_copy_rb:
                    mViewPager.setCurrentItem(3, true);
                    position = 3;
                    break;
                case R.id.i_started_rb:
                    mViewPager.setCurrentItem(4, true);
                    position = 4;
                    break;
                default:
                    return;
            }
            // A tap animates the indicator here, while onPageSelected skips it because of the flag
            // set above.
            scrollIndicator(position);
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard's search action runs a search. Returning false leaves the event to the
        // default handling too.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if(getCurrentFocus() != null){
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not
                // shift as text appears.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // With a 1080 px screen, each tab is 1080 / 5 = 216 px apart. The start offset is 1080 /
        // 10 = 108 px minus 7 dp converted to pixels.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // scrollTo with a negative x shifts the layout's content right, so the indicator starts
        // mInitScroll pixels in, under the first tab.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Opens the requested page. When it differs from the current one, onPageSelected checks
        // its tab and slides the indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    private void scrollIndicator(final int curPos) {
        // Selecting the page the indicator already sits on or slides to does nothing.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            // Cancelling fires the old animation's onAnimationEnd, which writes that animation's
            // target back into mLastIndicatorPos.
            mIndicatorAnimator.cancel();
        }
        // Animates the offset from where the indicator is now to the target tab. Going from rest
        // on 0 to 3 at 216 px each moves it 648.
        // Measured from where a running animation has got to, not from the last settled position.
        int baseScroll = -mIndicatorLayout.getScrollX();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(baseScroll, mInitScroll + curPos * mIndicatorScrollWidth);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            // Negated because scrollTo moves the content the opposite way to the animated offset.
            mIndicatorLayout.scrollTo(-(Integer) valueAnimator1.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the animation starts, so a second call during the 250 ms sees
                // the target tab.
                mLastIndicatorPos = curPos;
            }
        });
        // Has to come after the cancel above, whose end callback has just overwritten this with
        // the previous target.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only the visible page after the add screen reports success, and leaves the
        // other pages as they are.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
