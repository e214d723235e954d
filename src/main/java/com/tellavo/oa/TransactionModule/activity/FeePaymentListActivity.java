/*
 * Shows fee payments in five paged lists, each a FeePaymentFragment given a different pageType
 * argument, with a radio-button tab bar and a sliding indicator kept in step with the ViewPager.
 * Two flags stop the pager and the radio group from triggering each other: whichever side moves
 * first sets a flag, and the other side's callback then returns early. The search box sends its
 * query to every fragment and marks only the visible one. A successful return from the add screen
 * refreshes the visible page. initData reads the view fields directly, so they must be bound
 * before it runs.
 */
package com.tellavo.oa.TransactionModule.activity;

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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.FeePaymentFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class FeePaymentListActivity extends BaseActivity {
    RadioButton mAllRb;
    RadioButton mWaitingRb;
    RadioButton mDoneRb;
    RadioButton mCarbonCopyRb;
    RadioButton mIStartedRb;
    RadioGroup mRadioGroup;
    ViewPager mViewPager;
    LinearLayout mIndicatorLayout;
    ImageView mClearIv;
    EditText mSearchEt;

    /**
     * Index order must match mRadioButtons and the radio-id cases below: index i is page i, tab i
     * and indicator slot i.
     */
    FeePaymentFragment[] mFragments;
    /**
     * The slot the indicator is at or moving toward. It is updated before the animation ends, so a
     * repeat request for the same slot is ignored.
     */
    int mLastIndicatorPos = 0;
    private ValueAnimator mIndicatorAnimator;
    /**
     * Width of one tab slot in pixels: SCREEN_W divided by the page count, using integer division,
     * so any remainder pixels are dropped.
     */
    int mIndicatorScrollWidth;
    int mInitScroll;
    /**
     * Set just before setChecked, so the checked-change listener clears it and returns instead of
     * calling setCurrentItem back.
     */
    boolean mIsViewPagerScroll = false;   //用于判断滑动是否来自于viewpager
    /**
     * Set before setCurrentItem, so onPageSelected clears it and skips both setChecked and a
     * second indicator move.
     */
    boolean mIsRadioGroupScroll = false; // 用于判断滑动是否来自于radioGroup
    int mLastFragmentPos = -1;
    InputMethodManager mInputMethodManager;
    RadioButton[] mRadioButtons;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 清空文本
            case R.id.clear_iv:
                // After clearing, every fragment receives the empty query. The second argument is
                // true only for the page now shown.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                // The keyboard is hidden only when some view has focus, because the window token
                // comes from that view.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // onActivityResult checks for request code 1026 to refresh the list after an add.
                startActivityForResult(new Intent(mContext, AddFeePaymentActivity.class), 1026);
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 滚动指标
     * @param curPos
     */
    private void scrollIndicator(final int curPos) {
        // Avoids a no-op animation and avoids cancelling an animation already heading to this
        // slot.
        if (mLastIndicatorPos == curPos) {
            return;
        }

        // Cancelling stops two animators from writing scroll positions at once; the new animation
        // starts from wherever the old one stopped.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // Animates from the indicator's current position to the target tab.
        // startX is the current indicator position. Scroll values are negated because scrollTo with a
        // negative x moves the content to the right.
        final int startX = -mIndicatorLayout.getScrollX();
        // Example: with SCREEN_W at 1080 and five pages, the slot width is 216. If mInitScroll is
        // 87, moving to slot 2 gives endX = 2*216+87 = 519, and the layout ends scrolled to -519.
        final int endX = curPos * mIndicatorScrollWidth + mInitScroll;
        mLastIndicatorPos = curPos;
        ValueAnimator va = ValueAnimator.ofInt(startX, endX);
        va.setDuration(250);
        va.addUpdateListener(animation -> mIndicatorLayout.scrollTo(-(Integer) animation.getAnimatedValue(), 0));
        mIndicatorAnimator = va;
        va.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled add screen leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1026) {
            // 新增后刷新列表数据
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fee_payment_list;
    }

    @Override
    protected void initData() {
        // Page to open first; without the extra it is page 0.
        int mShowPosition = getIntent().getIntExtra("showPosition", 0);
        mRadioButtons = new RadioButton[] {mAllRb,mWaitingRb,mDoneRb,mCarbonCopyRb,mIStartedRb};

        // Each fragment gets its own Bundle, so the pageType values are not shared.
        Bundle data;
        FeePaymentFragment allFragment = new FeePaymentFragment();
        data = new Bundle();
        data.putInt("pageType", FeePaymentFragment.TYPE_ALL);
        allFragment.setArguments(data);
        FeePaymentFragment waitingFragment = new FeePaymentFragment();
        data = new Bundle();
        data.putInt("pageType", FeePaymentFragment.TYPE_WAITING);
        waitingFragment.setArguments(data);
        FeePaymentFragment doneFragment = new FeePaymentFragment();
        data = new Bundle();
        data.putInt("pageType", FeePaymentFragment.TYPE_DONE);
        doneFragment.setArguments(data);
        FeePaymentFragment carbonCopyFragment = new FeePaymentFragment();
        data = new Bundle();
        data.putInt("pageType", FeePaymentFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(data);
        FeePaymentFragment iStartedFragment = new FeePaymentFragment();
        data = new Bundle();
        data.putInt("pageType", FeePaymentFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(data);

        mFragments = new FeePaymentFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter contentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // After the activity is recreated, the FragmentManager can return a restored fragment
            // without calling getItem. Storing the returned instance keeps the array pointing at
            // the fragments actually attached, which search and changePage depend on.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FeePaymentFragment fragment = (FeePaymentFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive, nothing is destroyed
            }
        };
        mViewPager.setAdapter(contentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;

            }

            // changePage runs on every selection, whether it came from a swipe or from a tab tap.
            @Override
            public void onPageSelected(int position) {

                // fragment加载
                mFragments[position].changePage();

                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                    return;
                }
                mIsViewPagerScroll = true;

                // setChecked calls the radio listener synchronously; the listener sees
                // mIsViewPagerScroll and returns, so the pager is not moved a second time.
                mRadioButtons[position].setChecked(true);

                scrollIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 切换页面
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Reached through setChecked in onPageSelected; clearing the flag here completes that
            // hand-off.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }
            mIsRadioGroupScroll = true;

            switch (checkedId) {
                case R.id.all_rb:
                    // The page change triggers onPageSelected, which sees mIsRadioGroupScroll and
                    // skips its own tab check and indicator move, leaving the next line to move
                    // the indicator.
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

        // 搜索
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a query. Returning false also lets the
            // default handling of the action proceed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }

                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });

        // 监听搜索框输入消息
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // INVISIBLE rather than GONE keeps the icon's space, so the text field does not
                // shift when text appears or disappears.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // 初始化指示
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W/mFragments.length;
        // Half a slot minus 7dp. For example, 1080 px across five pages gives 108 minus dip2px(7),
        // which puts the indicator's left edge 7dp left of the first tab's centre.
        mInitScroll = DisplayUtil.SCREEN_W/(mFragments.length*2)- DisplayUtil.dip2px(7.0F);
        // A negative x shifts the indicator content right by mInitScroll pixels.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Runs after all listeners are attached, so a non-zero start page goes through
        // onPageSelected, which loads that page, checks its tab and moves the indicator.
        mViewPager.setCurrentItem(mShowPosition);
    }
}
