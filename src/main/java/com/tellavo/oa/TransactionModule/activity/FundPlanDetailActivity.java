/*
 * Loads one fund plan by id and shows its details, inventory rows, attachments and approval flow,
 * then sets which action buttons the viewer gets. initData reads the launch extras and calls
 * getDetail. getDetail picks one of three request shapes from the flags, stores the results in
 * fields and calls showInfo. showInfo fills the views, builds the flow lists and sets button
 * visibility from the status, the viewer's identity and the withdrawal state. Clicks open edit,
 * approval or withdrawal screens or call the API directly; their results either finish this screen
 * with RESULT_OK or reload it through getDetail.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.annotation.SuppressLint;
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
import com.tellavo.oa.TransactionModule.adapter.FundPlanItemAdapter2;
import com.tellavo.oa.TransactionModule.model.FundPlanDetailBean;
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
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundPlanDetailActivity extends BaseActivity {

    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.plan_content_tv)
    TextView mPlanContentTv;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_uppercase_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * mFlowAdapter shows the application flow; mRevocationAdapter is created only in revocation
     * mode, for the withdrawal flow. showInfo replaces both on every load.
     */
    ApprovalFlowAdapter mFlowAdapter, mRevocationAdapter;
    FundPlanItemAdapter2 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;

    /**
     * mFlowWithdrawStatusName starts as the launch extra; showInfo fills it from flow data only
     * while it is empty, so once set it is kept across reloads.
     */
    String mId, mFlowWithdrawStatusName;
    /**
     * Set only by the current-approval branch of getDetail or lazily by onUrge; it stays null in
     * the other two branches until an urge.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Each entry is one flow record; showInfo tells the application flow from the withdrawal flow
     * by the node name of its first history entry.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * mFlowWithdrawStatus is -1 when no extra is given; showInfo treats only 0 as the state that
     * still offers approval or urge buttons.
     */
    int mFlowWithdrawStatus, mTitleOffsetY;
    FundPlanDetailBean.DataBean mDataBean;
    TransactionApi mApi;
    /**
     * mIsRefresh records that this screen changed the plan, so onBackPressed reports RESULT_OK to
     * the caller.
     */
    boolean mIsRevocationApproval, mIsRefresh, mIsUnsubmitted;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fund_plan_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // Defaults to -1, which is never equal to the 0 that showInfo checks for.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Defaults to true, so a caller that omits this extra gets the detail-only request and no
        // flow section.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // The request starts here, but showInfo, which runs on its response, writes into
        // mItemAdapter and mAttachmentAdapter, and those are only assigned further down this
        // method.
        getDetail();

        // The title shows once the scroll passes 44dp; if dip2px(44) gives 132, a scrollY of 100
        // hides it and 140 shows it.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists from API 23 only; below that the title keeps its
        // layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mItemAdapter = new FundPlanItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the content_layout child opens the viewer; other child clicks are
                // ignored.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    // The scale-up starts at x SCREEN_W/2, y 0 relative to the tapped row, with
                    // zero starting width and height.
                    startActivity(intent
                            , ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W/2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Picks one of three request shapes. Unsubmitted plans load detail only; revocation approvals
     * pair the detail with every flow record; all others pair it with the current flow. Every path
     * ends in showInfo.
     */
    final void getDetail() {
        // handlerCode filters out responses it rejects, so for those onNextX never runs and the
        // screen is not filled.
        Observable<FundPlanDetailBean> observable = mApi.getFundPlanDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            observable
                    .subscribe(new BaseObserver<FundPlanDetailBean>(this) {
                        @Override
                        protected void onNextX(FundPlanDetailBean response) {
                            mDataBean = response.getData();
                            showInfo();
                        }
                    });
        } else if (mIsRevocationApproval) {
            // zip emits only when both requests have passed the filter; if either is dropped,
            // showInfo is not called. The combiner only stores both results in fields.
            Observable
                    .zip(observable
                            , mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode)
                            , (detailResponse, flowResponse) -> {
                                mDataBean = detailResponse.getData();
                                mAllFlowList = flowResponse.getData();
                                return "";
                            })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String response) {
                            showInfo();
                        }
                    });
        } else {
            // Current-flow branch: mCurFlowData set here is later read by showInfo and onUrge.
            Observable
                    .zip(observable
                            , mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode)
                            , (detailResponse, flowResponse) -> {
                                mDataBean = detailResponse.getData();
                                mCurFlowData = flowResponse.getData();
                                return "";
                            })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String response) {
                            showInfo();
                        }
                    });
        }


    }

    @SuppressLint("SetTextI18n")
    private void showInfo() {
        // A null status is replaced with PENDING_REVIEW before the equals calls below, which would
        // throw on null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // The withdrawal label from the launch extra shows only on a passed plan; otherwise the
        // layout's text stays.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getPlanName());

        mApplicantAvatarIv.setAvatar(mDataBean.getCreateUserMinVO().getRealName()
                , mDataBean.getCreateUserMinVO().getAvatar(), 10);
        mNameTv.setText(mDataBean.getCreateUserMinVO().getRealName());

        if (mDataBean.getProjectId() != null) {
            mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
        }
        mBusinessNameTv2.setText(mDataBean.getPlanName());
        if (mDataBean.getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName()
                    , mDataBean.getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
        }
        // The date is read with the pattern yyyy-MM-dd HH:mm:ss and shown as year and month only;
        // an empty date leaves the field unchanged.
        if (!TextUtils.isEmpty(mDataBean.getPlanDate()))
            mPlanDateTv.setText(DateUtils.parse("yyyy年MM月", DateUtils
                    .convertTimeToLong(mDataBean.getPlanDate(), "yyyy-MM-dd HH:mm:ss")));
        mPlanContentTv.setText(mDataBean.getContent());
        // The total is shown with exactly two decimals next to the Tools.upperCase2 form of the
        // same amount.
        mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getPlanAllMoney()));
        mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPlanAllMoney()));

        // An empty list does not clear the adapter, so after a reload old rows can remain while
        // the empty tip below is shown.
        if (!Tools.listIsEmpty(mDataBean.getCapitalListVOs()))
            mItemAdapter.replaceData(mDataBean.getCapitalListVOs());
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(mDataBean.getCapitalListVOs()) ? View.VISIBLE : View.GONE);

        // Each attachment is wrapped as an UploadFileBean, because the attachment adapter and its
        // click handler work with that type.
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> beans = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                beans.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(beans);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);

        // The flow section is hidden for unsubmitted plans, or when neither flow response has been
        // stored.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistoriesBeans = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistoriesBeans = new ArrayList<>();

            // Each record is classified by its first history's node name; if several match, the
            // last one wins. The withdrawal record also supplies the withdrawal name and status
            // when the intent gave none.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistoriesBeans = bean.getFlowHistories();
                    }

                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistoriesBeans = bean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }

                // Pending main tasks of the withdrawal flow start expanded, so their child tasks
                // show at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowHistoriesBean : revocationFlowHistoriesBeans) {
                    if (flowHistoriesBean.isMainTask()
                            && "PENDING_REVIEW".equals(flowHistoriesBean.getProcessStatus())) {
                        flowHistoriesBean.setExpand(true);
                    }
                }
            } else {
                // Outside revocation mode only the current flow is shown, and its withdrawal
                // fields fill in any the intent left empty.
                flowHistoriesBeans = mCurFlowData.getFlowHistories();

                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Only show the flow up to and including the first rejected node
            int index = -1;
            // The scan stops at the first REJECT, so only pending main tasks before it are
            // expanded. For statuses PASS, PENDING_REVIEW (main), REJECT, PENDING, index is 2, row
            // 1 expands and the list keeps rows 0 to 2.
            for (int i = 0; i < flowHistoriesBeans.size(); i++) {
                if ("REJECT".equals(flowHistoriesBeans.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }

                if (flowHistoriesBeans.get(i).isMainTask()
                        && "PENDING_REVIEW".equals(flowHistoriesBeans.get(i).getProcessStatus())) {
                    flowHistoriesBeans.get(i).setExpand(true);
                }
            }

            // subList returns a view backed by the original list, so the adapter holds that view
            // and not a copy.
            flowHistoriesBeans = index == -1 || index == flowHistoriesBeans.size() ?
                    flowHistoriesBeans : flowHistoriesBeans.subList(0, index + 1);

            mFlowAdapter = new ApprovalFlowAdapter(flowHistoriesBeans);
            // Only main tasks with more than one child toggle; a tap flips the expand flag and
            // redraws just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()
                        && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The next line turns off change animations, so the expand toggle redraws the row
            // without the default change animation.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed and the withdrawal flow
            // expanded, each under its own toggle header. Otherwise both headers are hidden and
            // only the application flow shows, with 16dp top padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowHistoriesBeans);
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

        // Every action bar starts hidden; the checks below turn individual bars back on.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // The withdraw button is for applicants while the plan is in progress, meaning not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT. It also shows on a PASS plan with no withdrawal
        // yet. PASS with an empty withdrawal name shows it, PASS with a name hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW")
                && !mDataBean.getProcessStatus().equals("REJECT")
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                ? View.VISIBLE : View.GONE);

        // isShowBtn first holds whether reviewer buttons show; later it decides the bottom bar and
        // scroll margin.
        boolean isShowBtn = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // && binds tighter than ||, so reviewers get buttons while the plan is in progress, or
            // whenever a withdrawal name exists with status 0.
            isShowBtn = !mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT")
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }

        // The applicant branch runs only if reviewer buttons were not shown, so a user with both
        // identities sees the reviewer bar first.
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            // Urge shows while in progress, or on a PASS plan whose withdrawal has status 0.
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT")
                    || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)
                    ? View.VISIBLE : View.GONE);
            // This bar shows on REJECT or WITHDRAW plans.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // The bottom bar stays for applicants except on a PASS plan whose withdrawal has a
            // nonzero status, for example PASS with a name and status 1.
            isShowBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // When the bar shows, the scroll view gets a 52dp bottom margin so its content ends above
        // the bar.
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv,
            R.id.edit_layout,
            R.id.delete_layout,
            R.id.delete2_layout,
            R.id.revocation_layout,
            R.id.urge_layout,
            R.id.pass_layout,
            R.id.reject_layout,
            R.id.try_layout,
            R.id.revocation_expand_layout,
            R.id.apply_expand_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            // Edit and retry open the same form with the full bean and an empty-inventory flag;
            // request 1026 finishes this screen on success.
            case R.id.edit_layout:
            case R.id.try_layout:
                startActivityForResult(new Intent(mContext, AddFundPlanActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the dialog is confirmed.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            // Pass and reject share ApprovalActivity and request 1018, told apart by the isPass
            // extra.
            case R.id.pass_layout:
                startActivityForResult(
                        new Intent(mContext, ApprovalActivity.class)
                                .putExtra("id", mId)
                                .putExtra("isPass", true)
                        , 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(
                        new Intent(mContext, ApprovalActivity.class)
                                .putExtra("id", mId)
                                .putExtra("isPass", false)
                        , 1018);
                break;
            // The label is picked from the visibility before the flip, so a visible list gets the
            // expand label and is then hidden.
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(
                        mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(
                        mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ?
                                View.GONE : View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                mApplyExpandTv.setText(
                        mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(
                        mFlowRecyclerView.getVisibility() == View.VISIBLE ?
                                View.GONE : View.VISIBLE);
                break;
        }
    }

    private void onDelete() {
        // A successful delete returns RESULT_OK and closes the screen, since the plan no longer
        // exists.
        mApi.deleteFundPlan(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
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
        // urgeFlow uses the current flow's id, and mCurFlowData is set only by the non-revocation
        // zip, so on the other paths it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean response) {
                            mCurFlowData = response.getData();
                            // The retry runs once with the fetched flow; if the response has no
                            // data, nothing more happens.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging targets the current flow's id, not the plan id held in mId.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        // A PASS plan is withdrawn through RevocationActivity (request 1020); any other status is
        // withdrawn at once with businessId, and the screen reloads.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse response) {
                                showToast("撤回成功");
                                // The flag is set before reloading, so going back later still
                                // reports RESULT_OK.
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

        // Any successful result posts EventMsg code 1008 on RxBus before the request code is
        // checked.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            // After an approval or an edit, this screen finishes with RESULT_OK rather than
            // reloading.
            if (requestCode == 1018) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
