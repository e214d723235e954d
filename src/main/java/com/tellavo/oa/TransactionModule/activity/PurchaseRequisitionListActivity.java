/*
 * Shows purchase requisitions in five pages of a ViewPager, each a PurchaseRequisitionFragment
 * created with its own pageType. A radio group of five tabs and a sliding indicator follow the
 * current page. Two flags keep a change made by one control from echoing back through the other.
 * Search text is sent to every fragment, and each is told whether it is the visible page. A
 * successful return from the add screen refreshes only the current page.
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
import com.tellavo.oa.TransactionModule.fragment.PurchaseRequisitionFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class PurchaseRequisitionListActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    /**
     * Ordered like mFragments, so radio button i belongs to page i.
     */
    RadioButton[] mRadioButtons;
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
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Page index the indicator currently rests at or slides to. It is set when an indicator
     * animation starts.
     */
    int mLastIndicatorPos = 0;
    /**
     * Horizontal distance in pixels between two tabs' indicator positions. It equals the screen
     * width divided by the page count.
     */
    int mIndicatorScrollWidth;
    /**
     * Scroll offset that places the indicator under the first tab, as computed in initData.
     */
    int mInitScroll;
    ValueAnimator mIndicatorAnimator;

    /**
     * Set by a swipe just before it checks a radio button. The radio group listener consumes it
     * and returns early, so the pager is not moved a second time.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Set by a radio tap before it moves the pager. onPageSelected consumes it, so the tabs and
     * the indicator are not updated again.
     */
    boolean mIsRadioGroupScroll = false;

    PurchaseRequisitionFragment[] mFragments;

    InputMethodManager mInputMethodManager;

    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_requisition_list;
    }

    @Override
    protected void initData() {
        // Starting page index supplied by the caller, 0 by default. It is applied only at the end
        // of this method, after the listeners and the indicator geometry are ready.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        PurchaseRequisitionFragment mAllFm = new PurchaseRequisitionFragment();
        Bundle bundle = new Bundle();
        // pageType is the only argument given to each fragment, and it decides which list the
        // fragment shows.
        bundle.putInt("pageType", PurchaseRequisitionFragment.TYPE_ALL);
        mAllFm.setArguments(bundle);
        PurchaseRequisitionFragment mAwaitApprovalFm = new PurchaseRequisitionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("pageType", PurchaseRequisitionFragment.TYPE_WAITING);
        mAwaitApprovalFm.setArguments(bundle1);
        PurchaseRequisitionFragment mDoneFm = new PurchaseRequisitionFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageType", PurchaseRequisitionFragment.TYPE_DONE);
        mDoneFm.setArguments(bundle2);
        PurchaseRequisitionFragment mNotifyMeFm = new PurchaseRequisitionFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageType", PurchaseRequisitionFragment.TYPE_CARBON_COPY);
        mNotifyMeFm.setArguments(bundle3);
        PurchaseRequisitionFragment mIStartedFm = new PurchaseRequisitionFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("pageType", PurchaseRequisitionFragment.TYPE_I_STARTED);
        mIStartedFm.setArguments(bundle4);
        mFragments = new PurchaseRequisitionFragment[]{mAllFm, mAwaitApprovalFm, mDoneFm, mNotifyMeFm, mIStartedFm};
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
                PurchaseRequisitionFragment fragment = (PurchaseRequisitionFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Pages are kept alive instead of being destroyed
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
                // Runs for every selection, whether it came from a swipe or a tap, before the tabs
                // are synced.
                mFragments[i].changePage();
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // The flag must be set before setChecked, because checking the button fires
                    // the radio group listener synchronously.
                    mIsViewPagerScroll = true;
                    mRadioButtons[i].setChecked(true);
                    scrollIndicator(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tap path. It moves the pager with smooth scrolling and starts the indicator animation
        // itself, so onPageSelected must skip both.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            mIsRadioGroupScroll = true;
            switch (checkId) {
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
        // The query is sent to all five fragments, with true only for the visible page, and the
        // keyboard is then hidden. Both branches return false, so the editor's default action
        // handling still runs.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++)
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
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
        // With a 1080 px screen and five pages, the tab step is 216. mInitScroll is 1080 / 10 =
        // 108 minus dip2px(7), which is 87 if that gives 21. scrollTo(-87) shifts the indicator
        // content 87 px to the right.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Handles clicks on back_iv, add_iv and clear_iv, each by view id.
     */
    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // Request code 1026 is matched again in onActivityResult.
                startActivityForResult(new Intent(mContext, AddPurchaseRequisitionActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing the text also fires the text watcher, which hides the clear icon. The
                // search then reruns with an empty query on every page.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++)
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
        }

    }

    /**
     * Slides the indicator to the tab at curPos. It returns at once when mLastIndicatorPos already
     * equals curPos.
     */
    private void scrollIndicator(final int curPos) {
        // mLastIndicatorPos is set when an animation starts. A new tap during a running
        // animation cancels it and continues from the indicator's current position.
        if (mLastIndicatorPos == curPos) return;
        // Cancelling also fires the old animator's onAnimationEnd, which writes the old target
        // into mLastIndicatorPos. The new value is therefore assigned afterwards, at the line that
        // sets it to curPos.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Animates the absolute scroll from the indicator's current offset to the target tab's.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1026) {
            // A new requisition may have been added, so only the visible page reloads. The other
            // pages keep their current data.
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }

}
