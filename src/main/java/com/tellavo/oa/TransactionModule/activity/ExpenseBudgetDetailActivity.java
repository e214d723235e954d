/*
 * Loads and shows one expense budget plan, identified by the "id" intent extra, together with its
 * paged item list, its attachments and, when it has been submitted, its approval history. initData
 * reads the intent flags and calls getDetail, which zips the detail, first item page and,
 * depending on mode, the current or full flow requests; only when every zipped request yields a
 * value does showInfo fill the views and decide which action buttons appear. Later pages come
 * through the load-more button and getMaterialList, sharing mCurPage. Delete, urge, revocation,
 * edit and approval actions either call the API directly or open another screen, and
 * onActivityResult and onBackPressed report changes to the caller with RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.ExpenseBudgetItemAdapter2;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetDetailBean;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetItemListBean;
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
 * 费用计划详情页面
 */
public class ExpenseBudgetDetailActivity extends BaseActivity {
    @BindView(R.id.material_list)
    RecyclerView mMaterialRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.attachment_list)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.plan_name_tv)
    TextView mPlanNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.plan_name_tv2)
    TextView mPlanNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.budget_all_money_tv)
    TextView mTotalCostTv;
    @BindView(R.id.budget_all_money_uppercase_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_list)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_list)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;

    /**
     * Adapter for the application approval history; it is created fresh on each showInfo call and
     * replaced on refresh.
     */
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Adapter for the withdrawal approval history; it is set only in revocation-approval mode.
     */
    ApprovalFlowAdapter mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;
    ExpenseBudgetItemAdapter2 mItemAdapter;

    TransactionApi mApi;
    String mId;
    /**
     * When true, getDetail loads every flow and the page emphasises the withdrawal flow over the
     * application flow.
     */
    boolean mIsRevocationApproval;
    /**
     * Stays -1 unless given in the intent or copied from flow data while its name is empty; it is
     * compared with 0 in the button rules of showInfo.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * When true, no flow is requested and the flow section stays hidden.
     */
    boolean mIsUnsubmitted;
    /**
     * Set after a revocation so that leaving the page returns RESULT_OK to the caller.
     */
    boolean mIsRefresh;
    /**
     * One-based page number of the item list; getDetail resets it to 1, and load-more moves it
     * forward and back.
     */
    int mCurPage = 1;

    ExpenseBudgetDetailBean.DataBean mDataBean;
    ExpenseBudgetItemListBean mMaterialListBean;
    /**
     * Filled only in revocation-approval mode; otherwise it stays null.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Filled only in the current-flow mode, that is, when the plan is neither unsubmitted nor
     * under revocation approval.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Scroll distance in pixels (44dp) past which the small title is shown.
     */
    int mTitleOffsetY;

    /**
     * Reads the mode flags from the intent before getDetail, because getDetail picks its requests
     * from them. The isUnsubmitted flag defaults to true, so a caller that omits it gets no flow
     * data. Both adapters start empty and are filled later by showInfo.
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
        // The scroll listener needs API 23 or later, so on older devices the title keeps its
        // layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int scrollY, int i2, int oldScrollY) {
                    // At a scrollY of 0 the title is hidden, and once the user scrolls 44dp or
                    // more it shows.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mItemAdapter = new ExpenseBudgetItemAdapter2(new ArrayList<>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mItemAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the content area opens the viewer, and the scale-up animation
                // starts from the tapped view, offset horizontally by half the screen width.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean item = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", item.getPath());
                    intent.putExtra("name", item.getFileName());
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests page mCurPage, 10 records per page, and appends the records to the item list, so
     * earlier pages stay in place. The load-more click advances mCurPage before this runs.
     */
    private void getMaterialList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        map.put("current", "" + mCurPage);

        // If handlerCode rejects the response, no record reaches onNextX, so the loading row is
        // still visible when the stream ends.
        mApi.getExpenseBudgetItemList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // On success, onNextX has already hidden the loading row, so this block runs
                    // only after a failure or a filtered response. It brings back the load-more
                    // button and undoes the page increment.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ExpenseBudgetItemListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseBudgetItemListBean bean) {
                        // parse() is called on the bean before its records are added.
                        bean.parse();
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(bean.getData().getRecords());
                        // The adapter's size is compared with the server total. With 20 items
                        // shown and a total of 25, load-more reappears; with 30 of 25, the
                        // complete label shows instead.
                        if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Always asks again for page 1 of the items and resets mCurPage, so a refresh after a
     * revocation starts paging over. Each branch zips its requests: the zip emits once all sources
     * have emitted, and a source dropped by handlerCode stops showInfo from running at all.
     */
    final void getDetail() {
        Observable<ExpenseBudgetDetailBean> detailObservable = mApi.getExpenseBudgetDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        map.put("current", "1");
        mCurPage = 1;
        Observable<ExpenseBudgetItemListBean> itemListObservable = mApi.getExpenseBudgetItemList(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // An unsubmitted plan has no approval flow yet, so only the detail and item requests are
        // combined here.
        if (mIsUnsubmitted) {
            Observable.zip(detailObservable, itemListObservable, (bean, listBean) -> {
                mDataBean = bean.getData();
                mMaterialListBean = listBean;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // In revocation-approval mode every flow is fetched, so showInfo can split the
            // application history from the withdrawal history.
            Observable<AllFlowBean> flowObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(detailObservable, itemListObservable, flowObservable, (bean, listBean, allFlowBean) -> {
                mDataBean = bean.getData();
                mMaterialListBean = listBean;
                mAllFlowList = allFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            // Otherwise only the current flow is fetched, and that also gives onUrge its flow id.
            Observable<CurFlowBean> flowObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(detailObservable, itemListObservable, flowObservable, (bean, listBean, curFlowBean) -> {
                mDataBean = bean.getData();
                mMaterialListBean = listBean;
                mCurFlowData = curFlowBean.getData();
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
     * Can run more than once (again after a refresh), so every view it touches is set again,
     * including the buttons it first hides. It expects mDataBean and mMaterialListBean to be set
     * by getDetail's zip.
     */
    private void showInfo() {
        // A null status is replaced with PENDING_REVIEW, so the equals calls below never run on
        // null.
        if(mDataBean.getProcessStatus() == null){
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal status label is filled only for an approved plan whose withdraw status
        // name came from the intent or an earlier flow load.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mPlanNameTv.setText(mDataBean.getPlanName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectMinVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
        }
        mPlanNameTv2.setText(mDataBean.getPlanName());
        if (mDataBean.getPlanPeople() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanPeople().getRealName(), mDataBean.getPlanPeople().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanPeople().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanDate())) {
            // Shows the first ten characters of the plan date, so the value must be at least ten
            // characters long.
            mPlanDateTv.setText(mDataBean.getPlanDate().substring(0, 10));
        }
        // The pattern "0.00" gives the amount two decimal places, and the same value goes to
        // Tools.upperCase2 for the uppercase line.
        mTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getBudgetAllMoney())));
        mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getBudgetAllMoney()));
        mDescriptionTv.setText(mDataBean.getRemark());

        //计划
        List<ExpenseBudgetItemListBean.DataBean.RecordsBean> records = mMaterialListBean.getData().getRecords();
        mMaterialListBean.parse();
        // The records are used only when the list is not empty. Load-more shows while fewer
        // records than the total are on screen, and the complete label shows otherwise.
        if (!Tools.listIsEmpty(records)) {
            mItemAdapter.replaceData(records);
            mLoadMoreTv.setVisibility(records.size() >= mMaterialListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mMaterialListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // With no records, the empty tip shows and the whole load-more area is hidden.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        //附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOS())) {
            // Each attachment is wrapped in an UploadFileBean, because the attachment adapter and
            // its click handler work on that type.
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean item : mDataBean.getAttachVOS()) {
                list.add(new UploadFileBean(item));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOS()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOS()) ? View.VISIBLE : View.GONE);

        //流程
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flows = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlows = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each flow is matched by the node name of its first history entry, so every flow
                // needs at least one entry. "发起申请" marks the application flow and "发起撤回" marks the
                // withdrawal flow, and for a repeated name the last match wins.
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flows = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlows = bean.getFlowHistories();
                        // The intent value takes priority, and the flow's withdraw status fills in
                        // only when the intent gave no name.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks in the withdrawal flow that are still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : revocationFlows) {
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus())) {
                        item.setExpand(true);
                    }
                }
            } else {
                flows = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            //审批流程
            int rejectIndex = -1;
            // Marks pending main tasks as expanded up to the first REJECT; tasks after a rejection
            // are left collapsed.
            for (int i = 0; i < flows.size(); i++) {
                if ("REJECT".equals(flows.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (flows.get(i).isMainTask() && "PENDING_REVIEW".equals(flows.get(i).getProcessStatus())) {
                    flows.get(i).setExpand(true);
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list;
            // When no REJECT step is found, rejectIndex stays -1 and the whole history is shown.
            // Otherwise the list is cut just after the rejected step, so later steps that never
            // ran are hidden. For example, a REJECT at index 2 of 5 steps keeps indices 0 to 2.
            // The rejectIndex == flows.size() branch can never be reached, because rejectIndex is only
            // ever set to an index inside the loop.
            if (rejectIndex == -1 || rejectIndex == flows.size()) {
                list = flows;
            } else {
                list = flows.subList(0, rejectIndex + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(list);
            // A tap toggles only a main task with more than one child task, and notifyItemChanged
            // redraws just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()) {
                    if (mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed ("展开") and the withdrawal
            // flow expanded ("收起"); in the other mode it is the reverse, and the expand headers
            // are hidden.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlows);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()) {
                        if (mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                            mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                            mRevocationAdapter.notifyItemChanged(position);
                        }
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // All action areas are hidden first, so a repeat call after a refresh does not leave stale
        // buttons on screen.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        // Revocation is offered to the applicant while the plan is in review, meaning any status
        // other than UNSUBMITTED, PASS, WITHDRAW or REJECT. It is also offered on PASS when no
        // withdrawal has been recorded. For example, PASS with an empty withdraw name shows it,
        // and PASS with a name hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);
        boolean hasApproval = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // A reviewer gets the approve and reject buttons while the plan is in review, or while
            // a withdrawal is known and its status is 0.
            hasApproval = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(hasApproval ? View.VISIBLE : View.GONE);
        }
        // For an applicant without approval rights, hasApproval is reused as the flag for the
        // bottom bar. It is false only for PASS with a known withdrawal whose status is not 0, so
        // for example REJECT still shows the bar with the resubmit area.
        if (!hasApproval && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);

            hasApproval = !(mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // A viewer who is neither reviewer nor applicant keeps hasApproval false, so the bar stays
        // hidden.
        findViewById(R.id.btn_layout).setVisibility(hasApproval ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The 52dp bottom margin keeps the last content clear of the bottom bar whenever the bar
        // shows.
        layoutParams.bottomMargin = hasApproval ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_layout, R.id.revocation_expand_layout,
            R.id.urge_layout, R.id.delete2_layout, R.id.delete_layout, R.id.edit_layout, R.id.try_layout,
            R.id.load_more_tv, R.id.pass_layout, R.id.reject_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            // The page number is advanced before the request is made; a failed request steps
            // mCurPage back, so the next tap asks for the same page again.
            case R.id.load_more_tv:
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                // The label is read before visibility flips, so it names the action that the next
                // tap will take.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.delete2_layout:
            case R.id.delete_layout:
                // Both delete buttons share one confirmation dialog, and only confirming calls
                // onDelete.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER,
                        () -> onDelete()).show();
                break;
            case R.id.try_layout:
            case R.id.edit_layout:
                // The edit and retry buttons both open the editor with the current bean and a flag
                // for whether any items are loaded, under request code 1026.
                startActivityForResult(new Intent(mContext, AddExpenseBudgetActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.reject_layout:
                // Reject and pass open the same approval screen under request code 1018, told
                // apart by isPass.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
        }
    }

    /**
     * On success the caller gets RESULT_OK and the page closes; on failure the page stays open.
     */
    private void onDelete() {
        mApi.deleteExpenseBudget(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // mCurFlowData is only loaded in the current-flow mode. In the other modes it is null, so
        // the current flow is fetched first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            if (bean.getData() != null) {
                                doUrge(bean.getData());
                            }
                        }
                    });
            return;
        }
        doUrge(mCurFlowData);
    }

    /**
     * Urges by the flow's own id, not by the plan id in mId.
     */
    private void doUrge(CurFlowBean.DataBean flowData) {
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？",
                Gravity.CENTER, () -> {
            // An approved plan is withdrawn through RevocationActivity (request code 1020). Any
            // other status is withdrawn at once by business id, after which the detail is reloaded
            // and mIsRefresh is set.
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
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
        // Every RESULT_OK posts the same event 1008 on RxBus before the request code is checked.
        // An approval decision (1018) or an edit (1026) closes this page with RESULT_OK, while a
        // withdrawal request (1020) reloads it in place.
        if (resultCode == Activity.RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {
                //审批状态改变
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                //发起撤回了，刷新数据
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {
                //编辑了
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity, or the caller
        // would not see it.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expense_budget_detail;
    }
}
