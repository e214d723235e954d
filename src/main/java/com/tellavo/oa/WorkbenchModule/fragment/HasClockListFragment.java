/*
 * Lists team members' clock-in records for one day, filtered by a check-in status chosen from a
 * horizontal row of tabs. initData reads the initial tab, the day and the monthly statistics from
 * the arguments, and builds tab labels that include their counts. It then scrolls the selected tab
 * into view and sets up the record list with a header that explains the tab's status. The initial
 * load and every tab change go through getDateList, which posts the filter to the server and
 * replaces the list contents with the response.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.CheckStaffStatisticsActivity;
import com.tellavo.oa.WorkbenchModule.adapter.DayClockListAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.TypeAdapter;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.WorkbenchModule.model.TeamMonthClockBean;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按状态打开的列表
 */

public class HasClockListFragment extends BaseFragment {
    /**
     * Supplies the per-status counts shown in the tab labels; it must be present in the arguments,
     * because its getters are called unconditionally.
     */
    TeamMonthClockBean.DataBean mStatisticsBean;
    RecyclerView mTypeRecyclerView;
    LinearLayoutManager mTypeLayoutManager;
    TypeAdapter mTypeAdapter;
    View mNoDataView;
    RecyclerView mRecyclerView;
    DayClockListAdapter mAdapter;

    TextView mStatusTipsTv;
    /**
     * Status explanations indexed by tab position; index 0, the all-checked-in tab, has empty
     * text, which is why the header is hidden for position 0.
     */
    List<String> mStatusList;

    /**
     * Tab position, also sent as dailyCheckInType; it indexes both mStatusList and the tab labels,
     * so those two lists must stay in the same order.
     */
    int mSelectType;
    /**
     * The day in epoch milliseconds; it is sent as a yyyy-MM-dd date and passed on to the detail
     * screen.
     */
    long mSelectDay;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_has_clock_list;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mSelectType = bundle.getInt("pageType", 0);
        mSelectDay = bundle.getLong("date", 0);
        mStatisticsBean = (TeamMonthClockBean.DataBean) bundle.getSerializable("bean");

        mStatusList = new ArrayList<>(Arrays.asList("", "当日所有打卡记录为正常", "当日有打卡，但有一次及以上迟到", "当日有打卡，但有一次及以上外勤", "当日有打卡，但有一次及以上缺卡", "当日有打卡，但有一次及以上早退"));
        // Each label appends its count; for example, a late count of 3 yields "迟到(3)".
        ArrayList<String> typeList = new ArrayList<>(Arrays.asList("全部已打卡(" + mStatisticsBean.getNumberOfCheckIn() + ")", "正常打卡(" + mStatisticsBean.getNumberOfNormalCheckIn() + ")", "迟到(" + mStatisticsBean.getNumberOfLate() + ")",
                "外勤(" + mStatisticsBean.getNumberOfOutside() + ")", "缺卡(" + mStatisticsBean.getNumberOfNotCheckIn() + ")", "早退(" + mStatisticsBean.getNumberOfEarly() + ")"));
        mTypeAdapter = new TypeAdapter(typeList);
        // Selecting a tab updates the highlight and the header text first, then reloads the list
        // for the new status.
        mTypeAdapter.setOnItemClickListener((adapterT, viewT, position) -> {
            mSelectType = position;
            mTypeAdapter.setSelect(position);
            mStatusTipsTv.setText(mStatusList.get(position));
            mStatusTipsTv.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            getDateList();
        });
        mTypeAdapter.setSelect(mSelectType);
        mTypeLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mTypeRecyclerView.setLayoutManager(mTypeLayoutManager);
        mTypeRecyclerView.setAdapter(mTypeAdapter);
        // Delayed by 300 ms so the tab row has had a chance to lay out before the positions of its
        // items are measured.
        mTypeRecyclerView.postDelayed(() -> {
            // 选中项未布局（在屏幕外）时直接滚动到该项
            if (mTypeLayoutManager.findViewByPosition(mSelectType) == null) {
                mTypeLayoutManager.scrollToPositionWithOffset(mSelectType, 0);
                return;
            }
            // 将选中的条目瞬移到最左边项
            if (mTypeLayoutManager.findViewByPosition(mSelectType).getLeft() < 0) {
                mTypeLayoutManager.scrollToPositionWithOffset(mSelectType, 0);
            }
            // 选中项右侧超出屏幕时向左滚动，使其完整显示
            if (mTypeLayoutManager.findViewByPosition(mSelectType).getRight() > DisplayUtil.SCREEN_W) {
                mTypeRecyclerView.scrollBy(mTypeLayoutManager.findViewByPosition(mSelectType).getRight() - DisplayUtil.SCREEN_W, 0);
            }
        }, 300);

        mAdapter = new DayClockListAdapter(new ArrayList<>());
        // Opens the staff statistics screen for the tapped row's user on the same day.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(mContext, CheckStaffStatisticsActivity.class)
                        .putExtra("date", mSelectDay)
                        .putExtra("bean", mAdapter.getData().get(position).getUser())));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // header
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_statistics_tips_header, mRecyclerView, false);
        // The header is inflated against the list without being attached, since addHeaderView adds
        // it; its text view starts with the explanation for the initial tab.
        mStatusTipsTv = headerView.findViewById(R.id.status_tips_tv);
        mStatusTipsTv.setText(mStatusList.get(mSelectType));
        mAdapter.addHeaderView(headerView);

        getDateList();
    }

    /**
     * Rebuilds the request from the current tab and day on every call, so it can be called
     * repeatedly without any extra state.
     */
    private void getDateList() {
        JSONObject json = new JSONObject();
        try {
            json.put("checkIn", 1);
            json.put("dailyCheckInType", mSelectType);
            json.put("statisticType", 1);
            json.put("date", DateUtils.parse("yyyy-MM-dd", mSelectDay));
        } catch (JSONException e) {
            // A JSON failure is only logged; the request is still sent with whatever keys were
            // already set.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Only responses that ServiceErrorHandler.handlerCode accepts reach onNextX; rejected ones
        // are dropped from the stream.
        RetrofitHelper.getClient().create(ClockApi.class)
                .teamDetailStatistics(requestBody)
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TeamClockBean>(this) {
                    @Override
                    protected void onNextX(TeamClockBean bean) {
                        // Replaces the whole list, returns to the top and shows the empty view
                        // when the data list is empty, so no rows from the previous tab remain.
                        bean.parse();
                        mAdapter.setNewData(bean.getData());
                        mRecyclerView.scrollToPosition(0);
                        mNoDataView.setVisibility(Tools.listIsEmpty(bean.getData()) ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
