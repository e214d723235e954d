/*
 * Lets the user create or edit a bid plan for a filed project and send it to the server as a draft
 * or a final submission. initData fills the form, either from the "bean" and "taskList" extras
 * when editing or from default task items when creating. Pickers and dialogs write their results
 * back into shared fields, and the per-row pickers rely on mCurSelectTaskPos to know which task
 * row to update. Saving or submitting first builds mParams, then uploadFile resolves the
 * attachment ids, and only then does submitRequest post the plan. submitRequest also deletes
 * removed saved tasks when there are any.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.TaskAdapter;
import com.tellavo.oa.TransactionModule.model.PlanDetailBean;
import com.tellavo.oa.TransactionModule.model.ReportCompletedListBean;
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
import com.tellavo.oa.TransactionModule.model.TaskItemBean;
import com.tellavo.oa.TransactionModule.model.TaskListBean;
import com.tellavo.oa.TransactionModule.model.TaskUploadBean;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新建/编辑投标计划
 */
public class AddBidPlanActivity extends BaseActivity {
    @BindView(R.id.project_name_tv) TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv) ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_num_tv) TextView mNumTv;
    @BindView(R.id.project_type_tv) TextView mTypeTv;
    @BindView(R.id.specialized_type_tv) TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv) TextView mNatureTypeTv;
    @BindView(R.id.tender_agency_tv) TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv) TextView mCompanyNameTv;
    @BindView(R.id.plan_name_et) EditText mPlanNameEt;
    @BindView(R.id.person_avatar_iv) CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv) TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv) TextView mPlanDateTv;
    @BindView(R.id.task_recycler_view) RecyclerView mTaskRecyclerView;
    @BindView(R.id.attachment_recyclerView) RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view) RecyclerView mFlowRecyclerView;
    @BindView(R.id.description_et) EditText mDescriptionEt;

    /**
     * Created in initData and used for every request, so no request can run before initData.
     */
    TransactionApi mApi;
    /**
     * Stays null until the filed-project list loads, and a tap on the project selector is ignored
     * while it is null.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * The first dialog sets the plan date. The second sets the expected completion date of the
     * task row at mCurSelectTaskPos.
     */
    SelectDateDialog2 mSelectPlanDateDialog, mSelectPFDateDialog;
    /**
     * mSelectProjectId comes from the project picker or from the edited plan. mPlanPersonId
     * defaults to the logged-in user. mAttachIds is rebuilt by every uploadFile call.
     */
    String mSelectProjectId, mPlanPersonId, mAttachIds;
    /**
     * Epoch milliseconds, set today through DateUtils.setZeroTimeStamp2, and sent as planTime
     * formatted "yyyy-MM-dd HH:mm:ss".
     */
    long mSelectPlanDate;
    /**
     * Each deleted task that has a server id is appended as ",id", so the text starts with a
     * comma. Deleting ids 7 then 9 gives ",7,9", which submitRequest sends as "7,9".
     */
    StringBuilder mRemoveTaskIds;
    TaskAdapter mTaskAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Rebuilt on each save or submit. uploadFile adds attachIds to it, and submitRequest reads it
     * for the body and the success toast.
     */
    JsonObject mParams;
    List<ReportCompletedListBean.DataBean> mProjectList;// 已立项的选项
    /**
     * Null means a new plan is being created. Non-null means an existing plan is being edited, and
     * its id is sent back.
     */
    PlanDetailBean.DataBean mDataBean;// 计划详情
    InputMethodManager mInputMethodManager;
    /**
     * Set on every task-row child click. The completion-date dialog and the executor and
     * responsible-person results read it later to find the row to change.
     */
    int mCurSelectTaskPos;// 选中任务明细的index

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_plan;
    }

    /**
     * Builds the form's state in a fixed order: the user defaults, the dialogs, the three
     * adapters, and the project-list request. Edit-mode values are applied last, so they overwrite
     * the defaults.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // Both extras are absent when creating a plan. The task list is only read in edit mode.
        mDataBean = (PlanDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        List<TaskListBean.DataBean> taskList = (List<TaskListBean.DataBean>) getIntent().getSerializableExtra("taskList");
        // 当前登陆人
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        // The logged-in user is the default planner. In edit mode, the stored planner replaces it
        // when one is present.
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPlanPersonId = user.getId();
        mRemoveTaskIds = new StringBuilder();

        // The plan date defaults to today, so the date text is never empty unless it is cleared
        // elsewhere.
        mSelectPlanDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectPlanDate));
        mSelectPlanDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectPlanDate = date;
            mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        // 预计完成日期选择dialog
        mSelectPFDateDialog = new SelectDateDialog2(mContext, currentTime -> {
            // Writes the chosen date into the row last clicked and redraws only that row.
            mTaskAdapter.getItem(mCurSelectTaskPos).setPfDate(currentTime);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        });
        // 初始化recyclerview
        mTaskAdapter = new TaskAdapter(new ArrayList<>());
        mTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Skips clicks whose adapter position is negative, which would otherwise index outside
            // the list.
            if (position < 0) return;
            // Stored before any picker opens, because the result arrives later through the dialog
            // callback or onActivityResult.
            mCurSelectTaskPos = position;
            switch (view.getId()) {
                case R.id.select_executor_layout:
                    // Request code 1027 marks an executor pick for this row. onActivityResult
                    // tells it apart from 1030, the responsible-person pick.
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                    break;
                case R.id.select_responsible_person_layout:
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1030);
                    break;
                case R.id.select_pf_layout:
                    mSelectPFDateDialog.show();
                    break;
                case R.id.delete_iv:
                    // Only rows that already have a server id need a delete request. A new row has
                    // an empty id and is simply dropped from the list.
                    String taskId = mTaskAdapter.getItem(mCurSelectTaskPos).getId();
                    if (!TextUtils.isEmpty(taskId)) {
                        mRemoveTaskIds.append(",").append(taskId);
                    }
                    mTaskAdapter.remove(mCurSelectTaskPos);
                    break;
            }
        });
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        mTaskAdapter.bindToRecyclerView(mTaskRecyclerView);
        ((SimpleItemAnimator) mTaskRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 任务附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removal is local only. uploadFile rebuilds the attachment ids from whatever is left
            // in this adapter, so a removed saved attachment's id is not sent.
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        // 初始化审批配置
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Loads the projects in status "FILED". The selection dialog is built only after this
        // succeeds, with names in the same order as mProjectList.
        mApi.getReportCompletedList("FILED").compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(this) {
                    @Override
                    protected void onNextX(ReportCompletedListBean bean) {
                        mProjectList = bean.getData();
                        List<String> projectNames = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean dataBean : bean.getData()) {
                            projectNames.add(dataBean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择投标项目", projectNames, position -> {
                            // Picking the already selected project does nothing. A different
                            // project reloads the project details and the approval flow.
                            if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                getReportDetail(mSelectProjectId);
                                getFlow();
                            }
                        });
                    }
                });
        // For a new plan, the task list is prefilled with one row per default item, each holding
        // only its work matters text.
        if (mDataBean == null) {
            mApi.getTaskItem().compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<TaskItemBean>(this) {
                        @Override
                        protected void onNextX(TaskItemBean bean) {
                            List<TaskUploadBean> data = new ArrayList<>();
                            for (TaskItemBean.DataBean dataBean : bean.getData()) {
                                data.add(new TaskUploadBean(dataBean.getWorkMatters()));
                            }
                            mTaskAdapter.setNewData(data);
                        }
                    });
        }
        // 编辑计划
        if (mDataBean != null) {
            // When the edited plan has a project, its details come from the plan itself. Hiding
            // the tips icon locks the project, because onViewClicked ignores the selector while
            // that icon is not visible.
            if (mDataBean.getRecordMain() != null) {
                mSelectProjectId = mDataBean.getRecordMain().getId();
                mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
                mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
                mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
                mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
                mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
                mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
                mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());

                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }

            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTheme())) {
                mPlanNameEt.setText(mDataBean.getPlanDetailVO().getPlanTheme());
            }
            if (mDataBean.getPlanDetailVO().getPlanner() != null) {
                mPlanPersonId = mDataBean.getPlanDetailVO().getPlanner().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getPlanner().getRealName(), mDataBean.getPlanDetailVO().getPlanner().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getPlanDetailVO().getPlanner().getRealName());
            }

            // The stored time is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern. The label
            // shows only its first 10 characters, which is the yyyy-MM-dd part.
            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTime())) {
                mSelectPlanDate = DateUtils.convertTimeToLong(mDataBean.getPlanDetailVO().getPlanTime(), "yyyy-MM-dd HH:mm:ss");
                mPlanDateTv.setText(mDataBean.getPlanDetailVO().getPlanTime().substring(0, 10));
            }

            // Saved tasks are wrapped as TaskUploadBean, so their ids are kept and can be queued
            // for deletion later.
            if (!Tools.listIsEmpty(taskList)) {
                List<TaskUploadBean> taskUploadBeans = new ArrayList<>();
                for (TaskListBean.DataBean dataBean : taskList) {
                    taskUploadBeans.add(new TaskUploadBean(dataBean));
                }
                mTaskAdapter.setNewData(taskUploadBeans);
            }
            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getRemark())) {
                mDescriptionEt.setText(mDataBean.getPlanDetailVO().getRemark());
            }
            // Saved attachments are wrapped as UploadFileBean. uploadFile later separates them
            // from new local files by checking for a path that starts with "http".
            if (!Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList())) {
                List<UploadFileBean> uploadFileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getPlanDetailVO().getAttachVOList()) {
                    uploadFileBeans.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(uploadFileBeans);
            }
        }
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    }

    // 查询审批配置
    private void getFlow() {
        mApi.getFlow("TBJH", mSelectProjectId)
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
                        // The base handling runs first. Error code 11001 then adds a toast saying
                        // no approval configuration was found.
                        super.onError(e);
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    // 获取项目详细信息
    private void getReportDetail(String id) {
        mApi.getReportDetail(id)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(this) {
                    @Override
                    protected void onNextX(ReportDetailBean bean) {
                        ReportDetailBean.DataBean data = bean.getData();
                        mNumTv.setText(data.getProjectNumber());
                        mTypeTv.setText(data.getProjectType());
                        mProjectTypeTv.setText(data.getProfessionalType());
                        mNatureTypeTv.setText(data.getProjectNature());
                        mTenderAgencyTv.setText(data.getTenderAgency());
                        mCompanyNameTv.setText(data.getOwnersUnit());
                    }
                });
    }

    /**
     * Handles every click on the form-level views. The task-row and attachment-row clicks are
     * handled by the adapter listeners set up in initData.
     */
    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_person_layout, R.id.select_plan_date_layout, R.id.add_task_layout
            , R.id.upload_layout, R.id.save_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:// 选择项目
                // A hidden tips icon means the project is fixed, which happens when editing a plan
                // that already has one.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (mSelectProjectDialog != null) {
                    // The dialog exists but the filed-project list came back empty, so a toast is
                    // shown instead of an empty dialog.
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                    } else {
                        mSelectProjectDialog.show();
                    }
                }
                break;
            case R.id.upload_layout:// 上传附件
                // The file picker opens only after storage permission is granted. A denial shows
                // the library's settings dialog instead.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // Any MIME type is allowed and multiple selection is enabled.
                                // Results return under request code 1028.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.select_person_layout:// 选择计划制定人
                // Request code 1012 marks a planner pick, and onActivityResult applies it to the
                // planner fields.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_plan_date_layout:// 选择计划制定日期
                mSelectPlanDateDialog.show();
                break;
            case R.id.add_task_layout:// 添加任务
                // Hides the keyboard and clears the task list's focus before appending an empty
                // row, so the new row does not steal focus from an open editor.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mTaskRecyclerView.clearFocus();
                mTaskAdapter.addData(new TaskUploadBean());
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    /**
     * Dispatches picker results by request code. Anything other than RESULT_OK is ignored. Codes
     * 1012, 1027 and 1030 each read a member from the "bean" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        // A picker may return a single Uri in getData and/or several in getClipData; the ClipData
        // is used alone when it repeats getData. A single file that cannot be resolved aborts handling
        // of the whole result, while an unresolved multi-select item is only skipped with a toast.
        if (requestCode == 1028) {
            if (data != null) {
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        // 文件处理
                        File file = UriUtils.uri2File(uri);
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
            }
        } else if (requestCode == 1012) {// 计划制定人
            // The chosen member replaces the planner id, name and avatar together, so the id that
            // is sent always matches the shown name.
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mPlanPersonId = bean.getId();
            mPersonNameTv.setText(bean.getRealName());
            mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        } else if (requestCode == 1027) {// 执行人
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            // Applies the pick to the row saved in mCurSelectTaskPos when the picker was opened.
            mTaskAdapter.getData().get(mCurSelectTaskPos).setExecutor(bean);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        } else if (requestCode == 1030) {// 责任人
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mTaskAdapter.getData().get(mCurSelectTaskPos).setResponsiblePerson(bean);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        }
    }

    // 保存
    private void onSave() {
        mParams = new JsonObject();
        // The check uses the shown project name rather than the id. The name is set together with
        // the id on pick and in edit mode.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);

        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planTheme", mPlanNameEt.getText().toString().trim());
        }
        mParams.addProperty("planner", mPlanPersonId);
        // planTime is added only while the date label has text. It is formatted from
        // mSelectPlanDate, not from the label.
        if (!TextUtils.isEmpty(mPlanDateTv.getText().toString())) {
            mParams.addProperty("planTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));
        }
        // Each row's text is read from its bean, which the row's watchers keep up to date (a row
        // that is not laid out has no view to read), and set with setInfo before serializing.
        // Empty text is stored as "" rather than left unset.
        List<TaskUploadBean> taskBeans = mTaskAdapter.getData();
        if (!Tools.listIsEmpty(taskBeans)) {
            for (int i = 0; i < taskBeans.size(); i++) {
                String task = TextUtils.isEmpty(taskBeans.get(i).getWorkMatters()) ? "" : taskBeans.get(i).getWorkMatters().trim();
                String deliveryStandards = TextUtils.isEmpty(taskBeans.get(i).getDeliveryStandard()) ? "" : taskBeans.get(i).getDeliveryStandard().trim();
                String description = TextUtils.isEmpty(taskBeans.get(i).getTaskNotes()) ? "" : taskBeans.get(i).getTaskNotes().trim();
                taskBeans.get(i).setInfo(task, deliveryStandards, TextUtils.isEmpty(description) ? "" : description);
            }
            // Only fields marked with @Expose are serialized, so the helper fields on
            // TaskUploadBean stay out of the tasklist JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(taskBeans)).getAsJsonArray();
            mParams.add("tasklist", jsonArray);
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        // This marks the request as a draft. Submit leaves the field unset, and submitRequest uses
        // whether it is present to choose the success message.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) {
            // Present only when editing, so the server can tell an update from a new plan.
            mParams.addProperty("id", mDataBean.getPlanDetailVO().getId());
        }
        // Must come last, because uploadFile adds attachIds to the finished mParams and then
        // triggers the request.
        uploadFile();
    }

    // 提交
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            showToast("请选择计划制定日期");
            return;
        }
        List<TaskUploadBean> taskBeans = mTaskAdapter.getData();
        if (Tools.listIsEmpty(taskBeans)) {
            showToast("请先填写投标任务清单");
            return;
        }
        // Task text is read from each row's bean, which the row's watchers keep up to date, since a
        // row that is not laid out has no view to read. Executor, responsible person, pfDate (0
        // meaning unset), name and delivery standards are all required. The toast numbers rows
        // from 1.
        for (int i = 0; i < taskBeans.size(); i++) {
            String task = TextUtils.isEmpty(taskBeans.get(i).getWorkMatters()) ? "" : taskBeans.get(i).getWorkMatters().trim();
            String deliveryStandards = TextUtils.isEmpty(taskBeans.get(i).getDeliveryStandard()) ? "" : taskBeans.get(i).getDeliveryStandard().trim();
            // 判断必填项是否填写
            if (TextUtils.isEmpty(task) || taskBeans.get(i).getPfDate() == 0 || taskBeans.get(i).getExecutor() == null
                    || taskBeans.get(i).getResponsiblePerson() == null || TextUtils.isEmpty(deliveryStandards)) {
                showToast("投标任务清单，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }
        // Built only after every check passes, so a failed validation leaves no partial parameters
        // behind. No processStatus is added on this path.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planTheme", mPlanNameEt.getText().toString().trim());
        }
        mParams.addProperty("planner", mPlanPersonId);
        mParams.addProperty("planTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        JsonArray jsonArray = new JsonParser().parse(gson.toJson(taskBeans)).getAsJsonArray();
        mParams.add("tasklist", jsonArray);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getPlanDetailVO().getId());
        }
        uploadFile();
    }

    /**
     * Splits the attachments into saved ones, whose ids are reused, and local files, which are
     * uploaded first. Example: saved ids 3 and 5 give "3,5", and an upload that returns "8" makes
     * attachIds "3,5,8".
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadFileBeans = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            for (UploadFileBean item : mAttachmentAdapter.getData()) {
                // A path starting with "http" identifies an attachment that is already stored on
                // the server.
                if (item.getPath().startsWith("http")) {
                    ids.append(",").append(item.getAttachId());
                } else {
                    uploadFileBeans.add(item);
                }
            }
            // ids starts with a comma, so substring(1) strips it. When there are no remote items,
            // mAttachIds is cleared so ids from an earlier call are not sent again.
            mAttachIds = null;
            if (!TextUtils.isEmpty(ids.toString())) {
                mAttachIds = ids.substring(1);
            }
            // When there are no new files, the saved ids alone are sent, and they may be null if
            // the list had no saved items either.
            if (Tools.listIsEmpty(uploadFileBeans)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(uploadFileBeans, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String result, String imgId) {
                        // The uploaded id is appended after any kept ids. If there are none, it
                        // becomes the whole value.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += ("," + imgId);
                        } else {
                            mAttachIds = imgId;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments at all, an empty string is sent explicitly, so an edited plan
            // does not keep old attachment ids.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }

    }

    /**
     * Posts mParams as a UTF-8 JSON body. If tasks were removed, the save and the delete requests
     * are zipped, so the success handling runs only after both have emitted.
     */
    private void submitRequest() {// 发起请求
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> observable = mApi.addPlan(body).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (!TextUtils.isEmpty(mRemoveTaskIds.toString())) {
            // substring(1) drops the leading comma that each append adds. The filter on each
            // stream stops responses that ServiceErrorHandler.handlerCode rejects.
            Observable.zip(observable, mApi.deleteTask(mRemoveTaskIds.toString().substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (addPlanResponse, deleteTaskResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String bean) {
                            // A missing processStatus means the request came from onSubmit, so the
                            // toast reports publishing rather than saving.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            // Posts event 1008 on RxBus and returns RESULT_OK, which lets other
                            // screens react to the changed plan before this screen closes.
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse bean) {
                    // Same success path as the zipped case, used when there are no task deletions
                    // to wait for.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }


    }
}
