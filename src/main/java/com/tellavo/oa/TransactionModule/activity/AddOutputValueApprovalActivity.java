/*
 * Screen for creating or editing an output-value approval. The user picks a project, then one of
 * that project's output-value declarations, which loads a list of line items whose approval
 * amounts are totalled as they change; the user also sets a reporter, a remark and attachments.
 * initData either starts blank and fetches the project list, or fills the fields from a serialized
 * bean passed in the intent; when that bean carries a project, the project picker is disabled.
 * Choosing a project loads its declarations and its approval flow, and choosing a declaration
 * loads its inventory. Save and submit both rebuild the shared mParams JSON and then call
 * uploadFile, which sends any local attachments first and lets submitRequest post the body, so
 * mParams must be set before uploadFile runs.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.OutputValueApprovalItemAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.OutputApprovalDetailBean;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputValueReportListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddOutputValueApprovalActivity extends BaseActivity {


    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_month_tv)
    TextView mApplyMonthTv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.report_total_cost_tv)
    TextView mReportTotalCostTv;
    @BindView(R.id.report_total_cost_upper_case_tv)
    TextView mReportTotalCostUpperCaseTv;
    @BindView(R.id.approval_total_cost_tv)
    TextView mApprovalTotalCostTv;
    @BindView(R.id.approval_total_cost_upper_case_tv)
    TextView mApprovalTotalCostUpperCaseTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.report_name_tv)
    TextView mReportNameTv;

    /**
     * Each dialog is created only after its list request succeeds, so it is null until then.
     * mSelectReportDialog is replaced every time the declaration list reloads for a new project.
     */
    OptionsDialog mSelectProjectDialog, mSelectReportDialog;
    TransactionApi mApi;
    /**
     * mSelectProjectId and mSelectReportId hold the chosen ids, and null or empty means nothing is
     * chosen. mApplyMonth keeps the raw declaration date string that is sent as declareDate, while
     * the view shows only year and month. mPersonId is the reporter and defaults to the signed-in
     * user.
     */
    String mSelectProjectId, mSelectReportId, mApplyMonth, mPersonId;
    /**
     * Both lists are read by dialog position, so they must stay in the same order as the name
     * lists built from them for the dialogs.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    List<OutputValueReportListBean.DataBean> mProjectReportList;
    OutputValueApprovalItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * A non-null value means an existing approval is being edited. Its id is sent as "id" on save
     * and submit, and it is used to fetch the saved inventory.
     */
    OutputApprovalDetailBean.DataBean mDataBean;
    boolean mMaterialIsEmpty;
    /**
     * Request body rebuilt by onSave or onSubmit, given its attachIds by uploadFile, and
     * serialized by submitRequest.
     */
    JsonObject mParams;
    /**
     * Comma-joined ids of attachments already on the server, followed by any ids returned by a
     * fresh upload.
     */
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_output_value_approval;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // The bean is absent when a new approval is started. In that case every field starts empty
        // except the reporter.
        mDataBean = (OutputApprovalDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mMaterialIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        // The reporter defaults to the current user. The edited bean's reporter or the member
        // picker (request 1012) can later replace it.
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();

        // The adapter receives statisticsTotalPrice as a callback so it can trigger a recount of
        // the approval total from inside the list.
        mItemAdapter = new OutputValueApprovalItemAdapter(new ArrayList<>(), this::statisticsTotalPrice);
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                // The approval total is derived from the remaining items, so it is recounted after
                // every removal.
                mItemAdapter.remove(position);
                statisticsTotalPrice();
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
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

        if (mDataBean == null || mDataBean.getProject() == null) {
            //请求项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> projectNameList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean project : bean.getData()) {
                                projectNameList.add(project.getProjectName());
                            }
                            //创建选择框
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectNameList, position -> {
                                // Picking the project that is already selected does nothing. On
                                // the first pick mSelectProjectId is still null, so equals returns
                                // false and the pick goes through.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());

                                    // The title is filled automatically from the project name and
                                    // today's date in yyyyMMdd form, and it overwrites any title
                                    // typed before.
                                    mBusinessNameEt.setText("产值审批-" + mProjectNameTv.getText().toString() + "-"
                                            + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));

                                    // The declaration, its items and all totals belong to the old
                                    // project, so they are cleared before the new project's data
                                    // loads.
                                    mReportNameTv.setText("");
                                    mSelectReportId = "";
                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();
                                    mReportTotalCostTv.setText("");
                                    mReportTotalCostUpperCaseTv.setText("");
                                    mApprovalTotalCostTv.setText("");
                                    mApprovalTotalCostUpperCaseTv.setText("");

                                    // Declarations and the approval flow both depend on the
                                    // project id that was just stored.
                                    getOutputValueReportList();
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // If the load fails, no picker is left behind.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //如果是已经发布审批进来的，设置值
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                // Hiding this icon is what makes the project picker refuse clicks, so an edited
                // approval keeps its project.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getOutputValueReportList();
                getFlow();
            }
            // The apply type is handed to the item adapter before any items load.
            if (mDataBean.getDeclarationNameVO() != null) {
                mSelectReportId = mDataBean.getDeclarationNameVO().getId();
                mReportNameTv.setText(mDataBean.getDeclarationNameVO().getDeclarationName());
                mItemAdapter.setApplyType(mDataBean.getDeclarationNameVO().getDeclarationType());
            }
            mBusinessNameEt.setText(mDataBean.getApprovalName());
            if (mDataBean.getReporter() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getReporter().getRealName(), mDataBean.getReporter().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getReporter().getRealName());
                mPersonId = mDataBean.getReporter().getId();
            }
            // The stored date has the form yyyy-MM-dd HH:mm:ss. It is kept raw for the request and
            // shown as year and month.
            if (!TextUtils.isEmpty(mDataBean.getDeclareDate())) {
                mApplyMonth = mDataBean.getDeclareDate();
                mApplyMonthTv.setText(DateUtils.parse("yyyy年MM月",
                        DateUtils.convertTimeToLong(mDataBean.getDeclareDate(), "yyyy-MM-dd HH:mm:ss")));
            }
            // On edit, the totals come from the saved bean and are not recomputed from the items.
            mReportTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getDeclareAllMoney())));
            mReportTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getDeclareAllMoney()));
            mApprovalTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getApprovalAllMoney())));
            mApprovalTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getApprovalAllMoney()));

            mRemarkEt.setText(mDataBean.getRemark());

            // Saved items load only when both a project and a declaration are preset. Otherwise
            // the list stays empty until a declaration is picked.
            if (!TextUtils.isEmpty(mSelectProjectId) && !TextUtils.isEmpty(mSelectReportId)) {
                //先显示审批的产值清单
                getApprovalList();
            }

            // Attachments already saved are wrapped as UploadFileBean so they share the list with
            // new local files. uploadFile later keeps entries whose path starts with "http" as
            // existing ids instead of uploading them again.
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the approval flow for the selected project using a fixed type key. On success it hides
     * the flow tip text and replaces the flow list.
     */
    private void getFlow() {
        mApi.getFlow("CZSP", mSelectProjectId)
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
                        // Only a ServiceException with code 11001 gets a toast here. Every other
                        // error is left to whatever BaseObserver.onError does.
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the selected project's declarations and builds the declaration picker from their
     * names. Responses rejected by ServiceErrorHandler.handlerCode never reach onNextX.
     */
    private void getOutputValueReportList() {
        mApi.getOutputValueReportList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<OutputValueReportListBean>(this) {
                    @Override
                    protected void onNextX(OutputValueReportListBean bean) {
                        mProjectReportList = bean.getData();
                        List<String> projectReportList = new ArrayList<>();
                        for (OutputValueReportListBean.DataBean report : bean.getData()) {
                            projectReportList.add(report.getDeclarationName());
                        }
                        //创建选择框
                        mSelectReportDialog = new OptionsDialog(mContext, "选择产值审批", projectReportList, position -> {
                            // Picking the declaration already selected does nothing. A different
                            // pick replaces the item list and both totals.
                            if (!mProjectReportList.get(position).getId().equals(mSelectReportId)) {
                                mSelectReportId = mProjectReportList.get(position).getId();
                                //产值报审改变时，清空原有的审批清单材料
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                mReportTotalCostTv.setText("");
                                mReportTotalCostUpperCaseTv.setText("");
                                mApprovalTotalCostTv.setText("");
                                mApprovalTotalCostUpperCaseTv.setText("");

                                mReportNameTv.setText(mProjectReportList.get(position).getDeclarationName());

                                // The raw date goes into mApplyMonth for the request, and the view
                                // shows it reformatted as year and month.
                                mApplyMonth = (mProjectReportList.get(position).getDeclarationDate());
                                mApplyMonthTv.setText(DateUtils.parse("yyyy年MM月",
                                        DateUtils.convertTimeToLong(mProjectReportList.get(position).getDeclarationDate(),
                                                "yyyy-MM-dd HH:mm:ss")));
                                // The apply type is set before the inventory request, so the new
                                // items are drawn with the matching type.
                                mItemAdapter.setApplyType(mProjectReportList.get(position).getDeclarationType());

                                //刷新item
                                getProjectReportInventoryList();
                            }
                        });
                    }
                });
    }

    private void statisticsTotalPrice() {
        double totalCost = 0;
        for (OutputValueApprovalInventoryListBean.DataBean.RecordsBean datum : mItemAdapter.getData()) {
            totalCost = NumberUtils.add(totalCost, datum.getThisApprovalMoney()).doubleValue();
        }
        mApprovalTotalCostTv.setText(totalCost == 0 ? "" : NumberUtils.numberFormat("0.00", Double.valueOf(totalCost)));
        mApprovalTotalCostUpperCaseTv.setText(totalCost == 0 ? "" : Tools.upperCase2(totalCost));
    }

    //已有的审批清单
    private void getApprovalList() {
        // Request for the saved inventory of this approval: approvalId from mDataBean, "size" sent
        // as -1 and "current" as 1. It runs only when mDataBean is non-null.
        Map<String, String> map = new HashMap<>();
        map.put("approvalId", mDataBean.getId());
        map.put("size", "-1");
        map.put("current", "1");
        // The records returned replace the adapter's data wholesale.
        mApi.getOutputApprovalInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<OutputValueApprovalInventoryListBean>(this) {
                    @Override
                    protected void onNextX(OutputValueApprovalInventoryListBean bean) {
                        mItemAdapter.setNewData(bean.getData().getRecords());
                    }
                });
    }

    //未发布审批的清单
    private void getProjectReportInventoryList() {
        // The inventory of a declaration that has not been approved yet is keyed by both the
        // declaration id and the project id.
        Map<String, String> map = new HashMap<>();
        map.put("informationId", mSelectReportId);
        map.put("projectId", mSelectProjectId);
        map.put("size", "-1");
        map.put("current", "1");
        mApi.getOutputInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<OutputInventoryListBean>(this) {
                    @Override
                    protected void onNextX(OutputInventoryListBean bean) {
                        // transform converts the inventory records into the approval record type
                        // that the adapter holds.
                        mItemAdapter.setNewData(bean.transform());
                        // The report total sums thisOutputValue over the records. For example, 100
                        // and 50.5 give 150.5, shown as "150.50". A zero total still shows "0.00"
                        // with the upper-case text blank, whereas statisticsTotalPrice blanks
                        // both.
                        double totalCost = 0;
                        for (OutputInventoryListBean.DataBean.RecordsBean datum : bean.getData().getRecords()) {
                            totalCost = NumberUtils.add(totalCost, datum.getThisOutputValue()).doubleValue();
                        }
                        mReportTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(totalCost)));
                        mReportTotalCostUpperCaseTv.setText(totalCost == 0 ? "" : Tools.upperCase2(totalCost));
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout,
            R.id.select_report_layout, R.id.upload_layout, R.id.select_person_layout})
    public void onViewClicked(View view) {
        // Handles all clicks bound here. Save and submit differ only in how strictly they validate
        // and in the processStatus flag.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_person_layout:
                // Request code 1012 is matched in onActivityResult to read the chosen member.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_project_layout:
                // The picker works only while the tip icon is visible, that is, when no project
                // came with the intent.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                // The dialog is created in the same callback that fills mProjectList, so a
                // non-empty list means the dialog exists.
                mSelectProjectDialog.show();
                break;
            case R.id.select_report_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // The declaration dialog is null until getOutputValueReportList succeeds, so a
                // click made before that is answered with a toast.
                if (mSelectReportDialog == null || Tools.listIsEmpty(mSelectReportDialog.getDataList())) {
                    showToast("当前项目没有可选产值申报");
                    return;
                }
                mSelectReportDialog.show();
                break;
            case R.id.upload_layout:
                // Storage permission is requested first. Once it is granted, a content picker that
                // allows multiple selection opens with request code 1028.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                //申请成功
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                //申请失败
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                // The chosen member becomes the reporter, replacing the default user or the bean's
                // reporter.
                DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = deptUsersBean.getId();
                mPersonNameTv.setText(deptUsersBean.getRealName());
                mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
                break;
            case 1028:
                if (data != null) {
                    // A single pick arrives in getData and a multiple pick in the ClipData. Both
                    // are checked independently, so a result carrying both adds files from each.
                    if (data.getData() != null) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            // A missing single file returns at once, which also skips the ClipData
                            // items.
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            File file = UriUtils.uri2File(uri);
                            if (file == null) {
                                // Inside the loop a missing file only shows a toast, and the
                                // remaining items are still added.
                                showToast("文件不存在");
                            } else {
                                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * A draft save checks only the project and a non-empty item list. Each optional field is added
     * only when its displayed text is non-empty, so a blank field is left out rather than sent
     * empty.
     */
    private void onSave() {

        // mParams is rebuilt on every attempt, so nothing from an earlier save or submit carries
        // over.
        mParams = new JsonObject();
        //校验参数 保存时只校验项目和清单
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> inventoryList = mItemAdapter.getData();
        if (Tools.listIsEmpty(inventoryList)) {
            showToast("请填写产值清单");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        // informationId is sent only when a declaration name is shown, since mSelectReportId may
        // be empty after a project change.
        if (!TextUtils.isEmpty(mReportNameTv.getText().toString())) {
            mParams.addProperty("informationId", mSelectReportId);
        }
        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("approvalName", mBusinessNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("reporter", mPersonId);
        }
        if (!TextUtils.isEmpty(mApplyMonthTv.getText().toString().trim())) {
            mParams.addProperty("declareDate", mApplyMonth);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean.UploadBean> list = new ArrayList<>();
        Gson gson = new Gson();
        for (OutputValueApprovalInventoryListBean.DataBean.RecordsBean recordsBean : inventoryList) {
            // Each record is wrapped in UploadBean. Gson then serializes the list and JsonParser
            // parses it back so it can be embedded as a JsonArray.
            list.add(new OutputValueApprovalInventoryListBean.DataBean.RecordsBean.UploadBean(recordsBean));
        }
        JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
        mParams.add("valueListDTOList", jsonArray);
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // This flag marks the save as a draft. submitRequest also checks for it to choose the save
        // message.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Submitting checks project, declaration, title, reporter and items in that order, and the
     * first failure shows a toast and stops. Every item must have an approval quantity, and the
     * message gives a 1-based position, so a blank third item reports 3.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mReportNameTv.getText().toString().trim())) {
            showToast("请选择产值申报");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择汇报人");
            return;
        }
        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> inventoryList = mItemAdapter.getData();
        if (Tools.listIsEmpty(inventoryList)) {
            showToast("请填写产值清单");
            return;
        }
        for (int i = 0; i < inventoryList.size(); i++) {
            if (TextUtils.isEmpty(inventoryList.get(i).getThisApprovalNumber())) {
                showToast("产值清单，明细" + (i + 1) + "本次核准量未填写");
                return;
            }
        }
        // No processStatus is added here, so submitRequest shows the publish message.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("informationId", mSelectReportId);
        mParams.addProperty("approvalName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("reporter", mPersonId);
        mParams.addProperty("declareDate", mApplyMonth);
        Gson gson = new Gson();
        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean.UploadBean> list = new ArrayList<>();
        for (OutputValueApprovalInventoryListBean.DataBean.RecordsBean recordsBean : inventoryList) {
            list.add(new OutputValueApprovalInventoryListBean.DataBean.RecordsBean.UploadBean(recordsBean));
        }
        JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
        mParams.add("valueListDTOList", jsonArray);
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Splits the attachment list into existing server files and local files. Local files are
     * uploaded before the request is sent, and attachIds is always set before submitRequest runs.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // Paths starting with "http" are treated as already uploaded and only contribute
                // their attachId.
                if (!bean.getPath().startsWith("http")) {
                    uploadList.add(bean);
                } else {
                    builder.append(",").append(bean.getAttachId());
                }
            }
            // mAttachIds is cleared first so ids from an earlier attempt are not appended twice.
            mAttachIds = null;
            if (!TextUtils.isEmpty(builder.toString())) {
                // substring(1) drops the leading comma, so ids 7 and 9 build ",7,9" and become
                // "7,9".
                mAttachIds = builder.substring(1);
            }
            //先上传附件
            if (Tools.listIsEmpty(uploadList)) {
                // With nothing new to upload, the request goes out at once with the existing ids,
                // which stay null if none exist.
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // The ids returned by the upload are appended to the existing ones. For example,
                // "7,9" and a new "12" give "7,9,12", and with no existing ids just "12".
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String paths, String ids) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + ids;
                        } else {
                            mAttachIds = ids;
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
     * Sends mParams as a UTF-8 JSON body. The same call both saves a draft and publishes, told
     * apart by the fields onSave or onSubmit added.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitOutputValueApproval(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse commonBean) {
                        // Only onSave adds processStatus, so its presence picks the save message
                        // and its absence picks the publish message.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // An event with code 1008 is posted on RxBus for other screens subscribed
                        // to it.
                        RxBus.get().post(new EventMsg(1008, ""));

                        // RESULT_OK tells the caller that the approval was stored before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
