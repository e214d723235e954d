/*
 * Shows a per-person list of week or month clock-in statistics for one category, inside a host
 * PeriodClockListActivity that getActivity() is always cast to. initData reads "pageType" and
 * "periodType" from the arguments, sets up the adapter and triggers the first load. getDateList
 * takes the host's selected date, posts it with both codes to teamDetailStatistics, fills the list
 * and reports the row count back to the host. The host calls changePage and refreshPage to reload.
 * mRecyclerView must already be bound when initData runs.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.CheckStaffStatisticsActivity;
import com.tellavo.oa.WorkbenchModule.activity.PeriodClockListActivity;
import com.tellavo.oa.WorkbenchModule.adapter.PeriodClockListAdapter;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周月打卡统计
 */
public class PeriodClockListFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    PeriodClockListAdapter mAdapter;

    /**
     * mCurType is the category code ("pageType", default 0), sent as "monthlyCheckInType".
     * mPeriodType is the week or month code ("periodType").
     */
    int mCurType;
    int mPeriodType;
    /**
     * Date of the last request; 0 means getDateList has not run yet, which changePage uses as its
     * guard.
     */
    long mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.frgament_period_clock_list;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mCurType = bundle.getInt("pageType", 0);
        mPeriodType = bundle.getInt("periodType");
        mAdapter = new PeriodClockListAdapter(new ArrayList<>(), mCurType);
        // A tap opens the per-person statistics page with the host's current date and the tapped
        // row's user.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, CheckStaffStatisticsActivity.class)
                    .putExtra("date", ((PeriodClockListActivity) getActivity()).getSelectDate())
                    .putExtra("bean", mAdapter.getItem(position).getUser()));
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        getDateList();
    }

    private void getDateList() {
        // The date is read from the host on each call, so a reload always uses the host's current
        // selection.
        mCurDate = ((PeriodClockListActivity) getActivity()).getSelectDate();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("monthlyCheckInType", mCurType);
            jsonObject.put("statisticType", mPeriodType);
            jsonObject.put("date", DateUtils.parse("yyyy-MM-dd", mCurDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitHelper.getClient().create(ClockApi.class).teamDetailStatistics(requestBody)
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TeamClockBean>(this) {
                    @Override
                    protected void onNextX(TeamClockBean teamClockBean) {
                        teamClockBean.parse();
                        mAdapter.setNewData(teamClockBean.getData());
                        mRecyclerView.scrollToPosition(0);
                        ((PeriodClockListActivity) getActivity()).updateCount(mCurType, teamClockBean.getData().size());
                        // With an empty result the list is cleared and the shared no-data layout
                        // is shown as the empty view.
                        if (Tools.listIsEmpty(teamClockBean.getData())) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_no_data_common, mRecyclerView, false));
                        }
                    }
                });
    }

    public int changePage() {
        // Skips work before the first load, once detached, or before the adapter exists, and
        // returns 0 in those cases.
        if (mCurDate != 0 && (PeriodClockListActivity) getActivity() != null && mAdapter != null) {
            // Reloads only when the host's date differs from the one last fetched.
            if (((PeriodClockListActivity) getActivity()).getSelectDate() != mCurDate) {
                getDateList();
            }
            // The reload is asynchronous, so this is the count before the new response arrives.
            return mAdapter.getData().size();
        }
        return 0;
    }

    public void refreshPage() {
        getDateList();
    }
}
