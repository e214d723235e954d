/*
 * Shows four approval lists in a ViewPager, one ApprovalItemFragment per page type, kept in step
 * with a row of four radio buttons and a sliding indicator under them. A swipe and a tab tap each
 * move the other control, and a pair of flags stops the two listeners from calling each other
 * back. search() pushes the search text to all pages. The approval types are fetched from
 * ApprovalApi on the first filter tap and shown in one reused OptionsDialog. The chosen type is
 * applied to every page that has a view.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.fragment.ApprovalItemFragment;
import com.tellavo.oa.WorkbenchModule.model.ApplyListBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表: four tabs of the approval inbox, in the order waiting for me, done by me, copied to
 * me and started by me. "showPosition" picks the tab it opens on. A name search and a filter by
 * approval type apply to every tab.
 */
public class ApprovalListActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.filtrate_tv)
    TextView mFiltrateTv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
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
     * Indexed like mFragments: button i selects page i, which is how the two listeners translate
     * between checked ids and pages.
     */
    RadioButton[] mRadioButtons;
    /**
     * Index i holds the page for pageTypes[i]; search, filter and reset reach the pages only
     * through this array.
     */
    ApprovalItemFragment[] mFragments;

    InputMethodManager mInputMethodManager;

    /**
     * 审批类型（筛选）; loaded on the first tap of the filter.
     */
    List<ApplyListBean.DataBean> mApplyList;
    OptionsDialog mFiltrateDialog;

    /**
     * Page the indicator is at or heading to; scrollIndicator does nothing when asked for this
     * page again.
     */
    int mLastIndicatorPos = 0;
    /**
     * Set by a swipe just before it checks a radio button, so the group listener this triggers
     * does not move the pager back; that listener clears it.
     */
    boolean mIsViewPagerScroll = false;
    /**
     * The reverse guard: set by a tab tap before setCurrentItem and cleared by the onPageSelected
     * call this produces, which then skips re-checking the button and re-animating.
     */
    boolean mIsRadioGroupScroll = false;
    /**
     * Distance between two tab centres: the screen width divided by the page count.
     */
    int mIndicatorScrollWidth;
    /**
     * Offset that places the indicator under the first tab; see the worked example where it is
     * computed.
     */
    int mInitScroll;
    /**
     * Running indicator animation, kept so that a newer tab change can cancel it.
     */
    ValueAnimator mIndicatorAnimator;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval_list;
    }

    @Override
    protected void initData() {
        // Falls back to page 0 when the extra is missing.
        int showPosition = getIntent().getIntExtra("showPosition", 0);

        mRadioButtons = new RadioButton[]{mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};
        // Tab order 1, 2, 3, 0: showPosition 0 is waiting for me, 2 copied to me and 3 started by
        // me, as the workbench counters and the application records open it.
        int[] pageTypes = {ApprovalItemFragment.TYPE_APPROVAL_PENDING, ApprovalItemFragment.TYPE_HAVE_DONE,
                ApprovalItemFragment.TYPE_CARBON_COPY, ApprovalItemFragment.TYPE_I_STARTED};
        mFragments = new ApprovalItemFragment[pageTypes.length];
        // Each page learns its type only from the PAGE_TYPE argument, which is set before the
        // fragment is handed to the pager.
        for (int i = 0; i < pageTypes.length; i++) {
            ApprovalItemFragment fragment = new ApprovalItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ApprovalItemFragment.PAGE_TYPE, pageTypes[i]);
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
        }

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
                ApprovalItemFragment fragment = (ApprovalItemFragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            // Pages are never detached, so every tab keeps its list and its filter.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        // All four pages are created at once, so a filter or search reaches each of them.
        mViewPager.setOffscreenPageLimit(mFragments.length - 1);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and tab taps alike, before the flag check, so the newly
                // shown page is told in both cases.
                mFragments[position].changePage();
                if (mIsRadioGroupScroll) {
                    mIsRadioGroupScroll = false;
                } else {
                    mIsViewPagerScroll = true;
                    // Checking the button fires the group listener, which sees mIsViewPagerScroll
                    // and only resets it.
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
            } else {
                mIsRadioGroupScroll = true;
                // Finds the page that belongs to the checked id. The smooth setCurrentItem then
                // fires onPageSelected, which clears mIsRadioGroupScroll.
                for (int i = 0; i < mRadioButtons.length; i++) {
                    if (mRadioButtons[i].getId() == checkedId) {
                        mViewPager.setCurrentItem(i, true);
                        scrollIndicator(i);
                        break;
                    }
                }
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning false does not consume the action; search() hides the keyboard itself.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // text appears or is cleared.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Example: on a 1080 px wide screen with four pages this is 270 px.
        mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
        // Half a tab width minus 7 dp. For 1080 px and four pages, with 7 dp at 21 px, this is 135
        // - 21 = 114 px.
        mInitScroll = (DisplayUtil.SCREEN_W / (mFragments.length * 2)) - DisplayUtil.dip2px(7);
        // A negative scroll moves the layout's content to the right, so in that example the
        // indicator sits 114 px in from the left edge.
        mIndicatorLayout.scrollTo(-mInitScroll, 0);

        // The layout checks the first tab; any other start page is reached through the pager,
        // whose listener then checks its tab and moves the indicator.
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * Every tab gets the search text; only the shown one reloads now, the others on their next
     * selection.
     */
    private void search() {
        for (int i = 0; i < mFragments.length; i++) {
            mFragments[i].search(mSearchEt.getText().toString().trim(), mViewPager.getCurrentItem() == i);
        }
        // With no focused view there is no window token to use, and the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Clearing the text also hides the clear icon through the text watcher, and the
                // empty search then goes to every page.
                mSearchEt.setText("");
                search();
                break;
            case R.id.filtrate_layout:
                // mApplyList stays null until a load succeeds, so a failed load is tried again on
                // the next tap.
                if (mApplyList == null) {
                    getApplyList();
                } else {
                    showFiltrateDialog();
                }
                break;
        }
    }

    private void getApplyList() {
        // Replies that ServiceErrorHandler.handlerCode rejects are dropped by the filter and never
        // reach onNextX, so no dialog opens for them.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .getApplyList()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ApplyListBean>(this) {
                    @Override
                    protected void onNextX(ApplyListBean bean) {
                        // A null list becomes an empty one, so the dialog is still built and later
                        // taps don't fetch again.
                        mApplyList = bean.getData() == null ? new ArrayList<>() : bean.getData();
                        showFiltrateDialog();
                    }
                });
    }

    private void showFiltrateDialog() {
        // Built on first use only. The names are in mApplyList order, so the chosen position
        // indexes straight back into mApplyList.
        if (mFiltrateDialog == null) {
            List<String> names = new ArrayList<>();
            for (ApplyListBean.DataBean bean : mApplyList) {
                names.add(bean.getName());
            }
            mFiltrateDialog = new OptionsDialog(mContext, "审批类型", names, position -> {
                ApplyListBean.DataBean bean = mApplyList.get(position);
                mFiltrateTv.setText(bean.getName());
                for (ApprovalItemFragment fragment : mFragments) {
                    // Pages whose view does not exist yet are skipped and keep their previous
                    // filter.
                    if (fragment.getView() != null) fragment.setFiltrate(bean.getName(), bean.getCodeX());
                }
            });
        }
        mFiltrateDialog.show();
    }

    /**
     * Called by a tab that cleared its filter: the type filter is dropped on every other tab as
     * well, and the filter shows no choice again.
     */
    public void resetFiltrate() {
        mFiltrateTv.setText("筛选");
        if (mFiltrateDialog != null) mFiltrateDialog.setSelect(-1);
        for (int i = 0; i < mFragments.length; i++) {
            // The current page is skipped because it is the one that already cleared its own
            // filter.
            if (i != mViewPager.getCurrentItem() && mFragments[i].getView() != null) {
                mFragments[i].setFiltrate("", "");
            }
        }
    }

    /**
     * 滑动底部指示点
     */
    private void scrollIndicator(final int curPos) {
        // Returns early when the indicator is already at, or moving to, this page.
        if (mLastIndicatorPos == curPos) return;
        // Cancelling a running move lets the new one start from wherever the indicator stopped,
        // which is read back through getScrollX() below.
        if (mIndicatorAnimator != null) mIndicatorAnimator.cancel();
        // Values run in the rightward sense. In the 1080 px example, moving to page 2 animates
        // from 114 to 2 * 270 + 114 = 654, and each step scrolls to the negative of the value.
        ValueAnimator animator = ValueAnimator.ofInt(-mIndicatorLayout.getScrollX(), curPos * mIndicatorScrollWidth + mInitScroll);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            mIndicatorLayout.scrollTo(-(int) animation.getAnimatedValue(), 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLastIndicatorPos = curPos;
            }
        });
        // Set now as well as at the end, so a second call for the same page during the animation
        // is ignored.
        mLastIndicatorPos = curPos;
        mIndicatorAnimator = animator;
        animator.start();
    }
}
