/*
 * Shows one user's attendance statistics for a month as a column of sections, each a summary line
 * with a collapsible detail list. initData reads the date, the page type and the user from the
 * Intent, fills the header and requests that user's monthly data. When the data arrives, showData
 * fills every section, builds list adapters from the JSON detail objects through getList and hides
 * all lists. showListView keeps at most one list open through mLastListView and mLastExpandCb.
 * Header taps routed through onViewClicked, and the page type at load time, both go through it.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.MonthClockListAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.MonthClockOvertimeListAdapter;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.ClockMonthDataBean;
import com.tellavo.oa.WorkbenchModule.model.MonthDateBean;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.LogUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OwnStatisticsMonthActivity extends BaseActivity {
  NestedScrollView mScrollView;
  CircleAvatarView mAvatarIv;
  TextView mNameTv;
  TextView mClockInGroupTv;
  RecyclerView mManHourListView;
  CheckBox mManHourExpandCb;
  TextView mManHourTv;
  RecyclerView mAttendanceDayListView;
  CheckBox mAttendanceDayExpandCb;
  TextView mAttendanceDayTv;
  RecyclerView mRestListView;
  CheckBox mRestExpandCb;
  TextView mRestTv;
  RecyclerView mLateListView;
  CheckBox mLateExpandCb;
  TextView mLateTv;
  RecyclerView mEarlyListView;
  CheckBox mEarlyExpandCb;
  TextView mEarlyTv;
  RecyclerView mAbsenceListView;
  CheckBox mAbsenceExpandCb;
  TextView mAbsenceTv;
  RecyclerView mAbsentListView;
  CheckBox mAbsentExpandCb;
  TextView mAbsentTv;
  LinearLayout mManHourTipsLayout;
  RecyclerView mLegworkListView;
  CheckBox mLegworkExpandCb;
  TextView mLegworkTv;
  RecyclerView mOvertimeListView;
  CheckBox mOvertimeExpandCb;
  TextView mOvertimeTv;
  RecyclerView mAskForLeaveListView;
  CheckBox mAskForLeaveExpandCb;
  TextView mAskForLeaveTv;
  RecyclerView mOnBusinessListView;
  CheckBox mOnBusinessExpandCb;
  TextView mOnBusinessTv;
  RecyclerView mGoOutListView;
  CheckBox mGoOutExpandCb;
  TextView mGoOutTv;
  RecyclerView mCardReissueListView;
  CheckBox mCardReissueExpandCb;
  TextView mCardReissueTv;

  /**
   * Read from the "pageType" extra, and -1 when the extra is absent. Values 0 to 3 choose a list
   * to open once data loads, and any other value opens none.
   */
  int mStartType;

  /**
   * The list that is open now and its checkbox, or both null when none is open. They are shared by
   * every call to showListView.
   */
  RecyclerView mLastListView;
  CheckBox mLastExpandCb;

  /**
   * Taken from the "bean" extra. It supplies the header, the id sent with the request and the
   * "userInfo" extra handed to ClockInRoleActivity.
   */
  TeamClockBean.DataBean.UserBean mUser;

  /**
   * Stays null until a response passes the filter. The role_tv tap checks for null before using
   * it.
   */
  ClockMonthDataBean.DataBean mDataBean;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_own_statistics_month;
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    // Epoch milliseconds, or 0 when the extra is missing. It reaches the request through
    // DateUtils.parse with the pattern yyyy-MM-dd.
    long date = intent.getLongExtra("date", 0);
    mStartType = intent.getIntExtra("pageType", -1);
    mUser = (TeamClockBean.DataBean.UserBean) intent.getSerializableExtra("bean");

    mAvatarIv.setAvatar(mUser.getRealName(), mUser.getAvatar(), 14);
    mNameTv.setText("你好，" + mUser.getRealName());

    // The filter drops each response for which ServiceErrorHandler.handlerCode returns false.
    // onNextX runs only for responses it accepts, so nothing is shown and mDataBean stays null
    // otherwise.
    RetrofitHelper.getClient()
        .create(ClockApi.class)
        .personalMonthlyStatistics(mUser.getId(), DateUtils.parse("yyyy-MM-dd", date))
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<ClockMonthDataBean>(this) {
          @Override
          protected void onNextX(ClockMonthDataBean entity) {
            entity.parse();
            // Kept so the role screen can later receive the attendance group without another
            // request.
            mDataBean = entity.getData();
            showData(entity.getData());
          }
        });
  }

  /**
   * Each section header toggles its own list through showListView. Tapping an open section again
   * closes it, and tapping another section closes the open one first.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.man_hour_layout:
        showListView(mManHourListView, mManHourExpandCb);

        // showListView has just hidden the tips. They come back only if the man-hour checkbox
        // ended up checked, meaning its list has just opened. An empty list leaves the checkbox
        // unchecked, so the tips stay hidden.
        mManHourTipsLayout.setVisibility(mManHourExpandCb.isChecked() ? View.VISIBLE : View.GONE);
        break;
      case R.id.attendance_day_layout:
        showListView(mAttendanceDayListView, mAttendanceDayExpandCb);
        break;
      case R.id.rest_layout:
        showListView(mRestListView, mRestExpandCb);
        break;
      case R.id.late_layout:
        showListView(mLateListView, mLateExpandCb);
        break;
      case R.id.early_layout:
        showListView(mEarlyListView, mEarlyExpandCb);
        break;
      case R.id.absence_layout:
        showListView(mAbsenceListView, mAbsenceExpandCb);
        break;
      case R.id.absent_layout:
        showListView(mAbsentListView, mAbsentExpandCb);
        break;
      case R.id.legwork_layout:
        showListView(mLegworkListView, mLegworkExpandCb);
        break;
      case R.id.overtime_layout:
        showListView(mOvertimeListView, mOvertimeExpandCb);
        break;
      case R.id.ask_for_leave_layout:
        showListView(mAskForLeaveListView, mAskForLeaveExpandCb);
        break;
      case R.id.on_business_layout:
        showListView(mOnBusinessListView, mOnBusinessExpandCb);
        break;
      case R.id.go_out_layout:
        showListView(mGoOutListView, mGoOutExpandCb);
        break;
      case R.id.card_reissue_layout:
        showListView(mCardReissueListView, mCardReissueExpandCb);
        break;
      case R.id.role_tv:
        // The tap is ignored before the data arrives or when the month has no attendance group.
        if(mDataBean != null && mDataBean.getAttendanceGroup() != null) {
          startActivity(new Intent(mContext, ClockInRoleActivity.class)
              .putExtra("bean", mDataBean.getAttendanceGroup())
              .putExtra("userInfo", mUser)
          );
        }
        break;
    }
  }

  /**
   * Every section follows the same steps. It sets the summary text, uses a strong colour when the
   * total is above 0 and 0xFFCCCED9 otherwise, installs an adapter, dims the checkbox to 0.3 alpha
   * at zero and hides the list. Late, early, missed check-in and absent totals use 0xFFFF4D4D as
   * their strong colour, and the other sections use 0xFF909199.
   */
  private void showData(ClockMonthDataBean.DataBean data) {
    if (data.getAttendanceGroup() != null) {
      mClockInGroupTv.setText(data.getAttendanceGroup().getGroupName());
    }
    // Keeps at most one decimal place and drops a trailing zero. So 7.0 shows as "7", 7.46 as
    // "7.5" and 0 as "0".
    DecimalFormat df = new DecimalFormat("0.#");
    mManHourTv.setText(df.format(data.getAverageWorkTime()) + "小时");
    mManHourTv.setTextColor(data.getAverageWorkTime() > 0 ? 0xFF909199 : 0xFFCCCED9);
    // The last argument passes through as the item type of every row in this list.
    MonthClockListAdapter manAdapter = new MonthClockListAdapter(getList(data.getAverageWorkTimeDetail(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mManHourListView.setLayoutManager(new LinearLayoutManager(mContext));
    mManHourListView.setAdapter(manAdapter);
    // The alpha only dims the checkbox. Whether the list can open depends on its item count in
    // showListView, not on this total.
    mManHourExpandCb.setAlpha(data.getAverageWorkTime() > 0 ? 1f : 0.3f);
    mManHourListView.setVisibility(View.GONE);

    mAttendanceDayTv.setText(df.format(data.getOnWorkDays()) + "天");
    mAttendanceDayTv.setTextColor(data.getOnWorkDays() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter attendanceDayAdapter = new MonthClockListAdapter(getList(data.getOnWorkDaysDetail(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mAttendanceDayListView.setLayoutManager(new LinearLayoutManager(mContext));
    mAttendanceDayListView.setAdapter(attendanceDayAdapter);
    mAttendanceDayExpandCb.setAlpha(data.getOnWorkDays() > 0 ? 1f : 0.3f);
    mAttendanceDayListView.setVisibility(View.GONE);

    mRestTv.setText(df.format(data.getRestDays()) + "天");
    mRestTv.setTextColor(data.getRestDays() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter restAdapter = new MonthClockListAdapter(getList(data.getRestDaysDetail(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mRestListView.setLayoutManager(new LinearLayoutManager(mContext));
    mRestListView.setAdapter(restAdapter);
    mRestExpandCb.setAlpha(data.getRestDays() > 0 ? 1f : 0.3f);
    mRestListView.setVisibility(View.GONE);

    // Combines the count and the minutes in one line. For example, 3 lates totalling 45 minutes
    // show as "3次，共45分钟". The colour depends only on the count.
    mLateTv.setText(df.format(data.getTimeOfLate()) + "次，共" + df.format(data.getMinuteOfLate()) + "分钟");
    mLateTv.setTextColor(data.getTimeOfLate() > 0 ? 0xFFFF4D4D : 0xFFCCCED9);
    MonthClockListAdapter lateAdapter = new MonthClockListAdapter(getList(data.getLateDetail(), false, MonthDateBean.TYPE_TOP_BOTTOM));
    mLateListView.setLayoutManager(new LinearLayoutManager(mContext));
    mLateListView.setAdapter(lateAdapter);
    mLateExpandCb.setAlpha(data.getTimeOfLate() > 0 ? 1f : 0.3f);
    mLateListView.setVisibility(View.GONE);

    mEarlyTv.setText(df.format(data.getTimeOfEarly()) + "次，共" + df.format(data.getMinuteOfEarly()) + "分钟");
    mEarlyTv.setTextColor(data.getTimeOfEarly() > 0 ? 0xFFFF4D4D : 0xFFCCCED9);
    MonthClockListAdapter earlyAdapter = new MonthClockListAdapter(getList(data.getEarlyDetail(), false, MonthDateBean.TYPE_TOP_BOTTOM));
    mEarlyListView.setLayoutManager(new LinearLayoutManager(mContext));
    mEarlyListView.setAdapter(earlyAdapter);
    mEarlyExpandCb.setAlpha(data.getTimeOfEarly() > 0 ? 1f : 0.3f);
    mEarlyListView.setVisibility(View.GONE);

    mAbsenceTv.setText(df.format(data.getTimeOfNotCheckIn()) + "次");
    mAbsenceTv.setTextColor(data.getTimeOfNotCheckIn() > 0 ? 0xFFFF4D4D : 0xFFCCCED9);
    MonthClockListAdapter notCheckInDetailAdapter = new MonthClockListAdapter(getList(data.getNotCheckInDetail(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mAbsenceListView.setLayoutManager(new LinearLayoutManager(mContext));
    mAbsenceListView.setAdapter(notCheckInDetailAdapter);
    mAbsenceExpandCb.setAlpha(data.getTimeOfNotCheckIn() > 0 ? 1f : 0.3f);
    mAbsenceListView.setVisibility(View.GONE);

    mAbsentTv.setText(df.format(data.getTimeOfAbsent()) + "天");
    mAbsentTv.setTextColor(data.getTimeOfAbsent() > 0 ? 0xFFFF4D4D : 0xFFCCCED9);
    MonthClockListAdapter absentDetailAdapter = new MonthClockListAdapter(getList(data.getAbsentDetail(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mAbsentListView.setLayoutManager(new LinearLayoutManager(mContext));
    mAbsentListView.setAdapter(absentDetailAdapter);
    mAbsentExpandCb.setAlpha(data.getTimeOfAbsent() > 0 ? 1f : 0.3f);
    mAbsentListView.setVisibility(View.GONE);

    mLegworkTv.setText(df.format(data.getTimeOfOutside()) + "次");
    mLegworkTv.setTextColor(data.getTimeOfOutside() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter legworkAdapter = new MonthClockListAdapter(getList(data.getOutsideDetail(), false, MonthDateBean.TYPE_TOP_BOTTOM));
    mLegworkListView.setLayoutManager(new LinearLayoutManager(mContext));
    mLegworkListView.setAdapter(legworkAdapter);
    mLegworkExpandCb.setAlpha(data.getTimeOfOutside() > 0 ? 1f : 0.3f);
    mLegworkListView.setVisibility(View.GONE);

    mOvertimeTv.setText(df.format(data.getHourOfOverTime()) + "小时");
    mOvertimeTv.setTextColor(data.getHourOfOverTime() > 0 ? 0xFF909199 : 0xFFCCCED9);
    // Overtime is the one section whose detail goes straight to its own adapter instead of through
    // getList.
    MonthClockOvertimeListAdapter overTimeAdapter = new MonthClockOvertimeListAdapter(data.getOverTimeDetail());
    mOvertimeListView.setLayoutManager(new LinearLayoutManager(mContext));
    mOvertimeListView.setAdapter(overTimeAdapter);
    mOvertimeExpandCb.setAlpha(data.getHourOfOverTime() > 0 ? 1f : 0.3f);
    mOvertimeListView.setVisibility(View.GONE);

    mAskForLeaveTv.setText(df.format(data.getHourOfSelfHoliday()) + "小时");
    mAskForLeaveTv.setTextColor(data.getHourOfSelfHoliday() > 0 ? 0xFF909199 : 0xFFCCCED9);
    // Passing true puts each JSON value first and its key second. The leave, business-trip and
    // go-out sections do this, and every other getList call keeps the key first.
    MonthClockListAdapter selfHolidayDetailAdapter = new MonthClockListAdapter(getList(data.getSelfHolidayDetailJson(), true, MonthDateBean.TYPE_TOP_BOTTOM));
    mAskForLeaveListView.setLayoutManager(new LinearLayoutManager(mContext));
    mAskForLeaveListView.setAdapter(selfHolidayDetailAdapter);
    mAskForLeaveExpandCb.setAlpha(data.getHourOfSelfHoliday() > 0 ? 1f : 0.3f);
    mAskForLeaveListView.setVisibility(View.GONE);

    mOnBusinessTv.setText(df.format(data.getTimeOfBusinessTrip()) + "天");
    mOnBusinessTv.setTextColor(data.getTimeOfBusinessTrip() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter businessTripDetailAdapter = new MonthClockListAdapter(getList(data.getBusinessTripDetailJson(), true, MonthDateBean.TYPE_TOP_BOTTOM));
    LogUtils.e(businessTripDetailAdapter.getData().size());
    mOnBusinessListView.setLayoutManager(new LinearLayoutManager(mContext));
    mOnBusinessListView.setAdapter(businessTripDetailAdapter);
    mOnBusinessExpandCb.setAlpha(data.getTimeOfBusinessTrip() > 0 ? 1f : 0.3f);
    mOnBusinessListView.setVisibility(View.GONE);

    mGoOutTv.setText(df.format(data.getHourOfOut()) + "小时");
    mGoOutTv.setTextColor(data.getHourOfOut() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter outDetailAdapter = new MonthClockListAdapter(getList(data.getOutDetailJson(), true, MonthDateBean.TYPE_TOP_BOTTOM));
    mGoOutListView.setLayoutManager(new LinearLayoutManager(mContext));
    mGoOutListView.setAdapter(outDetailAdapter);
    mGoOutExpandCb.setAlpha(data.getHourOfOut() > 0 ? 1f : 0.3f);
    mGoOutListView.setVisibility(View.GONE);

    mCardReissueTv.setText(df.format(data.getTimeOfReportAttendance()) + "次");
    mCardReissueTv.setTextColor(data.getTimeOfReportAttendance() > 0 ? 0xFF909199 : 0xFFCCCED9);
    MonthClockListAdapter reportADetailAdapter = new MonthClockListAdapter(getList(data.getReportAttendanceDetailJson(), false, MonthDateBean.TYPE_LEFT_RIGHT));
    mCardReissueListView.setLayoutManager(new LinearLayoutManager(mContext));
    mCardReissueListView.setAdapter(reportADetailAdapter);
    mCardReissueExpandCb.setAlpha(data.getTimeOfReportAttendance() > 0 ? 1f : 0.3f);
    mCardReissueListView.setVisibility(View.GONE);

    //选中
    switch (mStartType){
      case 0://迟到

        showListView(mLateListView, mLateExpandCb);
        break;
      case 1://缺卡

        showListView(mAbsenceListView, mAbsenceExpandCb);
        break;
      case 2://外勤

        showListView(mLegworkListView, mLegworkExpandCb);
        break;
      case 3://早退

        showListView(mEarlyListView, mEarlyExpandCb);
        break;
    }
  }

  /**
   * Turns a JSON object into one row per entry, in the object's key order. Every row gets
   * itemType. A null or JSON-null element gives an empty list. For {"a":"b"}, isNeedAfter false
   * gives the row ("a","b") and true gives ("b","a").
   */
  private List<MonthDateBean> getList(JsonElement textJson, boolean isNeedAfter, int itemType) {
    List<MonthDateBean> list = new ArrayList<>();
    if (textJson != null && !textJson.isJsonNull()) {
      JsonObject obj = textJson.getAsJsonObject();
      Set<String> keys = obj.keySet();
      for (String key : keys) {

        String value;

        // A JSON null value becomes an empty string, so the row is still added instead of being
        // skipped.
        if (!obj.get(key).isJsonNull()) {
          value = obj.get(key).getAsString();
        } else {
          value = "";
        }

        String first = isNeedAfter ? value : key;
        String second = isNeedAfter ? key : value;
        list.add(new MonthDateBean(itemType, first, second));
      }
    }
    return list;
  }

  /**
   * Toggles one list while keeping every other list closed. Suppose late is open and early is
   * tapped: late is hidden and unchecked, then early is shown and checked. Tapping early again
   * hides it and clears the remembered pair.
   */
  private void showListView(RecyclerView listView, CheckBox expandCb) {
    // Hidden on every call. The man-hour branch of onViewClicked shows it again when that list
    // opens.
    mManHourTipsLayout.setVisibility(View.GONE);
    // A list with no adapter or no rows never opens. The tap is ignored and whatever list was open
    // stays open.
    if (listView.getAdapter() == null || listView.getAdapter().getItemCount() == 0) {
      return;
    }

    // The previous list is closed even when it is the same list as the one tapped. The branch
    // below relies on this to leave a re-tapped list closed.
    if (mLastListView != null) {
      mLastListView.setVisibility(View.GONE);
    }
    if (mLastExpandCb != null) {
      mLastExpandCb.setChecked(false);
    }

    // Tapping the open list again collapses it, and nothing is remembered as open.
    if (mLastListView == listView) {
      mLastListView = null;
      mLastExpandCb = null;
    } else {
      listView.setVisibility(View.VISIBLE);
      mLastListView = listView;
      expandCb.setChecked(true);
      mLastExpandCb = expandCb;
    }
  }

}
