/*
 * Team attendance summary with day, week and month tabs, each keeping its own date: mCurSelectDay,
 * mCurWeek held on a Monday, and mCurMonth held on day 1. getData posts statisticType 1, 2 or 3
 * with a yyyy-MM-dd date to teamStatistics. showData fills the day, week or month views according
 * to which of statisticDate, statisticWeek or statisticMonth the response carries. Only the day
 * statistics load at start; the week and month tabs load the first time they are selected.
 * onViewClicked handles date navigation with range checks, opens drill-down lists with numeric
 * pageType and periodType codes, and runs an export dialog.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.DayClockListActivity;
import com.tellavo.oa.WorkbenchModule.activity.PeriodClockListActivity;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.TeamMonthClockBean;
import com.tellavo.oa.WorkbenchModule.view.StatisticsView;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.dialog.ExportDialog;
import com.tellavo.oa.common.dialog.SelectStatisticsDateDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队统计
 */
public class TeamStatisticsFragment extends BaseFragment {
    /**
     * View fields read by initData and showData, so they must be assigned before either runs.
     */
    TextView mDayTv;
    TextView mWeekTv;
    TextView mMonthTv;
    LinearLayout mDayDateLayout;
    LinearLayout mWeekDateLayout;
    LinearLayout mMonthDateLayout;
    TextView mDayManHourTv;
    TextView mDayLateTv;
    TextView mDayAbsenceTv;
    TextView mDayLegworkTv;
    TextView mWeekManHourTv;
    TextView mWeekLateTv;
    TextView mWeekAbsenceTv;
    TextView mWeekLegworkTv;
    TextView mWeekEarlyTv;
    TextView mWeekAbsentTv;
    TextView mWeekOvertimeTv;
    TextView mWeekLeaveTv;
    TextView mMonthManHourTv;
    TextView mMonthLateTv;
    TextView mMonthAbsenceTv;
    TextView mMonthLegworkTv;
    TextView mMonthEarlyTv;
    TextView mMonthAbsentTv;
    TextView mMonthOvertimeTv;
    TextView mMonthLeaveTv;
    RadioGroup mDateRg;
    StatisticsView mStatisticsView;
    TextView mClockInNumTv;
    TextView mSumNumTv;

    /**
     * Created on the first tap of the day selector and reused after that.
     */
    SelectStatisticsDateDialog mSelectStatisticsDateDialog;
    /**
     * Time in milliseconds of the chosen day; passed as "date" to the day list pages.
     */
    long mCurSelectDay;
    /**
     * Kept on the Monday of the shown week. setWeekTv moves it to Sunday only briefly and then
     * restores it.
     */
    Calendar mCurWeek;
    /**
     * Kept on the first day of the shown month; this is the date sent for month statistics.
     */
    Calendar mCurMonth;
    /**
     * Last response that carried statisticDate, so week or month responses never replace it.
     */
    TeamMonthClockBean.DataBean mDataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_team_statistics;
    }

    @Override
    protected void initData() {
        // Switches which date row is visible. The day row's data is already loaded by initData.
        mDateRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.day_rb:
                    mDayDateLayout.setVisibility(View.VISIBLE);
                    mWeekDateLayout.setVisibility(View.GONE);
                    mMonthDateLayout.setVisibility(View.GONE);
                    break;
                case R.id.week_rb:
                    mDayDateLayout.setVisibility(View.GONE);
                    mWeekDateLayout.setVisibility(View.VISIBLE);
                    mMonthDateLayout.setVisibility(View.GONE);
                    // Empty text means no week response has been shown yet. After the first load,
                    // switching back to this tab does not refetch; only the week arrows do.
                    if (TextUtils.isEmpty(mWeekManHourTv.getText())) {
                        getData(2, DateUtils.parse("yyyy-MM-dd", mCurWeek.getTimeInMillis()));
                    }
                    break;
                case R.id.month_rb:
                    mDayDateLayout.setVisibility(View.GONE);
                    mWeekDateLayout.setVisibility(View.GONE);
                    mMonthDateLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(mMonthManHourTv.getText())) {
                        getData(3, DateUtils.parse("yyyy-MM-dd", mCurMonth.getTimeInMillis()));
                    }
                    break;
            }
        });
        // Starts the check-in ratio at 0 until day data arrives.
        mStatisticsView.setRatio(0f);
        mCurSelectDay = Calendar.getInstance().getTimeInMillis();
        mDayTv.setText(DateUtils.parse("yyyy.MM.dd", mCurSelectDay));

        mCurWeek = Calendar.getInstance();
        // Moves to Monday of the current week, a week that starts on Monday (on a Sunday, the Monday before).
        mCurWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCurWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The label runs from Monday to today, not to Sunday, because the current week is not over
        // yet.
        mWeekTv.setText(DateUtils.parse("yyyy.MM.dd", mCurWeek.getTimeInMillis())
                + "－" + DateUtils.parse("MM.dd", Calendar.getInstance().getTimeInMillis()));

        mCurMonth = Calendar.getInstance();
        // Day 1 makes the month request date the first of the month.
        mCurMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonthTv.setText(DateUtils.parse("yyyy.MM", mCurMonth.getTimeInMillis()));

        // Only the day statistics are fetched at start; week and month wait for their tab.
        getData(1, DateUtils.parse("yyyy-MM-dd", mCurSelectDay));
    }

    /**
     * type 1 is day, 2 is week and 3 is month, matching the tab cases. date is formatted as
     * yyyy-MM-dd.
     */
    private void getData(int type, String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statisticType", type);
            jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitHelper.getClient().create(ClockApi.class).teamStatistics(requestBody)
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TeamMonthClockBean>(this) {
                    @Override
                    protected void onNextX(TeamMonthClockBean teamMonthClockBean) {
                        // Kept so the day list pages receive the latest day response as the "bean"
                        // extra.
                        if (!TextUtils.isEmpty(teamMonthClockBean.getData().getStatisticDate())) {
                            mDataBean = teamMonthClockBean.getData();
                        }
                        showData(teamMonthClockBean.getData());
                    }
                });
    }

    private void showData(TeamMonthClockBean.DataBean data) {
        // "0.#" keeps at most one decimal and drops a trailing zero; for example 7.0 shows as "7"
        // and 8.46 as "8.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        // Day values are shown without unit suffixes, unlike the week and month rows.
        if (!TextUtils.isEmpty(data.getStatisticDate())) {
            mDayManHourTv.setText("" + decimalFormat.format(data.getAverageWorkTime()));
            mDayLateTv.setText(data.getNumberOfLate() + "");
            mDayAbsenceTv.setText(data.getNumberOfNotCheckIn() + "");
            mDayLegworkTv.setText(data.getNumberOfOutside() + "");
            mClockInNumTv.setText(data.getNumberOfCheckIn() + "");
            mSumNumTv.setText(data.getNumberOfAttendance() + "");
            // A zero head count would divide by zero, so the ratio is set to 0. Otherwise it is
            // check-ins divided by attendance, kept to 2 decimals; for example 18 of 24 gives
            // 0.75.
            if (data.getNumberOfAttendance() == 0) {
                mStatisticsView.setRatio(0f);
            } else {
                mStatisticsView.setRatio(
                        NumberUtils.divide(data.getNumberOfCheckIn(), data.getNumberOfAttendance(), 2).floatValue());
            }
        }
        // A week response fills only the week views, leaving the other tabs' text unchanged.
        if (!TextUtils.isEmpty(data.getStatisticWeek())) {
            mWeekManHourTv.setText(decimalFormat.format(data.getAverageWorkTime()) + "小时");
            mWeekLateTv.setText(data.getNumberOfLate() + "人");
            mWeekAbsenceTv.setText(data.getNumberOfNotCheckIn() + "人");
            mWeekLegworkTv.setText(data.getNumberOfOutside() + "人");
            mWeekEarlyTv.setText(data.getNumberOfEarly() + "人");
            mWeekAbsentTv.setText(data.getNumberOfAbsent() + "人");
            mWeekOvertimeTv.setText(data.getNumberOfOverTime() + "人");
            mWeekLeaveTv.setText(data.getNumberOfSelfHoliday() + "人");
        }
        // Same eight counters as the week, written to the month views.
        if (!TextUtils.isEmpty(data.getStatisticMonth())) {
            mMonthManHourTv.setText(decimalFormat.format(data.getAverageWorkTime()) + "小时");
            mMonthLateTv.setText(data.getNumberOfLate() + "人");
            mMonthAbsenceTv.setText(data.getNumberOfNotCheckIn() + "人");
            mMonthLegworkTv.setText(data.getNumberOfOutside() + "人");
            mMonthEarlyTv.setText(data.getNumberOfEarly() + "人");
            mMonthAbsentTv.setText(data.getNumberOfAbsent() + "人");
            mMonthOvertimeTv.setText(data.getNumberOfOverTime() + "人");
            mMonthLeaveTv.setText(data.getNumberOfSelfHoliday() + "人");
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Day drill-downs use pageType 0 for clock-in, 2 for late, 4 for not checked in and 3
            // for legwork, with the chosen day and the last day data.
            case R.id.clock_in_num_layout:
                startActivity(new Intent(mContext, DayClockListActivity.class)
                        .putExtra("pageType", 0)
                        .putExtra("date", mCurSelectDay)
                        .putExtra("bean", mDataBean));
                break;
            case R.id.day_late_layout:
                startActivity(new Intent(mContext, DayClockListActivity.class)
                        .putExtra("pageType", 2)
                        .putExtra("date", mCurSelectDay)
                        .putExtra("bean", mDataBean));
                break;
            case R.id.day_absence_layout:
                startActivity(new Intent(mContext, DayClockListActivity.class)
                        .putExtra("pageType", 4)
                        .putExtra("date", mCurSelectDay)
                        .putExtra("bean", mDataBean));
                break;
            case R.id.day_legwork_layout:
                startActivity(new Intent(mContext, DayClockListActivity.class)
                        .putExtra("pageType", 3)
                        .putExtra("date", mCurSelectDay)
                        .putExtra("bean", mDataBean));
                break;
            case R.id.select_day_layout:
                if (mSelectStatisticsDateDialog == null) {
                    // The callback stores the picked day, relabels the row and refetches the day
                    // statistics.
                    mSelectStatisticsDateDialog = new SelectStatisticsDateDialog(mContext, curSelectDay -> {
                        mCurSelectDay = curSelectDay;
                        mDayTv.setText(DateUtils.parse("yyyy.MM.dd", curSelectDay));
                        getData(1, DateUtils.parse("yyyy-MM-dd", curSelectDay));
                    });
                }
                mSelectStatisticsDateDialog.show();
                break;
            case R.id.last_week_tv:
                // Steps back first and lets setWeekTv check the new week, which undoes the step if
                // it is out of range.
                mCurWeek.add(Calendar.DAY_OF_YEAR, -7);
                setWeekTv();
                break;
            case R.id.next_week_tv:
                mCurWeek.add(Calendar.DAY_OF_YEAR, 7);
                setWeekTv();
                break;
            case R.id.week_man_hour_layout:
                // Week drill-downs use periodType 2 with the Monday of the shown week as
                // PERIOD_DATE. pageType 0 to 7 cover man-hours, late, not checked in, legwork,
                // early leave, absent, overtime and leave, in the order of the week views.
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 0)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_late_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 1)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_absence_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 2)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_legwork_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 3)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_early_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 4)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_absent_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 5)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_overtime_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 6)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.week_leave_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 7)
                        .putExtra("periodType", 2)
                        .putExtra("PERIOD_DATE", mCurWeek.getTimeInMillis()));
                break;
            case R.id.last_month_tv:
                // The earliest reachable month is fixed; going back from it only shows a toast.
                if (mCurMonth.get(Calendar.YEAR) == 2021 && mCurMonth.get(Calendar.MONTH) == 0) {
                    showToast("没有更早的数据");
                } else {
                    mCurMonth.add(Calendar.MONTH, -1);
                    mMonthTv.setText(DateUtils.parse("yyyy.MM", mCurMonth.getTimeInMillis()));
                    getData(3, DateUtils.parse("yyyy-MM-dd", mCurMonth.getTimeInMillis()));
                }
                break;
            case R.id.next_month_tv:
                Calendar now = Calendar.getInstance();
                // Blocks stepping past the current calendar month by comparing year and month with
                // now.
                if (mCurMonth.get(Calendar.YEAR) == now.get(Calendar.YEAR) && mCurMonth.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    showToast("不能选择未来的日期");
                } else {
                    mCurMonth.add(Calendar.MONTH, 1);
                    mMonthTv.setText(DateUtils.parse("yyyy.MM", mCurMonth.getTimeInMillis()));
                    getData(3, DateUtils.parse("yyyy-MM-dd", mCurMonth.getTimeInMillis()));
                }
                break;
            case R.id.month_man_hour_layout:
                // Month drill-downs use the same pageType codes with periodType 3 and the first of
                // the month as PERIOD_DATE.
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 0)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_late_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 1)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_absence_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 2)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_legwork_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 3)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_early_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 4)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_absent_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 5)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_overtime_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 6)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.month_leave_layout:
                startActivity(new Intent(mContext, PeriodClockListActivity.class)
                        .putExtra("pageType", 7)
                        .putExtra("periodType", 3)
                        .putExtra("PERIOD_DATE", mCurMonth.getTimeInMillis()));
                break;
            case R.id.export_layout:
                // When the export dialog's action runs, a fixed text is copied to the system
                // clipboard and a success toast is shown.
                new ExportDialog(mContext, () -> {
                    // 获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText("www.oa-portal.example");
                    showToast("复制成功");
                }).show();
                break;
        }
    }

    /**
     * Called after mCurWeek has moved by seven days. It checks the new week, rolls the move back
     * if the week is out of range, builds the label from Monday to the earlier of Sunday and now,
     * and fetches the week statistics.
     */
    private void setWeekTv() {
        long start = mCurWeek.getTimeInMillis();
        // A week whose Monday falls in an earlier year than today is refused, so navigation stays
        // within the current year.
        if (mCurWeek.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) {
            mCurWeek.add(Calendar.DAY_OF_YEAR, 7);
            showToast("没有更早的数据");
            return;
        } else if (mCurWeek.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            mCurWeek.add(Calendar.DAY_OF_YEAR, -7);
            showToast("不能选择未来的日期");
            return;
        }
        // Moves temporarily to Sunday to find the label's end date.
        mCurWeek.add(Calendar.DAY_OF_YEAR, 6);
        long end = mCurWeek.getTimeInMillis();
        // For the current week, Sunday is still ahead, so the label ends at today instead.
        if (mCurWeek.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            end = Calendar.getInstance().getTimeInMillis();
        }
        mWeekTv.setText(DateUtils.parse("yyyy.MM.dd", start) + "－" + DateUtils.parse("MM.dd", end));
        // Restores Monday so mCurWeek keeps pointing to the start of the week for later steps and
        // drill-downs.
        mCurWeek.setTimeInMillis(start);
        getData(2, DateUtils.parse("yyyy-MM-dd", start));
    }
}
