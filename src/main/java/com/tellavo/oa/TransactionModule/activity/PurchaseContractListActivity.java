/*
 * Shows purchase contracts in five swipeable pages, each a PurchaseContractFragment told its kind
 * through a "pageType" argument, with a row of radio-button tabs and a sliding indicator under
 * them. initData builds the pages, links swiping and tab taps through two flags so neither side's
 * update echoes back, and sizes the indicator from the screen width. The search key or the clear
 * button sends the search text to every page. Returning from the add screen with RESULT_OK calls
 * changePage on the visible page.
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
import com.tellavo.oa.TransactionModule.fragment.PurchaseContractFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 采购合同 列表界面
 */

public class PurchaseContractListActivity extends BaseActivity {

    /**
     * The fields from mSearchEt to mIndicatorLayout are package-private because
     * PurchaseContractListActivity_ViewBinding assigns them; they are null before binding and
     * after unbind.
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

    RadioButton[] mRadioButtons;
    PurchaseContractFragment[] mFragments;
    InputMethodManager mInputMethodManager;
    /**
     * Pixel distance of the indicator from the left edge when it sits under tab 0.
     */
    int mInitScroll;
    /**
     * Pixel distance the indicator moves per tab.
     */
    int mIndicatorScrollWidth;
    /**
     * The tab the indicator sits at or is moving to; 0 matches the starting scroll set in
     * initData.
     */
    int mLastIndicatorPos = 0;
    ValueAnimator mIndicatorAnimator;
    /**
     * mIsViewPagerScroll is set when a swipe checks a radio button, and mIsRadioGroupScroll when a
     * tab tap changes the page, so the listener that receives the echoed event clears the flag
     * instead of acting again.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_contact_list;
    }

    @Override
    protected void initData() {
        // Defaults to 0, the all page; it is applied at the end of initData, after both listeners
        // are attached.
        int showPosition = getIntent().getIntExtra("showPosition",0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        PurchaseContractFragment allPage = new PurchaseContractFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", PurchaseContractFragment.TYPE_ALL);
        allPage.setArguments(allBundle);

        PurchaseContractFragment waitingPage = new PurchaseContractFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", PurchaseContractFragment.TYPE_WAITING);
        waitingPage.setArguments(waitingBundle);

        PurchaseContractFragment donePage = new PurchaseContractFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", PurchaseContractFragment.TYPE_DONE);
        donePage.setArguments(doneBundle);

        PurchaseContractFragment carbonCopyPage = new PurchaseContractFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", PurchaseContractFragment.TYPE_CARBON_COPY);
        carbonCopyPage.setArguments(carbonCopyBundle);

        PurchaseContractFragment iStartedPage = new PurchaseContractFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", PurchaseContractFragment.TYPE_I_STARTED);
        iStartedPage.setArguments(iStartedBundle);

        mFragments = new PurchaseContractFragment[]{allPage, waitingPage, donePage, carbonCopyPage, iStartedPage};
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
                PurchaseContractFragment fragment = (PurchaseContractFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Not calling super leaves pages attached when they scroll out of range, so every list
            // keeps its views.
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
                // Runs for both swipes and tab taps, because a tap reaches this method through
                // setCurrentItem.
                mFragments[position].changePage();

                // Example: tapping the done tab sets mIsRadioGroupScroll and calls
                // setCurrentItem(2); this callback then only clears the flag, because the tab is
                // already checked and the indicator already moving.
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

        // A swipe leads here through setChecked; mIsViewPagerScroll is then set, so the handler
        // only clears it.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(mIsViewPagerScroll){
                mIsViewPagerScroll = false;
            }else{
                mIsRadioGroupScroll = true;
                switch (checkedId){
                    case R.id.all_rb:
                        mViewPager.setCurrentItem(0,true);
                        scrollIndicator(0);
                        break;
                    case R.id.carbon_copy_rb:
                        mViewPager.setCurrentItem(3,true);
                        scrollIndicator(3);
                        break;
                    case R.id.done_rb:
                        mViewPager.setCurrentItem(2,true);
                        scrollIndicator(2);
                        break;
                    case R.id.i_started_rb:
                        mViewPager.setCurrentItem(4,true);
                        scrollIndicator(4);
                        break;
                    case R.id.waiting_rb:
                        mViewPager.setCurrentItem(1,true);
                        scrollIndicator(1);
                        break;
                }
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every page gets the query; the second argument is true only for the page
                // currently shown.
                for (int i = 0; i < mFragments.length; ++i) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    //隐藏输入法键盘
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Example with SCREEN_W 1080 and five pages: each tab is 216 px wide and half a tab is 108
        // px, so mInitScroll is 108 minus 7 dp in pixels.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;

        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2)) - DisplayUtil.dip2px(7);
        // scrollTo with a negative x shifts the contents right, which places the indicator
        // mInitScroll px from the left edge.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // If the position is not 0, onPageSelected checks the matching tab and scrolls the
        // indicator; for 0 the tabs keep their layout state.
        mViewPager.setCurrentItem(showPosition);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Request code 1026 is the one onActivityResult checks.
                startActivityForResult(new Intent(mContext,AddPurchaseContractActivity.class),1026);
                break;
            case R.id.clear_iv:
                // Clearing the box then sends the empty text to every page the same way the search
                // key does.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; ++i) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    //隐藏输入法键盘
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Animates the indicator over 250 ms from its current scroll to the tab at curPos; it does
     * nothing if curPos is already the recorded tab.
     */
    private void scrollIndicator(int curPos) {
        if (mLastIndicatorPos == curPos) {
            return;
        }

        if (mIndicatorAnimator != null) {
            // Cancelling fires the old animator's end listener, which writes its own target; the
            // assignment below then replaces it with curPos.
            mIndicatorAnimator.cancel();
        }

        // Start from where the indicator is now, including the initial centring offset, so the
        // animation continues from its current spot.
        int startScroll = -mIndicatorLayout.getScrollX();
        // The end value is curPos * mIndicatorScrollWidth + mInitScroll; with the sizes above, tab
        // 2 gives 432 + mInitScroll.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startScroll, curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animation -> {
            // scrollTo moves content opposite to the sign, so a larger negative scroll shifts the
            // indicator right.
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the animation starts, so a second call before then sees the
                // target tab.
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
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1026:
                    // Only a successful return from the add screen acts, and only on the visible
                    // page.
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
            }
        }
    }
}
