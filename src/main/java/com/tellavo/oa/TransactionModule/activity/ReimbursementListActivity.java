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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.ReimbursementFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class ReimbursementListActivity extends BaseActivity {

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

    RadioButton[] mRadioButtons;
    ReimbursementFragment[] mFragments;
    int mLastIndicatorPos = 0;
    ValueAnimator mIndicatorAnimator;
    /**
     * mIndicatorScrollWidth is one tab's width in pixels. mInitScroll moves the indicator from the
     * left edge to 7 dp left of the first tab's centre.
     */
    int mIndicatorScrollWidth, mInitScroll;
    InputMethodManager mInputMethodManager;
    /**
     * A swipe sets this before checking a radio button, so the RadioGroup listener skips that
     * check. Without it, the listener would move the pager and indicator a second time.
     */
    boolean mIsViewPagerScroll = false;
    //ViewPager的当前页是否是通过点击RadioGroup改变的
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reimbursement_list;
    }

    @Override
    protected void initData() {
        // Defaults to page 0. It is applied only at the end of initData, after the listeners and
        // indicator offsets are ready.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        // Each fragment gets its own Bundle, so the five pages differ only in their "pageType"
        // value.
        ReimbursementFragment allFragment = new ReimbursementFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", ReimbursementFragment.TYPE_ALL);
        allFragment.setArguments(bundle1);
        ReimbursementFragment waitingFragment = new ReimbursementFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", ReimbursementFragment.TYPE_WAITING);
        waitingFragment.setArguments(bundle2);
        ReimbursementFragment doneFragment = new ReimbursementFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", ReimbursementFragment.TYPE_DONE);
        doneFragment.setArguments(bundle3);
        ReimbursementFragment carbonCopyFragment = new ReimbursementFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", ReimbursementFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(bundle4);
        ReimbursementFragment iStartedFragment = new ReimbursementFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putInt("pageType", ReimbursementFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(bundle5);
        mFragments = new ReimbursementFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments[i];
            }

            // After the activity is recreated, the FragmentManager can return an existing fragment
            // instead of calling getItem. Writing it back keeps mFragments pointing at the
            // instances actually shown, so search and changePage reach the live pages.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof ReimbursementFragment) {
                    mFragments[position] = (ReimbursementFragment) item;
                }
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                mLastFragmentPos = i;
            }

            @Override
            public void onPageSelected(int i) {
                // changePage runs for every newly selected page, whether a swipe or a tab tap
                // caused the change.
                mFragments[i].changePage();
                // A tap already checked the button and started the indicator, so only the flag is
                // reset. A swipe has to update both.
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

        // A check caused by a swipe is consumed here and reset. Any other check marks the coming
        // page change as tap-driven before moving the pager.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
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
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // On the keyboard's search action, every fragment receives the query. The second argument
        // is true only for the page on screen. Returning false reports the action as not consumed.
        mSearchEt.setOnEditorActionListener((TextView textView, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the search field does not
                // resize as text appears.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Example: with SCREEN_W 1080 and five pages, each tab is 216 px. If dip2px(7) returns 21,
        // mInitScroll is 1080 / 10 - 21 = 87, so tab 2 sits at 2 * 216 + 87 = 519.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative x scroll moves the layout's content right by mInitScroll pixels.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Request code 1026 is the value that onActivityResult matches to refresh the
                // list.
                startActivityForResult(new Intent(mContext, AddReimbursementActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // After clearing, the same search loop runs with an empty string, so every page
                // receives "" and the visible page is marked as current.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
        }
    }

    private void scrollIndicator(int curPos) {
        // A second call made mid-animation cancels it and starts from where the indicator
        // currently is. When the indicator is already on the target tab, no animator is created.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // The scroll offset is negated so that startScroll, like endScroll, counts pixels to the
        // right. After a cancel, it is the point where the indicator stopped between tabs.
        int startScroll = -mIndicatorLayout.getScrollX();
        // Example: tab 3 with the widths above gives 3 * 216 + 87 = 735.
        int endScroll = curPos * mIndicatorScrollWidth + mInitScroll;
        if (startScroll == endScroll) return;
        // The animated value runs from 0 to the distance. For example, going from rest at tab 1
        // to tab 4 gives 3 * mIndicatorScrollWidth.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Math.abs(endScroll - startScroll));
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(animator -> {
            // Moving right adds the animated distance, and moving left subtracts it.
            if (endScroll > startScroll) {
                mIndicatorLayout.scrollTo(-(startScroll + (Integer) animator.getAnimatedValue()), 0);
            } else {
                mIndicatorLayout.scrollTo(-(startScroll - (Integer) animator.getAnimatedValue()), 0);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled, and only the page on screen is refreshed. Other
        // pages keep their data until they are next selected.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 1026:
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
                default:
                    break;
            }
    }

}
