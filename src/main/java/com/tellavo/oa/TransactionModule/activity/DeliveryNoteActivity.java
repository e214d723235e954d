/*
 * Lists delivery notes in five tabs, each a DeliveryNoteFragment told its type through a
 * "pageType" argument, shown in a ViewPager with a matching RadioGroup and a sliding indicator.
 * Swiping the pager checks the matching radio button, and checking a button moves the pager. The
 * two boolean flags stop each change from echoing back through the other listener. Searching or
 * clearing the search box sends the text to all five fragments and marks which one is visible. A
 * RESULT_OK return from AddDeliveryNoteActivity makes the visible fragment run changePage.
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
import com.tellavo.oa.TransactionModule.fragment.DeliveryNoteFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class DeliveryNoteActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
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
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    InputMethodManager mInputMethodManager;
    int mIndicatorScrollWidth; // 指示器的滚动宽度

    int mLastIndicatorPos = 0; // 上次指示器的位置
    /**
     * Set by onPageSelected just before it checks a radio button, so the check listener skips the
     * pager move it would otherwise request.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set by the check listener before it moves the pager, so onPageSelected only runs changePage
     * and leaves the radio button and indicator alone.
     */
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;
    /**
     * Indicator offset in pixels for tab 0; each later tab adds mIndicatorScrollWidth.
     */
    int mInitScroll;
    /**
     * The running indicator animation, kept so a new scroll can cancel it.
     */
    ValueAnimator mIndicatorAnimator;

    /**
     * Same index order as mFragments and as the pager positions 0 to 4 used by the check listener.
     */
    RadioButton[] mRadioButtons;

    DeliveryNoteFragment[] mFragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_delivery_note_list;
    }

    @Override
    protected void initData() {
        // Pager position to open with; 0 when the intent has no extra.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{
                mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        DeliveryNoteFragment allFragment = new DeliveryNoteFragment();
        Bundle all = new Bundle();
        all.putInt("pageType", DeliveryNoteFragment.TYPE_ALL);
        allFragment.setArguments(all);

        DeliveryNoteFragment waitingFragment = new DeliveryNoteFragment();
        Bundle waiting = new Bundle();
        waiting.putInt("pageType", DeliveryNoteFragment.TYPE_WAITING);
        waitingFragment.setArguments(waiting);


        DeliveryNoteFragment doneFragment = new DeliveryNoteFragment();
        Bundle done = new Bundle();
        done.putInt("pageType", DeliveryNoteFragment.TYPE_DONE);
        doneFragment.setArguments(done);

        DeliveryNoteFragment carbonCopyFragment = new DeliveryNoteFragment();
        Bundle carbonCopy = new Bundle();
        carbonCopy.putInt("pageType", DeliveryNoteFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopy);

        DeliveryNoteFragment iStartedFragment = new DeliveryNoteFragment();
        Bundle iStarted = new Bundle();
        iStarted.putInt("pageType", DeliveryNoteFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStarted);


        // The array order defines the tab positions and must match mRadioButtons.
        mFragments = new DeliveryNoteFragment[]{
                allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment
        };

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // The fragment manager may hand back a restored instance instead of calling getItem,
            // so the array is updated with whichever instance the pager actually shows.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                DeliveryNoteFragment fragment = (DeliveryNoteFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Skips the superclass call, so a page that scrolls out of range is never detached and
            // all five fragments can still receive search and changePage.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // 不销毁页面，保留 fragment
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, whichever control started it.
                mFragments[position].changePage();
                // A selection started by the radio group has already checked its button and
                // scrolled the indicator, so the flag is consumed and nothing else is done.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                    return;
                }
                // setChecked fires the group's check listener synchronously; the flag makes that
                // listener return without moving the pager again.
                mIsViewPagerScroll = true;
                mRadioButtons[position].setChecked(true);
                scrollIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            mIsRadioGroupScroll = true;
            // Each case maps a button id to its pager index and scrolls the indicator here,
            // because onPageSelected will return early for this change.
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

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the search action dispatches; returning false leaves the event to the default
        // handling as well.
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every fragment gets the query, with true only for the one at the pager's current
                // item.
                for (int i1 = 0; i1 < mFragments.length; i1++) {
                    mFragments[i1].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i1);
                }

                // getCurrentFocus is null when no view holds focus; then there is no window token
                // to hide the keyboard from.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // as text appears.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Example: with SCREEN_W 1080 and five fragments, each tab step is 216 px and mInitScroll
        // is 108 minus dip2px(7); if that conversion gives 21, mInitScroll is 87.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative x scroll shifts the indicator content right, so it starts mInitScroll px from
        // the left edge under the first tab.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Not smooth-scrolled, so the first shown tab appears without a slide.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.add_iv:
                // 1026 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(mContext, AddDeliveryNoteActivity.class), 1026);
                break;
                
            case R.id.clear_iv:
                // setText("") also triggers afterTextChanged, which hides the clear icon; the
                // fragments then get an empty query.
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

    // 指示器滚动
    private void scrollIndicator(int curPos) {
        // Skips the animation when the indicator is already on, or sliding to, the requested tab.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Stops the previous animator's updates so two animators do not both set the scroll
        // offset.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // The start point is the indicator's current offset, so a scroll started mid-animation
        // continues from where the indicator is.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        // Each frame scrolls to the negated animated value. Continuing the earlier example, moving
        // to tab 2 ends at 2*216+87 = 519, a scroll x of -519.
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            mIndicatorLayout.scrollTo(-(int) valueAnimator1.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the animation starts, so a new scroll mid-animation sees the
                // target tab.
                mLastIndicatorPos = curPos;
            }
        });
        // Must come after the cancel above, because cancelling calls the old animator's
        // onAnimationEnd, which writes that animator's tab into mLastIndicatorPos.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with request code 1026 triggers anything.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1026:
                    // Refreshes only the visible fragment through changePage, the same call
                    // onPageSelected makes.
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
            }
        }
    }
}
