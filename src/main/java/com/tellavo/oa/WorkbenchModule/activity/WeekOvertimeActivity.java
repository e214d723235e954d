/*
 * Lets the user fill in and submit an overtime request, either a new one or one being edited that
 * is passed in the intent as "bean". initData builds the type, start-time, end-time and department
 * pickers. Their callbacks write into the shared fields mSelectType, mStartTime, mEndTime and
 * mSelectDepartmentId and refresh the labels. getFlow fetches the approval chain for the chosen
 * department and enables submit when it arrives. onViewClicked routes taps to those pickers or to
 * onSubmit, which checks the fields in order, posts them as JSON, and on success returns RESULT_OK
 * and closes.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.OvertimeBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectAttendanceDialog;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekOvertimeActivity extends BaseActivity {

    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.end_date_tv)
    TextView mEndDateTv;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;

    @BindView(R.id.department_tv)
    TextView mDepartmentTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_tips_tv)
    TextView mFlowTipsTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * Request being edited, or null for a new one; when set, its values prefill the form and its
     * id is added to the submitted body.
     */
    OvertimeBean mInfoBean;

    SelectAttendanceDialog mSelectStartDialog;
    SelectAttendanceDialog mSelectEndDialog;

    /**
     * Value sent as "method": overtime_pay for option index 0 and sabbatical otherwise; null until
     * a type is picked or prefilled.
     */
    String mSelectType;

    List<String> mTypeList;
    OptionsDialog mSelectTypeDialog;
    /**
     * Ids and names are split on commas from the same user record and matched by position, so
     * index i in one list belongs to index i in the other.
     */
    List<String> mDepartmentIdList;
    List<String> mDepartmentNameList;
    OptionsDialog mSelectDepartmentDialog;
    String mSelectDepartmentId;
    FlowAdapter mFlowAdapter;
    /**
     * Epoch milliseconds of the chosen start and end; 0 means not picked yet, which the picker
     * callbacks and onSubmit test for.
     */
    long mStartTime, mEndTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_week_overtime;
    }

    @Override
    protected void initData() {
        // Null when the screen is opened for a new request.
        mInfoBean = (OvertimeBean) getIntent().getSerializableExtra("bean");

        mTypeList = new ArrayList<>(Arrays.asList("加班费", "调休"));
        mSelectTypeDialog = new OptionsDialog(mContext, "选择计算方式", mTypeList, index -> {
            // 加班费/调休
            mSelectType = index == 0 ? "overtime_pay" : "sabbatical";
            mTypeTv.setText(mTypeList.get(index));
        });

        // Each pick stores the time. Once the end is also set, it either warns that the start is
        // after the end or shows the duration in hours with the pattern 0.#. The warning leaves
        // the bad time stored, so onSubmit checks the order again.
        mSelectStartDialog = new SelectAttendanceDialog(mContext, "选择开始时间", time -> {
            mStartDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
            mStartTime = time;
            if (mEndTime != 0) {
                if (time > mEndTime) {
                    showToast("开始时间大于结束时间，请重新选择");
                } else {
                    mDurationTv.setText(NumberUtils.numberFormat("0.#", DateUtils.getHours(mStartTime, mEndTime)) + "小时");
                }
            }
        });
        // Initial picker position: after 12 o'clock the start dialog opens at 18:00 today,
        // otherwise at the current time. For example, at 14:25 it shows 18:00, and at 09:10 it
        // shows 09:10.
        Calendar startCalendar = Calendar.getInstance();
        if (startCalendar.get(Calendar.HOUR_OF_DAY) > 12) {
            startCalendar.set(Calendar.HOUR_OF_DAY, 18);
            startCalendar.set(Calendar.MINUTE, 0);
        }
        mSelectStartDialog.setShowTime(startCalendar.getTimeInMillis());


        // Mirrors the start callback; an end equal to the start passes and gives a zero duration.
        mSelectEndDialog = new SelectAttendanceDialog(mContext, "选择结束时间", time -> {
            mEndDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
            mEndTime = time;
            if (mStartTime != 0) {
                if (mEndTime < mStartTime) {
                    showToast("结束时间小于开始时间，请重新选择");
                } else {
                    mDurationTv.setText(NumberUtils.numberFormat("0.#", DateUtils.getHours(mStartTime, mEndTime)) + "小时");
                }
            }
        });
        // Same rule as the start, one hour later: after 12 o'clock the end dialog opens at 19:00
        // today.
        Calendar endCalendar = Calendar.getInstance();
        if (endCalendar.get(Calendar.HOUR_OF_DAY) > 12) {
            endCalendar.set(Calendar.HOUR_OF_DAY, 19);
            endCalendar.set(Calendar.MINUTE, 0);
        }
        mSelectEndDialog.setShowTime(endCalendar.getTimeInMillis());

        // Starts empty; getFlow fills it when the chain arrives.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        UserDataBean.DataBean.UserInfoBean userInfoBean = SharedPreferencesManager.getInstance().getUser().getUserInfo();
        // With a single id such as "12", the department row stays hidden and the flow is fetched
        // at once. With "12,34" the row is shown and no flow is fetched until a department is
        // picked, and each pick refetches.
        mDepartmentIdList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptId().split(",")));
        mSelectDepartmentId = mDepartmentIdList.get(0);
        if (mDepartmentIdList.size() > 1) {
            findViewById(R.id.select_department_layout).setVisibility(View.VISIBLE);
            mDepartmentNameList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptName().split(",")));
            // Picking a department updates the id, the label and the flow together.
            mSelectDepartmentDialog = new OptionsDialog(mContext, "所在部门", mDepartmentNameList, index -> {
                mSelectDepartmentId = mDepartmentIdList.get(index);
                mDepartmentTv.setText(mDepartmentNameList.get(index));
                getFlow(mSelectDepartmentId);
            });
        } else {
            getFlow(mSelectDepartmentId);
        }

        // Prefill from the request being edited. The stored times end in seconds, so the last
        // three characters are cut for display, e.g. a value ending in 18:30:00 shows as 18:30.
        // The millisecond values are passed through DateUtils.setSecondZeroTime before they seed
        // the pickers.
        if (mInfoBean != null) {
            mStartDateTv.setText(mInfoBean.getStartTime().substring(0, mInfoBean.getStartTime().length() - 3));
            mEndDateTv.setText(mInfoBean.getEndTime().substring(0, mInfoBean.getEndTime().length() - 3));
            mStartTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mInfoBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            mEndTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mInfoBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            mSelectStartDialog.setShowTime(mStartTime);
            mSelectEndDialog.setShowTime(mEndTime);
            mTypeTv.setText(mInfoBean.getMethod());
            // Any stored method other than overtime_pay is treated as sabbatical.
            mSelectType = mInfoBean.getMethod().equals("overtime_pay") ? "overtime_pay" : "sabbatical";
            mDescriptionEt.setText(mInfoBean.getReason());
            // The saved department replaces the default first id, and its flow is fetched here
            // when the user has several departments.
            mSelectDepartmentId = mInfoBean.getDepartmentId();
            if (mDepartmentIdList.size() > 1) {
                mDepartmentTv.setText(mInfoBean.getDepartment());
                getFlow(mSelectDepartmentId);
            }
        }
    }

    /**
     * Only visible views can be tapped; select_department_layout is shown only with several
     * departments, the same case in which mSelectDepartmentDialog is built.
     */
    @OnClick({R.id.select_type_layout, R.id.back_iv, R.id.start_date_layout,
            R.id.end_date_layout, R.id.submit_tv, R.id.select_department_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.start_date_layout:
                mSelectStartDialog.show();
                break;
            case R.id.end_date_layout:
                mSelectEndDialog.show();
                break;
            case R.id.select_type_layout:
                mSelectTypeDialog.show();
                break;
            case R.id.select_department_layout:
                mSelectDepartmentDialog.show();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    /**
     * Loads the approval chain for overtime type "JBSP" in department departmentId and shows it. Submitting
     * is possible only while a flow is loaded.
     */
    private void getFlow(String departmentId) {
        // Responses for which ServiceErrorHandler.handlerCode returns false are dropped by the
        // filter and never reach onNextX.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .getFlow("JBSP", departmentId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {

                    @Override
                    protected void onNextX(FlowBean response) {
                        // A loaded chain hides the tips text, shows the list and enables submit.
                        mFlowTipsTv.setVisibility(View.GONE);
                        mFlowRecyclerView.setVisibility(View.VISIBLE);
                        mSubmitTv.setEnabled(true);
                        mFlowAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer handles the error, only service code 11001
                        // changes the form: it shows the tips message, hides the list and disables
                        // submit.
                        super.onError(e);
                        if (e instanceof ServiceException) {
                            int code = ((ServiceException) e).getCode();
                            if (code == 11001) {
                                mFlowTipsTv.setText("未查询到审批配置，请联系管理员");
                                mFlowTipsTv.setVisibility(View.VISIBLE);
                                mFlowRecyclerView.setVisibility(View.GONE);
                                mSubmitTv.setEnabled(false);
                            }
                        }
                    }

                });
    }

    /**
     * Checks stop at the first failure with a toast, in this order: start set, end set, end not
     * before start, a type label shown, a non-empty reason, and a department label when there are
     * several. The body then carries both times as yyyy-MM-dd HH:mm:ss, the reason, the method
     * code, the hours from DateUtils.getHours, the department id, and the id only when editing.
     */
    private void onSubmit() {
        if (mStartTime == 0) {
            showToast("请选择加班开始时间");
            return;
        }

        if (mEndTime == 0) {
            showToast("请选择加班结束时间");
            return;
        }

        if (mEndTime < mStartTime) {
            showToast("结束时间小于开始时间，请重新选择");
            return;
        }

        if (TextUtils.isEmpty(mTypeTv.getText().toString())) {
            showToast("请选择计算方式");
            return;
        }

        if (TextUtils.isEmpty(mDescriptionEt.getText().toString())) {
            showToast("请输入加班事由");
            return;
        }

        // With a single department the id is already fixed by initData, so only the
        // multi-department case needs the label check.
        if (mDepartmentIdList.size() > 1) {
            if (TextUtils.isEmpty(mDepartmentTv.getText().toString())) {
                showToast("请选择部门");
                return;
            }
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mStartTime));
            jsonObject.put("endTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mEndTime));
            jsonObject.put("reason", mDescriptionEt.getText().toString());
            jsonObject.put("method", mSelectType);
            jsonObject.put("duration", DateUtils.getHours(mStartTime, mEndTime));
            jsonObject.put("department", mSelectDepartmentId);
            if (mInfoBean != null) {
                jsonObject.put("id", mInfoBean.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a raw JSON body with a UTF-8 content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        RetrofitHelper.getClient().create(ApprovalApi.class)
                .weekOvertime(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {

                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("提交成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                });
    }
}
