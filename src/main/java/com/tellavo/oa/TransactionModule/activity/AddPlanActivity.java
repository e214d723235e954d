/*
 * Lets the user create a new bid plan or edit a saved one, then either save it as a draft or
 * publish it. The form covers a bidding project, a planner, a plan date, task rows, a remark and
 * attachments. initData loads the approval flow and the project options. For a new plan it also
 * loads default task rows; for an edited plan it fills the form from the "bean" and "taskList"
 * intent extras. Member pickers and the file picker report back through onActivityResult, keyed by
 * request code. onSave and onSubmit each build mParams and hand off to uploadFile, which uploads
 * any local attachments and then calls submitRequest to post the plan and delete removed tasks.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.tellavo.oa.common.dialog.SelectDateDialog;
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

import butterknife.BindView;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddPlanActivity extends BaseActivity {

    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.plan_name_et)
    EditText mPlanNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.task_recycler_view)
    RecyclerView mTaskRecyclerView;

    @BindView(R.id.description_et)
    EditText mDescriptionEt;

    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;

    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;


    TaskAdapter mTaskAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    TransactionApi mApi;
    /**
     * Row index of the task whose date or member picker was opened last. The completion-date
     * callback and results 1027 and 1030 write to this row, so it must still point at that row
     * when the result arrives.
     */
    int mCurSelectTaskPos;

    /**
     * Plan date as the long from the date dialog, or converted from a saved planTime. It stays 0
     * until one of those sets it.
     */
    long mSelectPlanDate;

    SelectDateDialog mSelectPFDateDialog;
    SelectDateDialog mSelectPlanDateDialog;

    InputMethodManager mInputMethodManager;
    /**
     * Request body, rebuilt by onSave or onSubmit and then read by uploadFile and submitRequest.
     * Whether it has "processStatus" tells submitRequest which success toast to show.
     */
    JsonObject mParams;
    /**
     * Planner id sent as "planner". It defaults to the signed-in user and is replaced by a saved
     * planner or by picker result 1012.
     */
    String mPlanPersonId;

    OptionsDialog mSelectProjectDialog;
    List<ReportCompletedListBean.DataBean> mProjectList;
    /**
     * Sent as "projectId". It is set by the project dialog or taken from a saved plan's
     * recordMain.
     */
    String mSelectProjectId;

    /**
     * Saved plan being edited, or null for a new plan. It decides between default and saved task
     * rows and whether an "id" is sent.
     */
    PlanDetailBean.DataBean mDataBean;

    /**
     * Ids of removed saved tasks, each with a leading comma. Deleting tasks a then b gives ",a,b",
     * and submitRequest drops the first comma before sending.
     */
    StringBuilder mRemoveTaskIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_plan;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // The "bean" extra is absent for a new plan, which leaves mDataBean null.
        mDataBean = (PlanDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        //传递过来的任务列表
        List<TaskListBean.DataBean> taskList = (List<TaskListBean.DataBean>) getIntent().getSerializableExtra("taskList");

        // The signed-in user is the default planner. A saved plan with a planner overrides this
        // further down.
        final UserDataBean.DataBean.UserInfoBean.UserBean person = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(person.getRealName(), person.getAvatar(), 10);
        mPersonNameTv.setText(person.getRealName());
        mPlanPersonId = person.getId();

        mRemoveTaskIds = new StringBuilder();

        // Stores the chosen long and shows it as yyyy-MM-dd. onSave and onSubmit later decide
        // whether a date exists from this label's text, not from the long.
        mSelectPlanDateDialog = new SelectDateDialog(mContext, "选择计划制定日期", date -> {
            mSelectPlanDate = date;
            mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectPlanDate));
        });
        // Writes the chosen completion date into the row at mCurSelectTaskPos, then redraws only
        // that row.
        mSelectPFDateDialog = new SelectDateDialog(mContext, "选择计划完成日期", date -> {
            mTaskAdapter.getItem(mCurSelectTaskPos).setPfDate(date);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        });

        mTaskAdapter = new TaskAdapter(new ArrayList<>());
        mTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position means the row is no longer in the adapter, so the click is
            // dropped before mCurSelectTaskPos changes.
            if (position < 0) return;
            mCurSelectTaskPos = position;
            switch (view.getId()) {
                case R.id.select_pf_layout:
                    //选择计划完成日期
                    mSelectPFDateDialog.show();
                    break;
                case R.id.select_executor_layout:
                    //选择执行人
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);

                    break;
                case R.id.select_responsible_person_layout:
                    //选择责任人
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1030);
                    break;
                // Only rows with an id exist on the server, so only their ids are queued for
                // deletion. New rows are just removed from the list.
                case R.id.delete_iv:
                    String taskId = mTaskAdapter.getItem(position).getId();
                    if (!TextUtils.isEmpty(taskId)) {
                        mRemoveTaskIds.append(",").append(taskId);
                    }
                    mTaskAdapter.remove(position);
                    break;
            }
        });
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        // Binds the adapter to its RecyclerView, so the adapter can reach the row views.
        mTaskAdapter.bindToRecyclerView(mTaskRecyclerView);
        ((SimpleItemAnimator) mTaskRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Removing a row here only changes the local list. uploadFile builds attachIds
                // from the rows that remain, so a removed saved attachment is left out of the
                // request.
                case R.id.delete_iv:
                    //删除附件
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        //审批流程
        mApi.getFlow("TBJH", mSelectProjectId).compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(AddPlanActivity.this) {
                    @Override
                    protected void onNextX(FlowBean flowBean) {
                        // Replaces the flow list with whatever the server returned for the "TBJH"
                        // flow.
                        mFlowAdapter.setNewData(flowBean.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After the base handling, a ServiceException with code 11001 also shows a
                        // toast saying no approval configuration was found.
                        if (throwable instanceof ServiceException) {
                            ServiceException exception = (ServiceException) throwable;
                            if (exception.getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });

        //投标项目列表
        mApi.getReportCompletedList("FILED").compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(AddPlanActivity.this) {
                    @Override
                    protected void onNextX(ReportCompletedListBean projectListBean) {
                        // The dialog is created only after this list loads, and options are added
                        // in list order. That way the dialog position pos indexes mProjectList
                        // directly.
                        mProjectList = projectListBean.getData();
                        List<String> options = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean dataBean : projectListBean.getData()) {
                            options.add(dataBean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择投标项目", options, pos -> {
                            mSelectProjectId = mProjectList.get(pos).getId();
                            mProjectNameTv.setText(mProjectList.get(pos).getProjectName());
                            // Choosing a project fetches its details, which fill the six read-only
                            // project fields.
                            getReportDetail(mSelectProjectId);
                        });
                    }
                });


        // New plan: each default task item becomes a TaskUploadBean that carries only its work
        // matters text.
        if (mDataBean == null) {
            mApi.getTaskItem().compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<TaskItemBean>(AddPlanActivity.this) {
                        @Override
                        protected void onNextX(TaskItemBean taskItemBean) {
                            List<TaskUploadBean> taskUploadBeanList = new ArrayList<>();
                            for (TaskItemBean.DataBean dataBean : taskItemBean.getData()) {
                                taskUploadBeanList.add(new TaskUploadBean(dataBean.getWorkMatters()));
                            }
                            mTaskAdapter.setNewData(taskUploadBeanList);
                        }
                    });
        }

        //显示保存的数据
        if (mDataBean != null) {
            if (mDataBean.getRecordMain() != null) {
                // For a saved plan, the project id and the six project fields come from
                // recordMain, so no detail request is needed.
                mSelectProjectId = mDataBean.getRecordMain().getId();
                mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
                mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
                mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
                mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
                mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
                mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
                mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
            }

            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTheme())) {
                mPlanNameEt.setText(mDataBean.getPlanDetailVO().getPlanTheme());
            }

            if (mDataBean.getPlanDetailVO().getPlanner() != null) {
                mPlanPersonId = mDataBean.getPlanDetailVO().getPlanner().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getPlanner().getRealName(), mDataBean.getPlanDetailVO().getPlanner().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getPlanDetailVO().getPlanner().getRealName());
            }

            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTime())) {
                // The saved planTime is parsed with the full date-time pattern. The label keeps
                // the first ten characters, which are the yyyy-MM-dd part of "yyyy-MM-dd
                // HH:mm:ss".
                mSelectPlanDate = DateUtils.convertTimeToLong(mDataBean.getPlanDetailVO().getPlanTime(), "yyyy-MM-dd HH:mm:ss");
                mPlanDateTv.setText(mDataBean.getPlanDetailVO().getPlanTime().substring(0, 10));
            }

            // Saved task rows come from the separate "taskList" extra. If that list is empty, an
            // edited plan starts with no rows, because default rows load only when mDataBean is
            // null.
            if (!Tools.listIsEmpty(taskList)) {
                List<TaskUploadBean> dataBeanList = new ArrayList<>();
                for (TaskListBean.DataBean dataBean : taskList) {
                    dataBeanList.add(new TaskUploadBean(dataBean));
                }
                mTaskAdapter.setNewData(dataBeanList);
            }

            if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getRemark())) {
                mDescriptionEt.setText(mDataBean.getPlanDetailVO().getRemark());
            }

            if (!Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList())) {
                List<UploadFileBean> uploadFileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getPlanDetailVO().getAttachVOList()) {
                    uploadFileBeans.add(new UploadFileBean("http://" + dataBean.getLink(), dataBean.getAttachSize(),
                            Tools.getFileType(dataBean.getLink()), dataBean.getId()));
                }
                mAttachmentAdapter.setNewData(uploadFileBeans);
            }

        }

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Fetches one project's details and copies six of its fields into the header labels. It is
     * called from the project dialog callback.
     */
    private void getReportDetail(String projectId) {
        //项目详情
        mApi.getReportDetail(projectId).compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(AddPlanActivity.this) {
                    @Override
                    protected void onNextX(ReportDetailBean dataBean) {
                        ReportDetailBean.DataBean bean = dataBean.getData();
                        mNumTv.setText(bean.getProjectNumber());
                        mTypeTv.setText(bean.getProjectType());
                        mProjectTypeTv.setText(bean.getProfessionalType());
                        mNatureTypeTv.setText(bean.getProjectNature());
                        mTenderAgencyTv.setText(bean.getTenderAgency());
                        mCompanyNameTv.setText(bean.getOwnersUnit());
                    }
                });
    }

    /**
     * Routes taps on the form's controls. Pickers are started with request codes 1012 and 1028
     * here, while 1027 and 1030 come from the task rows.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_project_layout:
                //选择项目
                if (mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                    } else {
                        mSelectProjectDialog.show();
                    }
                }
                break;
            case R.id.select_person_layout:
                //选择人员
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_plan_date_layout:
                mSelectPlanDateDialog.show();
                break;
            case R.id.add_task_layout:
                // Hides the keyboard and clears focus in the task list before a blank row is
                // appended at the end.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mTaskRecyclerView.clearFocus();
                mTaskAdapter.addData(new TaskUploadBean());
                break;
            case R.id.upload_layout:
                // 调用系统文件浏览器
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted, and EXTRA_ALLOW_MULTIPLE asks the picker to allow
                // several files. The result comes back as 1028.
                fileIntent.setType("*/*"); // 设置类型
                fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ((BaseActivity) mContext).startActivityForResult(fileIntent, 1028);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so canceled pickers are ignored. For request codes 1012, 1027
        // and 1030, data is not null-checked after this point.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1028) {
            if (data == null) return;
            // A single-file pick comes back through getData, while a multiple pick comes back
            // through getClipData, which is used alone when it repeats getData. For a single file that cannot
            // be resolved, the method returns before it reaches the ClipData.
            if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                File uploadFile = UriUtils.uri2File(data.getData());
                if (uploadFile == null) {
                    showToast("文件不存在");
                    return;
                } else {
                    mAttachmentAdapter.addData(new UploadFileBean(uploadFile.getAbsolutePath(), uploadFile.length(), Tools.getFileType(uploadFile.getPath())));
                }
            }
            // Each ClipData item is resolved on its own. An item that cannot become a File shows a
            // toast and is skipped, while the other items are still added.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    File uploadFile = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                    if (uploadFile == null) {
                        showToast("文件不存在");
                    } else {
                        mAttachmentAdapter.addData(new UploadFileBean(uploadFile.getAbsolutePath(), uploadFile.length(), Tools.getFileType(uploadFile.getPath())));
                    }
                }
            }
        } else if (requestCode == 1012) {
            // Result 1012 replaces the planner's id, name and avatar with the picked member.
            DepMemberListBean.DataBean.DeptUsersBean user = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mPlanPersonId = user.getId();
            mPersonNameTv.setText(user.getRealName());
            mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        } else if (requestCode == 1027) {
            // Result 1027 sets the picked member as executor of the row at mCurSelectTaskPos.
            DepMemberListBean.DataBean.DeptUsersBean user = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mTaskAdapter.getData().get(mCurSelectTaskPos).setExecutor(user);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        } else if (requestCode == 1030) {
            // Result 1030 sets the picked member as responsible person of the row at
            // mCurSelectTaskPos.
            DepMemberListBean.DataBean.DeptUsersBean user = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mTaskAdapter.getData().get(mCurSelectTaskPos).setResponsiblePerson(user);
            mTaskAdapter.notifyItemChanged(mCurSelectTaskPos);
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // A fresh object is built on each save, so fields from an earlier attempt do not remain.
        // If no project is chosen, the toast is shown and nothing is saved.
        mParams = new JsonObject();
        // A project counts as chosen when its name label is non-empty. The label is set by both
        // the dialog and the saved-plan path.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择一个项目");
            return;
        } else {
            mParams.addProperty("projectId", mSelectProjectId);
        }
        // Optional fields such as the plan name are added only when non-empty, so blank ones are
        // left out of the JSON.
        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planTheme", mPlanNameEt.getText().toString().trim());
        }

        // The planner is always sent, since it defaults to the signed-in user.
        mParams.addProperty("planner", mPlanPersonId);

        // planTime is added only when the date label shows a date. It is sent in "yyyy-MM-dd
        // HH:mm:ss" format.
        if (!TextUtils.isEmpty(mPlanDateTv.getText().toString())) {
            mParams.addProperty("planTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));
        }

        //任务清单
        List<TaskUploadBean> taskList = mTaskAdapter.getData();
        if (!Tools.listIsEmpty(taskList)) {
            for (int i = 0; i < taskList.size(); i++) {
                // Text is read from the beans, which the rows' watchers keep up to date, since a
                // row that is not currently laid out has no view to read.
                String taskName = TextUtils.isEmpty(taskList.get(i).getWorkMatters()) ? "" : taskList.get(i).getWorkMatters().trim();
                String deliveryStandards = TextUtils.isEmpty(taskList.get(i).getDeliveryStandard()) ? "" : taskList.get(i).getDeliveryStandard().trim();
                String description = TextUtils.isEmpty(taskList.get(i).getTaskNotes()) ? "" : taskList.get(i).getTaskNotes().trim();

                // Writes the trimmed values back into the bean before serializing. For example, "
                // Draft  " is stored as "Draft", and a null field becomes "".
                taskList.get(i).setInfo(taskName, deliveryStandards, TextUtils.isEmpty(description) ? "" : description);
            }
            // Only @Expose fields of each TaskUploadBean are serialized. The resulting JSON array
            // is added as "tasklist".
            Gson gson = new GsonBuilder()
                    //不导出实体中没有用@Expose注解的属性
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            JsonParser parser = new JsonParser();
            JsonArray taskArray = parser.parse(gson.toJson(taskList)).getAsJsonArray();
            mParams.add("tasklist", taskArray);
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }

        //保存状态的参数
        mParams.addProperty("processStatus", "UNSUBMITTED");

        //修改状态的参数
        if (mDataBean!=null){
            // Sending the saved plan's id makes the request update that plan rather than add a new
            // one.
            mParams.addProperty("id", mDataBean.getPlanDetailVO().getId());
        }
        //处理附件后提交
        uploadFile();
    }

    /**
     * 发布
     */
    private void onSubmit() {
        // Checks run in order: project, plan date, a non-empty task list, then each row. The first
        // failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            showToast("请选择计划制定日期");
            return;
        }

        //任务清单
        List<TaskUploadBean> taskList = mTaskAdapter.getData();
        if (Tools.listIsEmpty(taskList)) {
            showToast("请先填写投标任务清单");
            return;
        }

        // Checks run in list order on the beans, and stop at the first incomplete row. The message
        // counts rows from 1, so i = 0 reports row 1. A pfDate of 0 means no completion date has
        // been chosen yet.
        for (int i = 0; i < taskList.size(); i++) {
            String taskName = TextUtils.isEmpty(taskList.get(i).getWorkMatters()) ? "" : taskList.get(i).getWorkMatters().trim();
            String deliveryStandards = TextUtils.isEmpty(taskList.get(i).getDeliveryStandard()) ? "" : taskList.get(i).getDeliveryStandard().trim();
            if (TextUtils.isEmpty(taskName)
                    || taskList.get(i).getPfDate() == 0
                    || taskList.get(i).getExecutor() == null
                    || taskList.get(i).getResponsiblePerson() == null
                    || TextUtils.isEmpty(deliveryStandards)) {
                showToast("投标任务清单，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // A fresh body is built only after every check has passed. Unlike onSave, the task beans
        // are serialized as they stand, without being trimmed back through setInfo.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planTheme", mPlanNameEt.getText().toString().trim());
        }

        mParams.addProperty("planner", mPlanPersonId);


        // planTime is always sent here, because the date label was checked above.
        mParams.addProperty("planTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));


        Gson gson = new GsonBuilder()
                //不导出实体中没有用@Expose注解的属性
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        JsonParser parser = new JsonParser();
        JsonArray taskArray = parser.parse(gson.toJson(taskList)).getAsJsonArray();
        mParams.add("tasklist", taskArray);

        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }

        //修改状态的参数
        if (mDataBean!=null){
            mParams.addProperty("id", mDataBean.getPlanDetailVO().getId());
        }
        //发布，不发送processStatus参数

        //处理附件后提交
        uploadFile();
    }

    /**
     * Comma-joined ids of attachments already on the server. After an upload, the new ids are
     * appended.
     */
    String mAttachIds;

    /**
     * 批量上传附件
     */
    private void uploadFile() {
        // Three cases: with no attachments, attachIds is sent as "". If every attachment was
        // uploaded earlier, their ids are reused. Otherwise only local files are uploaded and
        // their ids are merged with the existing ones.
        List<UploadFileBean> localList = mAttachmentAdapter.getData();
        if (Tools.listIsEmpty(localList)) {
            //没有附件
            mParams.addProperty("attachIds", "");
            submitRequest();
        } else {
            showProgressDialog();
            // Reset so ids left from an earlier save or submit attempt do not carry over.
            mAttachIds = null;
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder fileIds = new StringBuilder();
            for (UploadFileBean fileBean : localList) {
                if (!fileBean.getPath().startsWith("http")) {
                    uploadList.add(fileBean);
                } else {
                    //已经上传的附件，直接拿去id
                    fileIds.append(",").append(fileBean.getAttachId());
                }

            }
            if (!TextUtils.isEmpty(fileIds.toString())) {
                // substring(1) drops the leading comma, so ",7,9" becomes "7,9".
                mAttachIds = fileIds.substring(1);
            }
            if (Tools.listIsEmpty(uploadList)) {
                //全部是已经上传的附件
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                //有附件需要上传
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        // New ids are appended to the existing ones, so "7,9" plus "12" gives
                        // "7,9,12". With no earlier ids, the new ids are used alone.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            //有历史附件
                            mAttachIds = mAttachIds + "," + attachIds;
                        } else {
                            mAttachIds = attachIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);

                        //提交请求
                        submitRequest();
                    }
                });
            }
        }
    }

    /**
     * Sends mParams as a JSON body. It is reached only from uploadFile, after attachIds has been
     * set.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());

        Observable<BaseResponse> addObservable = mApi.addPlan(body)
                .compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // The delete request is made only when saved tasks were removed. substring(1) drops the
        // leading comma from mRemoveTaskIds.
        if (!TextUtils.isEmpty(mRemoveTaskIds.toString())) {
            Observable<BaseResponse> deleteObservable = mApi.deleteTask(mRemoveTaskIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(AddPlanActivity.this, AddPlanActivity.this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip waits for one item from each request and ignores the combined value. If either
            // request emits nothing, for example because the filter drops it, the success steps
            // below do not run.
            Observable.zip(addObservable, deleteObservable, (addBaseResponse, deleteBaseResponse) -> "")
                    .subscribe(new BaseObserver<String>(AddPlanActivity.this) {
                        @Override
                        protected void onNextX(String s) {
                            // A missing processStatus means publish, so the toast reads
                            // "published"; otherwise it reads "saved". Event 1008 is then posted
                            // on RxBus, RESULT_OK is set, and the screen closes.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // With no tasks to delete, only the add request decides success.
            addObservable.subscribe(new BaseObserver<BaseResponse>(AddPlanActivity.this) {
                @Override
                protected void onNextX(BaseResponse baseResponse) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

}
