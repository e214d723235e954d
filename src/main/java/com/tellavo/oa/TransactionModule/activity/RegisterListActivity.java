/*
 * Shows registration lists in five tabs, one RegisterFragment per page type, paged by a ViewPager
 * with a matching radio group and a sliding indicator. A tap on a radio button or a swipe of the
 * pager updates the other side, and a pair of flags stops each update from bouncing back. Searches
 * from the keyboard or the clear button go to every fragment, with only the visible one marked. A
 * record added through AddRegisterActivity refreshes the visible page when it returns.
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
import com.tellavo.oa.TransactionModule.fragment.RegisterFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

/**
 * 登记列表
 */
public class RegisterListActivity extends BaseActivity {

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
     * Index of the tab the indicator rests at or slides to; it updates when an indicator animation
     * starts.
     */
    int mLastIndicatorPos = 0;
    /**
     * Animator for the indicator slide currently in flight, cancelled before a new one starts.
     */
    ValueAnimator mIndicatorAnimator;
    /**
     * Distance between neighbouring tab positions in pixels: the screen width over the tab count,
     * e.g. 1080 / 5 = 216.
     */
    int mIndicatorScrollWidth;
    /**
     * Set when the pager caused the radio check, so the radio listener ignores that echo;
     * mIsRadioGroupScroll does the reverse for page changes the radio group caused.
     */
    boolean mIsViewPagerScroll = false;
    boolean mIsRadioGroupScroll = false;
    /**
     * Indicator offset for tab 0, added to every target position.
     */
    int mInitScroll;
    /**
     * Indexed in the same order as mFragments and the page numbers in the radio switch.
     */
    RadioButton[] mRadioButtons;
    InputMethodManager mInputMethodManager;
    RegisterFragment[] mFragments;
    int mLastFragmentPos = -1;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_list;
    }

    @Override
    protected void initData() {
        // Tab to open with; without the extra the first tab is shown.
        int showPosition = getIntent().getIntExtra("showPosition", 0);
        // This order must match the fragment order below and the indexes in the radio switch,
        // since both sides use array index as page number.
        mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

        // Every fragment reads its list type from the pageType argument.
        RegisterFragment allFragment = new RegisterFragment();
        Bundle allBundle = new Bundle();
        allBundle.putInt("pageType", RegisterFragment.TYPE_ALL);
        allFragment.setArguments(allBundle);

        RegisterFragment pendingFragment = new RegisterFragment();
        Bundle pendingBundle = new Bundle();
        pendingBundle.putInt("pageType", RegisterFragment.TYPE_WAITING);
        pendingFragment.setArguments(pendingBundle);

        RegisterFragment finishFragment = new RegisterFragment();
        Bundle finishBundle = new Bundle();
        finishBundle.putInt("pageType", RegisterFragment.TYPE_DONE);
        finishFragment.setArguments(finishBundle);

        RegisterFragment carbonCopyFragment = new RegisterFragment();
        Bundle copyBundle = new Bundle();
        copyBundle.putInt("pageType", RegisterFragment.TYPE_CARBON_COPY);
        carbonCopyFragment.setArguments(copyBundle);

        RegisterFragment iStartedFragment = new RegisterFragment();
        Bundle iStartedBundle = new Bundle();
        iStartedBundle.putInt("pageType", RegisterFragment.TYPE_I_STARTED);
        iStartedFragment.setArguments(iStartedBundle);
        mFragments = new RegisterFragment[]{allFragment, pendingFragment, finishFragment, carbonCopyFragment, iStartedFragment};

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Only used when the fragment manager has no fragment for this page; otherwise
                // instantiateItem below swaps in the existing one.
                return mFragments[position];
            }

            // Keeps mFragments pointing at the fragments actually shown, including ones the
            // fragment manager restored after the activity was recreated.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RegisterFragment fragment = (RegisterFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Left empty, so pages beyond the offscreen limit stay attached instead of being
            // detached as FragmentPagerAdapter would do.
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
            public void onPageSelected(int curPos) {
                // Runs for every selection, whether it came from a swipe, a radio tap or the start
                // position.
                mFragments[curPos].changePage();
                // When a radio tap started this change, the radio and indicator are already
                // updated, so only the flag is reset. Otherwise, e.g. a swipe to page 2, the flag
                // is raised, done_rb is checked and the indicator slides to 2.
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    mRadioButtons[curPos].setChecked(true);
                    scrollIndicator(curPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A check made by onPageSelected is swallowed here once. A user tap on e.g. waiting_rb
            // instead raises mIsRadioGroupScroll, pages to 1 and slides the indicator, and
            // onPageSelected then clears the flag.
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
                default:
                    break;
            }
        });
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Every fragment gets the keyword, and the second argument is true only for the
            // visible page, so each fragment knows whether it is on screen.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                for (int i = 0; i < mFragments.length; i++) {
                    mFragments[i].search(mSearchEt.getText().toString(),  mViewPager.getCurrentItem() == i);
                }
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the key event to the default editor handling as well.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field holds text; INVISIBLE keeps its space
                // in the layout.
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // 初始化指示器偏移宽度
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Centre of the first tab minus dip2px(7): with a 1080-pixel screen, 1080 / 10 = 108 minus
        // that value.
        mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7);
        // A negative scroll moves the indicator's content right by mInitScroll pixels, placing it
        // under the first tab.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);
        // Called after the listeners are attached, so a start position other than 0 fires
        // onPageSelected and syncs the radio button and indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    @OnClick({R.id.back_iv, R.id.add_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                // The request code 1026 must match the check in onActivityResult.
                startActivityForResult(new Intent(mContext, AddRegisterActivity.class), 1026);
                break;
            case R.id.clear_iv:
                // Clearing the text also hides the clear icon through the text watcher, and the
                // empty keyword is sent to all fragments.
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

    private void scrollIndicator(int curPos) {
        // No animation when the indicator already rests at, or is sliding to, this tab.
        if (mLastIndicatorPos == curPos) {
            return;
        }
        // cancel also runs the old animator's end listener, which writes the old tab into
        // mLastIndicatorPos, so the new tab is stored only after this.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // The animation runs from the indicator's current offset to the target tab's offset, so a
        // new move started during an animation takes over from where the indicator is.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        valueAnimator.setDuration(250);
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = valueAnimator;
        valueAnimator.addUpdateListener(animation -> mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Repeats the value set before start; a cancelled animator also reaches this,
                // before the replacing slide stores its own tab.
                mLastIndicatorPos = curPos;
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration saved in AddRegisterActivity makes only the visible page reload through
        // changePage.
        if (resultCode == RESULT_OK && requestCode == 1026) {
            mFragments[mViewPager.getCurrentItem()].changePage();
        }
    }
}
