/*
 * Displays one approval record named by the "id" extra: header data, a paged inventory list,
 * attachments and, for submitted records, its approval flow. initData reads the mode extras and
 * calls getDetail, which zips the detail request, the first inventory page and, by mode, either
 * all flows or the current flow into one emission that triggers showInfo. showInfo fills the
 * views, builds the flow adapters and picks the visible bottom actions from the record's identity
 * and process status. Clicks open other screens under request codes that onActivityResult matches,
 * or send delete, urge and revocation requests directly.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.app.Activity;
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
import com.tellavo.oa.TransactionModule.adapter.OutputValueApprovalItemAdapter2;
import com.tellavo.oa.TransactionModule.model.OutputApprovalDetailBean;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalInventoryListBean;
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

/**
 * Screen state lives in the fields below; showInfo reads mDataBean, mInventoryListBean and
 * whichever flow field the current mode loaded, so those must be set before it runs.
 */
public class OutputValueApprovalDetailActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.approval_total_cost_tv)
    TextView mApprovalTotalCostTv;
    @BindView(R.id.approval_total_cost_upper_case_tv)
    TextView mApprovalTotalCostUpperCaseTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_date_tv)
    TextView mApplyDateTv;
    @BindView(R.id.report_total_cost_tv)
    TextView mReportTotalCostTv;
    @BindView(R.id.report_total_cost_upper_case_tv)
    TextView mReportTotalCostUpperCaseTv;
    @BindView(R.id.report_name_tv)
    TextView mReportNameTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;

    /**
     * Service proxy created once in initData and reused by the detail, inventory, flow and delete
     * requests; the urge and revocation calls create their own ApprovalApi proxies.
     */
    TransactionApi mApi;
    String mId;
    int mTitleOffsetY;
    /**
     * True when the caller opened this screen for a revocation review; getDetail then loads every
     * flow instead of only the current one, and showInfo starts with the apply flow collapsed and
     * the withdrawal flow expanded.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to -1 when the extra is absent. Together with mFlowWithdrawStatusName it gates the
     * reviewer bar and the urge button, where 0 is the value that enables them; showInfo fills
     * both from the flow data when the caller passed no name.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true, so a caller that omits the extra gets no flow request and the flow section
     * stays hidden.
     */
    boolean mIsUnsubmitted;

    OutputValueApprovalItemAdapter2 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * One-based page of the inventory list last requested; getDetail resets it to 1 and load-more
     * increments it before the request, with a rollback if the page does not arrive.
     */
    int mCurPage = 1;

    OutputApprovalDetailBean.DataBean mDataBean;
    OutputValueApprovalInventoryListBean mInventoryListBean;
    CurFlowBean.DataBean mCurFlowData;
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Set once a revocation has changed the record, so onBackPressed reports RESULT_OK to the
     * caller.
     */
    boolean mIsRefresh;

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

        // The title text appears once the content has scrolled at least 44dp and hides again above
        // that; the listener needs API 23, so on older devices the title keeps its layout
        // visibility.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo replaces its rows with the first page and getMaterialList appends
        // later pages.
        mItemAdapter = new OutputValueApprovalItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's content layout open the viewer; the file path and name go
                // to MediaViewActivity, which opens with a scale-up transition starting from the
                // tapped view.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                    intent1.putExtra("fileUrl", bean.getPath());
                    intent1.putExtra("name", bean.getFileName());
                    startActivity(intent1, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Fetches the next inventory page for load-more and appends it. The caller has already
     * incremented mCurPage and swapped the load-more text for the loading layout, and the two
     * callbacks below restore the footer.
     */
    private void getMaterialList() {
        Map<String, String> params = new HashMap<>();
        params.put("approvalId", mId);
        params.put("size", "10");
        params.put("current", mCurPage + "");
        mApi.getOutputApprovalInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // doOnTerminate runs on completion or error after any onNext. A delivered page
                    // hides the loading layout in onNextX first, so this branch runs only when no
                    // page arrived (an error, or a response dropped by the filter); it restores
                    // the load-more text and steps mCurPage back so a retry asks for the same
                    // page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<OutputValueApprovalInventoryListBean>(this) {
                    @Override
                    protected void onNextX(OutputValueApprovalInventoryListBean bean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(bean.getData().getRecords());
                        // Footer example: with a total of 23 and pages of 10, after page 2 the
                        // adapter holds 20 items, so load-more returns; after page 3 it holds 23,
                        // reaching the total, so the completion text shows instead.
                        if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Reloads everything and redraws through showInfo; it also serves as the refresh after a
     * revocation. Every source passes ServiceErrorHandler::handlerCode, and zip emits only when
     * each source emits, so if any response is filtered out or fails, showInfo is not called and
     * the screen keeps what it showed before.
     */
    final void getDetail() {
        Observable<OutputApprovalDetailBean> queryApi = mApi.getOutputApprovalDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> params = new HashMap<>();
        params.put("approvalId", mId);
        params.put("size", "10");
        params.put("current", "1");
        // Paging restarts because showInfo replaces the inventory rows with this first page.
        mCurPage = 1;
        Observable<OutputValueApprovalInventoryListBean> queryApi2 = mApi.getOutputApprovalInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Three modes: unsubmitted records load no flow; revocation reviews load all flows into
        // mAllFlowList; otherwise only the current flow goes into mCurFlowData. Each zip function
        // just stores the results and emits an empty string as a trigger.
        if (mIsUnsubmitted) {
            Observable.zip(queryApi, queryApi2, (bean, bean2) -> {
                mDataBean = bean.getData();
                mInventoryListBean = bean2;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> queryApi3 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(queryApi, queryApi2, queryApi3, (bean, bean2, bean3) -> {
                mDataBean = bean.getData();
                mInventoryListBean = bean2;
                mAllFlowList = bean3.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> queryApi3 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(queryApi, queryApi2, queryApi3, (bean, bean2, bean3) -> {
                mDataBean = bean.getData();
                mInventoryListBean = bean2;
                mCurFlowData = bean3.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        }
    }

    /**
     * Fills every view from the loaded beans. Missing reporter, project or declaration name
     * objects leave their views unchanged, while a null process status is defaulted so the later
     * equals calls on it do not throw.
     */
    private void showInfo() {
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal status label is set only for passed records with a caller-supplied name;
        // this runs before the flow data below can fill an empty name.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getApprovalName());
        if (mDataBean.getReporter() != null) {
            mApplicantAvatarIv.setAvatar(mDataBean.getReporter().getRealName(), mDataBean.getReporter().getAvatar(), 10);
            mNameTv.setText(mDataBean.getReporter().getRealName());
        }
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }
        if (mDataBean.getDeclarationNameVO() != null) {
            mReportNameTv.setText(mDataBean.getDeclarationNameVO().getDeclarationName());
        }

        mBusinessNameTv2.setText(mDataBean.getApprovalName());
        if (mDataBean.getReporter() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getReporter().getRealName(), mDataBean.getReporter().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getReporter().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getDeclareDate())) {
            // The declare date string is parsed with the full date-time pattern into milliseconds
            // and then formatted again with the year-month pattern.
            mApplyDateTv.setText(DateUtils.parse("yyyy年MM月", DateUtils.convertTimeToLong(mDataBean.getDeclareDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        // Each amount is shown twice: formatted to two decimals and as the text produced by
        // Tools.upperCase2.
        mReportTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getDeclareAllMoney())));
        mReportTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getDeclareAllMoney()));
        mApprovalTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getApprovalAllMoney())));
        mApprovalTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getApprovalAllMoney()));
        mDescriptionTv.setText(mDataBean.getRemark());

        List<OutputValueApprovalInventoryListBean.DataBean.RecordsBean> inventoryRecords = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(inventoryRecords)) {
            // The declaration type is read only when there are records and the declaration name
            // object is present.
            if (mDataBean.getDeclarationNameVO() != null) {
                mItemAdapter.setApplyType(mDataBean.getDeclarationNameVO().getDeclarationType());
            }
            // Replacing rather than adding keeps a refresh from duplicating items; the footer uses
            // the same size-versus-total rule as getMaterialList.
            mItemAdapter.replaceData(inventoryRecords);
            mLoadMoreTv.setVisibility(inventoryRecords.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(inventoryRecords.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // With no records the empty tip shows and the whole load-more footer is hidden.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(inventoryRecords) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(inventoryRecords) ? View.GONE : View.VISIBLE);

        // Each attachment bean is wrapped in an UploadFileBean for the adapter; when the list is
        // empty the adapter keeps its earlier data but the recycler is hidden.
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> attachmentList = new ArrayList<>();
            for (AttachmentBean.DataBean attachment : mDataBean.getAttachIds()) {
                attachmentList.add(new UploadFileBean(attachment));
            }
            mAttachmentAdapter.setNewData(attachmentList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);

        // The flow section needs a loaded flow; in the unsubmitted mode both flow fields stay null
        // and the section is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> applyFlowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistories = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each flow entry is classified by the node name of its first history item, so
                // every entry must have at least one history. One literal marks the apply flow and
                // the other the withdrawal flow; if several entries match, the last one wins. The
                // withdrawal status comes from the withdrawal entry only when the caller passed no
                // name.
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        applyFlowHistories = dataBean.getFlowHistories();
                    }
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistories = dataBean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the withdrawal flow, main tasks still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowHistoryBean : revocationFlowHistories) {
                    if (flowHistoryBean.isMainTask()) {
                        // 当前审批中节点展开
                        if ("PENDING_REVIEW".equals(flowHistoryBean.getProcessStatus())) {
                            flowHistoryBean.setExpand(true);
                        }
                    }
                }
            } else {
                applyFlowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Walks the apply flow, expanding pending main tasks, and stops at the first rejected
            // node. Example: with five nodes and REJECT at index 2, lastIndex becomes 2, nodes 3
            // and 4 are neither expanded nor shown, and subList(0, 3) keeps nodes 0 to 2. With no
            // rejection lastIndex stays -1 and the full list is shown.
            int lastIndex = -1;
            for (int i = 0; i < applyFlowHistories.size(); i++) {
                if ("REJECT".equals(applyFlowHistories.get(i).getProcessStatus())) {
                    lastIndex = i;
                    break;
                }
                if (applyFlowHistories.get(i).isMainTask()) {
                    // 当前审批中节点展开
                    if ("PENDING_REVIEW".equals(applyFlowHistories.get(i).getProcessStatus())) {
                        applyFlowHistories.get(i).setExpand(true);
                    }
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> showHistories = applyFlowHistories;
            if (lastIndex != -1 && lastIndex != applyFlowHistories.size()) {
                // subList returns a view backed by applyFlowHistories, so expand changes on
                // displayed items also land in the backing list.
                showHistories = applyFlowHistories.subList(0, lastIndex + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(showHistories);
            // A tap toggles the expanded state only for main tasks with more than one child task;
            // other taps do nothing.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the apply flow starts collapsed behind its toggle row and the
            // withdrawal flow starts open; otherwise only the apply flow shows, open, with no
            // toggle rows and 16dp top padding. Each toggle label is set to match its list's
            // starting visibility.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowHistories);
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
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        // Every action layout starts hidden and isBottomBarVisible false, so a refresh recomputes
        // the buttons from scratch.
        boolean isBottomBarVisible = false;
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // The revocation action shows for an applicant whose record is still in progress (not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT), or whose record has PASS with no withdrawal
        // status name yet.
        findViewById(R.id.revocation_layout).setVisibility(
                (mDataBean.getIdentity().contains("applicant") &&
                        (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                                !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                                (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))) ? View.VISIBLE : View.GONE);
        // For a reviewer the approve and reject bar shows while the record is in progress, or when
        // a withdrawal name exists with status 0. Because && binds tighter than ||, the second
        // case holds whatever the process status is.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isBottomBarVisible = !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                    || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0;
            findViewById(R.id.approval_btn_layout).setVisibility(isBottomBarVisible ? View.VISIBLE : View.GONE);
        }
        // Runs only when the reviewer branch did not show the bar. Urge follows the in-progress
        // rule or a passed record with withdrawal status 0; the reject-state layout covers REJECT
        // and WITHDRAW; edit covers UNSUBMITTED. The bar then stays visible except for a passed
        // record whose withdrawal has a name and a status other than 0.
        if (!isBottomBarVisible && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);
            isBottomBarVisible = (!(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0));
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // The scroll view gets a 52dp bottom margin while the bar is visible so the bar does not
        // cover the last content, and none otherwise. Its layout params are cast to
        // RelativeLayout.LayoutParams, so its parent must be a RelativeLayout.
        findViewById(R.id.btn_layout).setVisibility(isBottomBarVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isBottomBarVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    /**
     * One handler for every clickable layout on the screen.
     */
    @OnClick({R.id.back_iv, R.id.urge_layout, R.id.revocation_layout, R.id.pass_layout, R.id.reject_layout,
            R.id.apply_expand_layout, R.id.load_more_tv, R.id.revocation_expand_layout, R.id.try_layout, R.id.delete_layout,
            R.id.edit_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.pass_layout:
                // Approve and reject both open ApprovalActivity under request code 1018, differing
                // only in the isPass flag; an OK result finishes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.apply_expand_layout:
                // The label is computed from the visibility before the toggle, so label and list
                // always change together.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.load_more_tv:
                // The page is incremented before the request and rolled back by getMaterialList if
                // no page arrives; the footer switches to the loading layout at once.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only from the confirm dialog's callback.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.try_layout:
            case R.id.edit_layout:
                // Editing passes the whole detail bean and whether the inventory adapter is empty;
                // an OK result under request code 1026 finishes this screen.
                startActivityForResult(new Intent(mContext, AddOutputValueApprovalActivity.class).putExtra("bean", mDataBean).putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
        }
    }

    /**
     * On success the screen returns RESULT_OK to its caller and closes.
     */
    private void onDelete() {
        mApi.deleteOutputValueApproval(mId)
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
        // Urging uses the current flow id, which is loaded only in the non-revocation branch. In
        // other modes it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // The retry runs only when flow data arrived, so a null current flow
                            // ends here instead of repeating the request.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // The urge request is keyed by the current flow's id, not by the record id.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * After confirmation, a passed record goes through RevocationActivity under request code 1020,
     * whose OK result reloads this screen; any other status is revoked directly by business id,
     * then the screen marks itself refreshed and reloads.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse response) {
                                showToast("撤回成功");
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Adapters for the apply and withdrawal flows, rebuilt on each showInfo; mRevocationAdapter is
     * created only in revocation mode, and the click listeners read their items through these
     * fields.
     */
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK responses act. Each one first posts EventMsg 1008 on RxBus, then the
        // request code decides: 1018 and 1026 finish with OK, and 1020 marks the screen refreshed
        // and reloads it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1020){
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Forwards RESULT_OK to the caller when a revocation changed the record during this visit.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        // Layout resource holding every view the @BindView fields and findViewById calls refer to.
        return R.layout.activity_output_value_approval_detail;
    }

}
