/*
 * Reads an attendance group and a user from the intent extras. When present, the user fills the
 * avatar and the name. The group fills its name, its attendance type and description, three
 * optional rule blocks each shown by its own enable flag, and a list of clock-in locations given
 * to an AttendanceLocationAdapter. Without a group every block is hidden and no adapter is set up.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.AttendanceLocationAdapter;
import com.tellavo.oa.WorkbenchModule.model.ClockInfoBean;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.ArrayList;

/**
 * 考勤规则: shows the rules of one attendance group, passed in as "bean", for the user passed in
 * as "userInfo". Each optional rule block is shown only when the group enables it.
 */
public class ClockInRoleActivity extends BaseActivity {
    /**
     * Assigned by ClockInRoleActivity_ViewBinding before initData runs.
     */
    CircleAvatarView mAvatarIv;
    TextView mNameTv;
    TextView mClockInGroupTv;
    TextView mAttendanceTypeTv;
    LinearLayout mGroupLayout;
    TextView mTypeDescTv;
    TextView mFlexibleTv;
    LinearLayout mFlexibleLayout;
    TextView mReissueCardTv;
    LinearLayout mReissueCardLayout;
    TextView mLegworkTv;
    LinearLayout mLegworkLayout;
    RecyclerView mRecyclerView;

    /**
     * Stays null when no group was passed, since initData returns before creating it.
     */
    AttendanceLocationAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clock_in_role;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ClockInfoBean.DataBean.AttendanceGroupBean bean =
                (ClockInfoBean.DataBean.AttendanceGroupBean) intent.getSerializableExtra("bean");
        TeamClockBean.DataBean.UserBean user = (TeamClockBean.DataBean.UserBean) intent.getSerializableExtra("userInfo");

        // With no user, the avatar and the name keep what the layout gives them.
        if (user != null) {
            mAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 14);
            mNameTv.setText(user.getRealName());
        }

        // Both callers open this page only with a group, so a missing one leaves every block
        // hidden instead of failing.
        if (bean == null) {
            mGroupLayout.setVisibility(View.GONE);
            mFlexibleLayout.setVisibility(View.GONE);
            mReissueCardLayout.setVisibility(View.GONE);
            mLegworkLayout.setVisibility(View.GONE);
            return;
        }
        // The group row is hidden when the group has no name, though the type fields below are
        // still filled.
        mGroupLayout.setVisibility(TextUtils.isEmpty(bean.getGroupName()) ? View.GONE : View.VISIBLE);
        mClockInGroupTv.setText(bean.getGroupName());
        mAttendanceTypeTv.setText(bean.getAttendanceTimeTypeName());
        mTypeDescTv.setText(bean.getAttendanceTimeTypeDesc());

        // 弹性规则
        mFlexibleLayout.setVisibility(bean.isEnableFlexibleRules() ? View.VISIBLE : View.GONE);
        // Each rule text is set even when its block is hidden, so the enable flags alone decide
        // what is shown.
        mFlexibleTv.setText(bean.getFlexibleRules());
        // 补卡规则
        mReissueCardLayout.setVisibility(bean.isEnableAdjustment() ? View.VISIBLE : View.GONE);
        mReissueCardTv.setText(bean.getReportAttendance());
        // 外勤打卡
        mLegworkLayout.setVisibility(bean.isEnableOutsideCheck() ? View.VISIBLE : View.GONE);
        mLegworkTv.setText(bean.getAllowExternal());

        // 打卡地点
        mAdapter = new AttendanceLocationAdapter(bean.getPositions() == null
                ? new ArrayList<>() : bean.getPositions());
        // The adapter got an empty list in place of a null positions list, so it always has a list
        // to show.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the list passes no nested scroll events to its parents.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Finishes the screen for back_iv and ignores any other id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
