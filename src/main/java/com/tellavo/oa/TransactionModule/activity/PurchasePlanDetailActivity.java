/*
 * Shows one purchase plan. It loads the plan record by the intent's id and fills the header,
 * attachments and a paged material item list. Once the plan is submitted, it also loads its
 * approval flow data and builds one or two flow lists. showInfo runs after every detail load and
 * decides which action areas (approve, urge, revoke, edit) appear, from the plan's identity list,
 * process status and withdraw state. Taps open approval, revocation or edit screens under request
 * codes 1018, 1020 and 1026. onActivityResult then either finishes with RESULT_OK or reloads the
 * detail. mIsRefresh makes a later back press report RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.PurchasePlanItemAdapter2;
import com.tellavo.oa.TransactionModule.model.PurchasePlanDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchasePlanItemBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**@description: 采购计划详情
 */
public class PurchasePlanDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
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
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.plan_tv)
    TextView mPlanTv;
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
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.material_recycler_view)
    RecyclerView mMaterialRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;


    /**
     * Replaced by each getDetail response. showInfo, item paging, revocation and edit all read it,
     * so they only work after a detail load has completed.
     */
    PurchasePlanDetailBean.DataBean mDataBean;
    /**
     * Filled only in getDetail's submitted, non-revocation branch. Otherwise it stays null, and
     * onUrge fetches the current flow itself.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Filled only in the revocation-approval branch. showInfo sorts its entries into application
     * and withdrawal histories by the name of each entry's first node.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;
    PurchasePlanItemAdapter2 mPurchaseItemAdapter;
    /**
     * One-based page number for the material list. It is raised before a load-more request and
     * lowered again when that request ends without data.
     */
    int mCurPage = 1;
    TransactionApi mApi;


    String mId;
    boolean mIsRevocationApproval;
    /**
     * Defaults to -1 when the extra is absent. showInfo compares it with 0 to decide whether a
     * withdraw request is still awaiting review.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true, so a caller that omits the extra gets a plan-only load with the flow
     * section hidden.
     */
    boolean mIsUnsubmitted;

    /**
     * Set after a revocation changes the plan, so onBackPressed can return RESULT_OK to the
     * caller.
     */
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_plan_detail;
    }

    @Override
    protected void initData() {
        // The API client must exist before getDetail runs a few lines below.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent mIntent = getIntent();
        mId = mIntent.getStringExtra("id");
        mIsRevocationApproval = mIntent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = mIntent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = mIntent.getStringExtra("flowWithdrawStatusName");
        // These extras pick which requests getDetail combines and how showInfo lays out the flow
        // section.
        mIsUnsubmitted = mIntent.getBooleanExtra("isUnsubmitted", true);

        getDetail();

        // The small title text is hidden until the page scrolls past 44dp. The listener needs API
        // 23, so on older devices the title keeps its layout default.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty. getPurchaseItemList later replaces or appends pages of records.
        mPurchaseItemAdapter = new PurchasePlanItemAdapter2(new ArrayList<PurchasePlanItemBean.DataBean.RecordsBean>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mPurchaseItemAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<UploadFileBean>(), false);
        // Tapping an attachment's content area opens MediaViewActivity with the file path and
        // name. The scale-up animation starts at half the screen width, relative to the tapped
        // view, from zero size.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_layout:
                        UploadFileBean mData = mAttachmentAdapter.getItem(position);
                        Intent intent = new Intent(mContext, MediaViewActivity.class);
                        intent.putExtra("fileUrl", mData.getPath());
                        intent.putExtra("name", mData.getFileName());
                        startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view,
                                DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests one page of ten items for this plan, with moduleId taken from the plan type.
     * mDataBean must therefore be loaded first.
     */
    private void getPurchaseItemList() {
        Map<String, String> param = new HashMap<>();
        param.put("businessId", mId);
        param.put("size", "10");
        param.put("current", mCurPage + "");
        param.put("moduleId", mDataBean.getPlanType() + "");

        mApi.getPurchasePlanDetailList(param)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchasePlanItemBean>(this) {
                    @Override
                    protected void onNextX(PurchasePlanItemBean response) {
                        List<PurchasePlanItemBean.DataBean.RecordsBean> list = response.getData().getRecords();
                        // First page: an empty result shows the "no detail" tip and hides the
                        // load-more area. Otherwise the list is replaced, and either "load more"
                        // or "complete" shows, depending on whether this page already covers the
                        // total. With a total of 25 and 10 records, "load more" shows.
                        if (mCurPage == 1) {
                            findViewById(R.id.no_plan_detail_tips_tv).setVisibility(
                                    Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
                            findViewById(R.id.load_more_layout).setVisibility(
                                    Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mPurchaseItemAdapter.replaceData(list);
                                mLoadMoreTv.setVisibility(list.size() >= response.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= response.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Later pages are appended, and the running adapter size is compared
                            // with the total. With a total of 25, the third page brings the size
                            // to 25 and shows "complete".
                            mLoadingLayout.setVisibility(View.GONE);
                            mPurchaseItemAdapter.addData(response.getData().getRecords());
                            if (mPurchaseItemAdapter.getData().size() >= response.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 获取详情（草稿/待提交、待审核）
     */
    final void getDetail() {
        // The plan request is built once here and either used alone or zipped with a flow request
        // below. Its error handling shows a progress indicator.
        Observable<PurchasePlanDetailBean> api = mApi.getPurchasePlanDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Drafts have no approval flow, so only the plan record is loaded. showInfo then hides the
        // flow section because both flow fields stay null.
        if (mIsUnsubmitted) {
            api.subscribe(new BaseObserver<PurchasePlanDetailBean>(this) {
                @Override
                protected void onNextX(PurchasePlanDetailBean response) {
                    mDataBean = response.getData();
                    showInfo();
                }
            });
        } else {
            if (mIsRevocationApproval) {
                // zip emits only after both requests have emitted, so showInfo always sees
                // mDataBean and mAllFlowList set together. If handlerCode filters out either
                // response, nothing is emitted and the screen is not filled. The returned empty
                // string only serves as a signal.
                Observable.zip(
                        api,
                        mApi.getAllApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode), (response, response2) -> {
                            mDataBean = response.getData();
                            mAllFlowList = response2.getData();
                            return "";
                        })
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onNextX(String response) {
                                showInfo();
                            }
                        });
            } else {
                // Same pairing as above, but with the current flow only, for a normal submitted
                // plan that is not under revocation approval.
                Observable.zip(
                        api,
                        mApi.getCurApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode), (response, response2) -> {
                            mDataBean = response.getData();
                            mCurFlowData = response2.getData();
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
    }

    private void showInfo() {
        // Plan type 0 skips the item request entirely. Otherwise paging restarts at page 1, so a
        // reload after revocation fetches the list afresh.
        if (mDataBean.getPlanType() != 0) {
            mCurPage = 1;
            getPurchaseItemList();
        }
        // A missing status is treated as pending review. This happens before the status label is
        // drawn and before the many equals calls below, which would throw on null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // The withdraw state name is shown only for a passed plan, and only when one is known.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mPlanNameTv.setText(mDataBean.getPlanName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }
        mPlanTv.setText(mDataBean.getName());
        mPlanNameTv2.setText(mDataBean.getPlanName());
        if (mDataBean.getPlanner() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName(), mDataBean.getPlanner().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getPlanDate())) {
            // Keeps the first ten characters of the plan date string and drops the rest.
            mPlanDateTv.setText(mDataBean.getPlanDate().substring(0, 10));
        }
        mDescriptionTv.setText(mDataBean.getRemark());

        // Attachment records are wrapped as UploadFileBean for the adapter. When there are none,
        // the adapter is left as it was, but its list is hidden and the empty tip shown.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> mFileList = new ArrayList<>();
            for (AttachmentBean.DataBean item : mDataBean.getAttachVOList()) {
                mFileList.add(new UploadFileBean(item));
            }

            mAttachmentAdapter.setNewData(mFileList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section appears only for a submitted plan whose flow data was loaded by
        // getDetail.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> mFlowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> mRevocationFlowHistories = new ArrayList<>();

            if (mIsRevocationApproval) {
                // The application history is the flow whose first node is named 发起申请, and the
                // withdrawal history is the one named 发起撤回. If several match, the last one wins.
                // The withdraw name and status are taken from the withdrawal flow only when the
                // intent did not supply them.
                for (AllFlowBean.DataBean item : mAllFlowList) {
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        mFlowHistories = item.getFlowHistories();
                    }
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        mRevocationFlowHistories = item.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = item.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = item.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the withdrawal history, main tasks still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : mRevocationFlowHistories) {
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus())) {
                        item.setExpand(true);
                    }
                }
            } else {
                // Without revocation approval, only the current flow is shown. Its withdraw name
                // and status fill in whatever the intent left empty.
                mFlowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Finds the first REJECT entry and expands pending main tasks before it. Entries after
            // the rejection are cut from the list. With five entries and a rejection at index 2,
            // subList(0, 3) keeps entries 0 to 2.
            int mRejectPosition = -1;
            for (int i = 0; i < mFlowHistories.size(); i++) {
                if ("REJECT".equals(mFlowHistories.get(i).getProcessStatus())) {
                    mRejectPosition = i;
                    break;
                }
                if (mFlowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(mFlowHistories.get(i).getProcessStatus())) {
                    mFlowHistories.get(i).setExpand(true);
                }
            }

            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistoriesFilter = mRejectPosition != -1
                    && mRejectPosition != mFlowHistories.size() ?
                    mFlowHistories.subList(0, mRejectPosition + 1) : mFlowHistories;

            mFlowAdapter = new ApprovalFlowAdapter(flowHistoriesFilter);
            // A main task with more than one child task toggles open or closed on tap, and only
            // that row is redrawn. Change animations are turned off so the row updates without a
            // crossfade.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application list starts collapsed (label 展开, "expand") and
            // the withdrawal list open (收起, "collapse"). Otherwise the application list is shown
            // with no padding change, and both toggle bars are hidden.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // The second adapter exists only in revocation mode. It has the same expand-on-tap
                // rule as the application flow list.
                mRevocationAdapter = new ApprovalFlowAdapter(mRevocationFlowHistories);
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

        // All action areas are hidden first, then re-enabled below by identity and status, so a
        // reload after revocation does not keep stale buttons.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // && binds tighter than ||, so revoke shows for the applicant in two cases. One is a plan
        // still in review (not UNSUBMITTED, PASS, WITHDRAW or REJECT). The other is a passed plan
        // with no withdraw request yet.
        findViewById(R.id.revocation_layout).setVisibility(
                mDataBean.getIdentity().contains("applicant") &&
                        (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                                mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))
                        ? View.VISIBLE : View.GONE);
        boolean isShowApproval = false;
        // A reviewer can approve while the plan is in review, or when a withdraw request exists
        // whose status is 0.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShowApproval = !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0;
            findViewById(R.id.approval_btn_layout).setVisibility(isShowApproval ? View.VISIBLE : View.GONE);
        }
        // Only an applicant who was not given the approval bar reaches here. Urge shows while in
        // review, or for a passed plan with a withdraw request at status 0. The reject area shows
        // for REJECT or WITHDRAW, and edit only for UNSUBMITTED.
        if (!isShowApproval && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // isShowApproval is reused here to control the whole bottom bar. It is false only for
            // a passed plan whose withdraw request has a nonzero status. For example, PASS with a
            // name and status 1 hides the bar.
            isShowApproval = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // When the bottom bar shows, the scroll view gets a 52dp bottom margin so the last content
        // is not covered by it.
        findViewById(R.id.btn_layout).setVisibility(isShowApproval ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = isShowApproval ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    /**
     * Pixel height of 44dp, set in initData, past which the scroll listener reveals mTitleTv.
     */
    int mTitleOffsetY;

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.urge_layout, R.id.revocation_expand_layout, R.id.revocation_layout, R.id.edit_layout, R.id.delete_layout, R.id.delete2_layout, R.id.try_layout,
            R.id.pass_layout, R.id.reject_layout, R.id.load_more_tv})
    public void onViewClicked(View view) {
        // Every id in the annotation routes here. Expand toggles only switch visibility locally,
        // and the other cases start requests or screens.
        switch (view.getId()) {
            case R.id.apply_expand_layout:
                // The label is set from the visibility before the flip, so a visible list gets 展开
                // as it collapses.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.pass_layout:
                // Approve and reject both open ApprovalActivity and differ only in the isPass
                // flag. Both use request code 1018, which onActivityResult answers by finishing.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.load_more_tv:
                // The page is raised before the request. The loading layout is shown so that
                // getPurchaseItemList can tell a load-more from a first load, and roll back on
                // failure.
                mCurPage++;
                getPurchaseItemList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Both delete buttons ask for confirmation before onDelete sends the request.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER,
                        () -> onDelete()).show();
                break;

            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open the add screen with the current bean, plus a flag
                // telling whether the material list is empty. Request code 1026 finishes this
                // screen on success.
                startActivityForResult(new Intent(mContext, AddPurchasePlanActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mPurchaseItemAdapter.getData())), 1026);
                break;
        }
    }

    /**
     * A successful delete returns RESULT_OK and closes, so the caller can refresh its list.
     */
    private void onDelete() {
        mApi.deletePurchasePlan(mId)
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
        // Urging uses the current flow id, which is loaded only in the non-revocation, submitted
        // case; otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId)
                        .filter(ServiceErrorHandler::handlerCode)
                        .map(bean -> bean.getData());
        // flatMap sends the urge request with the flow's id once the flow is available. The
        // compose and filter that follow apply to the combined stream.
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

    /**
     * Revocation needs confirmation first. A passed plan opens RevocationActivity under 1020. Any
     * other status calls revocation directly with businessId, then marks the screen refreshed and
     * reloads the detail in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER,
                () -> {
                    if (mDataBean.getProcessStatus().equals("PASS")) {
                        startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("businessId", mId);
                        RetrofitHelper.getClient().create(ApprovalApi.class).revocation(param)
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result posts event 1008 on RxBus before the request code is checked. Approval
        // (1018) and edit (1026) close this screen with RESULT_OK, while revocation (1020) reloads
        // the detail and flags a refresh.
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
        // Passes RESULT_OK back only if a revocation changed the plan while this screen was open.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
