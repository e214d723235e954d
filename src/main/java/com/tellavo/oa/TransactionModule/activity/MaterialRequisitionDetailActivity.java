/*
 * Shows one material requisition: its header fields, a paged inventory list, the approval flow,
 * and action buttons chosen by the user's identity and the process status. initData reads the
 * intent and calls getDetail, which zips the detail, the first inventory page and, depending on
 * mode, the current or full flow data into fields. showInfo then renders those fields. Later pages
 * come from getInventoryList, driven by the load-more button and the mCurPage counter. Delete,
 * withdraw, urge, approve and edit actions either call the API or open other screens. Results that
 * change data make this screen reload or return RESULT_OK to its caller.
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
import com.tellavo.oa.TransactionModule.adapter.MaterialRequisitionItemAdapter2;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;
import com.tellavo.oa.WorkbenchModule.adapter.ApprovalFlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AllFlowBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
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
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理 物料申请详情
 */
public class MaterialRequisitionDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    /**
     * Filled only when the requisition has passed and a withdrawal status name is known, either
     * from the intent or from the flow data.
     */
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name2_tv)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.auditor_avatar_iv)
    CircleAvatarView mAuditorAvatarIv;
    @BindView(R.id.auditor_name_tv)
    TextView mAuditorNameTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    /**
     * This and mLoadCompleteTv are mutually exclusive footers: one offers another page, the other
     * says every record has been loaded.
     */
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    /**
     * Its visibility doubles as the "page request still pending" flag that getInventoryList checks
     * when the request terminates.
     */
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.inventory_recyclerView)
    RecyclerView mInventoryRecyclerView;

    boolean mIsUnsubmitted;     // 是否是未发起申请
    boolean mIsRevocationApproval;  // 是否是撤回审批
    /**
     * Current flow data, fetched only in the normal (not unsubmitted, not withdrawal) mode. onUrge
     * reuses it when it is present.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Every flow group of the business, fetched only in withdrawal-approval mode. showInfo splits
     * it into the application and withdrawal histories.
     */
    List<AllFlowBean.DataBean> mAllFlowList;

    /**
     * Set after a withdrawal changes the data here, so that onBackPressed reports RESULT_OK to the
     * caller.
     */
    boolean mIsRefresh = false;

    /**
     * Scroll distance in pixels (44dp) past which the toolbar title appears.
     */
    int mTitleOffsetY;

    TransactionApi mApi;

    MaterialRequisitionItemAdapter2 mItemAdapter;
    ApprovalFlowAdapter mFlowAdapter, mRevocationAdapter;

    String mId;
    /**
     * Withdrawal status code from the intent, -1 when absent. The button rules compare it to 0 and
     * may overwrite it from flow data when no status name was passed.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * One-based page index for the inventory list. It is reset to 1 by getDetail, advanced on
     * load-more, and stepped back when a page request fails.
     */
    int mCurPage = 1;
    /**
     * Latest detail and first inventory page, written by the zip combiners in getDetail and read
     * by showInfo.
     */
    MaterialRequisitionDetailBean.DataBean mDataBean;
    MaterialRequisitionInventoryListBean mInventoryListBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_material_requisition_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Defaults to true, so an intent without this extra takes the branch that fetches no flow
        // data.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // Requests start before the adapter below is created. showInfo runs only when the
        // responses arrive, and it relies on mItemAdapter already existing.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44) ;
        // View.OnScrollChangeListener exists only from API 23. On older devices the title keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Example: with 44dp = 132px on a 3x screen, scrollY 100 hides the title and
                    // scrollY 140 shows it.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty. showInfo replaces its data with page one and getInventoryList appends
        // later pages.
        mItemAdapter = new MaterialRequisitionItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

    }

    /**
     * Fetches page mCurPage (10 records) and appends it. The load-more click has already
     * incremented mCurPage and shown the loading layout.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        map.put("current", mCurPage + "");
        mApi.getMaterialRequisitionInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The loading layout is still visible only if onNextX never ran, because the
                    // request failed or the filter dropped the response. Restoring the load-more
                    // button and decrementing mCurPage lets the next tap retry the same page. On
                    // success onNextX hides the layout first, so the page number is kept.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialRequisitionInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialRequisitionInventoryListBean bean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(bean.getData().getRecords());
                        // Example: total 23, after pages 1 and 2 the adapter holds 20, so
                        // load-more shows again; after page 3 it holds 23 and the complete footer
                        // shows.
                        if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads everything showInfo needs in one combined request, so the screen renders once rather
     * than field by field. It is also called again after a withdrawal to reload the whole screen.
     */
    final void getDetail() {

        Observable<MaterialRequisitionDetailBean> observable1 = mApi.getMaterialRequisitionDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        // Always page 1 here with mCurPage reset to match, because showInfo replaces the adapter
        // data rather than appending. A reload therefore starts the list over.
        map.put("current", "1");
        mCurPage = 1;
        Observable<MaterialRequisitionInventoryListBean> observable2 = mApi.getMaterialRequisitionInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Three modes decide which flow data is combined. Unsubmitted requests have no flow.
        // Withdrawal approval needs all flow groups. Otherwise only the current flow is fetched.
        if (mIsUnsubmitted) {
            // zip emits only after every source emits. If any response is dropped by handlerCode,
            // no item is combined and showInfo is not called. The combiner only stores results in
            // fields, and its empty string is just a trigger for onNextX.
            Observable
                    .zip(observable1, observable2,
                            (detailBean, inventoryListBean) -> {
                                mDataBean = detailBean.getData();
                                mInventoryListBean = inventoryListBean;
                                return "";
                            })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else if (mIsRevocationApproval) {
            Observable
                    .zip(
                            observable1,
                            observable2,
                            mApi.getAllApprovalDetail(mId)
                                    .compose(RxUtils.commonSettingA(this, this, true))
                                    .filter(ServiceErrorHandler::handlerCode),
                            (detailBean, inventoryListBean, allFlowBean) -> {
                                mDataBean = detailBean.getData();
                                mInventoryListBean = inventoryListBean;
                                mAllFlowList = allFlowBean.getData();
                                return "";
                            })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            Observable
                    .zip(observable1,
                            observable2,
                            mApi.getCurApprovalDetail(mId)
                                    .compose(RxUtils.commonSettingA(this, this, true))
                                    .filter(ServiceErrorHandler::handlerCode),
                            (detailBean, inventoryListBean, curFlowBean) -> {
                                mDataBean = detailBean.getData();
                                mInventoryListBean = inventoryListBean;
                                mCurFlowData = curFlowBean.getData();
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
     * Renders the fields that getDetail stored. Flow lists are rebuilt only when not unsubmitted
     * and some flow data was loaded; otherwise the flow section is hidden. Button layouts are
     * first hidden, then shown again by status and identity rules.
     */
    private void showInfo() {

        // Defaulting a missing status to PENDING_REVIEW on the bean itself lets every later equals
        // call in this method and in onRevocation run on a non-null value.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getTitle());

        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        if (mDataBean.getProjectInfoVO() != null)
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());

        mBusinessNameTv2.setText(mDataBean.getTitle());

        if (mDataBean.getRecipient() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getRecipient().getRealName(), mDataBean.getRecipient().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getRecipient().getRealName());
        }

        // Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to its date part, e.g. "2020-01-02 08:30:00"
        // shows as "2020-01-02".
        if (!TextUtils.isEmpty(mDataBean.getRequisitionDate()))
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getRequisitionDate(),"yyyy-MM-dd HH:mm:ss")));

        if (mDataBean.getOutboundReviewer() != null) {
            mAuditorAvatarIv.setAvatar(mDataBean.getOutboundReviewer().getRealName(), mDataBean.getOutboundReviewer().getAvatar(), 10);
            mAuditorNameTv.setText(mDataBean.getOutboundReviewer().getRealName());
        }

        mDescriptionTv.setText(mDataBean.getDescription());

        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> data = mInventoryListBean.getData().getRecords();
        // Page one replaces any earlier data so that a reload after withdrawal does not duplicate
        // records. When the list is empty the adapter keeps its old data, but the footer layout is
        // hidden and the no-inventory tip shown.
        if (!Tools.listIsEmpty(data)) {
            mItemAdapter.replaceData(data);
            mLoadMoreTv.setVisibility(data.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(data.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(data) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(data) ? View.GONE : View.VISIBLE);

        // Either flow field may still hold data from an earlier load, but only the field matching
        // the current mode is read below.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {

            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistorieList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistorieList = new ArrayList<>();

            /* 撤回审批 */
            if (mIsRevocationApproval) {

                // Each flow group is classified by the name of its first history node: "发起申请"
                // marks the application flow and "发起撤回" the withdrawal flow. If several groups
                // match, the last one wins.
                for (AllFlowBean.DataBean item : mAllFlowList) {
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                        flowHistorieList = item.getFlowHistories();
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistorieList = item.getFlowHistories();
                        // The intent's withdrawal status takes precedence. The flow's own values
                        // are used only when none was passed in.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = item.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = item.getFlowWithdrawStatus();
                        }
                    }
                }

                // Pending main tasks in the withdrawal flow start expanded so their child tasks
                // are visible.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : revocationFlowHistorieList)
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus()))
                        item.setExpand(true);

            /* 非撤回审批 */
            } else {

                flowHistorieList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Only the nodes up to and including the first REJECT are shown. Example: statuses
            // PASS, REJECT, PENDING_REVIEW give cutIndex 1 and a two-item list. Pending main tasks
            // before that point start expanded.
            int cutIndex = -1;
            for (int i = 0; i < flowHistorieList.size(); i++) {
                if ("REJECT".equals(flowHistorieList.get(i).getProcessStatus())) {
                    cutIndex = i;
                    break;
                }
                if (flowHistorieList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistorieList.get(i).getProcessStatus()))
                    flowHistorieList.get(i).setExpand(true);
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> cutList;
            if (cutIndex == -1 || cutIndex == flowHistorieList.size()) cutList = flowHistorieList;
            else cutList = flowHistorieList.subList(0, cutIndex + 1);

            mFlowAdapter = new ApprovalFlowAdapter(cutList);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only main tasks with more than one child can toggle. The expand flag lives on
                // the item and the row is rebound to show or hide the children.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In withdrawal mode the application flow starts collapsed and the withdrawal flow
            // expanded. In normal mode the expand headers are hidden and only the application flow
            // shows, with 16dp top padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowHistorieList);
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

        } else mFlowLayout.setVisibility(View.GONE);

        // All four button groups are hidden first, so a reload after withdrawal never leaves
        // buttons from the previous status visible.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        // The withdraw button is for the applicant while the request is still in review, or after
        // PASS when no withdrawal has started yet (no status name).
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (
                (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                        !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                        || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);

        // Reviewers get approve/reject while the request is in review, or when a withdrawal is
        // pending with status 0. Example: PASS, a status name set and status 0 gives true.
        boolean isShowBtn = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShowBtn = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) || (
                    !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);

            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }
        // Applicant buttons are considered only when no reviewer buttons were shown. Urge follows
        // the same in-review or pending-withdrawal rule. Resubmit/delete appears after REJECT or
        // WITHDRAW, and edit only while UNSUBMITTED.
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                    || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);

            findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);

            // Reused as the flag for the whole bottom bar. It is hidden for the applicant only
            // after PASS once a withdrawal has a status other than 0.
            isShowBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // When the bar shows, the scroll view gets a 52dp bottom margin so the bar does not cover
        // its last content.
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.edit_layout, R.id.delete_layout, R.id.revocation_layout,
            R.id.urge_layout, R.id.reject_layout, R.id.pass_layout, R.id.load_more_tv,
            R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.delete2_layout,
            R.id.try_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and resubmit both open the form with the current bean. Request code 1026
                // makes onActivityResult close this screen when the form succeeds.
                startActivityForResult(new Intent(mContext, AddMaterialRequisitionActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:   // 删除
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete())
                        .show();
                break;
            case R.id.revocation_layout:    // 撤回
                onRevocation();
                break;
            case R.id.urge_layout:      // 催办
                onUrge();
                break;
            case R.id.pass_layout:      // 通过
                // Pass and reject share one approval screen, told apart by isPass. Request code
                // 1018 closes this screen on success.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:    // 驳回
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.load_more_tv:     // 加载更多
                // The page is advanced before the request. getInventoryList steps it back if the
                // page fails, and the loading layout shown here is what lets it detect that.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_expand_layout:      // 收起/展开申请
                // Each header toggles its list's visibility, with the label showing the action the
                // next tap will take.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:     // 收起/展开撤回
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /* 删除 */
    private void onDelete() {
        // On success the caller gets RESULT_OK, since the requisition no longer exists, and the
        // screen closes.
        mApi.deleteMaterialRequisition(mId)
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

    /* 催办 */
    private void onUrge() {
        // Urging uses the current-flow id, which getDetail fetches only on the non-withdrawal
        // path; otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId)
                        .filter(ServiceErrorHandler::handlerCode)
                        .map(bean -> bean.getData());
        // The fetched flow id feeds the urge request. If handlerCode drops the flow response, no
        // urge request is sent.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    /* 撤回 */
    private void onRevocation() {
        // After PASS a withdrawal goes through the separate RevocationActivity (request 1020).
        // Before that, the withdrawal is sent directly by business id and the screen reloads on
        // success.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
                    if (mDataBean.getProcessStatus().equals("PASS")) {
                        startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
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
                                        // Marks the data as changed so the caller refreshes on
                                        // back, then reloads this screen in place.
                                        mIsRefresh = true;
                                        getDetail();
                                    }
                                });
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful child result posts event 1008 on RxBus. Approval (1018) and edit (1026)
        // then close this screen with RESULT_OK. A post-approval withdrawal (1020) reloads the
        // screen and flags a refresh instead.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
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
        // RESULT_OK is reported only when a withdrawal changed the data while this screen stayed
        // open.
        if (mIsRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
