/*
 * Shows purchase payments as five list pages in a ViewPager, with a RadioGroup tab bar and a
 * sliding indicator line kept in step with the pager, plus a search box whose query goes to every
 * page. A swipe checks the matching radio button, and a tab click moves the pager. Each path sets
 * a flag that the other listener consumes, so neither one echoes back into the other. The
 * indicator's pixel offsets come from the screen width split into one slot per page. The bound
 * view fields must be set before initData runs, because it dereferences all of them.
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
import com.tellavo.oa.TransactionModule.fragment.PurchasePaymentFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class PurchasePaymentListActivity extends BaseActivity {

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
     * Tab index the indicator sits at or is animating toward; it starts at 0 to match the initial
     * scroll set in initData.
     */
    int mLastIndicatorPos = 0;
    /**
     * Pixel width of one tab slot, for example 1080 / 5 = 216 on a 1080-pixel-wide screen.
     */
    int mIndicatorScrollWidth;
    /**
     * Indicator offset at tab 0: half a slot less 7 dp. For example, with 1080 pixels and
     * dip2px(7) = 21, this is 1080 / 10 - 21 = 87.
     */
    int mInitScroll;
    ValueAnimator mIndicatorAnimator;

    PurchasePaymentFragment[] mFragments;
    RadioButton[] mRadioButtons;
    InputMethodManager mInputMethodManager;
    boolean mIsViewPagerScroll = false;//标记当前滚动是由ViewPager自身的滑动引起的（手势）
    boolean mIsRadioGroupScroll = false;//标记当前滚动是由于点击了RadioGroup中的TextView引起的
    int mLastFragmentPos = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_payment_list;
    }

    @Override
    protected void initData() {
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // The order must match the fragment array and the indices 0–4 used in the RadioGroup
        // switch, because both are indexed by page position.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        // Each page is the same fragment class, told which list to show through the "pageType"
        // argument.
        PurchasePaymentFragment fragmentAll = new PurchasePaymentFragment();
        Bundle bundleAll = new Bundle();
        bundleAll.putInt("pageType", PurchasePaymentFragment.TYPE_ALL);
        fragmentAll.setArguments(bundleAll);
        PurchasePaymentFragment fragmentWaiting = new PurchasePaymentFragment();
        Bundle bundleWaiting = new Bundle();
        bundleWaiting.putInt("pageType", PurchasePaymentFragment.TYPE_WAITING);
        fragmentWaiting.setArguments(bundleWaiting);
        PurchasePaymentFragment fragmentDone = new PurchasePaymentFragment();
        Bundle bundleDone = new Bundle();
        bundleDone.putInt("pageType", PurchasePaymentFragment.TYPE_DONE);
        fragmentDone.setArguments(bundleDone);
        PurchasePaymentFragment fragmentCarbonCopy = new PurchasePaymentFragment();
        Bundle bundleCarbonCopy = new Bundle();
        bundleCarbonCopy.putInt("pageType", PurchasePaymentFragment.TYPE_CARBON_COPY);
        fragmentCarbonCopy.setArguments(bundleCarbonCopy);
        PurchasePaymentFragment fragmentIStarted = new PurchasePaymentFragment();
        Bundle bundleIStarted = new Bundle();
        bundleIStarted.putInt("pageType", PurchasePaymentFragment.TYPE_I_STARTED);
        fragmentIStarted.setArguments(bundleIStarted);
        mFragments = new PurchasePaymentFragment[]{fragmentAll, fragmentWaiting, fragmentDone, fragmentCarbonCopy, fragmentIStarted};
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
                PurchasePaymentFragment fragment = (PurchasePaymentFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Because super is not called, pages scrolled far off screen are not detached, so each
            // fragment keeps its view and loaded list.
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
                // Reloads the selected page on every selection, including the one fired by
                // setCurrentItem(showPosition) when that is not 0.
                mFragments[position].changePage();
                if (mIsRadioGroupScroll) {//由于点击了RadioGroup中的某个TextView引起的
                    mIsRadioGroupScroll = false;
                } else {//由ViewPager的手势引起的
                    // The flag is set before setChecked because setChecked calls the group's
                    // listener right away, and that listener clears the flag instead of moving the
                    // pager a second time.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {//由点击RadioGroup中的TextView引起的
                // Consumed by the onPageSelected call that setCurrentItem triggers, so that
                // callback does not re-check the button or move the indicator again.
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
        mSearchEt.setOnEditorActionListener((view, actionId, action_event) -> {
            // All five pages get the query; the boolean is true only for the page on screen.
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
                // The clear icon shows only while the box holds text; INVISIBLE keeps its layout
                // space.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll moves the layout's content right, so the indicator starts mInitScroll
        // pixels from the left edge, under tab 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Applied last, so the adapter and both listeners already exist and the tab and indicator
        // follow the opening page.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Receives clicks on the back, clear and add views, wired in the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Emptying the box also hides the clear icon through the text watcher, then reruns
                // the search with an empty query on every page.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // The request code 1026 is matched in onActivityResult to refresh the list.
                startActivityForResult(new Intent(mContext, AddPurchasePaymentActivity.class), 1026);
                break;
        }
    }

    /**
     * 滚动指示线
     */
    private void scrollIndicator(int curPos) {
        // Nothing to animate when the target is the current tab.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Cancelling fires the old animator's end listener, which writes its own target into
        // mLastIndicatorPos; the assignment below overwrites that value.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // The animator runs from the indicator's current offset to the target tab's offset, so a
        // second call during a running animation continues from where the indicator is.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), mInitScroll + curPos * mIndicatorScrollWidth);
        // Moving from tab 0 to tab 2 with the numbers above animates from 87 to 87 + 2 * 216 = 519
        // over 250 ms.
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            // The value is negated back, because scrollTo needs a negative x to shift the
            // indicator right.
            mIndicatorLayout.scrollTo(-(Integer) valueAnimator1.getAnimatedValue(), 0);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Set at the start as well as at the end, so a later call for the same tab returns early
        // even while this animation is still running.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1026) {
            // Only a successful add reloads the visible page; other pages are not refreshed here.
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
