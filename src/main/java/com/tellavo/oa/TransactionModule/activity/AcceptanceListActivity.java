/*
 * Shows acceptance records in five tabbed pages, each an AcceptanceFragment that receives its page
 * type (TYPE_ALL, TYPE_WAITING, TYPE_DONE, TYPE_CARBON_COPY or TYPE_I_STARTED) through the
 * "pageType" argument. A row of radio buttons and a ViewPager stay in step both ways: choosing
 * either one moves the other. Two one-shot flags stop each side's change event from bouncing back
 * to the side that started it. A bar inside mIndicatorLayout slides under the chosen tab by
 * animating the layout's scroll offset. The search box sends its text to every page, and a
 * successful return from the add screen refreshes the visible page.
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
import com.tellavo.oa.TransactionModule.fragment.AcceptanceFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class AcceptanceListActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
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
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    /**
     * Tab index the indicator was last sent to; it is set as soon as a slide starts, so a repeated
     * request for the same tab is skipped.
     */
    int mLastIndicatorPos = 0;

    /**
     * Set by onPageSelected just before it checks a radio button. The checked-change listener that
     * fires next clears it and returns, so the pager is not moved a second time.
     */
    boolean mIsViewPagerScroll = false;

    /**
     * Set by the radio listener before it moves the pager. onPageSelected clears it and skips
     * re-checking the button and re-sliding the indicator, because the radio listener has already
     * done both.
     */
    boolean mIsRadioGroupScroll = false;

    /** 屏幕宽度 / 类型数量 **/
    int mIndicatorScrollWidth;

    /** 初始滚动位置 **/
    int mInitScroll;

    /**
     * The slide that is running or ran last; it is kept so that a new slide can cancel one still
     * in progress.
     */
    ValueAnimator mIndicatorAnimator;

    InputMethodManager mInputMethodManager;

    /**
     * Overwritten on every onPageScrolled callback with the index of the leftmost page then on
     * screen.
     */
    int mLastFragmentPos = -1;

    /**
     * Index-aligned with the pager: for position i, the tab button is mRadioButtons[i] and the
     * page is mFragments[i].
     */
    RadioButton[] mRadioButtons;

    AcceptanceFragment[] mFragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_acceptance_list;
    }

    @Override
    protected void initData() {
        // Page to open first, taken from the launching intent; 0 when the extra is absent. It is
        // expected to be 0 to 4, matching the pager positions.
        int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        AcceptanceFragment allFragment = new AcceptanceFragment();
        Bundle args1 = new Bundle();
        args1.putInt("pageType", AcceptanceFragment.TYPE_ALL);
        allFragment.setArguments(args1);

        AcceptanceFragment waitingFragment = new AcceptanceFragment();
        Bundle args2 = new Bundle();
        args2.putInt("pageType", AcceptanceFragment.TYPE_WAITING);
        waitingFragment.setArguments(args2);

        AcceptanceFragment doneFragment = new AcceptanceFragment();
        Bundle args3 = new Bundle();
        args3.putInt("pageType", AcceptanceFragment.TYPE_DONE);
        doneFragment.setArguments(args3);

        AcceptanceFragment carbonCopyFragment = new AcceptanceFragment();
        Bundle args4 = new Bundle();
        args4.putInt("pageType", AcceptanceFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(args4);

        AcceptanceFragment startedFragment = new AcceptanceFragment();
        Bundle args5 = new Bundle();
        args5.putInt("pageType", AcceptanceFragment.TYPE_I_STARTED);
        startedFragment.setArguments(args5);

        mFragments = new AcceptanceFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, startedFragment};
        // After recreation the fragment manager brings back the earlier pages under the pager's
        // tags; use those so the shown pages are the ones reached here.
        for (int i = 0; i < mFragments.length; i++) {
            // This is the tag FragmentPagerAdapter gives the fragment it adds at position i. A
            // null or non-AcceptanceFragment result leaves the freshly built instance in place.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof AcceptanceFragment) {
                mFragments[i] = (AcceptanceFragment) restored;
            }
        }

        // FragmentPagerAdapter calls getItem only for positions that have no fragment under that
        // tag yet, so it hands out the array entries prepared above.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // Left empty so that pages moving out of the offscreen range are not detached; each
            // page stays attached with its view once it has been created.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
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
                // Every selection, whether from a swipe, a tab tap or setCurrentItem, first tells
                // the newly selected page via changePage, before the tab sync below.
                mFragments[position].changePage();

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

        // On a button change, the pager moves with a smooth scroll and the indicator slides. The
        // switch maps each button id to its pager position, in the same order as mRadioButtons.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, viewId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }

            mIsRadioGroupScroll = true;

            switch (viewId) {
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

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // On the search key, every page gets the same query; the second argument is true
                // only for the page currently shown.
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the clear icon's space, so the text field does not shift as the
                // icon appears and disappears.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Example: with SCREEN_W 1080 and five pages, each tab is 216 px wide. mInitScroll is then
        // 1080 / 10 = 108 minus 7 dp in pixels, for example 108 - 21 = 87 when dip2px(7) returns
        // 21. Integer division drops any remainder.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll offset shifts the layout's content right, so this places the indicator
        // mInitScroll px from the left edge, under the first tab.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Not smooth. For a position other than the current one, this goes through onPageSelected,
        // which checks the matching button and slides the indicator there.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * The three ids share one handler. add_iv opens the add screen with request code 1026, which
     * onActivityResult matches.
     */
    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.add_iv:
                startActivityForResult(new Intent(mContext, AddAcceptanceActivity.class), 1026);
                break;

            case R.id.clear_iv:
                // Emptying the text also hides the clear icon through the text watcher, and the
                // empty query then goes to every page the same way a search does.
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
     * Slides the indicator from where it currently is to curPos over 250ms.
     */
    private void scrollIndicator(int curPos) {
        // When the requested tab is the same as the last one, no animation is started.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // A slide that is still running is stopped where it is, and the new slide starts from that
        // point.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }

        // Absolute offsets measured from the left edge including the centring shift: the
        // indicator's current one (mid-slide if a slide is under way) and the target tab's.
        final int startScroll = -mIndicatorLayout.getScrollX();
        // Example using the numbers above, sliding from tab 0 to tab 2: startScroll is 87 (scrollX
        // is -87) and the end value is 2 * 216 + 87 = 519.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startScroll, curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            // Negated back because scrollTo takes the layout's own scroll offset, where a negative
            // value moves the content right.
            mIndicatorLayout.scrollTo(-(int) valueAnimator1.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the slide starts, so a second call during the slide sees the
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
        // Only a successful return from the add screen triggers a refresh, and it refreshes only
        // the visible page.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
