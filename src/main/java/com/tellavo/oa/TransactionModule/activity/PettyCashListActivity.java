/*
 * Shows petty cash records as five PettyCashFragment pages in a ViewPager, with a RadioGroup tab
 * strip, a sliding indicator under the tabs, a search box and an add button. initData gives each
 * fragment a pageType argument and installs the adapter. It also links pager and tabs through
 * mIsViewPagerScroll and mIsRadioGroupScroll, so a change made on one side is mirrored once on the
 * other instead of echoing back. A search passes the keyword to every page, and a successful
 * return from AddPettyCashActivity reloads the visible page through changePage.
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
import com.tellavo.oa.TransactionModule.fragment.PettyCashFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 备用金管理
 */
public class PettyCashListActivity extends BaseActivity {


    /**
     * View fields are filled by PettyCashListActivity_ViewBinding from the layout ids, and its
     * unbind sets them back to null.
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

    /**
     * Indexed by page position: entry i is the tab for mFragments[i]. The order 0 to 4 must agree
     * with the switch in the RadioGroup listener.
     */
    RadioButton[] mRadioButtons;
    /**
     * Filled in initData, then overwritten slot by slot in instantiateItem with the instance the
     * pager actually displays.
     */
    PettyCashFragment[] mFragments;

    /**
     * 键盘管理器
     */
    InputMethodManager mInputMethodManager;

    /**
     * 上次位于底部标记指示点
     */
    int mLastIndicatorPos = 0;

    /**
     * 标记页面滑动
     */
    boolean mIsViewPagerScroll = false;

    /**
     * 标记RadioGroup滑动
     */
    boolean mIsRadioGroupScroll = false;

    /**
     * 上次所处Fragment位置
     */
    int mLastFragmentPos = -1;

    /**
     * 底部指示器滑动宽度
     */
    int mIndicatorScrollWidth;

    /**
     * 底部指示器初始滑动距离
     */
    int mInitScroll;

    /**
     * 底部指示器滑动动画
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_petty_cash_list;
    }

    /**
     * Builds the pages and wires the pager, tabs and search box. Only then does it select the
     * start page, so the listeners and the indicator offset are ready when that page is shown.
     */
    @Override
    protected void initData() {
        //当前位置页面
        int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{
                mAllRb,
                mWaitingRb,
                mDoneRb,
                mCarbonCopyRb,
                mIStartedRb
        };
        // 初始化Fragment
        PettyCashFragment allFragment = new PettyCashFragment();
        // The five pages are the same fragment class, given different pageType values in their
        // arguments.
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", PettyCashFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);

        PettyCashFragment waitingFragment = new PettyCashFragment();
        Bundle waitingBundle = new Bundle();
        waitingBundle.putInt("pageType", PettyCashFragment.TYPE_WAITING);
        waitingFragment.setArguments(waitingBundle);

        PettyCashFragment doneFragment = new PettyCashFragment();
        Bundle doneBundle = new Bundle();
        doneBundle.putInt("pageType", PettyCashFragment.TYPE_DONE);
        doneFragment.setArguments(doneBundle);

        PettyCashFragment carbonCopyFragment = new PettyCashFragment();
        Bundle carbonCopyBundle = new Bundle();
        carbonCopyBundle.putInt("pageType", PettyCashFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(carbonCopyBundle);

        PettyCashFragment iStartedFragment = new PettyCashFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", PettyCashFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);

        mFragments = new PettyCashFragment[]{
                allFragment,
                waitingFragment,
                doneFragment,
                carbonCopyFragment,
                iStartedFragment
        };

        // ViewPager 适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter only calls this when its fragment manager holds no fragment
                // for the position yet.
                return mFragments[position];
            }

            // After recreation the fragment manager hands back restored fragments instead of
            // calling getItem, so the array is kept pointing at the fragments actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PettyCashFragment fragment = (PettyCashFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Empty and not calling super, so a page that leaves the offscreen range stays
            // attached with its view rather than being detached.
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
                // Every selection, whether from a swipe or a tab tap, asks that page to refresh.
                mFragments[position].changePage();
                // A tab tap has already checked its button and moved the indicator, so the flag is
                // consumed and nothing is repeated.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked because checking the button fires the RadioGroup
                    // listener at once. That listener sees the flag, clears it and skips calling
                    // setCurrentItem again.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Example: tapping done_rb shows page 2 with animation and slides the indicator to slot 2.
        // The flag raised first makes onPageSelected skip re-checking the button.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                mIsRadioGroupScroll = true;
                switch (checkedId) {
                    case R.id.all_rb: {
                        mViewPager.setCurrentItem(0, true);
                        scrollIndicator(0);
                        break;
                    }
                    case R.id.waiting_rb: {
                        mViewPager.setCurrentItem(1, true);
                        scrollIndicator(1);
                        break;
                    }
                    case R.id.done_rb: {
                        mViewPager.setCurrentItem(2, true);
                        scrollIndicator(2);
                        break;
                    }
                    case R.id.carbon_copy_rb: {
                        mViewPager.setCurrentItem(3, true);
                        scrollIndicator(3);
                        break;
                    }
                    case R.id.i_started_rb: {
                        mViewPager.setCurrentItem(4, true);
                        scrollIndicator(4);
                        break;
                    }
                }
            }
        });

        // 输入法管理器
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 键盘搜索键监听
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action runs a search; other editor actions fall straight
            // through to the return.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    // Every page receives the keyword; the boolean is true only for the page
                    // currently shown.
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // 收起软键盘
                if (getCurrentFocus() != null) {
                    // Hiding needs a window token from the focused view, hence the null check on
                    // getCurrentFocus above.
                    mInputMethodManager.hideSoftInputFromWindow(PettyCashListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the action unconsumed, so the editor still runs its default
            // handling.
            return false;
        });
        // 搜索框内容监听
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // as text appears.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // 初始化指示器
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Integer pixel offsets. With SCREEN_W 1080, the step computed above is 216. If dip2px(7)
        // returns 21, this start offset is 108 - 21 = 87, so tab p rests at p * 216 + 87.
        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2)) - DisplayUtil.dip2px(7);
        // A negative x shifts the indicator's content right by mInitScroll to sit under tab 0,
        // which matches mLastIndicatorPos starting at 0.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Called last, so a non-zero start page goes through onPageSelected, which checks its tab
        // and slides the indicator. ViewPager clamps out-of-range values to 0..4.
        mViewPager.setCurrentItem(showPosition);
    }


    /**
     * Receives clicks for back_iv, clear_iv and add_iv, routed here by the view binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // 清空搜索内容，移除所有fragment内搜索关键词
                mSearchEt.setText("");
                // setText has already emptied the field, and its watcher has hidden the clear
                // icon, so every page is sent an empty keyword.
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // 收起软键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(PettyCashListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // Request code 1026 is what onActivityResult checks before refreshing the visible
                // page.
                startActivityForResult(new Intent(mContext, AddPettyCashActivity.class), 1026);
                break;
        }
    }

    /**
     * 滑动底部指示点
     *
     * @param curPos 当前所处位置
     */
    private void scrollIndicator(final int curPos) {
        // mLastIndicatorPos is recorded as soon as an animation starts, so a repeated request for
        // the tab being animated to is ignored rather than restarted.
        if (mLastIndicatorPos == curPos) return;
        // Cancelling a run still in progress fires its onAnimationEnd, which writes that run's
        // target into mLastIndicatorPos. The assignment further down must come after this call to
        // override it.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Animates the offset in pixels from where the indicator is to the new tab. Example: from
        // rest on tab 1 to 4 with a 216px tab width moves 648.
        // baseScroll is captured once at start from the indicator's current position, so a second
        // call during a running animation cancels it and carries on from there.
        final int baseScroll = -mIndicatorLayout.getScrollX();
        // End value for tab 2 with the numbers from initData: 2 * 216 + 87 = 519.
        ValueAnimator animator = ValueAnimator.ofInt(baseScroll, curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            // The value is negated to match the negative scrollTo convention used in initData.
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restates the target once the run finishes or is cancelled; normally the field
                // already holds it.
                mLastIndicatorPos = curPos;
            }
        });
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1026) {
            // Only the visible page is refreshed here; the others refresh when next selected,
            // because onPageSelected calls changePage.
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
