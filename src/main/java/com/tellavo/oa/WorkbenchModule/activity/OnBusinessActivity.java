/*
 * Runs a form for requesting a trip made of one or more journeys, each with start and end dates, a
 * day count, and departure and destination cities, plus a reason, optional peers and a department.
 * initData builds the date dialogs and the journey list, loads the approval flow for the chosen
 * department, and fills the form from an existing request when one is passed in. Row clicks record
 * the row in mCurSelect, and the date callbacks and city results then write back into that row.
 * The journeys are summed into mDays. onSubmit validates the form, posts it as JSON, and sends any
 * removed saved journeys as a separate delete call.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.JourneyAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.InitialCityBean;
import com.tellavo.oa.WorkbenchModule.model.JourneyBean;
import com.tellavo.oa.WorkbenchModule.model.OnBusinessBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 出差申请
 */

public class OnBusinessActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.days_tv)
    TextView mDaysTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.avatar_iv)
    CircleAvatarView mStaff1AvatarIv;
    @BindView(R.id.staff1_name_tv)
    TextView mStaff1NameTv;
    @BindView(R.id.delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.staff2_layout)
    LinearLayout mStaff2Layout;
    @BindView(R.id.staff1_layout)
    LinearLayout mStaff1Layout;
    @BindView(R.id.avatar2_iv)
    CircleAvatarView mStaff2AvatarIv;
    @BindView(R.id.staff2_name_tv)
    TextView mStaff2NameTv;
    @BindView(R.id.more_staff_tv)
    TextView mMoreStaffTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.flow_tips_tv)
    TextView mFlowTipsTv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;

    JourneyAdapter mJourneyAdapter;
    FlowAdapter mFlowAdapter;
    SelectDateDialog mSelectStartDateDialog;
    SelectDateDialog mSelectEndDateDialog;
    /**
     * Peers picked in the member picker or loaded from an existing request. It is null until one
     * of those happens. Only the first two are shown by name; three or more add a count label.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSelectStaffList;
    /**
     * Index of the journey row whose child view was last clicked. The date callbacks and city
     * results modify this row, so it must be set before a dialog is shown or the city picker is
     * launched.
     */
    int mCurSelect;
    /**
     * Non-null when an existing request arrives under the "bean" extra. It switches initData into
     * prefill mode, and its id is sent on submit so the request is updated rather than created.
     */
    OnBusinessBean mInfoBean;
    /**
     * Ids of removed saved journeys, each prefixed with a comma, for example ",12,15". Submit
     * strips the first character to get "12,15".
     */
    StringBuilder mRemoveJourneyIds;
    /**
     * Sum of the day counts of all journey rows, sent as totalDuration.
     */
    int mDays;
    OptionsDialog mSelectDepartmentDialog;
    /**
     * Department names split from the user's comma-separated deptName. The index matches
     * mDepartmentIdList, so a dialog position maps to the same entry in both lists.
     */
    List<String> mDepartmentNameList;
    /**
     * Department id sent on submit. It defaults to the user's first department and is overwritten
     * by the dialog choice or by the saved request.
     */
    String mSelectDepartmentId;
    List<String> mDepartmentIdList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_on_business;
    }

    @Override
    protected void initData() {
        mInfoBean = (OnBusinessBean) getIntent().getSerializableExtra("bean");
        // When the row already has an end date earlier than the new start, a toast is shown and
        // days are set to 0. Otherwise days come from DateUtils.getDays. The start date is stored
        // either way, so an invalid pair stays on the row until onSubmit rejects it. The total is
        // then recomputed.
        mSelectStartDateDialog = new SelectDateDialog(mContext, "\u9009\u62e9\u5f00\u59cb\u65f6\u95f4",
                date -> {
                    long endDate = mJourneyAdapter.getItem(mCurSelect).getEndDate();
                    if (endDate != 0) {
                        if (endDate < date) {
                            showToast("\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                            mJourneyAdapter.getItem(mCurSelect).setDays(0);
                        } else {
                            mJourneyAdapter.getItem(mCurSelect).setDays(DateUtils.getDays(date, endDate));
                        }
                    }
                    mJourneyAdapter.getItem(mCurSelect).setStartDate(date);
                    mJourneyAdapter.notifyItemChanged(mCurSelect);
                    statisticsDays();
                }
        );
        // Mirror of the start-date callback. Days are computed only when a start date exists, and
        // an end before the start sets days to 0 but still stores the end date.
        mSelectEndDateDialog = new SelectDateDialog(mContext, "\u9009\u62e9\u7ed3\u675f\u65f6\u95f4",
                date -> {
                    long startDate = mJourneyAdapter.getItem(mCurSelect).getStartDate();
                    if (startDate != 0) {
                        if (date < startDate) {
                            showToast("\u7ed3\u675f\u65f6\u95f4\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                            mJourneyAdapter.getItem(mCurSelect).setDays(0);
                        } else {
                            mJourneyAdapter.getItem(mCurSelect).setDays(DateUtils.getDays(startDate, date));
                        }
                    }
                    mJourneyAdapter.getItem(mCurSelect).setEndDate(date);
                    mJourneyAdapter.notifyItemChanged(mCurSelect);
                    statisticsDays();
                }
        );

        mRemoveJourneyIds = new StringBuilder();

        mJourneyAdapter = new JourneyAdapter(new ArrayList<>());
        // The list starts with one empty row, so the user can fill a journey without tapping add
        // first.
        mJourneyAdapter.addData(new JourneyBean());
        mJourneyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is recorded first because the dialogs and onActivityResult read
            // mCurSelect later, not the click position.
            mCurSelect = position;
            switch (view.getId()){
                case R.id.start_date_layout:
                    mSelectStartDateDialog.show();
                    break;
                case R.id.end_date_layout:
                    mSelectEndDateDialog.show();
                    break;
                case R.id.departure_city_layout:
                    // Request codes 1016 and 1017 let onActivityResult tell the departure-city
                    // result from the destination-city result.
                    startActivityForResult(new Intent(mContext, SelectCityActivity.class), 1016);
                    break;
                case R.id.destination_city_layout:
                    startActivityForResult(new Intent(mContext, SelectCityActivity.class), 1017);
                    break;
                case R.id.delete_iv:
                    // Only rows that carry a server id are queued for deletion. New rows that were
                    // never saved are simply removed from the list.
                    String id = mJourneyAdapter.getItem(position).getId();
                    if (!TextUtils.isEmpty(id)){
                        mRemoveJourneyIds.append(",").append(id);
                    }
                    mJourneyAdapter.remove(position);
                    statisticsDays();
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mJourneyAdapter);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        UserDataBean.DataBean.UserInfoBean userInfo = SharedPreferencesManager.getInstance().getUser().getUserInfo();
        // 处理所在部门
        mDepartmentIdList = new ArrayList<>(Arrays.asList(userInfo.getUser().getDeptId().split(",")));
        // The first id is the default. For deptId "3,7", the list is ["3","7"] and "3" is
        // selected.
        mSelectDepartmentId = mDepartmentIdList.get(0);
        // The department picker appears only when the user belongs to more than one department.
        // Picking one updates the label and reloads the flow for that id.
        if (mDepartmentIdList.size() > 1) {
            findViewById(R.id.select_department_layout).setVisibility(View.VISIBLE);
            mDepartmentNameList = new ArrayList<>(Arrays.asList(userInfo.getUser().getDeptName().split(",")));
            mSelectDepartmentDialog = new OptionsDialog(mContext, "\u6240\u5728\u90e8\u95e8", mDepartmentNameList, position -> {
                mSelectDepartmentId = mDepartmentIdList.get(position);
                mDepartmentTv.setText(mDepartmentNameList.get(position));
                getFlow(mSelectDepartmentId);
            });
        } else {
            // With a single department there is nothing to choose, so the flow is loaded right
            // away.
            getFlow(mSelectDepartmentId);
        }

        // Prefill mode rebuilds every saved trip entry as a JourneyBean and keeps its id, so later
        // deletes can be reported to the server.
        if (mInfoBean != null){
            List<JourneyBean> beanList = new ArrayList<>();
            for (OnBusinessBean.TripTimesVOListBean bean : mInfoBean.getTripTimesVOList()){
                JourneyBean journeyBean = new JourneyBean();
                // Dates are parsed with the pattern "yyyy-MM-dd". Integer.parseInt throws
                // NumberFormatException if the duration is not a plain integer.
                journeyBean.setStartDate(DateUtils.convertTimeToLong(bean.getStartTime(), "yyyy-MM-dd"));
                journeyBean.setEndDate(DateUtils.convertTimeToLong(bean.getEndTime(), "yyyy-MM-dd"));
                journeyBean.setDays(Integer.parseInt(bean.getDuration()));
                journeyBean.setStartCity(bean.getDepartureCityCode().getCode(), bean.getDepartureCityCode().getName());
                journeyBean.setTargetCity(bean.getTargetCityCode().getCode(), bean.getTargetCityCode().getName());
                journeyBean.setId(bean.getId());
                // Optional transport and trip-type fields are copied only when non-empty. Empty
                // values leave the JourneyBean's own values untouched.
                if (!TextUtils.isEmpty(bean.getTransportation())){
                    journeyBean.setTransportation(bean.getTransportation());
                }
                if (!TextUtils.isEmpty(bean.getOtherTransportation())){
                    journeyBean.setOtherTransportation(bean.getOtherTransportation());
                }
                if (!TextUtils.isEmpty(bean.getOneWayRoundTrip())){
                    journeyBean.setOneWayRoundTrip(bean.getOneWayRoundTrip());
                }
                beanList.add(journeyBean);
            }
            // Replaces the default empty row with the saved journeys.
            mJourneyAdapter.replaceData(beanList);
            mDaysTv.setText(mInfoBean.getTotalDuration() + "\u5929");
            // The total comes from the saved request as given; it is not summed from the rows
            // here.
            mDays = Integer.parseInt(mInfoBean.getTotalDuration());
            mDescriptionEt.setText(mInfoBean.getReason());
            if (!Tools.listIsEmpty(mInfoBean.getPeers())){
                mSelectStaffList = mInfoBean.getPeers();
                // Same peer display rule as the 1012 result: the first two peers get an avatar and
                // name, and three or more also show a count label.
                mStaff1Layout.setVisibility(mSelectStaffList.size() >= 1 ? View.VISIBLE : View.GONE);
                if (mSelectStaffList.size() >= 1){
                    DepMemberListBean.DataBean.DeptUsersBean dataBean = mSelectStaffList.get(0);
                    mStaff1AvatarIv.setAvatar(dataBean.getRealName(), dataBean.getAvatar(), 10);
                    mStaff1NameTv.setText(dataBean.getRealName());
                }
                mStaff2Layout.setVisibility(mSelectStaffList.size() >= 2 ? View.VISIBLE : View.GONE);
                if (mSelectStaffList.size() >= 2){
                    DepMemberListBean.DataBean.DeptUsersBean dataBean = mSelectStaffList.get(1);
                    mStaff2AvatarIv.setAvatar(dataBean.getRealName(), dataBean.getAvatar(), 10);
                    mStaff2NameTv.setText(dataBean.getRealName());
                }
                mMoreStaffTv.setVisibility(mSelectStaffList.size() >= 3 ? View.VISIBLE : View.GONE);
                if (mSelectStaffList.size() >= 3){
                    mMoreStaffTv.setText("\u7b49"+mSelectStaffList.size()+"\u4eba");
                }
            }
            // When editing, the saved department replaces the default chosen above. With several
            // departments, the flow for the saved department is loaded here.
            mSelectDepartmentId = mInfoBean.getDepartmentId();
            // With one department, the flow loaded earlier for the first id stays shown. Only the
            // multi-department case reloads it for the saved department.
            if (mDepartmentIdList.size() > 1) {
                mDepartmentTv.setText(mInfoBean.getDepartment());
                getFlow(mSelectDepartmentId);
            }
        }
    }

    /**
     * Recomputes the total from scratch on every call, so edits and removals never leave a stale
     * sum. For example, rows of 2 and 3 days give 5. A zero total clears the text instead of
     * showing 0.
     */
    private void statisticsDays(){
        mDays = 0;
        for (JourneyBean bean : mJourneyAdapter.getData()){
            mDays += bean.getDays();
        }
        mDaysTv.setText(mDays == 0 ? "" : mDays+"");
    }

    @OnClick({R.id.back_iv, R.id.add_layout, R.id.delete_iv, R.id.select_staff_layout, R.id.submit_tv, R.id.select_department_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_layout:
                // Appends an empty row. The total is not recomputed here.
                mJourneyAdapter.addData(new JourneyBean());
                break;
            case R.id.delete_iv:
                // Clears all selected peers and hides the delete icon and both peer slots. Submit
                // then sends no peerIds because the list is empty.
                mDeleteIv.setVisibility(View.GONE);
                mSelectStaffList.clear();
                mStaff1Layout.setVisibility(View.GONE);
                mStaff2Layout.setVisibility(View.GONE);
                break;
            case R.id.select_staff_layout:
                // Passes the current selection, which may be null, to the member picker. The
                // result returns under request code 1012.
                Intent intent = new Intent(mContext, SelectMemberActivity2.class);
                intent.putExtra("selectList", (Serializable) mSelectStaffList);
                startActivityForResult(intent, 1012);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_department_layout:
                mSelectDepartmentDialog.show();
                break;
        }
    }

    /**
     * Fetches the approval flow for the "CCSP" type and the given department. Responses rejected
     * by ServiceErrorHandler.handlerCode are filtered out and never reach onNextX. A delivered
     * flow is shown and enables submit.
     */
    private void getFlow(String departmentId) {
        RetrofitHelper.getClient().create(ApprovalApi.class).getFlow("CCSP", departmentId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {

                    @Override
                    protected void onNextX(FlowBean response) {
                        mFlowTipsTv.setVisibility(View.GONE);
                        mFlowRecyclerView.setVisibility(View.VISIBLE);
                        mSubmitTv.setEnabled(true);
                        mFlowAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a ServiceException with code 11001 switches the screen to the tip
                        // text and disables submit. Other errors are left to BaseObserver.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            mFlowTipsTv.setText("\u672a\u67e5\u8be2\u5230\u5ba1\u6279\u914d\u7f6e\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
                            mFlowTipsTv.setVisibility(View.VISIBLE);
                            mFlowRecyclerView.setVisibility(View.GONE);
                            mSubmitTv.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1012:
                    // The returned list replaces the previous selection entirely, and the delete
                    // icon is shown so it can be cleared.
                    mSelectStaffList = (List<DepMemberListBean.DataBean.DeptUsersBean>) data.getSerializableExtra("selectList");
                    mDeleteIv.setVisibility(View.VISIBLE);
                    mStaff1Layout.setVisibility(mSelectStaffList.size() >= 1 ? View.VISIBLE : View.GONE);
                    if (mSelectStaffList.size() >= 1){
                        DepMemberListBean.DataBean.DeptUsersBean dataBean = mSelectStaffList.get(0);
                        mStaff1AvatarIv.setAvatar(dataBean.getRealName(), dataBean.getAvatar(), 10);
                        mStaff1NameTv.setText(dataBean.getRealName());
                    }
                    mStaff2Layout.setVisibility(mSelectStaffList.size() >= 2 ? View.VISIBLE : View.GONE);
                    if (mSelectStaffList.size() >= 2){
                        DepMemberListBean.DataBean.DeptUsersBean dataBean = mSelectStaffList.get(1);
                        mStaff2AvatarIv.setAvatar(dataBean.getRealName(), dataBean.getAvatar(), 10);
                        mStaff2NameTv.setText(dataBean.getRealName());
                    }
                    mMoreStaffTv.setVisibility(mSelectStaffList.size() >= 3 ? View.VISIBLE : View.GONE);
                    if (mSelectStaffList.size() >= 3){
                        mMoreStaffTv.setText("\u7b49"+mSelectStaffList.size()+"\u4eba");
                    }
                    break;
                case 1016:
                    InitialCityBean  departureCity = (InitialCityBean) data.getSerializableExtra("cityInfo");
                    // The city code is turned into a string with +"" and written to the row saved
                    // in mCurSelect when the picker was opened.
                    mJourneyAdapter.getItem(mCurSelect).setStartCity(departureCity.getCode()+"", departureCity.getName());
                    mJourneyAdapter.notifyItemChanged(mCurSelect);
                    break;
                case 1017:
                    InitialCityBean  targetCity = (InitialCityBean) data.getSerializableExtra("cityInfo");
                    mJourneyAdapter.getItem(mCurSelect).setTargetCity(targetCity.getCode()+"", targetCity.getName());
                    mJourneyAdapter.notifyItemChanged(mCurSelect);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns without sending
     * anything. Row numbers in the messages are 1-based, so the first row is reported as 1.
     */
    private void onSubmit(){
        List<JourneyBean> data = mJourneyAdapter.getData();
        if (Tools.listIsEmpty(data)) {
            showToast("\u8bf7\u6dfb\u52a0\u884c\u7a0b");
            return;
        }
        // For each row, the checks run in this order: start date, end date, start not after end,
        // departure city, destination city. A zero date counts as unset.
        for (int i=0; i<data.size(); i++){
            if (data.get(i).getStartDate() == 0){
                showToast("\u8bf7\u9009\u62e9\u884c\u7a0b"+(i+1)+"\u7684\u5f00\u59cb\u65f6\u95f4");
                return;
            } else if (data.get(i).getEndDate() == 0){
                showToast("\u8bf7\u9009\u62e9\u884c\u7a0b"+(i+1)+"\u7684\u7ed3\u675f\u65f6\u95f4");
                return;
            } else if (data.get(i).getStartDate() > data.get(i).getEndDate()){
                showToast("\u884c\u7a0b" +(i+1)+ "\u7684\u5f00\u59cb\u65f6\u95f4\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                return;
            } else if (data.get(i).getDepartureCityCode() == null){
                showToast("\u8bf7\u9009\u62e9\u884c\u7a0b"+(i+1)+"\u7684\u51fa\u53d1\u57ce\u5e02");
                return;
            } else if (data.get(i).getTargetCityCode() == null){
                showToast("\u8bf7\u9009\u62e9\u884c\u7a0b"+(i+1)+"\u7684\u76ee\u7684\u57ce\u5e02");
                return;
            }
        }
        if (TextUtils.isEmpty(mDescriptionEt.getText().toString())){
            showToast("\u8bf7\u8f93\u5165\u51fa\u5dee\u4e8b\u7531");
            return;
        }
        // A department is required only when the user has several. A single department is already
        // fixed in mSelectDepartmentId.
        if (mDepartmentIdList.size() > 1 && TextUtils.isEmpty(mDepartmentTv.getText().toString())){
            showToast("\u8bf7\u9009\u62e9\u90e8\u95e8");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // Only JourneyBean fields marked with @Expose are serialized. The resulting array becomes
        // tripTimesDTOList.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(data);
        jsonObject.add("tripTimesDTOList", new JsonParser().parse(json).getAsJsonArray());
        jsonObject.addProperty("reason", mDescriptionEt.getText().toString());
        jsonObject.addProperty("totalDuration", mDays);
        jsonObject.addProperty("department", mSelectDepartmentId);
        // Peer ids are comma-joined, and substring(1) drops the leading comma. Ids 4 and 9 build
        // ",4,9", which is sent as "4,9".
        if (!Tools.listIsEmpty(mSelectStaffList)){
            StringBuffer buffer = new StringBuffer();
            for (DepMemberListBean.DataBean.DeptUsersBean bean : mSelectStaffList){
                buffer.append(",");
                buffer.append(bean.getId());
            }
            jsonObject.addProperty("peerIds", buffer.substring(1));
        }
        // The id is sent only in edit mode.
        if (mInfoBean != null){
            jsonObject.addProperty("id", mInfoBean.getId());
        }

        ApprovalApi apiService = RetrofitHelper.getClient().create(ApprovalApi.class);
        Observable<BaseResponse> commitObservable = apiService.onBusiness(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // 有被删除的行程时，提交与删除请求合并处理
        if (!TextUtils.isEmpty(mRemoveJourneyIds.toString())){
            // zip emits only after both the commit and the delete each emit a response. If either
            // response is filtered out by handlerCode, no success toast appears and the screen
            // stays open. substring(1) removes the leading comma from the id list.
            Observable.zip(commitObservable,
                    apiService.deleteJourney(mRemoveJourneyIds.toString().substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (response, response2) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String response) {
                            showToast("\u63d0\u4ea4\u6210\u529f");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

        } else {
            // With nothing removed, only the commit request is sent. On success it reports
            // RESULT_OK to the caller and closes.
            commitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse response) {
                    showToast("\u63d0\u4ea4\u6210\u529f");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
