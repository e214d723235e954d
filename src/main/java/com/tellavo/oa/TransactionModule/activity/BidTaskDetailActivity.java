/*
 * Shows one bid task and lets the current user act on it, according to their role and the task's
 * status. initData reads Intent flags that pick one of three load modes, and getDetail fetches the
 * task alone, or with all approval flows, or with the current flow, then calls showInfo once
 * everything needed has arrived. showInfo fills the form, builds the flow lists and decides which
 * bottom buttons appear. It reads shared state that earlier steps set: mDataBean, mCurFlowData,
 * mAllFlowList and the withdraw status fields. Button handlers either start other screens with
 * request codes, which onActivityResult answers by finishing, reloading or updating the view, or
 * call the API directly and reload. Every handler that reads mDataBean needs a completed getDetail
 * first.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.BidTaskApprovalBean;
import com.tellavo.oa.TransactionModule.model.BidTaskDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;
import com.tellavo.oa.WorkbenchModule.adapter.ApprovalFlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AllFlowBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.CurFlowBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen for one bid task. Loading, display, the bottom actions and the results of child screens
 * all share the fields below.
 */
public class BidTaskDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.approval_flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.approval_flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_tv)
    TextView mRevocationStatusTv;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.plan_name_tv)
    TextView mPlanNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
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

    @BindView(R.id.plan_name_tv2)
    TextView mPlanNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;

    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.task_num_tv)
    TextView mTaskNumTv;
    @BindView(R.id.task_item_tv)
    TextView mTaskItemTv;

    @BindView(R.id.complete_date_tv)
    TextView mCompleteDateTv;
    @BindView(R.id.executor_avatar_iv)
    CircleAvatarView mExecutorAvatarIv;
    @BindView(R.id.executor_name_tv)
    TextView mExecutorNameTv;
    @BindView(R.id.select_executor_avatar_iv)
    CircleAvatarView mSelectExecutorAvatarIv;
    @BindView(R.id.select_executor_name_tv)
    TextView mSelectExecutorNameTv;
    @BindView(R.id.principal_avatar_iv)
    CircleAvatarView mPrincipalAvatarIv;
    @BindView(R.id.select_principal_name_tv)
    TextView mPrincipalNameTv;

    @BindView(R.id.delivery_standards_tv)
    TextView mDeliveryStandardsTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;

    @BindView(R.id.actual_delivery_date_tv)
    TextView mActualDeliveryDateTv;
    @BindView(R.id.actual_delivery_date_tv2)
    TextView mActualDeliveryDateTv2;
    @BindView(R.id.is_overtime)
    TextView mIsOvertime;
    @BindView(R.id.is_overtime2)
    TextView mIsOvertime2;
    @BindView(R.id.complete_remark_tv)
    TextView mCompleteRemarkTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.attachment_recycler_view2)
    RecyclerView mAttachmentRecyclerView2;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;

    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.pass_tv)
    TextView mPassTv;

    /**
     * Retrofit service for task calls. It is created in initData before the first request.
     */
    TransactionApi mApi;

    /**
     * Task detail from the last getDetail. It is null until the first response arrives, and it is
     * replaced on every reload.
     */
    BidTaskDetailBean.DataBean mDataBean;
    /**
     * Current approval flow. It is loaded with the detail only in the default mode; otherwise it
     * stays null until onUrge fetches it.
     */
    CurFlowBean.DataBean mCurFlowData;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;
    AttachmentAdapter mAttachmentAdapter2;

    /**
     * Every approval flow of the task. It is loaded only in revocation approval mode, where
     * showInfo splits it into the application and revocation lists.
     */
    List<AllFlowBean.DataBean> mAllFlowList;

    String mId;
    boolean mIsRevocationApproval;
    /**
     * Withdraw status code. It is -1 when the Intent has none, and showInfo may fill it from flow
     * data. The button rules treat 0 differently from any other value.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is missing, so a bare Intent loads only the detail and no
     * flow.
     */
    boolean mIsUnsubmitted;

    /**
     * Set after a successful withdraw or revocation so that leaving the screen reports RESULT_OK
     * to the caller.
     */
    boolean mIsRefresh;

    SelectDateDialog2 mSelectDateDialog;
    /**
     * Actual delivery time in milliseconds picked in the date dialog. It stays 0 until a date is
     * chosen.
     */
    long mSelectActualDeliveryDate;

    /**
     * Scroll distance in pixels past which the toolbar title appears.
     */
    int mTitleOffsetY;

    /**
     * Executor sent with a PASS request. It is seeded from the loaded task and replaced by the
     * member picker result.
     */
    private String mSelectExecutorId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bid_task_detail;
    }

    /**
     * Reads the launch flags, wires the date dialog and the editable attachment list, starts
     * loading, and links the title to the scroll position.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        // The id is used by every request on this screen, so it must be present.
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // The dialog callback stores the picked time, shows it as yyyy-MM-dd and sets the overtime
        // label. It shows 是 when the pick is later than the planned completion time, parsed from
        // yyyy-MM-dd HH:mm:ss, and 否 otherwise. For example, a pick 86,400,000 ms after the
        // completion moment shows 是. The callback reads mDataBean, so the detail must have loaded.
        mSelectDateDialog = new SelectDateDialog2(mContext, mSelectActualDeliveryDate -> {
            this.mSelectActualDeliveryDate = mSelectActualDeliveryDate;
            mActualDeliveryDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectActualDeliveryDate));
            mIsOvertime.setText(this.mSelectActualDeliveryDate > DateUtils.convertTimeToLong(mDataBean.getCompletionDate(), "yyyy-MM-dd HH:mm:ss") ? "是" : "否");
        });

        // Editable list (true) for the files the executor attaches. Tapping delete_iv removes that
        // row before any upload.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Asynchronous. The fields it fills are empty until its callback runs showInfo.
        getDetail();

        // 44dp converted to pixels. Once the content scrolls past that distance the title shows;
        // above it the title is hidden.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }
    }


    /**
     * Loads the task and, depending on the mode, a flow source, then calls showInfo. Mode order
     * matters: unsubmitted wins over revocation approval, and the default mode loads the current
     * flow.
     */
    final void getDetail() {
        // Shared detail request. The filter drops any response whose code ServiceErrorHandler
        // rejects, so onNextX runs only for accepted responses.
        Observable<BidTaskDetailBean> observable = mApi.getBidTaskDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Unsubmitted tasks have no flow yet, so only the detail is fetched and showInfo hides the
        // flow section.
        if (mIsUnsubmitted) {
            observable.subscribe(new BaseObserver<BidTaskDetailBean>(this) {
                @Override
                protected void onNextX(BidTaskDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });

        } else if (mIsRevocationApproval) {
            // zip emits only after both requests have emitted. If the filter drops either
            // response, nothing is paired and showInfo is not called.
            Observable.zip(observable,
                    mApi.getAllApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (detailResponse, allFlowResponse) -> {
                        // The combiner stores both results in fields and returns an empty string
                        // that only triggers onNextX.
                        mDataBean = detailResponse.getData();
                        mAllFlowList = allFlowResponse.getData();
                        return "";
                    }
            ).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });

        } else {
            // Default mode. The detail is paired with the current flow, which the reviewer and
            // urge logic read later.
            Observable.zip(observable,
                    mApi.getCurApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (detailResponse, curFlowResponse) -> {
                        mDataBean = detailResponse.getData();
                        mCurFlowData = curFlowResponse.getData();
                        return "";
                    }
            ).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        }
    }


    /**
     * Renders the whole screen from mDataBean and the flow fields. It can run more than once,
     * after each reload, so every view whose state depends on data is set explicitly here.
     */
    private void showInfo() {
        // A missing status is treated as PENDING_REVIEW. This gives the status pill a value and
        // keeps every later equals call on getProcessStatus from hitting null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // The withdraw status name from the Intent is shown only for passed tasks.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mPlanNameTv.setText(mDataBean.getPlanTheme());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(),
                mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        // Project record fields are optional; without a record these views keep their layout text.
        if (mDataBean.getRecordMain() != null) {
            mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
            mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
            mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
            mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
        }

        mPlanNameTv2.setText(mDataBean.getPlanTheme());
        if (mDataBean.getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName(),
                    mDataBean.getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
        }

        // A non-empty plan time keeps its first 10 characters, the yyyy-MM-dd part of a yyyy-MM-dd
        // HH:mm:ss string.
        if (!TextUtils.isEmpty(mDataBean.getPlanTime())) {
            mPlanDateTv.setText(mDataBean.getPlanTime().substring(0, 10));
        }
        mTaskNumTv.setText(mDataBean.getNumber());
        mTaskItemTv.setText(mDataBean.getWorkMatters());

        if (!TextUtils.isEmpty(mDataBean.getCompletionDate())) {
            mCompleteDateTv.setText(mDataBean.getCompletionDate().substring(0, 10));
        }
        if (mDataBean.getExecutor() != null) {
            // Seeding the id lets a principal pass the task without opening the picker and keep
            // the current executor.
            mSelectExecutorId = mDataBean.getExecutorId();
            mExecutorAvatarIv.setAvatar(mDataBean.getExecutor().getRealName(),
                    mDataBean.getExecutor().getAvatar(), 10);
            mExecutorNameTv.setText(mDataBean.getExecutor().getRealName());

            // Both executor displays are filled because showInfo later shows only one of them,
            // chosen by status and role.
            mSelectExecutorNameTv.setText(mDataBean.getExecutor().getRealName());
            mSelectExecutorAvatarIv.setAvatar(mDataBean.getExecutor().getRealName(),
                    mDataBean.getExecutor().getAvatar(), 10);
        }
        if (mDataBean.getPrincipal() != null) {
            mPrincipalAvatarIv.setAvatar(mDataBean.getPrincipal().getRealName(),
                    mDataBean.getPrincipal().getAvatar(), 10);
            mPrincipalNameTv.setText(mDataBean.getPrincipal().getRealName());
        }

        mDeliveryStandardsTv.setText(mDataBean.getDeliveryStandard());
        mRemarkTv.setText(mDataBean.getTaskNotes());

        // Execution results exist only once an actual completion time is set. The same test
        // controls executive_outcomes_layout below.
        if (!TextUtils.isEmpty(mDataBean.getActualCompletionTime())) {
            mActualDeliveryDateTv2.setText(mDataBean.getActualCompletionTime().substring(0, 10));
            mIsOvertime2.setText(mDataBean.isTimedOut() ? "是" : "否");
            mCompleteRemarkTv.setText(mDataBean.getDescriptionContent());
            // Server attachments are wrapped in UploadFileBean so the same adapter type can show
            // them, read-only (false).
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter2 = new AttachmentAdapter(list, false);
                mAttachmentAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a row opens the file viewer. It scales up from the top centre of
                        // the tapped row, half the screen width across.
                        if (view.getId() == R.id.content_layout) {
                            UploadFileBean bean = mAttachmentAdapter2.getItem(position);

                            Intent intent = new Intent(mContext, MediaViewActivity.class);
                            intent.putExtra("fileUrl", bean.getPath());
                            intent.putExtra("name", bean.getFileName());
                            startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view,
                                    DisplayUtil.SCREEN_W / 2,
                                    0, 0, 0).toBundle());
                        }
                    }
                });
                mAttachmentRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
                mAttachmentRecyclerView2.setAdapter(mAttachmentAdapter2);
            }
            // The list and the empty-tips text swap, so exactly one of them shows for a task with
            // results.
            mAttachmentRecyclerView2.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList())
                    ? View.GONE : View.VISIBLE);
            mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList())
                    ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.executive_outcomes_layout).setVisibility(TextUtils.isEmpty(mDataBean.getActualCompletionTime())
                ? View.GONE
                : View.VISIBLE);

        // The flow section needs loaded flow data. Unsubmitted tasks, or a load in which neither
        // flow field was set, hide it.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            if (mIsRevocationApproval) {

                // Each flow group is identified by the name of its first history node. The 发起申请
                // group feeds the main list and the 发起撤回 group feeds the revocation list, and a
                // later match replaces an earlier one. Every group must have at least one history
                // entry.
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        list = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = bean.getFlowHistories();

                        // Withdraw status from the Intent takes priority; the flow value is used
                        // only when no name was passed in.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }

                // Pending main tasks in the revocation list start expanded so the step awaiting
                // review shows its child tasks.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationList) {
                    if (bean.isMainTask() && Objects.equals("PENDING_REVIEW", bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }

            } else {
                list = mCurFlowData.getFlowHistories();

                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Scans the history up to and including the first REJECT. Pending main tasks before it
            // are expanded; later entries are not visited.
            int rejectIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if (Objects.equals("REJECT", list.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (list.get(i).isMainTask() && Objects.equals("PENDING_REVIEW", list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);
                }
            }
            // Cuts the list after the rejected node. For 5 nodes with REJECT at index 2,
            // subList(0, 3) keeps nodes 0 to 2.
            if (rejectIndex != -1 && rejectIndex != list.size()) {
                list = list.subList(0, rejectIndex + 1);
            }

            // A tap toggles expansion only for main tasks with more than one child task.
            // notifyItemChanged then rebinds that row alone.
            mFlowAdapter = new ApprovalFlowAdapter(list);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()
                        && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed with the label 展开 and the
            // revocation flow starts open with 收起. In the default mode the application flow is
            // shown with 16dp top padding and both expand headers are hidden. Each label always
            // names the action the next tap performs.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()
                            && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // true when the bottom button bar stays hidden
        boolean empty = true;
        // Every bottom control is reset first because showInfo runs again after a reload. Without
        // the reset, a button shown for an earlier status would stay visible.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        mPassTv.setText("通过");

        // Shown for applicants in two cases: the status is still in progress (none of UNSUBMITTED,
        // TASK_EXECUTION, PASS, WITHDRAW, REJECT), or the task has PASS and no withdraw has been
        // started. For example, an applicant on PRINCIPAL_CONFIRM sees it, but on PASS with a
        // withdraw name set does not.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                && !mDataBean.getProcessStatus().equals("TASK_EXECUTION")
                && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW")
                && !mDataBean.getProcessStatus().equals("REJECT")
                || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);

        // Default layout shows the executor as plain text with no result input. Only the branches
        // below change it.
        findViewById(R.id.select_executor_layout).setVisibility(View.GONE);
        findViewById(R.id.executor_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.input_executive_outcomes_layout).setVisibility(View.GONE);

        // A principal confirming the task sees the executor picker in place of the read-only
        // executor, plus the approve and reject buttons.
        if (mDataBean.getProcessStatus().equals("PRINCIPAL_CONFIRM") && mDataBean.getIdentity().contains("principal")) {
            empty = false;

            findViewById(R.id.select_executor_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.executor_layout).setVisibility(View.GONE);

            findViewById(R.id.approval_btn_layout).setVisibility(View.VISIBLE);

        } else if (mDataBean.getProcessStatus().equals("TASK_EXECUTION")
                && mDataBean.getIdentity().contains("executor")) {
            empty = false;

            mPassTv.setText("提交");

            findViewById(R.id.input_executive_outcomes_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.approval_btn_layout).setVisibility(View.VISIBLE);

        } else if (mDataBean.getIdentity().contains("reviewer")) {
            empty = ((mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    && (TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0));

            findViewById(R.id.approval_btn_layout).setVisibility(!empty ? View.VISIBLE : View.GONE);
        }

        // Applicant fallback, used when no role branch showed buttons. Urge is offered while the
        // task is pending review, or after PASS while a withdraw has status 0. The reject-state
        // buttons appear for REJECT or WITHDRAW.
        if (empty && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((mDataBean.getProcessStatus().equals("PENDING_REVIEW")
                    || (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0))
                    ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    ? View.VISIBLE : View.GONE);

            // Recomputed for applicants. The bar stays hidden only for TASK_EXECUTION, or for PASS
            // with a withdraw whose status is not 0; every other status keeps it visible.
            empty = (mDataBean.getProcessStatus().equals("TASK_EXECUTION")
                    || (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0));
        }

        // The scroll view gets a 52dp bottom margin when the bar shows, so the bar does not cover
        // the last content. The cast requires the scroll view's parent to be a RelativeLayout.
        findViewById(R.id.btn_layout).setVisibility(empty ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = empty ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.try_layout, R.id.pass_layout, R.id.reject_layout, R.id.delete_layout, R.id.delete2_layout,
            R.id.revocation_layout, R.id.select_executor_layout, R.id.apply_expand_layout, R.id.revocation_expand_layout,
            R.id.urge_layout, R.id.upload_layout, R.id.select_actual_delivery_date_layout})
    public void onViewClicked(View view) {
        // Dispatches every bound click. Most branches read mDataBean, so they depend on a finished
        // load.
        switch (view.getId()) {
            case R.id.back_iv:
                // Reports RESULT_OK only if something changed here, so the caller can reload its
                // list.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.try_layout:
                // Edit screen for the current task. Its OK result (1026) closes this screen.
                startActivityForResult(new Intent(mContext, EditBidTaskActivity.class).putExtra("bean", mDataBean), 1026);
                break;
            case R.id.pass_layout:
                // Principal and executor passes use the bid-task approval bean. Any
                // identity+status pair other than the two checked below does nothing for them.
                if (mDataBean.getIdentity().contains("principal") || mDataBean.getIdentity().contains("executor")) {
                    BidTaskApprovalBean approvalBean = new BidTaskApprovalBean("PASS", mId);
                    // Carries either the loaded executor or the one picked with request 1012.
                    approvalBean.setExecutorId(mSelectExecutorId);

                    if (mDataBean.getProcessStatus().equals("PRINCIPAL_CONFIRM") && mDataBean.getIdentity().contains("principal")) {
                        startActivityForResult(new Intent(mContext, ApprovalBidTaskActivity.class)
                                .putExtra("bean", approvalBean)
                                .putExtra("isPass", true), 1018);

                    } else if (mDataBean.getProcessStatus().equals("TASK_EXECUTION") && mDataBean.getIdentity().contains("executor")) {
                        executorSubmit(approvalBean);
                    }

                } else {
                    // Other users approve through the generic approval screen. Its OK result
                    // (1018) closes this screen.
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }
                break;
            case R.id.reject_layout:
                // Rejection follows the same identity split as pass. Both screens reply on 1018.
                if (mDataBean.getIdentity().contains("principal") || mDataBean.getIdentity().contains("executor")) {
                    startActivityForResult(new Intent(mContext, ApprovalBidTaskActivity.class)
                            .putExtra("bean", new BidTaskApprovalBean("REJECT", mId))
                            .putExtra("isPass", false), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", false), 1018);
                }
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the dialog confirms, through onDelete.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER,
                        this::onDelete).show();
                break;
            case R.id.apply_expand_layout:
                // The label is set from the state before the toggle, so it names the action that
                // will undo it.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE
                        ? View.VISIBLE
                        : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE
                        ? View.VISIBLE
                        : View.GONE);
                break;
            case R.id.revocation_layout:
                // An applicant on PRINCIPAL_CONFIRM withdraws through the bid-task endpoint after
                // confirming. On success the screen marks itself changed and reloads in place
                // instead of finishing.
                if (mDataBean.getIdentity().contains("applicant")
                        && mDataBean.getProcessStatus().equals("PRINCIPAL_CONFIRM")) {
                    new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER,
                            () -> {
                                mApi.bidTaskRevocation(mId)
                                        .compose(RxUtils.commonSettingA(this, this, true))
                                        .filter(ServiceErrorHandler::handlerCode)
                                        .subscribe(new BaseObserver<BaseResponse>(this) {
                                            @Override
                                            protected void onNextX(BaseResponse baseResponse) {
                                                showToast("撤回成功");
                                                mIsRefresh = true;
                                                getDetail();
                                            }
                                        });
                            }).show();
                } else {
                    // All other withdraws go through onRevocation, which chooses by status.
                    onRevocation();
                }
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.upload_layout:
                // Storage permissions come first. On grant, the system picker opens for any file
                // type with multiple selection, answering on 1028; on denial, the library's
                // settings dialog is shown.
                AndPermission.with(this).requestCode(1001).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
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
            case R.id.select_actual_delivery_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_executor_layout:
                // Member picker. Its result (1012) replaces the chosen executor.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
        }
    }

    /**
     * Builds and sends the executor's completion. The check reads the date text, which only the
     * dialog callback fills, so a non-empty text means mSelectActualDeliveryDate holds a picked
     * time.
     */
    private void executorSubmit(BidTaskApprovalBean approvalBean) {
        if (TextUtils.isEmpty(mActualDeliveryDateTv.getText().toString())) {
            showToast("请选择实际完成时间");
            return;
        }
        approvalBean.setActualCompletionTime(DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectActualDeliveryDate));

        // The trimmed remark is sent only when it is non-empty.
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            approvalBean.setDescriptionContent(mRemarkEt.getText().toString().trim());
        }

        showProgressDialog();
        // Local files are uploaded first, and the returned ids are attached before submitting.
        // With no files the request goes out at once.
        if (mAttachmentAdapter.getData().size() != 0) {
            UploadFileUtil.getInstance().uploadFile(mAttachmentAdapter.getData(), this,
                    new UploadFileUtil.OnUploadImageListener() {
                        @Override
                        protected void onUploadDone(String attachments, String attachIds) {
                            approvalBean.setAttachIds(attachIds);
                            executorSubmitRequest(approvalBean);
                        }
                    });
        } else {
            executorSubmitRequest(approvalBean);
        }
    }

    /**
     * Sends the bean as a UTF-8 JSON body. On an accepted response it reports RESULT_OK and closes
     * the screen.
     */
    private void executorSubmitRequest(BidTaskApprovalBean approvalBean) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(approvalBean));
        RetrofitHelper.getClient().create(TransactionApi.class)
                .approvalBidTask(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("处理完成");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Deletes the task. On an accepted response it closes with RESULT_OK so the caller can drop it
     * from its list.
     */
    private void onDelete() {
        mApi.removeBidTask(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // The urge call uses mCurFlowData. In revocation and unsubmitted modes that field is not
        // loaded with the detail, so the current flow is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            // onUrge is called again only when data arrived. The second call finds
                            // mCurFlowData set and goes on to the urge request; an empty response
                            // ends the chain silently.
                            if (bean.getData() != null) {
                                mCurFlowData = bean.getData();
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // The urge targets the current flow's id, not the task id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * Asks for confirmation, then splits by status. A passed task needs a withdraw request filled
     * in on RevocationActivity, whose OK result (1020) reloads this screen. Any other status is
     * withdrawn immediately with the task id as businessId, and the screen reloads on success.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER,
                () -> {
                    if (mDataBean.getProcessStatus().equals("PASS")) {
                        startActivityForResult(new Intent(mContext, RevocationActivity.class)
                                .putExtra("id", mId), 1020);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("businessId", mId);
                        RetrofitHelper.getClient().create(ApprovalApi.class)
                                .revocation(map)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode)
                                .subscribe(new BaseObserver<BaseResponse>(this) {
                                    @Override
                                    protected void onNextX(BaseResponse baseResponse) {
                                        showToast("撤回成功");
                                        mIsRefresh = true;
                                        getDetail();
                                    }
                                });
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result first posts an EventMsg with code 1008 on RxBus, whichever request it
        // answers.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            // After an approval decision or an edit the task has moved on, so the screen closes
            // with RESULT_OK.
            if (requestCode == 1018) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                // The withdraw was filed, so the screen reloads, and leaving will report
                // RESULT_OK.
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1012) {
                // The picked member replaces the executor id and updates both executor displays,
                // whichever one is visible.
                DepMemberListBean.DataBean.DeptUsersBean bean
                        = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mSelectExecutorId = bean.getId();
                mExecutorNameTv.setText(bean.getRealName());
                mExecutorAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);

                mSelectExecutorNameTv.setText(bean.getRealName());
                mSelectExecutorAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
            } else if (requestCode == 1028) {
                if (data != null) {
                    // A single pick arrives in getData and a multiple pick in ClipData; some
                    // pickers fill both with the same first file. The first check adds getData
                    // only when it is not ClipData's first item. So picking 3 files, where getData
                    // equals item 0, adds 3 rows, not 4.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // An unresolvable single file ends the whole result with a toast, and any
                        // ClipData is then skipped.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                                Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                            // In the multi-file loop an unresolvable entry is reported and
                            // skipped, and the rest are still added.
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                                    Tools.getFileType(file.getPath())));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press reports RESULT_OK on the same condition as the back icon.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
