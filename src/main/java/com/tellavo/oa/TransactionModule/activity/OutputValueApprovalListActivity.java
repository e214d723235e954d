/*
 * Shows five filtered pages of OutputValueApprovalFragment in a ViewPager, with a RadioGroup of
 * matching tabs, a sliding indicator under them and a search box. initData builds the fragments,
 * the adapter and all listeners. The page-change listener and the checked-change listener each
 * drive the other control, and two boolean flags stop the resulting feedback loop. Searching or
 * clearing sends the text to every fragment and marks the one on screen. A successful return from
 * the add screen refreshes the current page, and scrollIndicator animates the indicator layout's
 * scroll offset toward the chosen tab.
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
import com.tellavo.oa.TransactionModule.fragment.OutputValueApprovalFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 产值审批列表界面
 */
public class OutputValueApprovalListActivity extends BaseActivity {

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
    OutputValueApprovalFragment[] mFragments;

    /**
     * mLastIndicatorPos is the tab the indicator sits on or is moving to; the other two are pixel
     * offsets computed once in initData from the screen width.
     */
    int mLastIndicatorPos = 0, mIndicatorScrollWidth, mInitScroll;

    ValueAnimator mIndicatorAnimator;

    /**
     * Each flag marks a change started by one control, so the other control's listener skips
     * echoing it back.
     */
    boolean mIsViewPagerScroll = false, mIsRadioGroupScroll = false;

    InputMethodManager mInputMethodManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1026 matches the one passed when AddOutputValueApprovalActivity is started
        // from add_iv; only a successful return from that screen refreshes the page currently
        // shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1026)
            mFragments[mViewPager.getCurrentItem()].changePage();

    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every id bound above, because each of those bindings is
        // required.
        return R.layout.activity_expense_budget_list;
    }

    @Override
    protected void initData() {
        // Page to open on, 0 when the extra is absent.
        final int showPosition = getIntent().getIntExtra("showPosition", 0);

        /*页面绑定*/
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        OutputValueApprovalFragment allFragment = new OutputValueApprovalFragment();
        Bundle bundle = new Bundle();
        // Each fragment learns which list it shows only from pageType in its arguments.
        bundle.putInt("pageType", OutputValueApprovalFragment.TYPE_ALL);
        allFragment.setArguments(bundle);
        OutputValueApprovalFragment waitingFragment = new OutputValueApprovalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", OutputValueApprovalFragment.TYPE_WAITING);
        waitingFragment.setArguments(bundle);
        OutputValueApprovalFragment doneFragment = new OutputValueApprovalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", OutputValueApprovalFragment.TYPE_DONE);
        doneFragment.setArguments(bundle);
        OutputValueApprovalFragment carbonCopyFragment = new OutputValueApprovalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", OutputValueApprovalFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(bundle);
        OutputValueApprovalFragment iStartedFragment = new OutputValueApprovalFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", OutputValueApprovalFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(bundle);
        mFragments = new OutputValueApprovalFragment[]{allFragment, waitingFragment, doneFragment, carbonCopyFragment, iStartedFragment};

        //ViewPager绑定
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                OutputValueApprovalFragment fragment = (OutputValueApprovalFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Left empty so the adapter does not detach a page that leaves the offscreen range;
            // once created, a fragment keeps its view.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the left-hand page of the scroll on every frame of a swipe.
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection asks the newly shown fragment to refresh, whichever control
                // started it.
                mFragments[position].changePage();

                // Trace for a tap on waiting_rb: the group listener sets mIsRadioGroupScroll and
                // calls setCurrentItem(1), which lands here; the flag is cleared and the tab,
                // already checked, is not checked again.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked because checking the button fires the group listener,
                    // which must see the flag, clear it, and not move the pager a second time.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //RadioGroup绑定
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // For a swipe to page 2, onPageSelected has set this flag and checked done_rb; this
            // call only clears it.
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                mIsRadioGroupScroll = true;

                // Each tab id maps to the index of its fragment in mFragments, and the indicator
                // is sent to the same index.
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

        //关键词搜索
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Every fragment gets the query; the second argument is true only for the page now
                // visible.
                for (int i = 0; i < mFragments.length; i++)
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);

                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                // Returns false even after handling the search, so the action is not reported as
                // consumed.
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // text comes and goes.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        //滑动条滑动位置修正
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // One tab is SCREEN_W / 5 wide, which is 216px on a 1080px screen; the start offset is
        // half a tab (108px there) less dip2px(7.0F), and integer division drops any remainder.
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7.0F);
        // A negative scrollTo moves the layout's contents right, placing the indicator under the
        // first tab before any page is shown.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        //设置显示页
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        // An id not named in the switch falls through with no action.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                startActivityForResult(new Intent(mContext, AddOutputValueApprovalActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // The emptied text is then sent to every fragment, just like a search, so each one
                // gets the empty query.
                mSearchEt.setText("");
                for (int i = 0; i < mFragments.length; i++)
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);

                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                break;
        }
    }

    /**
     * Starts at -1 and is changed only by onPageScrolled.
     */
    int mLastFragmentPos = -1;

    /**
     * 滑动条滑动动画
     *
     * @param curPos 当前选择RadioButton索引
     */
    private void scrollIndicator(int curPos) {
        // Also means a call for the tab already being animated to does not restart or stop the
        // running animation.
        if (mLastIndicatorPos == curPos)
            return;
        // Cancelling fires the old animator's onAnimationEnd, which writes its own target into
        // mLastIndicatorPos; that is why the new target is written again after this.
        if (mIndicatorAnimator != null)
            mIndicatorAnimator.cancel();

        // The start offset is where the indicator is drawn now, so a new call made while an
        // animation is still running carries on from there. The animator runs from it to the
        // target tab's offset: from rest on tab 1 to tab 4 on a 1080px screen is 3 * 216 = 648px.
        final int startScroll = -mIndicatorLayout.getScrollX();
        final ValueAnimator animator = ValueAnimator.ofInt(startScroll, curPos * mIndicatorScrollWidth + mInitScroll);

        // 250 ms for every move whatever the distance, so a jump across four tabs covers more
        // pixels per frame than a move of one.
        animator.setDuration(250);

        animator.addUpdateListener(animation -> {
            // scrollTo uses negated offsets because scrolling a view's content left moves its
            // children right.
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Set now, not only at the end, so a repeat call for the same tab during the animation
        // returns early instead of restarting it.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }
}
