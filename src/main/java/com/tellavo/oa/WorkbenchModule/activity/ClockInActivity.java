package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.fragment.ClockInFragment;
import com.tellavo.oa.WorkbenchModule.fragment.ClockStatisticsFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.view.TabBarView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 考勤打卡: hosts the clock-in page and the statistics page, switched by the bottom tabs as on
 * the main screen. Both pages close this screen from their own close button.
 */
public class ClockInActivity extends BaseActivity {

    @BindView(R.id.clock_in_view)
    TabBarView mClockInView;
    @BindView(R.id.statistics_view)
    TabBarView mStatisticsView;

    /**
     * Created on first selection and kept afterwards, so going back to a tab shows the same page
     * instead of building a new one.
     */
    ClockInFragment mClockInFragment;
    ClockStatisticsFragment mClockStatisticsFragment;
    /**
     * The tab on screen now. It is null until initData's click selects the first tab, so that
     * first click always gets past the check below.
     */
    TabBarView mCurTabBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initData() {
        // Opens on the clock-in page, the same way the main screen selects its first tab.
        mClockInView.performClick();
    }

    @OnClick({R.id.clock_in_view, R.id.statistics_view})
    public void onViewClicked(TabBarView view) {
        // Tapping the tab already shown does nothing.
        if (mCurTabBar == view) {
            return;
        }
        setTabBarCheck(view);
        // This sets the light status bar flag on every switch and replaces any other system UI
        // flags, so either page gets dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        switch (view.getId()) {
            case R.id.clock_in_view:
                if (mClockInFragment == null) mClockInFragment = new ClockInFragment();
                showFragment(R.id.content_layout, mClockInFragment);
                break;
            case R.id.statistics_view:
                if (mClockStatisticsFragment == null) mClockStatisticsFragment = new ClockStatisticsFragment();
                showFragment(R.id.content_layout, mClockStatisticsFragment);
                break;
        }
    }

    /**
     * Both tabs are cleared before the chosen one is checked, so exactly one tab is ever shown as
     * checked.
     */
    private void setTabBarCheck(TabBarView view) {
        mCurTabBar = view;
        mClockInView.setCheck(false);
        mStatisticsView.setCheck(false);
        view.setCheck(true);
    }

    /**
     * Requests started by a fragment carry its index in the upper 16 bits and are delivered to it
     * by super. Requests started with this screen as the target (a dialog given the activity) are
     * handed on to every page and their child pages, which pick out the codes they know.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment's request carries its index plus one in the upper 16 bits. For example, code
        // 5 from the fragment at index 0 arrives as 0x00010005, which is nonzero under the mask
        // and already delivered by super.
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            dispatchResult(fragment, requestCode, resultCode, data);
        }
    }

    private void dispatchResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The manager's list can hold null entries and fragments no longer added; both are skipped
        // before the child pages are walked.
        if (fragment == null || !fragment.isAdded()) return;
        fragment.onActivityResult(requestCode, resultCode, data);
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            dispatchResult(child, requestCode, resultCode, data);
        }
    }
}
