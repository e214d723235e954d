/*
 * Screen for editing an existing bid task: it takes the task from a serializable "bean" extra,
 * shows its project and planner details, and fills editable inputs from it. initData creates the
 * API client, reads the bean and builds the completion-date dialog, which showInfo, the click
 * handler and onSubmit all rely on. The user can change the completion date and pick an executor
 * and a principal. Picks return through onActivityResult and update the selected ids. On submit
 * the work-matter text is required; the rest goes into a JSON body sent through editBidTask, and
 * on success an RxBus event is posted, RESULT_OK is set and the screen closes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.BidTaskDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.JsonObject;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/*
* 编辑投标任务
* */
public class EditBidTaskActivity extends BaseActivity {

    /**
     * Filled by ButterKnife from these layout ids; the TextViews only display task and project
     * data, while the three EditTexts hold the text the user edits and submits.
     */
    @BindView(R.id.plan_name_tv)
    TextView mPlanNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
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
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.task_num_tv)
    TextView mTaskNumTv;
    @BindView(R.id.complete_date_tv)
    TextView mCompleteDateTv;
    @BindView(R.id.executor_avatar_iv)
    CircleAvatarView mExecutorAvatarIv;
    @BindView(R.id.executor_name_tv)
    TextView mExecutorNameTv;
    @BindView(R.id.principal_avatar_iv)
    CircleAvatarView mPrincipalAvatarIv;
    @BindView(R.id.principal_name_tv)
    TextView mPrincipalNameTv;
    @BindView(R.id.task_item_et)
    EditText mTaskItemEt;
    @BindView(R.id.delivery_standards_et)
    EditText mDeliveryStandardsEt;
    @BindView(R.id.task_remark_et)
    EditText mTaskRemarkEt;

    /**
     * mDataBean is the task being edited; its id goes with every submit, and its completion date
     * is the fallback when no new date is picked.
     */
    TransactionApi mApi;
    BidTaskDetailBean.DataBean mDataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_bid_task;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // The caller must put the task under the "bean" extra; showInfo reads from it directly,
        // with no null check.
        mDataBean = (BidTaskDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        showInfo();

        // The callback stores the chosen date as a long and shows it as yyyy-MM-dd; a nonzero
        // mSelectCompleteDate is what tells onSubmit that a new date was picked.
        mSelectCompleteDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectCompleteDate = date;
            mCompleteDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectCompleteDate));
        });
    }

    /**
     * Nested objects (recordMain, planner, executor, principal) are null-checked, and their views
     * stay blank when absent. Date strings show only their first ten characters, so a value shaped
     * like yyyy-MM-dd HH:mm:ss displays as its yyyy-MM-dd part.
     */
    private void showInfo() {
        mPlanNameTv.setText(mDataBean.getPlanTheme());
        if (mDataBean.getRecordMain() != null) {
            mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
            mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
            mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
            mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
        }
        if (mDataBean.getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName(), mDataBean.getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanTime())) {
            mPlanDateTv.setText(mDataBean.getPlanTime().substring(0, 10));
        }
        mTaskNumTv.setText(mDataBean.getNumber());
        mTaskItemEt.setText(mDataBean.getWorkMatters());
        if (!TextUtils.isEmpty(mDataBean.getCompletionDate())) {
            mCompleteDateTv.setText(mDataBean.getCompletionDate().substring(0, 10));
        }
        if (mDataBean.getExecutor() != null) {
            // Seeding the selected id from the bean means a submit without a new pick resends the
            // current executor; if the executor object is null, the id stays null.
            mSelectExecutorId = mDataBean.getExecutorId();
            mExecutorAvatarIv.setAvatar(mDataBean.getExecutor().getRealName(), mDataBean.getExecutor().getAvatar(), 10);
            mExecutorNameTv.setText(mDataBean.getExecutor().getRealName());
        }
        if (mDataBean.getPrincipal() != null) {
            // Same seeding for the principal, so its id is sent unchanged unless the picker
            // replaces it.
            mSelectPrincipalId = mDataBean.getPrincipalId();
            mPrincipalAvatarIv.setAvatar(mDataBean.getPrincipal().getRealName(), mDataBean.getPrincipal().getAvatar(), 10);
            mPrincipalNameTv.setText(mDataBean.getPrincipal().getRealName());
        }
        mDeliveryStandardsEt.setText(mDataBean.getDeliveryStandard());
        mTaskRemarkEt.setText(mDataBean.getTaskNotes());
    }

    /**
     * Selection state written by showInfo, the date dialog and onActivityResult, and read by
     * onSubmit; mSelectCompleteDate stays 0 until a date is picked.
     */
    private SelectDateDialog2 mSelectCompleteDateDialog;
    long mSelectCompleteDate;
    String mSelectExecutorId, mSelectPrincipalId;

    /**
     * Executor and principal open the same picker activity; only request codes 1012 and 1027 tell
     * their results apart in onActivityResult.
     */
    @OnClick({R.id.back_iv, R.id.select_complete_date_layout, R.id.select_executor_layout, R.id.select_principal_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_complete_date_layout:
                mSelectCompleteDateDialog.show();
                break;
            case R.id.select_executor_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_principal_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection and its displayed name and avatar
        // untouched.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1012) {
            // The picker returns the chosen member as a serializable "bean" extra; its id replaces
            // the executor selection, and its name and avatar are shown.
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mSelectExecutorId = bean.getId();
            mExecutorNameTv.setText(bean.getRealName());
            mExecutorAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        }

        if (requestCode == 1027) {
            // Same handling for the principal, storing the id in mSelectPrincipalId.
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mSelectPrincipalId = bean.getId();
            mPrincipalNameTv.setText(bean.getRealName());
            mPrincipalAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        }
    }

    private void onSubmit() {
        // Work matters is the only required field; empty or whitespace-only text shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(mTaskItemEt.getText().toString().trim())) {
            showToast("请输入工作事项");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workMatters", mTaskItemEt.getText().toString().trim());
        // When no new date was picked (mSelectCompleteDate is 0) and the task has a completion
        // date, that original string is resent as is; otherwise the picked time is formatted as
        // yyyy-MM-dd HH:mm:ss.
        jsonObject.addProperty("completionDate", mSelectCompleteDate == 0 && !TextUtils.isEmpty(mDataBean.getCompletionDate())
                ? mDataBean.getCompletionDate() : DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectCompleteDate));
        jsonObject.addProperty("executorId", mSelectExecutorId);
        jsonObject.addProperty("principalId", mSelectPrincipalId);
        // Optional fields are added only when non-blank, so a cleared field leaves its key out of
        // the request rather than sending an empty string.
        if (!TextUtils.isEmpty(mDeliveryStandardsEt.getText().toString().trim())) {
            jsonObject.addProperty("deliveryStandard", mDeliveryStandardsEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaskRemarkEt.getText().toString().trim())) {
            jsonObject.addProperty("taskNotes", mTaskRemarkEt.getText().toString().trim());
        }
        // The task id tells the server which record to update.
        jsonObject.addProperty("id", mDataBean.getId());
        // The body is sent as a raw JSON string with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The filter step drops responses that ServiceErrorHandler.handlerCode rejects, so onNextX
        // runs only for accepted ones.
        mApi.editBidTask(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(EditBidTaskActivity.this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("发布成功");
                        // Code 1008 goes to RxBus subscribers with an empty payload; RESULT_OK is
                        // then set before finish, so the caller that started this screen for a
                        // result sees the edit succeeded.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
