/*
 * Collects a margin application and sends it as a JSON request, either as a new form or prefilled
 * from a detail bean passed under the intent extra "bean". initData sets the logged-in user as
 * applicant, wires the date dialogs and input watchers, and requests the margin type list. Picking
 * a type allows the project list to load, and picking a project loads the approval flow into the
 * list. onSave builds a partial draft marked UNSUBMITTED, while onSubmit first requires every
 * mandatory field. Both fill mParams and call submitRequest, which posts it and closes the screen
 * with RESULT_OK on success.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MarginApplicationDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMarginApplicationActivity extends BaseActivity {
    TransactionApi mApi;
    CircleAvatarView mPersonAvatarIv;
    TextView mPersonNameTv;
    TextView mMarginTypeTv;
    TextView mProjectNameTv;
    TextView mNumTv;
    RecyclerView mFlowRecyclerView;
    FlowAdapter mFlowAdapter;
    EditText mReceivingAccountNameEt;
    EditText mReceivingAccountBankEt;
    EditText mReceivingAccountNumEt;
    TextView mEstimatedDateTv;
    EditText mEstimatedAccountCycleEt;
    TextView mEstimatedDateRefundTv;
    EditText mAmountOfMarginEt;
    EditText mDescriptionEt;
    TextView mApplicationDateTv;
    List<TypeListBean.DataBean> mMarginTypeList;
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Starts as the logged-in user's id, then is replaced by the edited bean's applicant or by a
     * member picked through request 1012; both save paths send it as applicantId.
     */
    String mApplicationPersonId;
    SelectDateDialog2 mSelectApplicationDateDialog;
    SelectDateDialog2 mSelectPaymentDateDialog;
    OptionsDialog mSelectMarginTypeDialog;
    OptionsDialog mSelectProjectDialog;
    /**
     * Guard for the amount watcher: set just before the watcher rewrites its own text, so the
     * callback that rewrite triggers is skipped instead of recursing.
     */
    boolean isVerifyInput;
    /**
     * Epoch milliseconds of the chosen payment date; 0 means none has been picked yet, and the
     * cycle watcher checks for that before deriving a refund date.
     */
    long mSelectPaymentDate;
    long mSelectApplicationDate;
    /**
     * Account cycle in days as typed; 0 stands for an empty field and stops the payment-date
     * dialog from deriving a refund date.
     */
    long mEstimatedAccountCycle;
    /**
     * Rebuilt from scratch by onSave or onSubmit and then read by submitRequest, including in its
     * success callback.
     */
    JsonObject mParams;
    /**
     * Margin type that mProjectList and mSelectProjectDialog were loaded for; a tap on the project
     * row reuses them only while this matches mSelectMarginType.
     */
    String mCurRequestMarginType;
    /**
     * dictKey of the chosen margin type, which is the value sent as marginType and passed to the
     * project list request.
     */
    String mSelectMarginType;
    String mSelectProjectId;
    String mSelectProjectName;
    /**
     * Non-null only when an existing application is being edited; its id is then added to both
     * save and submit requests.
     */
    MarginApplicationDetailBean.DataBean mDataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_margin_application;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // A null result means a new application, so the prefill block at the end of initData is
        // skipped.
        mDataBean = (MarginApplicationDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The applicant defaults to the user stored in SharedPreferencesManager until a bean or
        // the member picker replaces it.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10.0F);
        mPersonNameTv.setText(user.getRealName());
        mApplicationPersonId = user.getId();

        //申请日期
        mSelectApplicationDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        // The label shows only yyyy-MM-dd, while mSelectApplicationDate keeps the millisecond
        // value that save and submit format with a time part.
        mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectApplicationDate));
        // A picked date replaces both the stored timestamp and the label.
        mSelectApplicationDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectApplicationDate = timeStamp;
            mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectApplicationDate));
        });

        //预计付款日期
        mSelectPaymentDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectPaymentDate = timeStamp;
            // When a cycle has been entered, the refund date is the payment date plus that many
            // days. For example, a cycle of 30 adds 30*24*3600*1000 = 2,592,000,000 ms. The first
            // factor is a long, so this product does not overflow int.
            mEstimatedDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectPaymentDate));

            //推测预计退款日期
            if (mEstimatedAccountCycle != 0)
                mEstimatedDateRefundTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectPaymentDate + mEstimatedAccountCycle * 24 * 3600 * 1000));
        });

        //预计账款周期
        mEstimatedAccountCycleEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The cycle is always stored. The refund date can only be derived once a payment
                // date is chosen.
                // Clearing the field resets the cycle to 0, which also stops the payment-date
                // dialog from deriving a refund date.
                if (TextUtils.isEmpty(editable.toString())) {
                    mEstimatedAccountCycle = 0;
                    mEstimatedDateRefundTv.setText("");
                } else {
                    // The typed text is parsed as a whole number of days and held as a long for
                    // the millisecond arithmetic below.
                    mEstimatedAccountCycle = Integer.parseInt(editable.toString().trim());
                    if (mSelectPaymentDate != 0)
                        mEstimatedDateRefundTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectPaymentDate + mEstimatedAccountCycle * 24 * 3600 * 1000));
                }
            }
        });

        //审批流程列表
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        //获取保证金类型列表
        mApi.getTypeList("margin_type")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        // An empty or missing list returns early and leaves
                        // mSelectMarginTypeDialog null, so a tap on the type row shows a retry
                        // toast instead.
                        if (Tools.listIsEmpty(bean.getData())) {
                            return;
                        }

                        // Kept so the dialog callback can map a position back to its dictKey and
                        // label.
                        mMarginTypeList = bean.getData();

                        List<String> list = new ArrayList<>();
                        for (TypeListBean.DataBean d : bean.getData()) {
                            list.add(d.getDictValue());
                        }
                        // Labels are added in the same order as mMarginTypeList, so the position
                        // the dialog reports indexes both lists.
                        mSelectMarginTypeDialog = new OptionsDialog(mContext, "选择保证金类型", list, position -> {
                            // Choosing the type already selected does nothing. A different type
                            // clears the shown project name and number, and onSave and onSubmit
                            // check those labels before sending.
                            if (!mMarginTypeList.get(position).getDictKey().equals(mSelectMarginType)) {
                                mSelectMarginType = mMarginTypeList.get(position).getDictKey();
                                mMarginTypeTv.setText(mMarginTypeList.get(position).getDictValue());

                                mProjectNameTv.setText("");
                                mNumTv.setText("");

                            }
                        });
                    }
                });

        //申请保证金金额
        mAmountOfMarginEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // This branch runs for the change caused by the setText below. It only resets the
                // flag so the next user edit is normalised again.
                if (isVerifyInput) {
                    isVerifyInput = false;
                } else {
                    if (editable.length() > 0) {
                        isVerifyInput = true;
                        // NumberUtils.checkInput rewrites the amount text. The cursor is then
                        // moved to the end, because setText would otherwise leave it elsewhere in
                        // the new text.
                        mAmountOfMarginEt.setText(NumberUtils.checkInput(editable.toString()));
                        mAmountOfMarginEt.setSelection(mAmountOfMarginEt.getText().length());
                    }
                }
            }
        });

        //编辑已有申请时回填数据
        if (mDataBean != null) {
            if (!TextUtils.isEmpty(mDataBean.getMarginType())) {
                mSelectMarginType = mDataBean.getMarginType();
                mMarginTypeTv.setText(mDataBean.getMarginTypeName());
            }

            if (!TextUtils.isEmpty(mDataBean.getProjectId())) {
                mSelectProjectId = mDataBean.getProjectId();
                mSelectProjectName = mDataBean.getProjectName();
                mProjectNameTv.setText(mDataBean.getProjectName());
                mNumTv.setText(mDataBean.getProjectNumber());
                // Loads the approval flow for the prefilled project right away, since no project
                // selection event will occur in edit mode.
                getFlow();
            }

            // The applicant saved in the bean overrides the logged-in user set at the top of
            // initData.
            if (mDataBean.getApplicant() != null) {
                mApplicationPersonId = mDataBean.getApplicant().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10.0F);
                mPersonNameTv.setText(mDataBean.getApplicant().getRealName());
            }

            if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
                // Only the first 10 characters, the yyyy-MM-dd part, are shown. The full
                // yyyy-MM-dd HH:mm:ss text is converted to milliseconds for sending.
                mApplicationDateTv.setText(mDataBean.getApplicationDate().substring(0, 10));
                mSelectApplicationDate = DateUtils.convertTimeToLong(mDataBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss");
            }

            mReceivingAccountNameEt.setText(mDataBean.getReceiveAccountName());
            mReceivingAccountBankEt.setText(mDataBean.getReceiveAccountBank());
            mReceivingAccountNumEt.setText(mDataBean.getReceiveAccountNumber());
            // This text goes through the cycle watcher, which stores the cycle but derives no
            // refund date because mSelectPaymentDate is still 0 at this point. The payment date
            // is only set just below.
            Object cycle = mDataBean.getEstimatedAccountCycle();
            if (cycle != null)
                mEstimatedAccountCycleEt.setText(cycle + "");

            if (!TextUtils.isEmpty(mDataBean.getEstimatedPaymentDate())) {
                mEstimatedDateTv.setText(mDataBean.getEstimatedPaymentDate().substring(0, 10));
                // Set after the cycle field was filled, so no refund date was derived from it; the
                // refund label is filled from the bean just below.
                mSelectPaymentDate = DateUtils.convertTimeToLong(mDataBean.getEstimatedPaymentDate(), "yyyy-MM-dd HH:mm:ss");
            }

            // The refund date comes directly from the bean and is not recomputed from the payment
            // date and cycle.
            if (!TextUtils.isEmpty(mDataBean.getEstimatedReturnDate()))
                mEstimatedDateRefundTv.setText(mDataBean.getEstimatedReturnDate().substring(0, 10));

            // The formatted amount goes through the amount watcher, which applies
            // NumberUtils.checkInput to it once, like typed input.
            mAmountOfMarginEt.setText(Tools.formatMoney(Double.valueOf(mDataBean.getApplicationMarginAmount())));

            if (!TextUtils.isEmpty(mDataBean.getRemark()))
                mDescriptionEt.setText(mDataBean.getRemark());

        }
    }

    /**
     * Routes each tap by view id to the matching dialog, picker or request.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.select_margin_type_layout:
                // Null when the type list request failed or returned no entries.
                if (mSelectMarginTypeDialog != null)
                    mSelectMarginTypeDialog.show();
                else
                    showToast("获取类型失败，请重新打开本页面");
                break;

            case R.id.select_project_layout:
                // Projects are listed per margin type, so a type must be chosen first.
                if (TextUtils.isEmpty(mSelectMarginType)) {
                    showToast("请选选择保证金类型");
                    return;
                }
                // Reuses the cached dialog only if it was built for the current type. For example,
                // after loading type A and then switching to B, mCurRequestMarginType is still A,
                // so the list is fetched again.
                if (mSelectMarginType.equals(mCurRequestMarginType) && mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                    } else {
                        mSelectProjectDialog.show();
                    }
                } else {
                    getProjectList();
                }
                break;

            //申请人员
            case R.id.select_person_layout:
                // The request code 1012 must match the check in onActivityResult.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;

            case R.id.select_application_date_layout:
                mSelectApplicationDateDialog.show();
                break;

            case R.id.select_estimated_date_layout:
                mSelectPaymentDateDialog.show();
                break;

            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * Fetches projects for mSelectMarginType and rebuilds the selection dialog.
     * mCurRequestMarginType is recorded only on success. An empty result still builds a dialog, so
     * later taps for the same type show the "no projects" toast without fetching again.
     */
    private void getProjectList() {
        mApi.getMarginProjectList(mSelectMarginType)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                    @Override
                    protected void onNextX(MarginProjectListBean bean) {
                        mCurRequestMarginType = mSelectMarginType;
                        mProjectList = bean.getData();

                        List<String> list = new ArrayList<>();
                        for (MarginProjectListBean.DataBean d : bean.getData()) {
                            list.add(d.getProjectName());
                        }

                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", list, position -> {
                            // Re-picking the current project does nothing. A new one updates the
                            // stored id, name and labels and reloads the approval flow.
                            if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(position).getId();
                                mSelectProjectName = mProjectList.get(position).getProjectName();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                mNumTv.setText(mProjectList.get(position).getProjectNumber());
                                getFlow();
                            }
                        });

                        if (Tools.listIsEmpty(mProjectList)) {
                            showToast("没有可选项目");
                        } else {
                            mSelectProjectDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the dialog makes the next tap on the project row fetch again,
                        // even if the type has not changed.
                        mSelectProjectDialog = null;
                    }
                });
    }

    /**
     * Requests the approval flow for the code "BZJSQ" and the selected project id. On success it
     * hides the flow tips view and replaces the adapter's rows.
     */
    private void getFlow() {
        mApi.getFlow("BZJSQ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only code 11001 gets its own toast about missing approval configuration;
                        // other errors are left to super.onError.
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so the current applicant stays in place.
        if (resultCode != RESULT_OK) return;

        //选择人员
        if (requestCode == 1012) {
            // The picked member comes back under the "bean" extra and replaces the applicant id,
            // name and avatar.
            DepMemberListBean.DataBean.DeptUsersBean member = (DepMemberListBean.DataBean.DeptUsersBean) intent.getSerializableExtra("bean");
            mApplicationPersonId = member.getId();
            mPersonNameTv.setText(member.getRealName());
            mPersonAvatarIv.setAvatar(member.getRealName(), member.getAvatar(), 10.0F);
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // Saving a draft requires only a project; every other field is optional and is sent only
        // when its view has text.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }

        mParams = new JsonObject();
        // marginType is taken from the stored key, but it is added only while the type label shows
        // text.
        if (!TextUtils.isEmpty(mMarginTypeTv.getText().toString().trim())) {
            mParams.addProperty("marginType", mSelectMarginType);
        }
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("projectName", mSelectProjectName);
        if (!TextUtils.isEmpty(mReceivingAccountNameEt.getText().toString())) {
            mParams.addProperty("receiveAccountName", mReceivingAccountNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mReceivingAccountBankEt.getText().toString())) {
            mParams.addProperty("receiveAccountBank", mReceivingAccountBankEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mReceivingAccountNumEt.getText().toString())) {
            mParams.addProperty("receiveAccountNumber", mReceivingAccountNumEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEstimatedDateTv.getText().toString())) {
            mParams.addProperty("estimatedPaymentDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPaymentDate));
        }
        // The cycle is sent as the decimal string of the parsed value, not as the raw field text.
        if (!TextUtils.isEmpty(mEstimatedAccountCycleEt.getText().toString())) {
            mParams.addProperty("estimatedAccountCycle", mEstimatedAccountCycle + "");
        }
        if (!TextUtils.isEmpty(mAmountOfMarginEt.getText().toString())) {
            mParams.addProperty("applicationMarginAmount", mAmountOfMarginEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }

        if (mParams.size() == 0 && mApplicationPersonId.equals(MyApplication.getInstance().getUserId_2())) {
            showToast("还没有填写信息哦");
            return;
        }

        // The applicant and application date are added whatever the other fields hold.
        mParams.addProperty("applicantId", mApplicationPersonId);
        if (!TextUtils.isEmpty(mApplicationDateTv.getText().toString())) {
            mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectApplicationDate));
        }

        // This key marks the request as a draft, and submitRequest checks for it to choose its
        // success message.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        // Sending the existing id makes the request refer to the application being edited.
        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());
        submitRequest();
    }

    /**
     * 提交审批
     */
    private void onSubmit() {

        // Each required field is checked in form order, and the first empty one stops submission
        // with its own toast. The checks look at the visible labels and fields, not the stored
        // values.
        if (TextUtils.isEmpty(mMarginTypeTv.getText().toString().trim())) {
            showToast("请选择保证金类型");
            return;
        }

        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }

        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择申请人");
            return;
        }

        if (TextUtils.isEmpty(mApplicationDateTv.getText().toString().trim())) {
            showToast("请选择申请日期");
            return;
        }

        if (TextUtils.isEmpty(mReceivingAccountNameEt.getText().toString().trim())) {
            showToast("请输入收款账户户名");
            return;
        }
        if (TextUtils.isEmpty(mReceivingAccountBankEt.getText().toString().trim())) {
            showToast("请输入收款账户开户行");
            return;
        }
        if (TextUtils.isEmpty(mReceivingAccountNumEt.getText().toString().trim())) {
            showToast("请输入收款账户账号");
            return;
        }

        if (TextUtils.isEmpty(mEstimatedDateTv.getText().toString().trim())) {
            showToast("请选择预计付款日期");
            return;
        }
        if (TextUtils.isEmpty(mEstimatedAccountCycleEt.getText().toString().trim())) {
            showToast("请输入预计账款周期");
            return;
        }

        if (TextUtils.isEmpty(mAmountOfMarginEt.getText().toString().trim())) {
            showToast("请输入申请保证金金额");
            return;
        }

        mParams = new JsonObject();
        // Every required value is sent without a condition, and processStatus is left out, which
        // marks this request as a submission in submitRequest.
        mParams.addProperty("marginType", mSelectMarginType);
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("projectName", mSelectProjectName);
        mParams.addProperty("applicantId", mApplicationPersonId);
        mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectApplicationDate));
        mParams.addProperty("receiveAccountName", mReceivingAccountNameEt.getText().toString().trim());
        mParams.addProperty("receiveAccountBank", mReceivingAccountBankEt.getText().toString().trim());
        mParams.addProperty("receiveAccountNumber", mReceivingAccountNumEt.getText().toString().trim());
        // Both dates are formatted from the stored milliseconds with a time part, matching the
        // pattern the edit path parses.
        mParams.addProperty("estimatedPaymentDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPaymentDate));
        mParams.addProperty("estimatedAccountCycle", mEstimatedAccountCycle + "");
        mParams.addProperty("applicationMarginAmount", mAmountOfMarginEt.getText().toString().trim());

        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim()))
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());

        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());

        submitRequest();
    }

    private void submitRequest() {
        // mParams is serialised as a UTF-8 JSON body for the margin application request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitMarginApplication(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        // The message depends on which path built mParams: no processStatus means
                        // onSubmit, and its presence means onSave.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Posts event 1008 on RxBus, then sets RESULT_OK for the caller before
                        // closing this screen.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
