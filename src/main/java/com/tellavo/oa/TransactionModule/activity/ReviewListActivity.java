/*
 * Shows five review lists as pages of a ViewPager, each a ReviewFragment told its list kind
 * through the "pageType" argument, with a RadioGroup of tabs and a sliding indicator kept in step
 * with the pages. A swipe reaches onPageSelected, which checks the matching radio button and
 * scrolls the indicator. A tap reaches the RadioGroup listener, which moves the pager and scrolls
 * the indicator, and two flags stop each path from re-entering the other. Submitting or clearing
 * the search box passes the text to every fragment, and a successful return from AddReviewActivity
 * refreshes the page in view.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import com.tellavo.oa.TransactionModule.fragment.ReviewFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 审批列表
 */

public class ReviewListActivity extends BaseActivity {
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
     * Page fragments in tab order; the indices match mRadioButtons and the case numbers in the
     * RadioGroup listener, and instantiateItem swaps in restored instances.
     */
    ReviewFragment[] mFragments;
    InputMethodManager mInputMethodManager;//软键盘管理类
    /**
     * Left offset in pixels of the indicator when the first tab is selected; initData derives it.
     */
    int mInitScroll;
    /**
     * Pixels the indicator moves per tab: the screen width split evenly over the five tabs.
     */
    int mIndicatorScrollWidth;//标题滚动条宽度
    RadioButton[] mRadioButtons;
    /**
     * Tab the indicator was last sent to; scrollIndicator returns early when asked for this tab
     * again. Starts at 0, matching the first-tab offset set in initData.
     */
    int mLastIndicatorPos = 0;
    /**
     * Running indicator animation, kept so that a new tab change can cancel it.
     */
    ValueAnimator mIndicatorAnimator;
    /**
     * Set just before a swipe checks a radio button, so the RadioGroup listener this fires skips
     * its own pager and indicator moves and clears the flag.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set by the RadioGroup listener before it moves the pager, so the onPageSelected that follows
     * does not check the button and scroll the indicator a second time.
     */
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_review_list;
    }

    @Override
    protected void initData() {
        // Page to open on; 0, the first tab, when the starting intent carries no "showPosition".
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        // Every page is the same fragment class with a different "pageType" argument, which the
        // fragment reads to decide which list it shows.
        ReviewFragment allFragment = new ReviewFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", ReviewFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);
        ReviewFragment waitingFragment = new ReviewFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", ReviewFragment.TYPE_WAITING);
        waitingFragment.setArguments(waitingBundle);
        ReviewFragment doneFragment = new ReviewFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", ReviewFragment.TYPE_DONE);
        doneFragment.setArguments(doneBundle);
        ReviewFragment carbonCopyFragment = new ReviewFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", ReviewFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopyBundle);
        ReviewFragment iStartedFragment = new ReviewFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", ReviewFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);
        mFragments = new ReviewFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};
        // Pages are served from mFragments, so the pager shows the instances built above unless
        // the fragment manager restores others.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            // After recreation the fragment manager hands back the restored fragment, so keep
            // mFragments pointing at the instance that is actually attached.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ReviewFragment fragment = (ReviewFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept alive; nothing is destroyed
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
                // Every selection, whether from a swipe or a tab tap, asks the chosen fragment to
                // refresh through changePage.
                mFragments[position].changePage();

                // A tab tap started this change: clear its flag and leave the checked button and
                // moving indicator alone. A swipe started it: set the other flag, then check the
                // button, which fires the RadioGroup listener that will see the flag and return.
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
        // Maps each radio button to its page index, 0 to 4, and animates both the pager and the
        // indicator there.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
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
        });
        // Used by both search paths to hide the keyboard once a search is sent.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // On the keyboard's search action every fragment receives the query, and the second
        // argument tells each one whether it is the page in view. Both branches report the action
        // as not consumed.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                // The clear icon shows only while the box has text.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Worked example: on a 1080-pixel screen each tab is 1080 / 5 = 216 pixels wide, and if
        // dip2px(7) gives 21 the first offset is 1080 / 10 - 21 = 87, the middle of the first tab
        // less 7 dp; tab 2 then sits at 2 * 216 + 87 = 519.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll position shifts the layout's content to the right, so the indicator
        // starts mInitScroll pixels from the left edge.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // When showPosition is not the page already shown, this reaches onPageSelected, which
        // checks the tab and moves the indicator to match.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Clearing the text then runs the same search as the keyboard action with an empty
                // query, so each fragment gets the reset.
                mSearchEt.setText("");

                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // Request code 1026 must match the check in onActivityResult for a new review to
                // trigger a refresh.
                startActivityForResult(new Intent(mContext, AddReviewActivity.class), 1026);
                break;
        }
    }

    /**
     * Animates the indicator to tab curPos at offset curPos * mIndicatorScrollWidth + mInitScroll;
     * the animated value is negated for scrollTo, as in initData.
     */
    private void scrollIndicator(int curPos) {
        if (mLastIndicatorPos == curPos) return;
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Runs from the current offset to the target tab's offset, so a second call during a
        // running animation takes over from where the indicator is.
        ValueAnimator animator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(),
                curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        // The target is recorded before the animation starts, so a repeat call for the same tab
        // during the slide returns early.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.addUpdateListener(animation -> mIndicatorLayout.
                scrollTo(-(int) animation.getAnimatedValue(), 0));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });

        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1026 refreshes; any other result, such as a cancelled add,
        // leaves the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1026) {
                //新建成功刷新当前页面
                mFragments[mViewPager.getCurrentItem()].changePage();
            }
        }
    }
}
