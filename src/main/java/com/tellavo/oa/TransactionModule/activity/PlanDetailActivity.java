/*
 * Shows one plan's details, its task list, attachments and approval flow, and offers the actions
 * that the viewer's identity and the plan's status allow. initData reads the plan id and mode
 * flags from the launching Intent. getDetail then zips the detail and task requests with either no
 * flow request, the all-flows request or the current-flow request, depending on mode, and stores
 * the results in fields. showInfo renders those fields: the status badge, the plan fields, the
 * flow lists and the bottom buttons. Clicks either call the API directly or start other screens
 * for a result, and onActivityResult and both back paths return RESULT_OK so the opener can
 * refresh.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.os.Build;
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

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanDetailActivity extends BaseActivity {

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
    @BindView(R.id.plan_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.task_recycler_view)
    RecyclerView mTaskRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Plan id from the "id" extra. It keys every request here and is passed on to the approval and
     * revocation screens.
     */
    String mId;
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is absent. In that case no flow request is made and the flow
     * section stays hidden.
     */
    boolean mIsUnsubmitted;
    /**
     * Is -1 when the extra is absent. Only the value 0 enables urging and the reviewer buttons for
     * a passed plan that has a withdraw status name.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    TransactionApi mApi;
    /**
     * Set after a revocation handled on this page, so leaving through back_iv or the back key
     * returns RESULT_OK to the opener.
     */
    boolean mIsRefresh;
    /**
     * Scroll distance in pixels past which the title appears (44dp converted).
     */
    int mTitleOffsetY;

    PlanDetailBean.DataBean mDataBean;
    TaskAdapter2 mTaskAdapter;
    List<TaskListBean.DataBean> mTaskList;
    AttachmentAdapter mAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled only in plain approval mode or by onUrge. Its null check in showInfo decides whether
     * the flow section is shown outside revocation mode.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Filled only in revocation mode, where showInfo picks the apply and withdraw flows out of it.
     */
    List<AllFlowBean.DataBean> mAllFlowList;

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // A missing extra counts as unsubmitted, which selects the detail-plus-tasks request in
        // getDetail.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // Starts loading. showInfo later writes into mTaskAdapter and mAttachmentAdapter, which
        // are created below.
        getDetail();
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: at density 3 the threshold is 132 px, so scrollY 100 hides the
                    // title and scrollY 132 shows it.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Both adapters start empty. showInfo replaces their data only when the response has rows
        // to show.
        mTaskAdapter = new TaskAdapter2(new ArrayList<>());
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTaskRecyclerView.setAdapter(mTaskAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Builds the detail and task requests and adds a third flow request unless the plan is
     * unsubmitted. Every request passes through handlerCode, and each mode ends in showInfo.
     * Calling it again reloads the page and rebuilds the flow adapters.
     */
    private void getDetail() {
        //获取详情
        Observable<PlanDetailBean> detailObservable = mApi.getPlanDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        //获取任务列表
        Observable<TaskListBean> taskObservable = mApi.getTaskList(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // zip emits once, after every source has emitted. If handlerCode filters a failed response
        // out, that source completes empty and zip emits nothing, so showInfo never runs with
        // partial data.
        if (mIsUnsubmitted) {
            Observable.zip(
                    detailObservable,
                    taskObservable,
                    (detailBean, taskBean) -> {
                      mDataBean = detailBean.getData();
                      mTaskList = taskBean.getData();
                      // The combiner's return value is only a signal. The data itself reaches
                      // showInfo through the fields set above.
                      return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else if (mIsRevocationApproval) {
            //查看撤销审批 获取所有流程记录
            Observable<AllFlowBean> allDetailObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // Revocation mode needs every flow record, so the apply flow and the withdraw flow can
            // be shown separately.
            Observable.zip(
                    detailObservable,
                    taskObservable,
                    allDetailObservable,
                    (detailBean, taskBean, allDetailBean) -> {
                        mDataBean = detailBean.getData();
                        mTaskList = taskBean.getData();
                        mAllFlowList = allDetailBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            //查看审批 获取当前流程
            Observable<CurFlowBean> curDetailObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // Plain approval mode needs only the current flow, and this also fills mCurFlowData
            // for onUrge.
            Observable.zip(
                    detailObservable,
                    taskObservable,
                    curDetailObservable,
                    (detailBean, taskBean, curDetailBean) -> {
                        mDataBean = detailBean.getData();
                        mTaskList = taskBean.getData();
                        mCurFlowData = curDetailBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Renders everything from mDataBean, mTaskList and the flow fields. It reads getPlanDetailVO,
     * getProcessStatus and getIdentity without null checks apart from the status default below, so
     * those must be present.
     */
    private void showInfo() {
        // bg, textColor and statusStr are parallel arrays indexed by statusIndex, from 0 to 4.
        int[] bg = {
                R.drawable.bg_corner_4dp_gray,
                R.drawable.bg_corner_4dp_yellow,
                R.drawable.bg_corner_4dp_green_tran,
                R.drawable.bg_corner_4dp_gray,
                R.drawable.bg_corner_4dp_pink};
        int[] textColor = {0xFF909199, 0xFFF8A500, 0xFF13C086, 0xFF909199, 0xFFFF4D4D};
        String[] statusStr = {"未提交", "待审批", "已通过", "已撤回", "已拒绝"};
        int statusIndex = 0;
        // A missing status is stored back as PENDING_REVIEW, so every later status check in this
        // class sees pending.
        if (mDataBean.getPlanDetailVO().getProcessStatus() == null) {
            mDataBean.getPlanDetailVO().setProcessStatus("PENDING_REVIEW");
        }
        // An unrecognised status leaves statusIndex at 0 and is styled like unsubmitted. Example:
        // "REJECT" gives index 4, the pink background and text colour 0xFFFF4D4D.
        if (mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED")) {
            statusIndex = 0;
        } else if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PENDING_REVIEW")) {
            statusIndex = 1;
        } else if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")) {
            statusIndex = 2;
        } else if (mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW")) {
            statusIndex = 3;
        } else if (mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT")) {
            statusIndex = 4;
        }
        mStatusTv.setText(statusStr[statusIndex]);
        mStatusTv.setTextColor(textColor[statusIndex]);
        mStatusTv.setBackgroundResource(bg[statusIndex]);
        //撤销
        if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            // The withdraw status name comes from the launching Intent and is shown only for a
            // passed plan.
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mPlanNameTv.setText(mDataBean.getPlanDetailVO().getPlanTheme());
        mApplicantAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getApplicant().getRealName(), mDataBean.getPlanDetailVO().getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getPlanDetailVO().getApplicant().getRealName());
        // When the record is null, the project fields keep whatever text the layout gives them.
        if (mDataBean.getRecordMain() != null) {
            mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
            mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
            mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
            mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
        }
        mPlanNameTv2.setText(mDataBean.getPlanDetailVO().getPlanTheme());
        if (mDataBean.getPlanDetailVO().getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanDetailVO().getPlanner().getRealName(), mDataBean.getPlanDetailVO().getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanDetailVO().getPlanner().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getPlanTime())) {
            // Keeps the first 10 characters, so the time string must be at least that long.
            // Example: a value shaped like yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd.
            mPlanDateTv.setText(mDataBean.getPlanDetailVO().getPlanTime().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanDetailVO().getRemark())) {
            mDescriptionTv.setText(mDataBean.getPlanDetailVO().getRemark());
        }
        // A null or empty list leaves the adapter's current rows in place.
        if (!Tools.listIsEmpty(mTaskList)) {
            mTaskAdapter.setNewData(mTaskList);
        }
        if (!Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList())) {
            List<UploadFileBean> infoList = new ArrayList<>();
            for (AttachmentBean.DataBean attach : mDataBean.getPlanDetailVO().getAttachVOList()) {
                infoList.add(new UploadFileBean("http://" + attach.getLink(), attach.getAttachSize(), Tools.getFileType(attach.getLink()), attach.getId()));
            }
            mAttachmentAdapter.setNewData(infoList);
        }
        // The list and the "no attachment" tip are mutually exclusive and both follow the same
        // emptiness test.
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getPlanDetailVO().getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section appears only for a submitted plan whose flow records were loaded: all
        // flow records in revocation mode, or the current-flow record otherwise.
        if (mIsUnsubmitted || (!mIsRevocationApproval && mCurFlowData == null)) {
            // Unsubmitted plans have no flow, and approval mode without current-flow data has
            // nothing to list.
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> data;
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationData = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Starts empty, so a missing "发起申请" flow shows an empty apply list.
                data = new ArrayList<>();
                //取出申请流程和撤回流程
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    // get(0) requires every flow to have at least one history entry. If several
                    // flows start with the same node name, the later one in the list wins.
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        data = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationData = bean.getFlowHistories();
                    }
                }

                // Pending main tasks in the withdraw flow open expanded so their child tasks are
                // visible at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationData) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                data = mCurFlowData.getFlowHistories();
            }

            // Same pre-expansion for the apply or current flow. The bean objects are changed in
            // place, so the adapter sees them expanded.
            for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : data) {
                if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                    bean.setExpand(true);
                }
            }
            mFlowAdapter = new ApprovalFlowAdapter(data);
            // Only main tasks with more than one child task toggle. Rows with one child or none
            // ignore taps.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()
                        && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Change animations are turned off next, so notifyItemChanged on expand redraws the
            // row in place without the default cross-fade.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Revocation mode opens with the apply flow collapsed and the withdraw flow expanded.
            // Each label names what the next tap will do.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            // The 16dp top padding is applied only when no expand headers are shown above the
            // list.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationData);
                // Taps here only expand a main task and never collapse it again.
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()) {
                        mRevocationAdapter.getItem(position).setExpand(true);
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // Decides whether the bottom button bar is shown. Identities other than "applicant" and
        // "reviewer" leave it false.
        boolean showBtnLayout = false;
        // getIdentity must be non-null because equals is called on it.
        if (mDataBean.getIdentity().equals("applicant")) {
            //撤销
            findViewById(R.id.revocation_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("PENDING_REVIEW")
                    || (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);
            //催办
            findViewById(R.id.urge_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("PENDING_REVIEW")
                    || (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("REJECT")
                    || mDataBean.getPlanDetailVO().getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getPlanDetailVO().getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            // Example: status PASS with a withdraw name and flowWithdrawStatus -1 hides the bar.
            // With status 0 the bar stays, and urge is visible.
            showBtnLayout = !(mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
        }
        if (mDataBean.getIdentity().equals("reviewer")) {
            // Example: a PASS plan with a withdraw name and status 0 shows the approve and reject
            // buttons, so a reviewer can act on the withdraw request.
            showBtnLayout = mDataBean.getPlanDetailVO().getProcessStatus().equals("PENDING_REVIEW")
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(showBtnLayout ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.btn_layout).setVisibility(showBtnLayout ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The 52dp bottom margin keeps the last scroll content above the button bar. Without the
        // bar the margin is removed.
        params.bottomMargin = showBtnLayout ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_plan_detail;
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_layout, R.id.revocation_expand_layout, R.id.pass_layout,
            R.id.edit_layout, R.id.urge_layout, R.id.delete_layout, R.id.reject_layout, R.id.try_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // A pending refresh from an in-place revocation is returned before closing.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.reject_layout:
                //审批 回调刷新列表
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                //审批 回调刷新列表
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.apply_expand_layout:
                // The label is set from the current visibility before the list is flipped, so it
                // names the action the next tap will take.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // Has no break and falls through to try_layout. Both open AddPlanActivity with the
            // current bean and task list under request 1026. The cast means the list held in
            // mTaskList must be Serializable.
            case R.id.edit_layout:
                //编辑 回调刷新列表
            case R.id.try_layout:
                //再试一次 补充dataBean
                startActivityForResult(new Intent(mContext, AddPlanActivity.class).putExtra("bean", mDataBean).putExtra("taskList", (Serializable) mTaskList), 1026);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                //撤销审批 回调刷新列表
                onRevocation();
                break;
            // Both delete buttons first ask for confirmation. onDelete runs only from the dialog's
            // confirm callback.
            case R.id.delete2_layout:
            case R.id.delete_layout:
                //删除 回调刷新列表
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
        }
    }

    /**
     * On success it tells the opener to refresh and closes, since the plan no longer exists.
     */
    private void onDelete() {
        mApi.deletePlan(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // Urging uses the current flow's id. mCurFlowData is null unless the page was loaded in
        // plain approval mode; then it is fetched here first.
        if (mCurFlowData == null) {
            // Fetches the current flow first, then retries the urge.
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // The retry recurses at most once because mCurFlowData is now
                            // non-null. Empty data ends silently without urging.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urges by the flow id, not the plan id.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId()).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        // A pending plan is withdrawn directly by businessId. A passed plan needs a separate
        // revocation request screen. Any other status does nothing.
        if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PENDING_REVIEW")) {
            Map<String, String> body = new HashMap<>();
            body.put("businessId", mId);
            RetrofitHelper.getClient().create(ApprovalApi.class).revocation(body).compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse response) {
                            showToast("撤回成功");
                            mIsRefresh = true;
                            // Reloads in place, and the refresh flag makes the back paths return
                            // RESULT_OK later.
                            getDetail();
                        }
                    });
        } else if (mDataBean.getPlanDetailVO().getProcessStatus().equals("PASS")) {
            // The result comes back as 1020, and onActivityResult reloads this page.
            startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. Any OK result posts event 1008 on RxBus before the
        // request-specific handling.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            // After an approval decision, the page closes and the opener refreshes.
            if (requestCode == 1018) {//审批
                //审批刷新上一级
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {//撤销
                // After a revocation request, the page stays open and reloads. mIsRefresh carries
                // the refresh to the opener on exit.
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {//编辑
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Passes a pending refresh back to the opener when the user leaves with the back key, as
        // back_iv does.
        if (mIsRefresh) {
            //撤销刷新上一级
            setResult(RESULT_OK);
        }
        // The result is set before super finishes the activity, so it is delivered to the opener.
        super.onBackPressed();
    }
}
