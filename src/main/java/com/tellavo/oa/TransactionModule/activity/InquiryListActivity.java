/*
 * Shows inquiries in a five-page ViewPager, one InquiryFragment per page type, with a radio-button
 * tab row and a sliding indicator kept in step with the pager. Two flags stop the pager and the
 * radio group from re-triggering each other: the side that moves first sets a flag, and the other
 * side's listener consumes and clears it. A query entered in the search box, or cleared with the
 * clear icon, goes to all five fragments, each told whether it is the visible page. An OK result
 * from the add screen makes the visible fragment reload through changePage.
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
import com.tellavo.oa.TransactionModule.fragment.InquiryFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class InquiryListActivity extends BaseActivity {
    EditText mSearchEt;
    ImageView mClearIv;
    RadioButton mAllRb;
    RadioButton mWaitingRb;
    RadioButton mDoneRb;
    RadioButton mCarbonCopyRb;
    RadioButton mIStartedRb;
    RadioGroup mRadioGroup;
    LinearLayout mIndicatorLayout;
    ViewPager mViewPager;

    /**
     * Tabs in page order: index i matches fragment i and pager item i.
     */
    RadioButton[] mRadioButtons;

    InquiryFragment[] mFragments;

    InputMethodManager mInputMethodManager;

    /**
     * Width of one tab slot, computed as screen width divided by the page count.
     */
    int mIndicatorScrollWidth;
    int mLastIndicatorPos = 0;
    /**
     * Indicator offset for the first tab, computed as half a slot minus 7dp.
     */
    int mInitScroll;
    ValueAnimator mIndicatorAnimator;

    /**
     * mIsViewPagerScroll marks a tab check caused by a swipe. mIsRadioGroupScroll marks a page
     * change caused by a tab tap.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inquiry_list;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Initial page, defaulting to 0. No range check is done here before it reaches
        // setCurrentItem.
        int showPosition = intent.getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        mFragments = new InquiryFragment[]{
                new InquiryFragment(),
                new InquiryFragment(),
                new InquiryFragment(),
                new InquiryFragment(),
                new InquiryFragment(),
        };

        // Each fragment gets a fresh Bundle, since setArguments keeps the bundle it is given; one
        // shared bundle would give every page the last type written.
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", InquiryFragment.TYPE_ALL);
        mFragments[0].setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("pageType", InquiryFragment.TYPE_WAITING);
        mFragments[1].setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("pageType", InquiryFragment.TYPE_DONE);
        mFragments[2].setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("pageType", InquiryFragment.TYPE_CARBON_COPY);
        mFragments[3].setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("pageType", InquiryFragment.TYPE_I_STARTED);
        mFragments[4].setArguments(bundle);

        // After recreation the pager adapter reuses the fragments restored under its own tags, so
        // the array must point at those instances.
        for (int i = 0; i < mFragments.length; i++) {
            // The tag is FragmentPagerAdapter's name for the pager id plus the item id, and the
            // item id equals the position because getItemId is not overridden.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof InquiryFragment) {
                mFragments[i] = (InquiryFragment) restored;
            }
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments[i];
            }

            // The empty override skips the default detach, so pages that scroll out of range keep
            // their views and state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mLastFragmentPos = i;
            }

            @Override
            public void onPageSelected(int i) {
                // changePage runs on every selection, whether it came from a swipe or from a tab
                // tap.
                mFragments[i].changePage();
                // If a tab tap caused this selection, only its flag is cleared. Otherwise the
                // pager flag is set before the button is checked, so the group listener returns
                // early instead of calling setCurrentItem again.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    mRadioButtons[i].setChecked(true);
                    scrollIndicator(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A check made by onPageSelected only clears the flag, because the pager and indicator
            // have already moved.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            // Set before setCurrentItem, so the resulting onPageSelected skips re-checking the
            // tab.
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
                default:
                    break;
            }
        });


        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //执行搜索
                for (int i = 0; i < mFragments.length; i++) {
                    // Every fragment gets the same query, and the flag is true only for the page
                    // currently shown.
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    //强制隐藏键盘
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // On a 1080-pixel-wide screen, each slot is 216 pixels and mInitScroll is 108 minus 7dp in
        // pixels.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll x shifts the indicator content right. scrollIndicator keeps this
        // convention by negating both the scroll it reads and the value it animates.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Moves to the start page without animation; when this changes the page, the page listener
        // above syncs the tab and the indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Request code 1026 is matched in onActivityResult to refresh the visible page.
                startActivityForResult(new Intent(mContext, AddInquiryActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing the text also fires the watcher, which hides the clear icon. The empty
                // query then resets the search in every fragment.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    //强制隐藏键盘
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * 滚动指示器
     */
    private void scrollIndicator(int curPos) {
        // mLastIndicatorPos is set when an animation starts. A second tab change during a
        // running animation cancels it and starts from the indicator's current position.
        if (mLastIndicatorPos == curPos) return;
        // cancel also runs the old animation's end listener, which writes that animation's target
        // into mLastIndicatorPos; the assignment below runs later and overrides it.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Reads the live scroll, negated, so an interrupted slide resumes from where it stopped.
        int startX = -mIndicatorLayout.getScrollX();
        // For tab 2 on a 1080-pixel screen, the target is 2 * 216 + mInitScroll.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, (curPos * mIndicatorScrollWidth) + mInitScroll);
        valueAnimator.setDuration(250L);
        valueAnimator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1026:
                    // Only the page currently shown reloads after an inquiry is added; the other
                    // pages are left as they are.
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
            }
        }
    }
}
