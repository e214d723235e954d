/*
 * Lets a user create or edit a petty-cash request. initData fills the form either with the
 * logged-in user and today's date or with a detail bean passed under the "bean" extra, and loads
 * the project list only when that bean does not fix the project. Picking a project fills the
 * business name, then fetches the project number and the approval flow. Save and submit both build
 * the shared mParams JSON, then uploadFile uploads any local attachments and merges their ids with
 * the ids of attachments already on the server before submitRequest posts the JSON. Save sends
 * only the non-empty fields plus an unsubmitted status, while submit requires every field; on
 * success a bus event is posted and the screen closes with RESULT_OK.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.PettyCashDetailBean;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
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
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加/编辑备用金申请
 */
public class AddPettyCashActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.project_num_tv)
    TextView mProjectNumTv;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.apply_amount_et)
    EditText mApplyAmountEt;
    @BindView(R.id.account_name_et)
    EditText mAccountNameEt;
    @BindView(R.id.bank_name_et)
    EditText mBankNameEt;
    @BindView(R.id.bank_account_et)
    EditText mBankAccountEt;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;

    /**
     * Holds both attachments already on the server and files picked in this session; uploadFile
     * tells them apart by whether the path starts with "http".
     */
    AttachmentAdapter mAttachmentAdapter;

    SelectDateDialog2 mSelectDateDialog;
    /**
     * Application date as epoch millis, shown as yyyy-MM-dd and sent as yyyy-MM-dd HH:mm:ss; set
     * in initData, then replaced by the date dialog or by the bean's applicationDate.
     */
    long mSelectDate;
    /**
     * Sent as applicantId. It starts as the logged-in user, is replaced by the bean's creator when
     * there is one, and then by any member picked through request 1012.
     */
    String mPersonId;
    OptionsDialog mSelectProjectDialog;
    /**
     * Non-null means edit mode; its id is added to mParams on both save and submit.
     */
    PettyCashDetailBean.DataBean mDataBean;
    /**
     * Sent as projectId and used by getFlow and getProjectDetail; the project dialog also compares
     * against it so that picking the current project again does nothing.
     */
    String mSelectProjectId;
    /**
     * Filled from the server in the same order as the dialog's names, so a dialog position indexes
     * this list directly.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    TransactionApi mApi;
    FlowAdapter mFlowAdapter;
    /**
     * Built fresh by onSave or onSubmit, completed with attachIds in uploadFile, and read by
     * submitRequest and its success callback; the presence of processStatus tells a save from a
     * submit.
     */
    JsonObject mParams;
    /**
     * Comma-joined attachment ids, reset to null on every uploadFile call and then grown with
     * reused and newly uploaded ids.
     */
    String mAttachIds;
    /**
     * Re-entry guard for the amount watcher: it is set before setText so that the nested
     * afterTextChanged fired by that setText returns at once and clears the flag.
     */
    boolean isVerifyInput;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_petty_cash;
    }

    @Override
    protected void initData() {
        // The API client must exist before any of the requests below are started.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // A null extra means create mode, and the defaults set below stay as they are.
        mDataBean = (PettyCashDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // 默认创建人及时间
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        // The dialog callback replaces mSelectDate and refreshes the label, so the label and the
        // value sent always stay in step.
        mSelectDateDialog = new SelectDateDialog2(mContext, selectDate -> {
            mSelectDate = selectDate;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Deleting only removes the entry from the adapter list. Because attachIds is rebuilt from
        // the adapter data, the removed attachment is left out at the next save or submit.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        // The project list is fetched only when the bean does not fix the project. Otherwise
        // mProjectList stays null, and taps on the selector are ignored because its arrow is
        // hidden.
        if (mDataBean == null || mDataBean.getProject() == null) {
            // 获取项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> projectNames = new ArrayList<>();
                            for (MarginProjectListBean.DataBean project : bean.getData()) {
                                projectNames.add(project.getProjectName());
                            }
                            // Choosing a different project overwrites the business name with the
                            // fixed prefix, the project name, a dash and today's date as yyyyMMdd,
                            // replacing any name already typed.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectNames, position -> {
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                    mBusinessNameEt.setText("备用金申请-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    // Clears the previous project's number until getProjectDetail
                                    // answers, so the old number is not shown for the new project.
                                    mProjectNumTv.setText("");
                                    getProjectDetail();
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // 请求失败时清空dialog
                            mSelectProjectDialog = null;
                        }
                    });
        }
        mApplyAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This branch runs only for the nested call caused by the setText below, which
                // stops the sanitizing from looping.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                // Non-empty input is rewritten through NumberUtils.checkInput, and the cursor is
                // moved to the end because setText would otherwise reset it.
                if (s.length() > 0) {
                    isVerifyInput = true;
                    mApplyAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mApplyAmountEt.setSelection(mApplyAmountEt.getText().length());
                }
                // The upper-case amount label is recomputed from the sanitized text on every
                // change, and it is cleared when the field is empty.
                mAmountUpperCaseTv.setText(TextUtils.isEmpty(mApplyAmountEt.getText().toString()) ? "" : Tools.upperCase2(Double.parseDouble(mApplyAmountEt.getText().toString())));
            }
        });
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mProjectNumTv.setText(mDataBean.getProject().getProjectNumber());
                mSelectProjectId = mDataBean.getProject().getId();
                // 只可查看项目详情，不可编辑，所以要去除项目前面的三角
                mSelectProjectTipsIv.setVisibility(View.GONE);
                // With a fixed project, only the flow is loaded; neither the project list nor the
                // project detail is requested.
                getFlow();
            }
            mBusinessNameEt.setText(mDataBean.getSpareName());
            // The creator replaces the logged-in user only when the bean carries one.
            if (mDataBean.getCreator() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getCreator().getRealName(), mDataBean.getCreator().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getCreator().getRealName());
                mPersonId = mDataBean.getCreator().getId();
            }
            // The stored date string is parsed with the same pattern that onSave and onSubmit use
            // to send it.
            if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mDescriptionEt.setText(mDataBean.getDescription());
            // The "0.##" pattern drops trailing zeros, so 100.50 shows as "100.5" and 100.0 as
            // "100". Setting this text also runs the amount watcher.
            mApplyAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getApplicationAmount()));
            mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getApplicationAmount()));
            mAccountNameEt.setText(mDataBean.getReceiveAccountName());
            mBankNameEt.setText(mDataBean.getReceiveAccountBank());
            mBankAccountEt.setText(mDataBean.getReceiveAccountNumber());
            // Attachments from the server are wrapped as UploadFileBean. uploadFile treats entries
            // whose path starts with http as already uploaded and reuses their attachId.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    // 查询审批流程
    private void getFlow() {
        // On success, hides the flow tips view and replaces the flow list. Only a ServiceException
        // with code 11001 adds a toast; any other error is left to BaseObserver.onError.
        mApi.getFlow("BYJSQ", mSelectProjectId)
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
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    // 查询项目详情
    private void getProjectDetail() {
        // Called after a new project is picked; it fills in the project number that was cleared
        // when the selection changed.
        mApi.getProjectEstablishmentDetail(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectEstablishmentDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectEstablishmentDetailBean bean) {
                        mProjectNumTv.setText(bean.getData().getProjectNumber());
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.upload_layout,
            R.id.select_date_layout, R.id.select_person_layout, R.id.select_project_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // A hidden arrow means the edit bean fixed the project, so the tap is ignored.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Covers both a list that has not loaded yet (null) and a server list that came
                // back empty.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    break;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_person_layout:
                // The picked member comes back through onActivityResult under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.upload_layout:
                // 选择附件
                AndPermission.with(this).requestCode(1001).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent target = new Intent(Intent.ACTION_GET_CONTENT);
                                target.setType("*/*");
                                target.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(target, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // 权限被拒绝时提示用户到设置中授权
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for both request codes, so nothing on the form changes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012:
                // The picked member replaces the applicant id, name and avatar together.
                DepMemberListBean.DataBean.DeptUsersBean member = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = member.getId();
                mPersonNameTv.setText(member.getRealName());
                mPersonAvatarIv.setAvatar(member.getRealName(), member.getAvatar(), 10);
                break;
            case 1028:
                if (null != data) {
                    // A single pick arrives in getData. Some pickers also put the first item of a
                    // multiple pick there, so getData is skipped when it equals clip item 0. For
                    // example, choosing three files yields three entries from the clip loop, not
                    // four.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // Returning here also skips any clip items, so none of the files from this
                        // pick are added.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    // 多选的情况
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                            // A missing file skips only this item; the other selected files are
                            // still added.
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }

                }
                break;
        }
    }

    /**
     * 保存草稿
     */
    private void onSave() {
        mParams = new JsonObject();
        // Even a draft needs a project. The check looks at the displayed name, and the value
        // actually sent is mSelectProjectId.
        if (!TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            mParams.addProperty("projectId", mSelectProjectId);
        } else {
            showToast("请先选择项目");
            return;
        }
        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("spareName", mBusinessNameEt.getText().toString().trim());
        }
        // applicantId is sent only while a name is shown, and its value comes from mPersonId.
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applicantId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        // The amount is sent as the trimmed text, not as a parsed number.
        if (!TextUtils.isEmpty(mApplyAmountEt.getText().toString().trim())) {
            mParams.addProperty("applicationAmount", mApplyAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mAccountNameEt.getText().toString().trim())) {
            mParams.addProperty("receiveAccountName", mAccountNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
            mParams.addProperty("receiveAccountBank", mBankNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mBankAccountEt.getText().toString().trim())) {
            mParams.addProperty("receiveAccountNumber", mBankAccountEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            // 有id代表是编辑，没id是创建
            mParams.addProperty("id", mDataBean.getId());
        }
        // Marks the request as a draft. submitRequest uses the presence of this key to choose the
        // success toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        // 处理附件
        uploadFile();
    }

    /**
     * 发布审批
     */
    private void onSubmit() {
        // Fields are checked in form order; the first empty one shows a toast and stops the
        // submit.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入备用金名称");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择申请人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择申请日期");
            return;
        }
        if (TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            showToast("请输入用途简述");
            return;
        }
        if (TextUtils.isEmpty(mApplyAmountEt.getText().toString().trim())) {
            showToast("请输入申请金额");
            return;
        }
        if (TextUtils.isEmpty(mAccountNameEt.getText().toString().trim())) {
            showToast("请输入收款账户户名");
            return;
        }
        if (TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
            showToast("请输入收款账户开户行");
            return;
        }
        if (TextUtils.isEmpty(mBankAccountEt.getText().toString().trim())) {
            showToast("请输入收款账户账号");
            return;
        }
        // No processStatus is added here, so submitRequest shows the publish toast instead of the
        // save one.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("spareName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("applicantId", mPersonId);
        mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        mParams.addProperty("applicationAmount", mApplyAmountEt.getText().toString().trim());
        mParams.addProperty("receiveAccountName", mAccountNameEt.getText().toString().trim());
        mParams.addProperty("receiveAccountBank", mBankNameEt.getText().toString().trim());
        mParams.addProperty("receiveAccountNumber", mBankAccountEt.getText().toString().trim());
        if (mDataBean != null) {
            // 有id代表是编辑，没id是创建
            mParams.addProperty("id", mDataBean.getId());
        }
        // 处理附件
        uploadFile();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // 判断是否有附件，需要先上传，否则直接提交
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            // With no attachments, attachIds is sent as an empty string and no upload or progress
            // dialog is needed.
            mParams.addProperty("attachIds", "");
            submitRequest();
            return;
        }
        // The progress dialog is shown only when some attachment exists; any upload runs after
        // this.
        showProgressDialog();
        List<UploadFileBean> list = new ArrayList<>();
        StringBuilder attachIdsBuild = new StringBuilder();
        for (UploadFileBean bean : mAttachmentAdapter.getData()) {
            // 已经上传过的不再多次上传，存在path的固定值，如果是以http打头的就是已经上传过的
            if (!bean.getPath().startsWith("http")) {
                list.add(bean);
                continue;
            }
            // Each reused id gets a leading comma, and substring(1) strips the first one, so ids 7
            // and 9 become ",7,9" and then "7,9".
            attachIdsBuild.append(",");
            attachIdsBuild.append(bean.getAttachId());
        }
        mAttachIds = null;
        if (!TextUtils.isEmpty(attachIdsBuild.toString())) {
            // mAttachIds is assigned only when some ids were collected, so with no ids it stays
            // null for this attempt.
            mAttachIds = attachIdsBuild.substring(1);
        }
        // When every attachment is already on the server, only their reused ids are sent and no
        // upload is started.
        if (Tools.listIsEmpty(list)) {
            mParams.addProperty("attachIds", mAttachIds);
            submitRequest();
        } else {
            // 先把文件上传到服务器并得到id，再提交信息
            UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String filePath, String attachIds) {
                    // New ids are appended after the reused ones with a comma, so "7,9" and "12"
                    // give "7,9,12". With no reused ids, the uploaded ids are used alone.
                    if (!TextUtils.isEmpty(mAttachIds)) {
                        mAttachIds = mAttachIds + "," + attachIds;
                    } else {
                        mAttachIds = attachIds;
                    }
                    // 等待所有文件上传完毕后提交
                    mParams.addProperty("attachIds", mAttachIds);
                    submitRequest();
                }
            });
        }
    }

    /**
     * 提交
     */
    private void submitRequest() {
        // The whole mParams object, attachIds included, is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitPettyCash(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // Only onSave puts processStatus in mParams, so a missing key means a
                        // submit.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Event 1008 is posted before closing so that other subscribers can react,
                        // and RESULT_OK tells the caller that something was saved or submitted.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
