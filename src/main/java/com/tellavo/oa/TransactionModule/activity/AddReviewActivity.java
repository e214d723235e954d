/*
 * Lets the user fill in and send a review record tied to a project, either as a new record or as
 * an edit of one passed in the "bean" intent extra. initData fills the form from the logged-in
 * user, the current date and that extra, and loads the list of selectable projects; picking a
 * project then loads its report details and approval flow. Save and submit each rebuild the shared
 * mParams JSON object, then uploadFile uploads local attachments and merges their ids before
 * submitRequest posts the body. Member picks and file picks come back through onActivityResult
 * under request codes 1012 and 1028.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.ReportCompletedListBean;
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
import com.tellavo.oa.TransactionModule.model.ReviewDetailBean;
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

public class AddReviewActivity extends BaseActivity {
    @BindView(R.id.avatar_iv)
    CircleAvatarView mPersonAvatarIv;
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
    /**
     * Its visibility also acts as a lock: initData hides it when editing an existing record, and
     * onViewClicked ignores taps on the project row while it is not visible, so the project cannot
     * be changed in edit mode.
     */
    @BindView(R.id.select_project_tips_tv)
    ImageView mSelectProjectTipsIv;

    @BindView(R.id.review_name_et)
    EditText mReviewNameEt;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.review_date_tv)
    TextView mReviewDateTv;

    @BindView(R.id.bid_rejection_et)
    EditText mBidRejectionEt;
    @BindView(R.id.objection_clause_et)
    EditText mObjectionClauseEt;
    @BindView(R.id.review_method_et)
    EditText mReviewMethodEt;
    @BindView(R.id.is_whole_rg)
    RadioGroup mIsWholeRg;
    @BindView(R.id.is_whole_explain_et)
    EditText mIsWholeExplainEt;
    @BindView(R.id.is_match_rg)
    RadioGroup mIsMatchRg;
    @BindView(R.id.is_match_explain_et)
    EditText mIsMatchExplainEt;
    @BindView(R.id.is_reasonable_rg)
    RadioGroup mIsReasonableRg;
    @BindView(R.id.is_reasonable_explain_et)
    EditText mIsReasonableExplainEt;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;

    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;

    @BindView(R.id.is_whole_explain_layout)
    LinearLayout mIsWholeExplainLayout;
    @BindView(R.id.is_match_explain_layout)
    LinearLayout mIsMatchExplainLayout;
    @BindView(R.id.is_reasonable_explain_layout)
    LinearLayout mIsReasonableExplainLayout;

    TransactionApi mApi;
    OptionsDialog mSelectProjectDialog;
    SelectDateDialog2 mSelectDateDialog;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Null when creating a new record; when editing, it prefills the form and its id is sent as
     * "id" by both onSave and onSubmit.
     */
    ReviewDetailBean.DataBean mDataBean;
    /**
     * Indices match the options list passed to mSelectProjectDialog, so a dialog position maps
     * straight to an entry here.
     */
    List<ReportCompletedListBean.DataBean> mProjectList;

    /**
     * Shared by the request steps: onSave or onSubmit replaces it with a new object, uploadFile
     * adds "attachIds", and submitRequest serialises it and reads "processStatus" to pick its
     * toast.
     */
    JsonObject mParams;
    /**
     * mAttachIds holds a comma-separated id string built by uploadFile; mSelectProjectId stays
     * null until a project is prefilled or picked; mReviewPersonId starts as the logged-in user
     * and is replaced by a prefilled aggregator or a member picked from the list.
     */
    String mAttachIds, mSelectProjectId, mReviewPersonId;
    /**
     * Epoch milliseconds; only formatted into "aggregateDate" when the request body is built, so
     * the text view and this value are always updated together.
     */
    long mSelectDate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_review;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // The extra is optional; a null result means a new record and skips the whole prefill
        // block further down.
        mDataBean = (ReviewDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // Reads the cached login user; the chain assumes a user is stored, since a null at any
        // step would throw here.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mReviewPersonId = user.getId();

        // Today's timestamp is passed through DateUtils.setZeroTimeStamp2 and shown as yyyy-MM-dd,
        // so a new record has a date even if the picker is never opened.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mReviewDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));

        // The picker callback updates both the stored millis and the label, keeping the date sent
        // on save or submit in step with what is shown.
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mReviewDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });

        // Visibility follows the checked button on every change, including programmatic check()
        // calls made by the edit prefill below.
        mIsWholeRg.setOnCheckedChangeListener((group, checkedId) ->
                mIsWholeExplainLayout.setVisibility(checkedId == R.id.is_whole_no_rb ? View.VISIBLE : View.GONE));
        mIsMatchRg.setOnCheckedChangeListener((group, checkedId) ->
                mIsMatchExplainLayout.setVisibility(checkedId == R.id.is_match_no_rb ? View.VISIBLE : View.GONE));
        mIsReasonableRg.setOnCheckedChangeListener((group, checkedId) ->
                mIsReasonableExplainLayout.setVisibility(checkedId == R.id.is_reasonable_no_rb ? View.VISIBLE : View.GONE));

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Only the delete icon inside a row is handled; removing the item from the adapter is
        // enough, because uploadFile reads the adapter data when the request is built.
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

        // The dialog is created only when this response arrives, so until then
        // mSelectProjectDialog is null and tapping the project row does nothing.
        mApi.getReportCompletedList("FILED")
                .compose(RxUtils.commonSettingA(AddReviewActivity.this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(this) {
                    @Override
                    protected void onNextX(ReportCompletedListBean bean) {
                        mProjectList = bean.getData();
                        List<String> options = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean dataBean : bean.getData()) {
                            options.add(dataBean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择评审项目", options, position -> {
                            // Picking the project that is already selected is ignored, which
                            // avoids reloading the same details and flow; a different one updates
                            // the id and name, then requests its details and its flow in parallel.
                            if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                getReportDetail(mSelectProjectId);
                                getFlow();
                            }
                        });
                    }
                });

        // Edit mode: every field is copied from the passed record, and text fields are set only
        // when the record has a value, so empty fields keep their hints.
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mSelectProjectId = mDataBean.getProject().getId();
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mNumTv.setText(mDataBean.getProject().getProjectNumber());
                mTypeTv.setText(mDataBean.getProject().getProjectType());
                mProjectTypeTv.setText(mDataBean.getProject().getProfessionalType());
                mNatureTypeTv.setText(mDataBean.getProject().getProjectNature());
                mTenderAgencyTv.setText(mDataBean.getProject().getTenderAgency());
                mCompanyNameTv.setText(mDataBean.getProject().getOwnersUnit());
                // Hiding the tips icon disables project selection in onViewClicked, and getFlow
                // runs here because no project pick will happen to trigger it.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            if (!TextUtils.isEmpty(mDataBean.getReviewTheme())) {
                mReviewNameEt.setText(mDataBean.getReviewTheme());
            }
            if (mDataBean.getAggregator() != null) {
                mReviewPersonId = mDataBean.getAggregator().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getAggregator().getRealName(), mDataBean.getAggregator().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getAggregator().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getAggregateDate())) {
                // Only the first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss
                // value, are shown, while the full value is parsed into mSelectDate so a save
                // without reopening the picker sends the same moment back.
                mReviewDateTv.setText(mDataBean.getAggregateDate().substring(0, 10));
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getAggregateDate(), "yyyy-MM-dd HH:mm:ss");
            }
            mBidRejectionEt.setText(mDataBean.getCancellationClause());
            mObjectionClauseEt.setText(mDataBean.getContractObjectionClause());
            mReviewMethodEt.setText(mDataBean.getBidEvaluationMethod());
            if (!TextUtils.isEmpty(mDataBean.getBidAggregateWhole())) {
                // The flag arrives as a string; any value ending in "true" checks yes and anything
                // else non-empty checks no, and the explanation is restored only in the no case,
                // matching the field onSave and onSubmit send.
                mIsWholeRg.check(mDataBean.getBidAggregateWhole().endsWith("true") ? R.id.is_whole_yes_rb : R.id.is_whole_no_rb);
                mIsWholeExplainLayout.setVisibility(mDataBean.getBidAggregateWhole().endsWith("true") ? View.GONE : View.VISIBLE);
                if (!mDataBean.getBidAggregateWhole().endsWith("true")) {
                    mIsWholeExplainEt.setText(mDataBean.getBidAggregateExplanation());
                }
            }
            if (!TextUtils.isEmpty(mDataBean.getConditionConform())) {
                mIsMatchRg.check(mDataBean.getConditionConform().endsWith("true") ? R.id.is_match_yes_rb : R.id.is_match_no_rb);
                mIsMatchExplainLayout.setVisibility(mDataBean.getConditionConform().endsWith("true") ? View.GONE : View.VISIBLE);
                if (!mDataBean.getConditionConform().endsWith("true")) {
                    mIsMatchExplainEt.setText(mDataBean.getConditionExplanation());
                }
            }
            if (!TextUtils.isEmpty(mDataBean.getEconomicReasonable())) {
                mIsReasonableRg.check(mDataBean.getEconomicReasonable().endsWith("true") ? R.id.is_reasonable_yes_rb : R.id.is_reasonable_no_rb);
                mIsReasonableExplainLayout.setVisibility(mDataBean.getEconomicReasonable().endsWith("true") ? View.GONE : View.VISIBLE);
                if (!mDataBean.getEconomicReasonable().endsWith("true")) {
                    mIsReasonableExplainEt.setText(mDataBean.getEconomicExplanation());
                }
            }
            if (!TextUtils.isEmpty(mDataBean.getRemark())) {
                mDescriptionEt.setText(mDataBean.getRemark());
            }
            // Stored attachments are wrapped as UploadFileBean so they share the adapter with
            // newly picked local files; uploadFile later tells them apart by path.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean attachVO : mDataBean.getAttachVOList()) {
                    fileBeans.add(new UploadFileBean(attachVO));
                }
                mAttachmentAdapter.setNewData(fileBeans);
            }
        }
    }

    /**
     * 获取项目流程
     */
    private void getFlow() {
        // Loads the approval flow for mSelectProjectId, so it must run after that id is set, as
        // both callers do.
        mApi.getFlow("BSPS", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        // The placeholder hint is hidden only on success, and the adapter list is
                        // replaced rather than appended, so switching projects leaves no steps
                        // from the previous one.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Base error handling always runs first; code 11001 from the service
                        // additionally shows a toast telling the user to contact an administrator.
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * 获取报建详情
     */
    private void getReportDetail(String projectId) {
        // Fills only the detail labels; the project name label and mSelectProjectId were already
        // set by the caller.
        mApi.getReportDetail(projectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(this) {
                    @Override
                    protected void onNextX(ReportDetailBean bean) {
                        ReportDetailBean.DataBean dataBean = bean.getData();
                        mNumTv.setText(dataBean.getProjectNumber());
                        mTypeTv.setText(dataBean.getProjectType());
                        mProjectTypeTv.setText(dataBean.getProfessionalType());
                        mNatureTypeTv.setText(dataBean.getProjectNature());
                        mTenderAgencyTv.setText(dataBean.getTenderAgency());
                        mCompanyNameTv.setText(dataBean.getOwnersUnit());
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.select_project_layout, R.id.select_person_layout,
            R.id.select_review_date_layout, R.id.upload_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.select_project_layout:
                // Tips icon hidden means edit mode, where the project is fixed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                // A null dialog means the project list has not loaded yet, and the tap is silently
                // dropped; a loaded but empty list gets a toast instead.
                if (mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                    } else {
                        mSelectProjectDialog.show();
                    }
                }
                break;
            case R.id.select_person_layout:
                // The picked member comes back in onActivityResult under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_review_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.upload_layout:
                // Storage read and write permissions are requested before the system picker opens;
                // if they are denied, the library's dialog pointing to app settings is shown
                // instead.
                AndPermission.with(AddReviewActivity.this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // Multiple selection is allowed, so the result may arrive in
                                // getClipData as well as getData, which onActivityResult handles.
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early, which also protects the 1012 branch below from reading
        // extras of a missing result.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1028) {
            // A single pick arrives in getData() and a multiple pick in getClipData(), which is
            // used alone when it repeats getData. Files that cannot be resolved are reported and
            // skipped, while the remaining items are still added.
            if (data != null) {
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (null == file) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (null != clipData) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        File file = UriUtils.uri2File(uri);
                        if (null == file) {
                            showToast("文件不存在");
                            continue;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }
            }
        }

        if (requestCode == 1012) {
            // SelectMemberActivity4 is expected to return the chosen member as a serializable
            // "bean" extra; its id becomes mReviewPersonId and its name and avatar replace the
            // displayed ones.
            DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mReviewPersonId = deptUsersBean.getId();
            mPersonNameTv.setText(deptUsersBean.getRealName());
            mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // Draft save: only a project is required, and each other field is added only when it holds
        // a value, so the server receives a partial record.
        mParams = new JsonObject();
        // The project is checked through the name label, which is set whenever mSelectProjectId is
        // set.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择一个项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mReviewNameEt.getText().toString().trim())) {
            mParams.addProperty("reviewTheme", mReviewNameEt.getText().toString().trim());
        }
        mParams.addProperty("aggregatorId", mReviewPersonId);
        // The date label is never cleared after initData, so in practice aggregateDate is always
        // sent.
        if (!TextUtils.isEmpty(mReviewDateTv.getText().toString())) {
            mParams.addProperty("aggregateDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mBidRejectionEt.getText().toString())) {
            mParams.addProperty("cancellationClause", mBidRejectionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mObjectionClauseEt.getText().toString())) {
            mParams.addProperty("contractObjectionClause", mObjectionClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mReviewMethodEt.getText().toString())) {
            mParams.addProperty("bidEvaluationMethod", mReviewMethodEt.getText().toString().trim());
        }
        // A yes/no flag is sent only once a button is checked; an untouched group leaves the
        // property out instead of sending false.
        if (mIsWholeRg.getCheckedRadioButtonId() != -1) {
            mParams.addProperty("bidAggregateWhole", mIsWholeRg.getCheckedRadioButtonId() == R.id.is_whole_yes_rb);
        }
        if (mIsMatchRg.getCheckedRadioButtonId() != -1) {
            mParams.addProperty("conditionConform", mIsMatchRg.getCheckedRadioButtonId() == R.id.is_match_yes_rb);
        }
        if (mIsReasonableRg.getCheckedRadioButtonId() != -1) {
            mParams.addProperty("economicReasonable", mIsReasonableRg.getCheckedRadioButtonId() == R.id.is_reasonable_yes_rb);
        }
        // Explanations are sent only for a "no" answer, so text typed before switching to "yes" is
        // dropped from the request.
        if (mIsWholeRg.getCheckedRadioButtonId() == R.id.is_whole_no_rb) {
            if (!TextUtils.isEmpty(mIsWholeExplainEt.getText().toString().trim())) {
                mParams.addProperty("bidAggregateExplanation", mIsWholeExplainEt.getText().toString().trim());
            }
        }
        if (mIsMatchRg.getCheckedRadioButtonId() == R.id.is_match_no_rb) {
            if (!TextUtils.isEmpty(mIsMatchExplainEt.getText().toString().trim())) {
                mParams.addProperty("conditionExplanation", mIsMatchExplainEt.getText().toString().trim());
            }
        }
        if (mIsReasonableRg.getCheckedRadioButtonId() == R.id.is_reasonable_no_rb) {
            if (!TextUtils.isEmpty(mIsReasonableExplainEt.getText().toString().trim())) {
                mParams.addProperty("economicExplanation", mIsReasonableExplainEt.getText().toString().trim());
            }
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        // This property marks the request as a draft; submitRequest also relies on its presence to
        // show the saved message rather than the published one.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // Attachments are handled last because their ids must be added to mParams before the
        // request can be posted.
        uploadFile();
    }

    /**
     * 发起
     */
    private void onSubmit() {
        // Full submit: the checks run in this order and stop at the first failure, each showing
        // its own toast; an explanation missing for a "no" answer is reported before an unchecked
        // group.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择汇总人");
            return;
        }
        if (TextUtils.isEmpty(mReviewDateTv.getText().toString().trim())) {
            showToast("请选择汇总日期");
            return;
        }
        if (TextUtils.isEmpty(mBidRejectionEt.getText().toString().trim())) {
            showToast("请输入废标条款");
            return;
        }
        if (TextUtils.isEmpty(mObjectionClauseEt.getText().toString().trim())) {
            showToast("请输入合同异议条款");
            return;
        }
        if (TextUtils.isEmpty(mReviewMethodEt.getText().toString().trim())) {
            showToast("请输入评标方式");
            return;
        }
        if (mIsWholeRg.getCheckedRadioButtonId() == R.id.is_whole_no_rb) {
            if (TextUtils.isEmpty(mIsWholeExplainEt.getText().toString().trim())) {
                showToast("请输入标书汇总是否完整的说明");
                return;
            }
        }
        if (mIsMatchRg.getCheckedRadioButtonId() == R.id.is_match_no_rb) {
            if (TextUtils.isEmpty(mIsMatchExplainEt.getText().toString().trim())) {
                showToast("请输入评标条件是否完全符合的说明");
                return;
            }
        }
        if (mIsReasonableRg.getCheckedRadioButtonId() == R.id.is_reasonable_no_rb) {
            if (TextUtils.isEmpty(mIsReasonableExplainEt.getText().toString().trim())) {
                showToast("请输入经济指标是否合理的说明");
                return;
            }
        }
        // Reaching here means every checked "no" has an explanation, so only entirely unanswered
        // groups remain to be rejected.
        if (mIsWholeRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择标书汇总是否完整");
            return;
        }
        if (mIsMatchRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择评标条件是否完全符合");
            return;
        }
        if (mIsReasonableRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择经济指标是否合理");
            return;
        }

        // Unlike onSave, all required fields are always sent and no processStatus is set, which is
        // what makes submitRequest show the published message.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mReviewNameEt.getText().toString().trim())) {
            mParams.addProperty("reviewTheme", mReviewNameEt.getText().toString().trim());
        }
        mParams.addProperty("aggregatorId", mReviewPersonId);
        mParams.addProperty("aggregateDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("cancellationClause", mBidRejectionEt.getText().toString().trim());
        mParams.addProperty("contractObjectionClause", mObjectionClauseEt.getText().toString().trim());
        mParams.addProperty("bidEvaluationMethod", mReviewMethodEt.getText().toString().trim());
        // After validation every group has a checked button, so each flag is a real true or false;
        // for example, checking no in the first group sends bidAggregateWhole as false together
        // with bidAggregateExplanation.
        mParams.addProperty("bidAggregateWhole", mIsWholeRg.getCheckedRadioButtonId() == R.id.is_whole_yes_rb);
        mParams.addProperty("conditionConform", mIsMatchRg.getCheckedRadioButtonId() == R.id.is_match_yes_rb);
        mParams.addProperty("economicReasonable", mIsReasonableRg.getCheckedRadioButtonId() == R.id.is_reasonable_yes_rb);
        if (mIsWholeRg.getCheckedRadioButtonId() == R.id.is_whole_no_rb) {
            mParams.addProperty("bidAggregateExplanation", mIsWholeExplainEt.getText().toString().trim());
        }
        if (mIsMatchRg.getCheckedRadioButtonId() == R.id.is_match_no_rb) {
            mParams.addProperty("conditionExplanation", mIsMatchExplainEt.getText().toString().trim());
        }
        if (mIsReasonableRg.getCheckedRadioButtonId() == R.id.is_reasonable_no_rb) {
            mParams.addProperty("economicExplanation", mIsReasonableExplainEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // Same next step as saving: attachments first, then the request.
        uploadFile();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Runs after mParams is built by onSave or onSubmit; it adds "attachIds" and then calls
        // submitRequest, either directly or from the upload callback.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadBeans = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // Items whose path starts with "http" came from the stored record and already have
                // an id, so only local files are uploaded.
                if (bean.getPath().startsWith("http")) {
                    stringBuilder.append(",").append(bean.getAttachId());
                } else {
                    uploadBeans.add(bean);
                }
            }
            // Each id was appended with a leading comma, so the first character is dropped. For
            // example, ids 7 and 9 build ",7,9", which becomes "7,9". If nothing was appended,
            // mAttachIds is cleared.
            mAttachIds = null;
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                mAttachIds = stringBuilder.substring(1);
            }
            // Nothing local to upload: the already stored ids are sent as they are and the request
            // goes out at once.
            if (Tools.listIsEmpty(uploadBeans)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // submitRequest is called only from onUploadDone; no upload failure path is
                // handled in this class.
                UploadFileUtil.getInstance().uploadFile(uploadBeans, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String uploadPaths, String attachIds) {
                        // New ids are appended after the stored ones; for example, stored "7,9"
                        // plus uploaded "12,13" gives "7,9,12,13", while with no stored ids the
                        // uploaded string is used as it is.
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
        } else {
            // An empty list sends an empty string rather than leaving the property out, so when
            // editing, removing every attachment is sent as an explicit empty list.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * 提交请求
     */
    private void submitRequest() {
        // mParams is sent as a JSON body; by this point it holds the form fields plus "attachIds".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitReview(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // processStatus is set only by onSave, so its presence picks the saved
                        // message and its absence the published one.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Event 1008 is broadcast on the RxBus and RESULT_OK is returned to the
                        // caller, so other screens can refresh before this one closes.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
