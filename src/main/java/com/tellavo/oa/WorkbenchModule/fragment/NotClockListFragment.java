/*
 * Loads one day's members from the team statistics endpoint when initData runs and lists them.
 * Tapping a member opens CheckStaffStatisticsActivity for that member with the same date.
 * mSelectDay, read from the arguments, feeds both the request body and that intent. mAdapter holds
 * the rows that the click handler reads by position.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.CheckStaffStatisticsActivity;
import com.tellavo.oa.WorkbenchModule.adapter.DayClockListAdapter;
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
 * 未打卡的成员列表: the second tab of the day list, the members with no check-in on the date of
 * the "date" argument.
 */
public class NotClockListFragment extends BaseFragment {
    /**
     * Assigned by NotClockListFragment_ViewBinding before initData runs.
     */
    RecyclerView mRecyclerView;
    /**
     * Shown only when the loaded list is empty, and set to GONE otherwise.
     */
    View mNoDataView;

    DayClockListAdapter mAdapter;
    /**
     * The chosen day from the "date" argument, or 0 when the key is absent. It is sent formatted
     * as yyyy-MM-dd and passed on unchanged in the intent.
     */
    long mSelectDay;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_not_clock_list;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // getArguments must not be null here, so the fragment has to be created with an arguments
        // Bundle.
        mSelectDay = bundle.getLong("date", 0);

        mAdapter = new DayClockListAdapter(new ArrayList<>());
        // The position indexes the adapter's current data, which setNewData replaces on each load.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(mContext, CheckStaffStatisticsActivity.class)
                        .putExtra("date", mSelectDay)
                        .putExtra("bean", mAdapter.getData().get(position).getUser())));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        getDateList();
    }

    private void getDateList() {
        // A JSONException from put is only printed, and the request still goes out with whatever
        // fields were already set.
        JSONObject json = new JSONObject();
        try {
            // checkIn 0 selects the members without a check-in; statisticType 1 is a single day.
            json.put("checkIn", 0);
            json.put("statisticType", 1);
            json.put("date", DateUtils.parse("yyyy-MM-dd", mSelectDay));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with an explicit UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        RetrofitHelper.getClient().create(ClockApi.class)
                .teamDetailStatistics(requestBody)
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TeamClockBean>(this) {
                    @Override
                    protected void onNextX(TeamClockBean bean) {
                        bean.parse();
                        mAdapter.setNewData(bean.getData());
                        // Scrolling back to the top stops a reload from leaving the list at an old
                        // offset.
                        mRecyclerView.scrollToPosition(0);
                        // When Tools.listIsEmpty reports the new data empty, mNoDataView appears.
                        // Otherwise it is hidden with GONE.
                        mNoDataView.setVisibility(Tools.listIsEmpty(bean.getData()) ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
