/*
 * Lets the user create or edit a bid-result registration for a filed project, and sends it to the
 * server either as an unsubmitted save or as a submission. initData fills the form with defaults
 * from the logged-in user and the current time. When an existing record arrives as the "bean"
 * extra, initData fills the form from that record instead, and it also loads the project list for
 * the picker. onSave and onSubmit each build the shared mParams JSON, then uploadFile uploads any
 * local attachments and merges their ids with those already on the server, and submitRequest posts
 * mParams and closes the screen. The file and member pickers return through onActivityResult under
 * request codes 1028 and 1012.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.RegisterDetailBean;
import com.tellavo.oa.TransactionModule.model.ReportCompletedListBean;
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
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

public class AddRegisterActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;         //项目名称

    @BindView(R.id.project_num_tv)
    TextView mNumTv;                 //项目编号

    @BindView(R.id.project_type_Tv)
    TextView mTypeTv;                //项目类型

    @BindView(R.id.major_project_type_tv)
    TextView mProjectTypeTv;         //专业项目类型

    @BindView(R.id.natural_type_tv)
    TextView mNatureTypeTv;          //项目性质

    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;        //招标代理

    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;         //业主或单位

    @BindView(R.id.register_name_et)
    EditText mRegisterNameEt;        //登记主题

    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;          //登记人

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;

    @BindView(R.id.register_date_tv)
    TextView mRegisterDateTv;

    @BindView(R.id.result_rg)
    RadioGroup mResultRg;

    @BindView(R.id.description_et)
    EditText mDescriptionEt;

    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;

    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;

    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;

    /**
     * Retrofit service for every server call on this screen, created first in initData before any
     * request is made.
     */
    TransactionApi mApi;
    /**
     * Record being edited, read from the "bean" extra; null when a new registration is created.
     * When set, its id is sent as "id" on both save and submit.
     */
    RegisterDetailBean.DataBean mDataBean;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    /**
     * Set by the project picker or from the edited record's recordMain and sent as projectId;
     * getFlow also loads the approval flow by this id.
     */
    String mSelectProjectId;         //选择的项目id
    /**
     * Starts as the logged-in user, then is replaced by the edited record's registrar or by a
     * member picked in SelectMemberActivity4.
     */
    String mRegisterPersonId;        //登记人id

    /**
     * Built only after the project list has loaded, so until then a tap on the project row does
     * nothing.
     */
    OptionsDialog mSelectProjectDialog;
    SelectDateDialog2 mSelectDateDialog;
    /**
     * Registration date in epoch milliseconds; shown as yyyy-MM-dd and sent to the server as
     * yyyy-MM-dd HH:mm:ss.
     */
    long mSelectDate;

    /**
     * Projects offered in the picker; the position the picker returns indexes into this list.
     */
    List<ReportCompletedListBean.DataBean> mProjectList;
    /**
     * Comma-separated server ids of the attachments, rebuilt by uploadFile on each save or submit.
     */
    String mAttachIds;
    /**
     * JSON body shared by onSave/onSubmit, uploadFile and submitRequest; each save or submit
     * starts from a new object before any upload begins.
     */
    JsonObject mParams;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_register;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // A non-null bean switches the screen to editing; its fields are applied at the end of
        // this method, after the defaults below, so they override them.
        mDataBean = (RegisterDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10.0F);
        mPersonNameTv.setText(user.getRealName());
        mRegisterPersonId = user.getId();

        // Defaults the date to the current time passed through DateUtils.setZeroTimeStamp2; the
        // dialog callback keeps mSelectDate and the label in step afterwards.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mRegisterDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, selectTime -> {
            mSelectDate = selectTime;
            mRegisterDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });

        // The true flag together with the delete_iv handler lets the user remove an attachment;
        // because uploadFile reads the adapter's data, a removed file is also left out of the
        // request.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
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

        // Loads the projects with status "FILED" for the picker; choosing one stores its id, shows
        // its name, then fetches its detail fields and its approval flow.
        mApi.getReportCompletedList("FILED")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(this) {
                    @Override
                    protected void onNextX(ReportCompletedListBean bean) {
                        mProjectList = bean.getData();
                        List<String> strList = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean item : bean.getData()) {
                            strList.add(item.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(AddRegisterActivity.this.mContext, "选择投标项目", strList, position -> {
                            mSelectProjectId = mProjectList.get(position).getId();

                            mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                            getReportDetail(mSelectProjectId);
                            getFlow();
                        });
                    }
                });

        // In edit mode each value from the record replaces a default only when present, so a
        // missing registrar or date keeps the logged-in user or the current time.
        if (mDataBean != null) {
            if (mDataBean.getRecordMain() != null) {
                mSelectProjectId = mDataBean.getRecordMain().getId();

                mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
                mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
                mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
                mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
                mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
                mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
                mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());

                // Hiding the tip also locks the project, because the select_project_layout click
                // returns early unless this icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);

                // The project is fixed here, so the flow is loaded at once rather than after a
                // pick.
                getFlow();
            }
            if (!TextUtils.isEmpty(mDataBean.getRegisterTheme())) {
                mRegisterNameEt.setText(mDataBean.getRegisterTheme());
            }
            if (mDataBean.getRegister() != null) {
                mRegisterPersonId = mDataBean.getRegister().getId();

                mPersonAvatarIv.setAvatar(mDataBean.getRegister().getRealName(), mDataBean.getRegister().getAvatar(), 10.0F);
                mPersonNameTv.setText(mDataBean.getRegister().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getRegisterDate())) {
                // The label keeps the first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd
                // HH:mm:ss value, while mSelectDate is parsed from the full string.
                mRegisterDateTv.setText(mDataBean.getRegisterDate().substring(0, 10));
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getRegisterDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getBidResult())) {
                // Only "SUCCESSFUL" checks successful_rb; any other non-empty result checks
                // pass_rb.
                mResultRg.check("SUCCESSFUL".equals(mDataBean.getBidResult()) ? R.id.successful_rb : R.id.pass_rb);
            }
            if (!TextUtils.isEmpty(mDataBean.getRemark())) {
                mDescriptionEt.setText(mDataBean.getRemark());
            }
            // Server attachments are wrapped as UploadFileBean so they share one adapter with
            // newly picked files; uploadFile treats entries whose path starts with "http" as
            // already uploaded.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean item : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(item));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the approval flow of type "TBJG" for mSelectProjectId into mFlowAdapter and hides the
     * flow_tips_tv placeholder once data arrives. After the base error handling, server code 11001
     * adds a toast saying no approval configuration was found.
     */
    private void getFlow() {
        mApi.getFlow("TBJG", mSelectProjectId)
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
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Fetches the chosen project's detail and copies its number, types, nature, tender agency and
     * owner unit into the read-only fields; the project name is already set by the picker before
     * this call.
     */
    private void getReportDetail(String id) {
        mApi.getReportDetail(id)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(this) {
                    @Override
                    protected void onNextX(ReportDetailBean bean) {
                        ReportDetailBean.DataBean item = bean.getData();
                        mNumTv.setText(item.getProjectNumber());
                        mTypeTv.setText(item.getProjectType());
                        mProjectTypeTv.setText(item.getProfessionalType());
                        mNatureTypeTv.setText(item.getProjectNature());
                        mTenderAgencyTv.setText(item.getTenderAgency());
                        mCompanyNameTv.setText(item.getOwnersUnit());
                    }
                });
    }

    /**
     * Routes each tappable row and button; save and submit differ in how much they validate and in
     * whether processStatus is sent.
     */
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.upload_layout, R.id.select_project_layout, R.id.select_person_layout, R.id.select_register_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:          //保存
                onSave();
                break;
            case R.id.submit_tv:        //提交
                onSubmit();
                break;
            case R.id.upload_layout:
                // Storage permission is requested first. Once granted, a system picker opens for
                // any file type with multiple selection, and its result is handled in
                // onActivityResult under 1028. If it is denied, a dialog sends the user to the app
                // settings.
                AndPermission.with(AddRegisterActivity.this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.select_project_layout:    //选择项目
                // Returning while the tip is hidden keeps the project fixed when editing a record
                // that already has one.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                // mSelectProjectDialog is null until the project list loads, so an early tap is
                // ignored without a message.
                if (mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                        return;
                    }
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_person_layout:
                // The chosen member comes back as a "bean" extra under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_register_date_layout:
                // The callback set on this dialog in initData updates mSelectDate and the date
                // label.
                mSelectDateDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled picker leaves the form unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1028 && intent != null) {
                    // A single pick comes back in getData. A multiple pick, allowed by
                    // EXTRA_ALLOW_MULTIPLE, comes back in ClipData, which is used alone when
                    // it repeats getData.
                    if (intent.getData() != null && (intent.getClipData() == null || !intent.getData().equals(intent.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(intent.getData());
                        // A single file that cannot be resolved to a local File stops the whole
                        // result with a toast, and the ClipData loop below is skipped.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        // Within a multiple pick, an item that cannot be resolved only gets a
                        // toast; the other items are still added.
                        for (int i2 = 0; i2 < clipData.getItemCount(); i2++) {
                            Uri uri = clipData.getItemAt(i2).getUri();
                            File file = UriUtils.uri2File(uri);
                            if (file == null) {
                                showToast("文件不存在");
                            } else {
                                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                            }
                        }
                    }
                }
                // Replaces the registrar with the member picked in SelectMemberActivity4, updating
                // the id, name and avatar together.
                if (requestCode == 1012) {   //通用选择人员
                    DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) intent.getSerializableExtra("bean");
                    mRegisterPersonId = bean.getId();
                    mPersonNameTv.setText(bean.getRealName());
                    mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10.0F);
                }
                break;
        }
    }

    /**
     * Saves without submitting: only a project is required, optional fields are added only when
     * filled, and processStatus is set to UNSUBMITTED, which submitRequest also uses to choose its
     * toast.
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择一个项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mRegisterNameEt.getText().toString().trim())) {
            mParams.addProperty("registerTheme", mRegisterNameEt.getText().toString().trim());
        }
        mParams.addProperty("registerId", mRegisterPersonId);
        // registerDate is sent only if the label shows a date.
        if (!TextUtils.isEmpty(mRegisterDateTv.getText().toString())) {
            mParams.addProperty("registerDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (mResultRg.getCheckedRadioButtonId() != -1) {
            mParams.addProperty("bidResult", mResultRg.getCheckedRadioButtonId() == R.id.successful_rb ? "SUCCESSFUL" : "PASS");
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        // Only in edit mode is the record's id included.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Submits the registration: project, registrar, date and bid result must all be set, and each
     * missing one stops with its own toast. No processStatus is sent, so submitRequest reports the
     * result as published.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择登记人");
            return;
        }
        if (TextUtils.isEmpty(mRegisterDateTv.getText().toString().trim())) {
            showToast("请选择登记日期");
            return;
        }
        if (mResultRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择投标结果");
            return;
        }

        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mRegisterNameEt.getText().toString().trim())) {
            mParams.addProperty("registerTheme", mRegisterNameEt.getText().toString().trim());
        }
        mParams.addProperty("registerId", mRegisterPersonId);
        mParams.addProperty("registerDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("bidResult", mResultRg.getCheckedRadioButtonId() == R.id.successful_rb ? "SUCCESSFUL" : "PASS");
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Splits the adapter's files into new local ones to upload and ones already on the server,
     * collects their ids in mAttachIds, then adds attachIds to mParams and calls submitRequest.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder id_sb = new StringBuilder();
            for (UploadFileBean item : mAttachmentAdapter.getData()) {
                // A path starting with "http" marks a file already on the server, so its attach id
                // is reused instead of uploading the file again.
                if (!item.getPath().startsWith("http")) {
                    uploadList.add(item);
                } else {    //已经上传过的文件
                    id_sb.append(",").append(item.getAttachId());
                }
            }
            mAttachIds = null;
            if (!TextUtils.isEmpty(id_sb.toString())) {
                // Strips the leading comma from the ids of files that were already uploaded, e.g.
                // ",12,15" becomes "12,15". mAttachIds stays null when no such file exists, so
                // nothing from an earlier save or submit in this same screen carries over.
                mAttachIds = id_sb.substring(1);
            }


            // With nothing new to upload, attachIds holds only the reused ids; if there are none,
            // Gson stores the null string as a JSON null.
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // When UploadFileUtil reports completion with an attach string, it is appended
                // after any reused ids, e.g. reused "12,15" and attach "20" give "12,15,20", and
                // the request is then sent.
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String path, String attach) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + attach;
                        } else {
                            mAttachIds = attach;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments at all, attachIds is sent as an empty string.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as a UTF-8 JSON body. On success the toast reads as published when no
     * processStatus was set (submit) and as saved otherwise (save); event 1008 then goes out on
     * RxBus, RESULT_OK is set for the caller and the screen closes.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitRegister(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
