/*
 * Shows five lists of project contracts (all, waiting, done, carbon copy, started) as ViewPager
 * pages, each a ProjectContractFragment told its pageType through arguments, with a radio group of
 * tabs and a sliding indicator beneath them. Swiping the pager and tapping a tab each drive the
 * other, and two flags make sure each change is applied once; both paths move the indicator
 * through scrollIndicator. The search box sends its query to every page, and a successful return
 * from the add screen refreshes the visible page.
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
import com.tellavo.oa.TransactionModule.fragment.ProjectContractFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class ProjectContractListActivity extends BaseActivity {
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
     * Tab buttons in page order, so a page index maps straight to its button.
     */
    RadioButton[] mRadioButtons;
    /**
     * Tab position the indicator sits under or is sliding to.
     */
    int mLastIndicatorPos = 0;
    /**
     * Pixel width of one tab slot: the screen width split into one slot per page, for example 1080
     * / 5 = 216.
     */
    int mIndicatorScrollWidth;
    /**
     * Initial horizontal offset of the indicator under the first tab.
     */
    int mInitScroll;
    /**
     * The indicator's running slide, cancelled when a new one starts.
     */
    ValueAnimator mIndicatorAnimator;
    /**
     * Flags that keep the pager and the radio group from triggering each other.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;

    /**
     * Last page position reported while the pager scrolls.
     */
    int mLastFragmentPos = -1;
    InputMethodManager mInputMethodManager;
    /**
     * Index i holds the fragment for page i and tab i; the adapter, search and result handling all
     * read it.
     */
    ProjectContractFragment[] mFragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_contact_list;
    }

    @Override
    protected void initData() {
        // Page to open first; 0 (all) when the caller sends no extra.
        int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        // Each page gets its own new Bundle, since sharing one would leave every fragment with the
        // last pageType written.
        ProjectContractFragment all = new ProjectContractFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", ProjectContractFragment.TYPE_ALL);
        all.setArguments(bundle);
        ProjectContractFragment waiting = new ProjectContractFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", ProjectContractFragment.TYPE_WAITING);
        waiting.setArguments(bundle);
        ProjectContractFragment done = new ProjectContractFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", ProjectContractFragment.TYPE_DONE);
        done.setArguments(bundle);
        ProjectContractFragment carbonCopy = new ProjectContractFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", ProjectContractFragment.TYPE_CARBON_COPY);
        carbonCopy.setArguments(bundle);
        ProjectContractFragment iStarted = new ProjectContractFragment();
        bundle = new Bundle();
        bundle.putInt("pageType", ProjectContractFragment.TYPE_I_STARTED);
        iStarted.setArguments(bundle);

        mFragments = new ProjectContractFragment[]{all, waiting, done, carbonCopy, iStarted};
        // After recreation the fragment manager restores the pager's pages; use those instances.
        for (int i = 0; i < mFragments.length; i++) {
            // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>",
            // so this finds the instance already attached for position i.
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (restored instanceof ProjectContractFragment) {
                mFragments[i] = (ProjectContractFragment) restored;
            }
        }

        // Serves fragments straight from mFragments, so pages, tabs and search all work on the
        // same instances.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            // Left empty so pages that leave the screen are not detached; every fragment keeps its
            // view and state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLastFragmentPos = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The selected fragment is told through changePage, whether the change came from a
                // swipe or a tab tap.
                mFragments[position].changePage();
                // A tab tap already checked its button and moved the indicator, so only its flag
                // is cleared here.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    // Set before setChecked so the radio group listener, fired by that call, knows
                    // the change came from the pager and does not move the pager again.
                    mIsViewPagerScroll = true;
                    mRadioButtons[position].setChecked(true);
                    scrollIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Mirror of the pager listener: a tap moves the pager to the matching page with animation
        // and slides the indicator, while a check caused by the pager only clears the flag.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsViewPagerScroll) {
                mIsViewPagerScroll = false;
            } else {
                // Tells onPageSelected, which setCurrentItem below triggers, to skip re-checking
                // the button and re-moving the indicator.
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
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //Pass the query to every page, flagging the visible one
                for (int i = 0; i < mFragments.length; i++) {
                    // Every page gets the same query; the second argument is true only for the
                    // page on screen.
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                //Hide the soft keyboard
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the action unconsumed, so the platform's own handling still
            // runs.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //Show the clear button only when there is text
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Centres the indicator under the first tab: half a tab slot, for example 1080 / 10 = 108,
        // minus DisplayUtil.dip2px(7).
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2)
                - DisplayUtil.dip2px(7);
        // A negative scrollX moves the layout's content right, so the indicator starts mInitScroll
        // pixels from the left edge.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Runs after the listeners are set, so a move to another page goes through onPageSelected
        // and syncs the radio button and indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.clear_iv,R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Clearing the text fires afterTextChanged, which hides the clear button again,
                // and the empty query then reaches every page.
                mSearchEt.setText("");
                //Pass the query to every page, flagging the visible one
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(), mViewPager.getCurrentItem() == i);
                }
                //Hide the soft keyboard
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.add_iv:
                // Request code 1026 is matched in onActivityResult to spot a return from the add
                // screen.
                startActivityForResult(new Intent(mContext, AddProjectContractActivity.class), 1026);
                break;
        }
    }

    /**
     * Animates the tab indicator to the given position.
     *
     * @param curPos target tab position
     */
    private void scrollIndicator(int curPos) {
        // Nothing to animate when the indicator already sits at or is sliding to this tab.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // Cancelling fires the old animator's onAnimationEnd, which writes its own target into
        // mLastIndicatorPos; the assignment below comes after it so the new target wins.
        if (mIndicatorAnimator != null) {
            mIndicatorAnimator.cancel();
        }
        // Animates the offset in pixels from where the indicator is now, for example from rest on
        // tab 1 to tab 3 it moves 2 * 216 = 432.
        int baseScroll = -mIndicatorLayout.getScrollX();
        // The target offset is curPos slots past the first tab, for example tab 3 with 216-pixel
        // slots gives 648 + mInitScroll.
        ValueAnimator animator = ValueAnimator.ofInt(baseScroll, curPos * mIndicatorScrollWidth +
                mInitScroll);
        animator.setDuration(250);
        // Values are offsets to the right, so each frame negates them back into a scrollX.
        animator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also set before the slide starts, so a second call during it sees the target tab.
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
        // Only the visible page is refreshed, and only when the add screen reports success.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
