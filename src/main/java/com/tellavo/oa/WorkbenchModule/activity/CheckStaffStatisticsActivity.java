/*
 * Builds the title from the user extra, falling back to a plain title when none was passed. It
 * then shows an OwnStatisticsFragment in content_layout with the date and the user as its
 * arguments; the back button finishes the screen.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.fragment.OwnStatisticsFragment;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * One team member's attendance statistics, opened from the team lists. It hands the "date" and
 * "bean" extras on to OwnStatisticsFragment, which reads them as its arguments.
 */
public class CheckStaffStatisticsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    OwnStatisticsFragment mOwnStatisticsFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_staff_statistics;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives null here, and the title and the fragment both cope with that.
        TeamClockBean.DataBean.UserBean user = (TeamClockBean.DataBean.UserBean) intent.getSerializableExtra("bean");
        mTitleTv.setText(user == null ? "考勤统计" : user.getRealName() + "的考勤统计");

        mOwnStatisticsFragment = new OwnStatisticsFragment();
        Bundle bundle = new Bundle();
        // Without a date extra the fragment is given the current time.
        bundle.putLong("date", intent.getLongExtra("date", System.currentTimeMillis()));
        // Stored even when null, so the fragment gets the same user the title was built from.
        bundle.putSerializable("bean", user);
        mOwnStatisticsFragment.setArguments(bundle);
        showFragment(R.id.content_layout, mOwnStatisticsFragment);
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
