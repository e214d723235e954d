/*
 * Hosts five list fragments in a ViewPager, each given a different pageType argument, and lets the
 * user pick one by swiping or by a radio group. The radio group, the pager and a sliding indicator
 * under the tabs are kept on the same position. Two boolean flags stop the pager's page-selected
 * callback and the radio group's checked-change callback from answering each other. A search box
 * sends its query to every fragment, and a return with OK from the add screen refreshes the
 * visible fragment. initData attaches the listeners before it selects the starting page, so that
 * page gets synced.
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
import com.tellavo.oa.TransactionModule.fragment.ProjectEstablishmentFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * Lists project establishments on five tabs, each one a ProjectEstablishmentFragment, with a radio
 * group, a swipeable pager and a sliding indicator kept in step.
 */
public class ProjectEstablishmentListActivity extends BaseActivity {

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
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    private RadioButton[] mRadioButtons;
    /**
     * Tab index the indicator sits at or is sliding toward. It starts at 0 to match the initial
     * scroll of -mInitScroll.
     */
    int mLastIndicatorPos = 0;
    /**
     * Raised just before the pager checks a radio button itself, so the radio listener ignores
     * that one change and lowers the flag again.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * Raised when a radio button starts the page change, so onPageSelected skips re-checking the
     * button and re-moving the indicator, then lowers it.
     */
    boolean mIsRadioGroupScroll = false;
    int mLastFragmentPos = -1;
    ProjectEstablishmentFragment[] mFragments;
    InputMethodManager mInputMethodManager;
    /**
     * Width in pixels of one tab slot, the screen width split five ways: for example 1080 / 5 =
     * 216.
     */
    int mIndicatorScrollWidth;
    /**
     * Indicator offset at tab 0, the middle of the first slot less 7dp. For example, 1080 / 10 =
     * 108, and minus 21 px if 7dp converts to 21, that gives 87.
     */
    int mInitScroll;
    /**
     * Current or last slide animation, kept so a new slide can cancel it.
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initData() {
        // Tab to open on. It falls back to 0 when the caller passes no extra.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // Index i must mean the same tab here, in the fragment array and in the radio listener's
        // switch.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        ProjectEstablishmentFragment fragmentAll = new ProjectEstablishmentFragment();
        Bundle bundleAll = new Bundle();
        bundleAll.putInt("pageType", ProjectEstablishmentFragment.TYPE_ALL);
        fragmentAll.setArguments(bundleAll);

        ProjectEstablishmentFragment fragmentWaiting = new ProjectEstablishmentFragment();
        Bundle bundleWaiting = new Bundle();
        bundleWaiting.putInt("pageType", ProjectEstablishmentFragment.TYPE_WAITING);
        fragmentWaiting.setArguments(bundleWaiting);

        ProjectEstablishmentFragment fragmentDone = new ProjectEstablishmentFragment();
        Bundle bundleDone = new Bundle();
        bundleDone.putInt("pageType", ProjectEstablishmentFragment.TYPE_DONE);
        fragmentDone.setArguments(bundleDone);

        ProjectEstablishmentFragment fragmentCarbonCopy = new ProjectEstablishmentFragment();
        Bundle bundleCarbonCopy = new Bundle();
        bundleCarbonCopy.putInt("pageType", ProjectEstablishmentFragment.TYPE_CARBON_COPY);
        fragmentCarbonCopy.setArguments(bundleCarbonCopy);

        ProjectEstablishmentFragment fragmentStarted = new ProjectEstablishmentFragment();
        Bundle bundleStarted = new Bundle();
        bundleStarted.putInt("pageType", ProjectEstablishmentFragment.TYPE_I_STARTED);
        fragmentStarted.setArguments(bundleStarted);

        mFragments = new ProjectEstablishmentFragment[]{fragmentAll, fragmentWaiting, fragmentDone, fragmentCarbonCopy, fragmentStarted};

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
                ProjectEstablishmentFragment fragment = (ProjectEstablishmentFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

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
                // Runs for every selection, whether from a swipe, a radio click or setCurrentItem,
                // so the fragment newly on screen is told each time.
                mFragments[position].changePage();
                // The two flags keep pager and radio group from re-triggering each other
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // The flag goes up before setChecked because the checked-change callback fires
                    // inside that call.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
                return;
            }

            // Raised before setCurrentItem so that the onPageSelected which follows skips its own
            // syncing. The indicator is moved directly in each case instead.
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

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    // Every fragment receives the same text. The second argument is true only for
                    // the fragment on screen.
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                // The keyboard is hidden only when some view holds focus, because the window token
                // comes from that view.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Returns false even after searching, so the action is not reported as consumed.
                return false;
            }
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2)) - DisplayUtil.dip2px(7f);
        // scrollTo with a negative x shifts the content right, so the indicator starts mInitScroll
        // pixels in. Offsets are kept positive and negated only when applied.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // Runs after the listeners exist. A nonzero showPosition goes through onPageSelected,
        // which checks its radio button and slides the indicator there, while 0 is already
        // current.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // 1026 is the request code that onActivityResult matches.
                startActivityForResult(new Intent(mContext, AddProjectEstablishmentActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // After the text is cleared, searching again gives every fragment the empty query,
                // still flagging only the visible one.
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
     * Slides the indicator from where it is to curPos over 250 ms.
     */
    private void scrollIndicator(int curPos) {
        // Nothing to do when the indicator is already at this tab or already heading to it.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        if (mIndicatorAnimator != null) {
            // Cancelling runs the old animator's end listener, which writes its own target into
            // mLastIndicatorPos. The assignment further down then overwrites that value with
            // curPos.
            mIndicatorAnimator.cancel();
        }
        // Animates from the indicator's current offset to the target tab's offset, so a slide
        // already under way continues from where it is.
        int startX = -mIndicatorLayout.getScrollX();
        // Ends at the tab's slot offset. For example, tab 2 with 216-pixel slots and an offset of
        // 87 gives 2 * 216 + 87 = 519.
        ValueAnimator animator = ValueAnimator.ofInt(startX, curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            // Negated back, because the layout's scroll runs opposite to the offsets kept here.
            mIndicatorLayout.scrollTo(-(Integer) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the slide starts, so a second call during a slide sees the target tab.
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
        // Base handling runs first. After that only an OK result is acted on, so a cancelled
        // return from the add screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1026:
                    // An establishment added with result OK refreshes only the visible tab; the
                    // others keep their loaded data.
                    mFragments[mViewPager.getCurrentItem()].changePage();
                    break;
            }
        }
    }

}
