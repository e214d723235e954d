/*
 * Runs the screen for creating or editing a margin return request. It loads the selectable
 * projects, the margins of the chosen project with their details, and the approval flow, then
 * sends the form as JSON. When a "bean" extra is present, its values prefill the form and its id
 * is sent with the request. Choosing a different project clears the margin fields and reloads the
 * flow, and choosing a margin loads that margin's details. Save and submit each build mParams
 * first and then go through uploadFile, which uploads local attachments and merges their ids with
 * existing ones before submitRequest posts the form.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.MarginInfoBean;
import com.tellavo.oa.TransactionModule.model.MarginListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MarginReturnDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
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
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增保证金退回
 */

public class AddMarginReturnActivity extends BaseActivity {

    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.margin_name_tv)
    TextView mMarginNameTv;
    @BindView(R.id.select_margin_tips_iv)
    ImageView mSelectMarginTipsIv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.application_date_tv)
    TextView mApplicationDateTv;
    @BindView(R.id.payment_date_tv)
    TextView mPaymentDateTv;
    @BindView(R.id.return_date_tv)
    TextView mReturnDateTv;
    @BindView(R.id.margin_status_tv)
    TextView mMarginStatusTv;
    @BindView(R.id.amount_of_margin_tv)
    TextView mAmountOfMarginTv;
    @BindView(R.id.amount_of_return_et)
    EditText mAmountOfReturnEt;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;

    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    /**
     * Holds the attachments shown on screen; uploadFile treats each entry whose path starts with
     * "http" as already uploaded and every other entry as a local file still to upload.
     */
    AttachmentAdapter mAttachmentAdapter;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    /**
     * Shows the approval steps returned by getFlow for the selected project.
     */
    FlowAdapter mFlowAdapter;

    /**
     * Built once the project list arrives; left null if that request fails.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * Rebuilt by getMarginList for each project; set back to null when the project changes or the
     * margin request fails, so the next tap on the margin selector requests the list again.
     */
    OptionsDialog mSelectMarginDialog;
    TransactionApi mApi;

    /**
     * The existing record passed in as the "bean" extra, or null when a new request is being
     * created; when present, its id is added to every save or submit.
     */
    MarginReturnDetailBean.DataBean mDataBean;
    /**
     * Position-aligned with the project dialog's options, so a dialog position indexes this list
     * directly.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Position-aligned with the margin dialog's options in the same way.
     */
    List<MarginListBean.DataBean.MarginNameVOListBean> mMarginList;
    /**
     * The project whose margins and flow are requested; compared with mCurRequestProjectId to
     * decide whether the cached margin dialog is still valid.
     */
    String mSelectProjectId;
    String mSelectProjectName;
    /**
     * Sent as applicationId; set to an empty string when the project changes so a margin from the
     * old project is not kept.
     */
    String mSelectMarginId;
    /**
     * Request body under construction, shared by onSave or onSubmit, uploadFile and submitRequest;
     * each save or submit replaces it with a new object.
     */
    JsonObject mParams;
    /**
     * Comma-separated attachment ids sent as attachIds, e.g. "5,9,12".
     */
    String mAttachIds;
    // 请求保证金列表时对应的项目id
    String mCurRequestProjectId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_margin_return;
    }

    @Override
    protected void initData() {
        // The API and the intent extra must be set up before anything below reads mApi or
        // mDataBean.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (MarginReturnDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Only a tap on an item's delete icon removes it; other child clicks are ignored.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Loads the projects a margin return can be filed against and builds the project picker
        // from them.
        mApi.getMarginProjectListReturn()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                    @Override
                    protected void onNextX(MarginProjectListBean bean) {
                        mProjectList = bean.getData();
                        List<String> list = new ArrayList<>();
                        // Option labels are project names in server order, which keeps a dialog
                        // position equal to an index into mProjectList.
                        for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                            list.add(dataBean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", list, position -> {
                            // Re-picking the project that is already selected does nothing, so the
                            // chosen margin and its details stay on screen.
                            if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(position).getId();
                                mSelectProjectName = mProjectList.get(position).getProjectName();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                mNumTv.setText(mProjectList.get(position).getProjectNumber());

                                // A margin belongs to one project, so every margin field and the
                                // cached margin dialog are cleared before the new project's flow
                                // is requested.
                                mSelectMarginId = "";
                                mSelectMarginDialog = null;
                                mMarginNameTv.setText("");
                                mPersonAvatarIv.setAvatar("", "", 10);
                                mPersonNameTv.setText("");
                                mApplicationDateTv.setText("");
                                mPaymentDateTv.setText("");
                                mReturnDateTv.setText("");
                                mMarginStatusTv.setText("");
                                mAmountOfMarginTv.setText("");
                                // The approval flow depends on the project, so it is fetched again
                                // for the new one.
                                getFlow();
                            }
                        });
                        if (Tools.listIsEmpty(mProjectList)) {
                            showToast("没有可选项目");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Without a dialog, the project selector relies on the empty or missing
                        // list to show a toast instead of opening a picker.
                        mSelectProjectDialog = null;
                    }
                });

        // Normalises the return amount with NumberUtils.checkInput after each edit.
        mAmountOfReturnEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Calling setText below fires this listener again; the flag makes that second call
                // clear itself and return, so the text is normalised once and no loop occurs.
                if (isVerifyInput) {
                    isVerifyInput = false;
                } else if (s.length() > 0) {
                    isVerifyInput = true;
                    mAmountOfReturnEt.setText(NumberUtils.checkInput(s.toString()));
                    // setText moves the cursor to the start, so it is placed back at the end for
                    // continued typing.
                    mAmountOfReturnEt.setSelection(mAmountOfReturnEt.getText().length());
                }
            }
        });

        // Edit mode: copy the stored record into the form.
        if (mDataBean != null) {
            mProjectNameTv.setText(mDataBean.getProjectName());
            mNumTv.setText(mDataBean.getProjectNumber());
            mSelectProjectId = mDataBean.getProjectId();
            mSelectProjectName = mDataBean.getProjectName();
            // The flow can only be fetched once a project id is known.
            if (!TextUtils.isEmpty(mSelectProjectId)) {
                getFlow();
            }
            if (mDataBean.getMarginInfoVO() != null) {
                mSelectMarginId = mDataBean.getMarginInfoVO().getId();
                mMarginNameTv.setText(mDataBean.getMarginInfoVO().getMarginName());
                if (mDataBean.getMarginInfoVO().getApplicant() != null) {
                    mPersonAvatarIv.setAvatar(mDataBean.getMarginInfoVO().getApplicant().getRealName(), mDataBean.getMarginInfoVO().getApplicant().getAvatar(), 10);
                    mPersonNameTv.setText(mDataBean.getMarginInfoVO().getApplicant().getRealName());
                }
                if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getApplicationDate())) {
                    // Only the first ten characters are shown, the date part of the server's
                    // date-time string.
                    mApplicationDateTv.setText(mDataBean.getMarginInfoVO().getApplicationDate().substring(0, 10));
                }
                if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getConfirmPaymentDate())) {
                    mPaymentDateTv.setText(mDataBean.getMarginInfoVO().getConfirmPaymentDate().substring(0, 10));
                }
                if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getEstimatedReturnDate())) {
                    mReturnDateTv.setText(mDataBean.getMarginInfoVO().getEstimatedReturnDate().substring(0, 10));
                }
                mMarginStatusTv.setText(mDataBean.getMarginInfoVO().getMarginStatusName());
                mAmountOfMarginTv.setText(Tools.formatMoney(mDataBean.getMarginInfoVO().getConfirmPaymentAmount()));
            }
            // The stored refund goes through the same money formatting as the margin amount.
            mAmountOfReturnEt.setText(Tools.formatMoney(mDataBean.getRefund()));
            if (!TextUtils.isEmpty(mDataBean.getRemark())) {
                mDescriptionEt.setText(mDataBean.getRemark());
            }
            // Stored attachments are wrapped as UploadFileBean, so uploadFile can tell them apart
            // from new local files by their path.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean attachmentBean : mDataBean.getAttachVOList()) {
                    fileBeans.add(new UploadFileBean(attachmentBean));
                }
                mAttachmentAdapter.setNewData(fileBeans);
            }
        }
    }

    private void getFlow() {
        // Requests the approval flow for process code "BZJTH" and the selected project.
        mApi.getFlow("BZJTH", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        // The placeholder tip is hidden once a flow arrives.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Server code 11001 is the case where no approval configuration exists for
                        // this project, and the user is asked to contact an administrator.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.upload_layout, R.id.select_project_layout,
            R.id.select_margin_layout, R.id.save_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.select_margin_layout:
                // The margin picker needs a project: with no project it shows a toast; if the
                // project differs from the one last listed, or no dialog exists, it fetches the
                // list; if the cached list is empty it shows a toast; otherwise it shows the
                // cached dialog.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                } else if (!mSelectProjectId.equals(mCurRequestProjectId) || mSelectMarginDialog == null) {
                    getMarginList();
                } else if (Tools.listIsEmpty(mMarginList)) {
                    showToast("没有可选保证金");
                } else {
                    mSelectMarginDialog.show();
                }
                break;
            case R.id.select_project_layout:
                // An empty or not-yet-loaded project list shows a toast instead of opening the
                // picker.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.upload_layout:
                // Storage permissions are requested first; on success a system file picker opens,
                // and its result is handled in onActivityResult under code 1028.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                // Any MIME type is accepted.
                                intent.setType("*/*");
                                // 多选
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // On denial, the library's default dialog is shown to send the
                                // user to the app settings.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
        }
    }

    /**
     * Fetches the margins of the selected project and opens the picker as soon as the list
     * arrives.
     */
    private void getMarginList() {
        mApi.getMarginList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginListBean>(this) {
                    @Override
                    protected void onNextX(MarginListBean bean) {
                        // Records which project this list belongs to, so onViewClicked can reuse
                        // the dialog until the project changes.
                        mCurRequestProjectId = mSelectProjectId;
                        mMarginList = bean.getData().getMarginNameVOList();

                        List<String> list = new ArrayList<>();
                        for (MarginListBean.DataBean.MarginNameVOListBean dataBean : bean.getData().getMarginNameVOList()) {
                            list.add(dataBean.getMarginName());
                        }
                        // Picking a margin stores its id and name, then loads its details into the
                        // read-only fields.
                        mSelectMarginDialog = new OptionsDialog(mContext, "选择保证金", list, position -> {
                            mSelectMarginId = mMarginList.get(position).getId();
                            mMarginNameTv.setText(mMarginList.get(position).getMarginName());
                            getMarginInfo(mSelectMarginId);
                        });
                        // An empty result still leaves a dialog in place, so later taps on the
                        // selector show the toast without requesting the list again.
                        if (Tools.listIsEmpty(mMarginList)) {
                            showToast("没有可选保证金");
                        } else {
                            mSelectMarginDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the dialog makes the next tap retry the request.
                        mSelectMarginDialog = null;
                    }
                });
    }

    /**
     * Fills the applicant, dates, status and paid amount for the chosen margin; fields whose
     * values are missing keep their previous text.
     */
    private void getMarginInfo(String marginId) {
        mApi.getMarginInfo(marginId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginInfoBean>(this) {
                    @Override
                    protected void onNextX(MarginInfoBean bean) {
                        MarginInfoBean.DataBean dataBean = bean.getData();
                        if (dataBean.getApplicant() != null) {
                            mPersonAvatarIv.setAvatar(dataBean.getApplicant().getRealName(), dataBean.getApplicant().getAvatar(), 10);
                            mPersonNameTv.setText(dataBean.getApplicant().getRealName());
                        }
                        if (!TextUtils.isEmpty(dataBean.getApplicationDate())) {
                            // Shows only the first ten characters, as in the prefill path.
                            mApplicationDateTv.setText(dataBean.getApplicationDate().substring(0, 10));
                        }
                        if (!TextUtils.isEmpty(dataBean.getConfirmPaymentDate())) {
                            mPaymentDateTv.setText(dataBean.getConfirmPaymentDate().substring(0, 10));
                        }
                        if (!TextUtils.isEmpty(dataBean.getEstimatedReturnDate())) {
                            mReturnDateTv.setText(dataBean.getEstimatedReturnDate().substring(0, 10));
                        }
                        mMarginStatusTv.setText(dataBean.getMarginStatus());
                        mAmountOfMarginTv.setText(Tools.formatMoney(dataBean.getConfirmPaymentAmount()));
                    }
                });
    }

    /**
     * Re-entry guard for the amount watcher in initData.
     */
    boolean isVerifyInput;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1028:
                if (data == null) {
                    return;
                }
                // A single pick arrives in getData. When both getData and getClipData are set and
                // getData equals the first clip item, it is skipped here so that the file is not
                // added twice by the clip loop below.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        // A single file that cannot be resolved shows a toast and leaves the
                        // switch, so the clip items below are not read in that case.
                        break;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }

                // Multi-select results: each resolvable item is added, and each unresolvable one
                // shows a toast without stopping the loop.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 保存接口
     */
    private void onSave() {
        // Saving only needs a project; the other fields are added only when they have text.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }

        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("projectName", mSelectProjectName);
        // The margin name text, not the id, decides whether applicationId is sent.
        if (!TextUtils.isEmpty(mMarginNameTv.getText().toString())) {
            mParams.addProperty("applicationId", mSelectMarginId);
        }
        if (!TextUtils.isEmpty(mAmountOfReturnEt.getText().toString())) {
            mParams.addProperty("refund", mAmountOfReturnEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        if (mParams.size() == 0) {
            showToast("还没有填写信息哦");
            return;
        }
        // This status marks the request as a draft; submitRequest also uses its presence to pick
        // the save-success message.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        // Including the id ties the request to the record being edited.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Parameters are complete apart from attachIds, which uploadFile adds.
        uploadFile();
    }

    /**
     * Submitting requires a project, a margin and a return amount, and sends no processStatus
     * field.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mMarginNameTv.getText().toString().trim())) {
            showToast("请选择保证金");
            return;
        }
        if (TextUtils.isEmpty(mAmountOfReturnEt.getText().toString().trim())) {
            showToast("请输入退回金额");
            return;
        }

        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("projectName", mSelectProjectName);
        mParams.addProperty("applicationId", mSelectMarginId);
        mParams.addProperty("refund", mAmountOfReturnEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Continues through the same attachment step as saving.
        uploadFile();
    }

    /**
     * Adds attachIds to mParams and then calls submitRequest, first uploading local files when
     * there are any.
     */
    private void uploadFile() {
        // With no attachments, an empty attachIds is sent so the field is always present.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            mParams.addProperty("attachIds", "");
            submitRequest();
            return;
        }
        showProgressDialog();
        List<UploadFileBean> localFiles = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (UploadFileBean fileBean : mAttachmentAdapter.getData()) {
            // Entries already on the server contribute their attachId; all others are queued for
            // upload.
            if (!fileBean.getPath().startsWith("http")) {
                localFiles.add(fileBean);
            } else {
                // Each id is preceded by a comma; e.g. remote ids 5 and 9 give ",5,9", and the
                // leading comma is removed below.
                ids.append(",");
                ids.append(fileBean.getAttachId());
            }
        }
        // mAttachIds is rebuilt on every save or submit from the attachments currently shown, so
        // it is cleared first and then set from any already uploaded attachments.
        mAttachIds = "";
        if (!TextUtils.isEmpty(ids.toString())) {
            // ",5,9" becomes "5,9".
            mAttachIds = ids.substring(1);
        }
        // Only already-uploaded attachments remain, so the request can be sent without uploading.
        if (Tools.listIsEmpty(localFiles)) {
            mParams.addProperty("attachIds", mAttachIds);
            submitRequest();
        } else {
            UploadFileUtil.getInstance().uploadFile(localFiles, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String file, String attachIds) {
                    // New ids are appended after existing ones; e.g. "5,9" with newly uploaded
                    // "12,13" gives "5,9,12,13".
                    if (!TextUtils.isEmpty(mAttachIds)) {
                        mAttachIds = mAttachIds + "," + attachIds;
                    } else {
                        mAttachIds = attachIds;
                    }
                    mParams.addProperty("attachIds", mAttachIds);
                    submitRequest();
                }
            });
        }
    }

    /**
     * Posts mParams as a JSON body; success ends the screen.
     */
    private void submitRequest() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitMarginReturn(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // processStatus is present only on a save, so its absence selects the
                        // submit-success message.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Event 1008 is posted on RxBus for any listener that needs to refresh.
                        RxBus.get().post(new EventMsg(1008, ""));
                        // Lets the caller know a record was saved or submitted before the screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
