/*
 * Shows a single bid plan: it loads the plan, its task list and, for a submitted plan, its
 * approval flow, then fills the screen and chooses which action buttons appear. initData reads the
 * intent extras and starts getDetail, whose zipped requests store their results in fields before
 * showInfo renders them. Clicks open editing, approval or withdrawal screens, or call the delete,
 * urge and withdraw endpoints. A successful withdrawal sets mIsRefresh and reloads through
 * getDetail, so leaving the screen later returns RESULT_OK to the caller.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.TaskAdapter2;
import com.tellavo.oa.TransactionModule.model.PlanDetailBean;
import com.tellavo.oa.TransactionModule.model.TaskListBean;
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
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state is split between intent extras, which are read once in initData, and response data,
 * which getDetail overwrites on each load; showInfo reads both and assumes getDetail has stored
 * mDataBean first.
 */
public class BidPlanDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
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
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.task_recycler_view)
    RecyclerView mTaskRecyclerView;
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
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.plan_name_tv2)
    TextView mPlanNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;

    /**
     * Retrofit client for plan, task and flow requests; it is created in initData before getDetail
     * first uses it.
     */
    TransactionApi mApi;
    String mId;
    /**
     * Plan response data: status, applicant, planner, attachments, project record and the viewer's
     * identity. Every part of showInfo depends on it.
     */
    PlanDetailBean.DataBean mDataBean;
    TaskAdapter2 mTaskAdapter;
    List<TaskListBean.DataBean> mTaskList;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled only by the current-flow request or by onUrge; it stays null in withdrawal-approval
     * mode until an urge fetches it.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Selects which flow request getDetail makes and whether the screen shows both the application
     * flow and the withdrawal flow.
     */
    boolean mIsRevocationApproval;
    /**
     * Set after a withdrawal succeeds so that both back paths return RESULT_OK and the caller
     * reloads.
     */
    boolean mIsRefresh;
    /**
     * Every flow of the plan, each identified by the node name of its first history entry. It is
     * used only in withdrawal-approval mode.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Defaults to -1 when the extra is missing. The button rules treat 0, together with a
     * non-empty name, as a withdrawal still under review.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is missing, so a caller that does not pass it gets no flow
     * request and no flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * Scroll distance in pixels (44dp) after which the small title appears.
     */
    int mTitleOffsetY;
    AttachmentAdapter mAttachmentAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bid_plan_detail;
    }

    /**
     * Reads the extras before calling getDetail, because getDetail branches on mIsUnsubmitted and
     * mIsRevocationApproval. The adapters are created after the requests start; showInfo runs only
     * when a response arrives.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // Below API 23 no listener is attached, so the title keeps the visibility set in the
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //View.OnScrollChangeListener 仅在6.0及以上可用
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: with 44dp at 3x density the offset is 132px, so at scrollY 100 the
                    // title is hidden and at scrollY 140 it is shown.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        //任务进展
        mTaskAdapter = new TaskAdapter2(new ArrayList<>());
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskRecyclerView.setAdapter(mTaskAdapter);

        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // A tap on an attachment row's content opens the media viewer with the file path and name.
        // The scale-up animation starts at the horizontal middle of the screen width, measured
        // from the tapped view, with a zero-sized start area.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Each request is filtered by ServiceErrorHandler.handlerCode. Because zip emits only when
     * every source has emitted, one rejected or failed response means the combiner never runs and
     * showInfo is skipped. The combiner only stores the responses in fields; the string it returns
     * just signals onNextX.
     */
    final void getDetail() {
        Observable o1 = mApi.getPlanDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Observable o2 = mApi.getTaskList(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // An unsubmitted plan has no approval flow, so only the plan and the task list are
        // requested.
        if (mIsUnsubmitted) {
            Observable.zip(o1, o2, (PlanDetailBean t1, TaskListBean t2) -> {
                mDataBean = t1.getData();
                mTaskList = t2.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            // Withdrawal approval needs every flow (application and withdrawal); otherwise only
            // the current flow is fetched.
            if (mIsRevocationApproval) {
                Observable.zip(o1, o2, mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (PlanDetailBean t1, TaskListBean t2, AllFlowBean t3) -> {
                            mDataBean = t1.getData();
                            mTaskList = t2.getData();
                            mAllFlowList = t3.getData();
                            return "";
                        }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            } else {
                Observable.zip(o1, o2, mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (PlanDetailBean t1, TaskListBean t2, CurFlowBean t3) -> {
                            mDataBean = t1.getData();
                            mTaskList = t2.getData();
                            mCurFlowData = t3.getData();
                            return "";
                        }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            }
        }
    }

    /**
     * Builds the whole screen from the fields stored by getDetail. It runs again after each
     * reload, so every branch sets visibility explicitly instead of relying on the previous state.
     */
    private void showInfo() {
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getPlanDetailVO().getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getPlanDetailVO().getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getPlanDetailVO().getProcessStatus()));
        // The withdraw name may only be filled further down from flow data. On a first load this
        // label is therefore set only when the name came from the intent; a later reload picks up
        // the stored value.
        if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mPlanNameTv.setText(mDataBean.getPlanDetailVO().getPlanTheme());
        mApplicantAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getApplicant().getRealName(), mDataBean.getPlanDetailVO().getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getPlanDetailVO().getApplicant().getRealName());

        // Project fields are filled only when the project record is present; otherwise the
        // layout's own text stays.
        if (mDataBean.getRecordMain() != null) {
            mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
            mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
            mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
            mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
        }

        //计划详情
        mPlanNameTv2.setText(mDataBean.getPlanDetailVO().getPlanTheme());
        if (mDataBean.getPlanDetailVO().getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getPlanner().getRealName(), mDataBean.getPlanDetailVO().getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanDetailVO().getPlanner().getRealName());
        }
        // Shows only the first ten characters of the plan time.
        if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTime())) {
            mPlanDateTv.setText(mDataBean.getPlanDetailVO().getPlanTime().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getRemark())) {
            mDescriptionTv.setText(mDataBean.getPlanDetailVO().getRemark());
        }


        //任务列表
        if (!Tools.listIsEmpty(mTaskList)) {
            mTaskAdapter.setCompleted(mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW"));
            mTaskAdapter.setNewData(mTaskList);
        }

        //附件
        if (!Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList())) {
            List<UploadFileBean> dataList = new ArrayList<>();
            for (AttachmentBean.DataBean dataBean : mDataBean.getPlanDetailVO().getAttachVOList()) {
                dataList.add(new UploadFileBean(dataBean));
            }
            mAttachmentAdapter.setNewData(dataList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList()) ? View.VISIBLE : View.GONE);


        //审批流程
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> dataList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationDataList = new ArrayList<>();

            // Each flow is classified by the node name of its first history entry: one name marks
            // the application flow and the other the withdrawal flow. A later match replaces an
            // earlier one. The withdrawal flow's status is used only when the intent did not
            // supply one.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean flowBean : mAllFlowList) {
                    if (flowBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        dataList = flowBean.getFlowHistories();
                    }
                    if (flowBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationDataList = flowBean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = flowBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = flowBean.getFlowWithdrawStatus();
                        }
                    }
                }

                // In the withdrawal flow, every main step that is still pending review starts
                // expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationDataList) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                dataList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            //找出第一个被拒绝的，之后的流程不显示
            int i = -1;
            // Walks the application flow until the first rejected step, expanding pending main
            // steps on the way. i ends at that step's index, or at the list size when no step was
            // rejected.
            for (i = 0; i < dataList.size(); i++) {
                if ("REJECT".equals(dataList.get(i).getProcessStatus())) {
                    break;
                }

                if (dataList.get(i).isMainTask() && "PENDING_REVIEW".equals(dataList.get(i).getProcessStatus())) {
                    dataList.get(i).setExpand(true);
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> dataList2 = dataList;
            // Example: five steps with the third rejected gives i = 2, and subList(0, 3) keeps
            // steps 0 to 2, so the rejected step is the last one shown. With no rejection i equals
            // the size and the full list is kept. subList is a view backed by the original list.
            if (i != -1 && i != dataList.size()) {
                dataList2 = dataList.subList(0, i + 1);
            }


            mFlowAdapter = new ApprovalFlowAdapter(dataList2);
            // Only main steps with more than one child task can expand or collapse; the flag is
            // flipped on the bean and that row is rebound.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            // In withdrawal-approval mode the application flow starts collapsed behind its toggle
            // and the withdrawal flow starts expanded. In the normal mode no toggles appear, and
            // the flow list is shown with 16dp of top padding.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationDataList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask() && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }


        //隐藏所有按钮
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE); //同意拒绝按钮
        findViewById(R.id.urge_layout).setVisibility(View.GONE); //催办按钮
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        //申请人显示撤回按钮 非草稿 非撤回 非审批通过 非拒绝 状态下显示，或审批通过且未发起撤回时显示
        findViewById(R.id.revocation_layout).setVisibility(
                mDataBean.getIdentity().contains("applicant")
                        && ((!mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED")
                        && !mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                        && !mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW")
                        && !mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT"))
                        || (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                        && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                        ? View.VISIBLE : View.GONE);

        //审批人显示同意拒绝按钮
        boolean isShowBtn = false;
        // isShowBtn records whether the reviewer's approve/reject group is shown. The applicant
        // block below is skipped when it is true, so a user who is both reviewer and applicant
        // gets only the reviewer buttons.
        if (mDataBean.getIdentity().contains("reviewer")) {
            //草稿/审批通过/撤回/拒绝 状态不显示
            isShowBtn = !(mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0); //或者撤回审批中
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }

        //申请人显示催办按钮 非草稿 非撤回 非审批通过 非拒绝 状态下显示 审批通过并发起撤回中显示
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            // Urge is offered while the plan is in review, or when a passed plan has a withdrawal
            // still under review (status 0).
            findViewById(R.id.urge_layout).setVisibility(((!mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                    && !mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT"))
                    || (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // Reused here to decide whether the bottom bar is shown: it is hidden only for a
            // passed plan whose withdrawal has a non-zero status, e.g. PASS with name set and
            // status 1.
            isShowBtn = !(mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED")
                    ? View.VISIBLE : View.GONE);
        }


        // The bottom margin reserves 52dp under the scroll view while the button bar is shown, so
        // the bar does not cover the last content.
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        scrollViewParams.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(scrollViewParams);
    }


    @OnClick({R.id.back_iv, R.id.delete_layout, R.id.delete2_layout, R.id.urge_layout, R.id.edit_layout,
            R.id.try_layout, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.revocation_layout,
            R.id.pass_layout, R.id.reject_layout})
    public void onViewClicked(View view) {
        // Request codes route results in onActivityResult: 1026 for editing or reapplying, 1018
        // for approving or rejecting, 1020 for the withdrawal request screen.
        switch (view.getId()) {
            case R.id.back_iv:
                // Same rule as onBackPressed, so both exit paths report a withdrawal made on this
                // screen.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.urge_layout: //申请人  催办
                onUrge();
                break;
            case R.id.edit_layout: //申请人 编辑
            case R.id.try_layout: //申请人 重新申请
                // The edit screen receives the loaded plan and task list. The task list is cast to
                // Serializable, so the stored list must be a serializable implementation.
                startActivityForResult(new Intent(mContext, AddBidPlanActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("taskList", (Serializable) mTaskList), 1026);
                break;
            case R.id.revocation_layout: //申请人  撤回
                onRevocation();
                break;
            case R.id.pass_layout: //审批人, 同意
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout: //审批人, 拒绝
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.apply_expand_layout: //展开收起 申请流程
                // The label is computed from the current visibility before the visibility flips,
                // so collapsing the list sets the label to the expand text and expanding sets the
                // collapse text.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout: //展开收起 撤回流程
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Deletion happens only after the confirm dialog. On success the caller gets RESULT_OK and
     * this screen closes; a filtered error leaves the screen open.
     */
    private void onDelete() {
        mApi.deletePlan(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * After the fetch the method calls itself again. With mCurFlowData now set it goes straight to
     * the urge, and if the fetch returns no data it stops there.
     */
    private void onUrge() {
        ApprovalApi api = RetrofitHelper.getClient().create(ApprovalApi.class);
        // mCurFlowData is filled only when the current flow was requested; otherwise it is fetched
        // here first and the urge then continues.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // The urge targets the current flow's own id, not the plan id held in mId.
        api.urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        // A passed plan needs its own withdrawal approval, so it opens the withdrawal request
        // screen. Any other status is withdrawn directly by business id, and the screen is then
        // reloaded in place.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            //已通过撤回，跳转到 撤回申请页
            if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                ApprovalApi api = RetrofitHelper.getClient().create(ApprovalApi.class);
                api.revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse bean) {
                                showToast("撤回成功");
                                // Marked before the reload so that leaving the screen returns
                                // RESULT_OK even if the reload is filtered out.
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
        // Any successful child screen posts event code 1008 on RxBus, so other subscribers are
        // notified before this screen decides whether to reload or close.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {  //同意/拒绝
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) { //撤回
                // After a withdrawal request is submitted the plan stays open and reloads, since
                // its status and buttons have changed.
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) { // 编辑/重新申请
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key reports a refresh the same way the back icon does.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
