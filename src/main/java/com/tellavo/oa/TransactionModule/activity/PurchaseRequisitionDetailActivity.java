/*
 * Shows one purchase requisition and lets the user act on it. initData reads the intent extras and
 * calls getDetail. getDetail fetches the requisition on its own for unsubmitted items, or zips it
 * with either every approval flow (revocation approval) or the current flow, and then calls
 * showInfo. showInfo fills the views, starts the first page of materials, builds the approval-flow
 * lists and picks the action buttons from identity, process status and withdraw status. Child
 * screens return through onActivityResult, which either finishes or refetches; mIsRefresh makes
 * onBackPressed report RESULT_OK after a refetch.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchaseRequisitionMaterialAdapter2;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;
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

/**
 * 采购申请详情
 */

public class PurchaseRequisitionDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.application_name_tv)
    TextView mApplicationNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_type_tv)
    TextView mPurchaseTypeTv;
    @BindView(R.id.profession_name_tv)
    TextView mProfessionNameTv;
    @BindView(R.id.application_name_tv2)
    TextView mApplicationNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.application_date_tv)
    TextView mApplicationDateTv;
    @BindView(R.id.purchase_num_tv)
    TextView mPurchaseNumTv;
    @BindView(R.id.delivery_date_tv)
    TextView mDeliveryDateTv;
    @BindView(R.id.consignee_avatar_iv)
    CircleAvatarView mConsigneeAvatarIv;
    @BindView(R.id.consignee_name_tv)
    TextView mConsigneeNameTv;
    @BindView(R.id.consignee_phone_tv)
    TextView mConsigneePhoneTv;
    @BindView(R.id.delivery_address_tv)
    TextView mDeliveryAddressTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.material_recyclerview)
    RecyclerView mMaterialRecyclerView;
    @BindView(R.id.attachment_recyclerview)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;

    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recyclerview)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recyclerview)
    RecyclerView mRevocationFlowRecyclerView;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Footer views for the material list paging: load-more button, loading indicator and
     * all-loaded label, toggled by getMaterialList and the load_more_tv click.
     */
    TextView mLoadMoreTv;
    LinearLayout mLoadingLayout;
    TextView mLoadCompleteTv;

    TransactionApi mApi;
    AttachmentAdapter mAttachmentAdapter;
    PurchaseRequisitionMaterialAdapter2 mMaterialAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled by getDetail; showInfo, getMaterialList (purchase type as moduleId), the edit intent
     * and onRevocation all read it, so it must be set before any of them runs.
     */
    PurchaseRequisitionDetailBean.DataBean mDataBean;
    /**
     * Set only in the revocation-approval branch of getDetail; it stays null otherwise.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Set by the current-flow branch of getDetail, or lazily by onUrge when that branch did not
     * run.
     */
    CurFlowBean.DataBean mCurFlowData;

    LinearLayout mFlowLayout;
    String mId;
    /**
     * One-based material page. The load-more click raises it before the request, and doOnTerminate
     * lowers it again if that request does not reach onNextX.
     */
    int mCurPage = 1;
    /**
     * Scroll distance in pixels past which the compact title appears.
     */
    int mTitleOffsetY;
    /**
     * Defaults to true when the extra is absent, so only the requisition is fetched and the flow
     * section is hidden.
     */
    boolean mIsUnsubmitted;
    boolean mIsRefresh;//用于标识是否在撤回后刷新详情，在onBackPressed里改变是否刷新
    boolean mIsRevocationApproval;//用于标识是否为撤回审批
    /**
     * -1 when the extra is absent; showInfo's button rules compare it with 0.
     */
    int mFlowWithdrawStatus;//撤回状态
    String mFlowWithdrawStatusName;//撤回状态文字

    @Override
    protected int getContentViewId() {
        // Layout inflated by BaseActivity, whose bound views the fields above refer to.
        return R.layout.activity_purchase_requisition_detail;
    }

    @Override
    protected void initData() {
        // getDetail runs before the adapters below are created, so showInfo relies on the response
        // arriving after initData has returned.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // -1 stands for no withdraw status when the caller passes none.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();
        // 44dp converted to pixels, e.g. 132px at a density of 3.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example with a 132px threshold: scrollY 100 hides the title, scrollY 140
                    // shows it.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Starts empty; getMaterialList replaces or appends its records.
        mMaterialAdapter = new PurchaseRequisitionMaterialAdapter2(new ArrayList<>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only clicks on an item's content_layout open the preview, which receives the file
            // path and name.
            if (view.getId() == R.id.content_layout) {
                UploadFileBean item = mAttachmentAdapter.getItem(position);
                Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                intent1.putExtra("fileUrl", item.getPath());
                intent1.putExtra("name", item.getFileName());
                // Scale-up transition starting at the horizontal screen center at the top, from
                // zero size.
                startActivity(intent1, ActivityOptionsCompat.makeScaleUpAnimation
                        (view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * 获取详情
     */
    @SuppressLint("CheckResult")
    final void getDetail() {
        // Requests the detail; responses rejected by ServiceErrorHandler.handlerCode are filtered
        // out, so onNextX never runs for them.
        Observable<PurchaseRequisitionDetailBean> apiDetail = mApi
                .getPurchaseRequisitionDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // Three shapes of request: unsubmitted fetches only the detail, revocation approval adds
        // all flows, and anything else adds the current flow.
        if (mIsUnsubmitted) {
            apiDetail.subscribe(new BaseObserver<PurchaseRequisitionDetailBean>(this) {
                @Override
                protected void onNextX(PurchaseRequisitionDetailBean result) {
                    mDataBean = result.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> apiAllFlow = mApi
                    .getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip emits only after both requests have emitted, so if either is filtered out or
            // fails, showInfo is not called at all.
            Observable.zip(apiDetail, apiAllFlow, (detail, allFlow) -> {
                mDataBean = detail.getData();
                mAllFlowList = allFlow.getData();
                // The fields are set as side effects; the empty string only signals completion to
                // the observer.
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String result) {
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> apiCurFlow = mApi
                    .getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // Same pairing as above, with the current flow instead of all flows.
            Observable.zip(apiDetail, apiCurFlow, (detail, curFlow) -> {
                mDataBean = detail.getData();
                mCurFlowData = curFlow.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String result) {
                    showInfo();
                }
            });
        }
    }

    /**
     * 获取物料列表
     */
    @SuppressLint("CheckResult")
    private void getMaterialList() {
        // Page request of 10 records; e.g. the second load-more tap sends current "3". moduleId
        // carries the numeric purchase type.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mId);
        map.put("size", "10");
        map.put("current", "" + mCurPage);
        map.put("moduleId", mDataBean.getPurchaseType() + "");

        mApi.getPurchaseRequisitionMaterialList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseRequisitionMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionMaterialListBean result) {
                        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> list = result.getData().getRecords();
                        // The first page decides the empty tip and whether the footer shows at
                        // all, and replaces rather than appends the data.
                        if (mCurPage == 1) {
                            findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mMaterialAdapter.replaceData(list);
                                // Compares this page's size with the total: 7 of 7 shows the
                                // all-loaded label, while 10 of 25 shows load more.
                                mLoadMoreTv.setVisibility(list.size() >= result.getData().getTotal() ?
                                        View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= result.getData().getTotal() ?
                                        View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mMaterialAdapter.addData(result.getData().getRecords());
                            // Uses the accumulated count: with a total of 25, pages of 10, 10 and
                            // 5 reach 25 and show the all-loaded label.
                            if (mMaterialAdapter.getData().size() >= result.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 展示信息
     */
    private void showInfo() {
        // Materials are requested only when project, professional name id and a non-zero purchase
        // type are present; the page resets to 1 so a refetch starts the list over.
        if (mDataBean.getProjectInfo() != null &&
                mDataBean.getProfessionalNameId() != null &&
                mDataBean.getPurchaseType() != 0) {
            mCurPage = 1;
            getMaterialList();
        }

        //审批状态
        if (mDataBean.getProcessStatus() == null)
            mDataBean.setProcessStatus("PENDING_REVIEW");
        // A null process status was replaced with PENDING_REVIEW just above, so these lookups and
        // the later equals calls always get a value.
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // At this point the withdraw name comes from the intent, or from the flow data read by an
        // earlier showInfo call during a refetch.
        if (mDataBean.getProcessStatus().equals("PASS") &&
                !TextUtils.isEmpty(mFlowWithdrawStatusName))
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        //申请名称等
        mApplicationNameTv.setText(mDataBean.getApplyName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        if (mDataBean.getProjectInfo() != null)
            mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());

        // 0 shows nothing, 2 shows 辅材, and every other value shows 物料.
        mPurchaseTypeTv.setText(mDataBean.getPurchaseType() == 0 ? "" :
                (mDataBean.getPurchaseType() == 2 ? "辅材" : "物料"));
        mProfessionNameTv.setText(mDataBean.getProfessionalName());
        mApplicationNameTv2.setText(mDataBean.getApplyName());
        if (mDataBean.getApplyUser() != null) {
            mPersonNameTv.setText(mDataBean.getApplyUser().getRealName());
            mPersonAvatarIv.setAvatar(mDataBean.getApplyUser().getRealName(),
                    mDataBean.getApplyUser().getAvatar(), 10);
        }
        // Expects at least ten characters and keeps the first ten; the delivery date below follows
        // the same rule.
        if (!TextUtils.isEmpty(mDataBean.getApplyDate()))
            mApplicationDateTv.setText(mDataBean.getApplyDate().substring(0, 10));
        mPurchaseNumTv.setText(mDataBean.getPurchaseCode());
        if (!TextUtils.isEmpty(mDataBean.getDeliveryDate()))
            mDeliveryDateTv.setText(mDataBean.getDeliveryDate().substring(0, 10));
        if (mDataBean.getReceiverUser() != null) {
            mConsigneeNameTv.setText(mDataBean.getReceiverUser().getRealName());
            mConsigneeAvatarIv.setAvatar(mDataBean.getReceiverUser().getRealName(),
                    mDataBean.getReceiverUser().getAvatar(), 10);
        }
        mConsigneePhoneTv.setText(mDataBean.getReceiverPhone());
        // The region's full name is joined directly to the detail address, with no separator.
        if (mDataBean.getAddressRegionCode() != null)
            mDeliveryAddressTv.setText(mDataBean.getAddressRegionCode().getFullName() + (
                    TextUtils.isEmpty(mDataBean.getDetailAddress()) ? "" : mDataBean.getDetailAddress()));
        mDescriptionTv.setText(mDataBean.getDescription());
        //附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(
                Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(
                Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section needs a submitted requisition and at least one of the flow fields
        // loaded by getDetail.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> histories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistories = new ArrayList<>();
            // Scans every flow by the name of its first node: 发起申请 gives the application history
            // and 发起撤回 the revocation history, and a later match overwrites an earlier one.
            // Withdraw name and status come from the revocation flow only when none were passed
            // in.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        histories = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistories = bean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                //撤回自动展开
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean history : revocationHistories) {
                    // Main tasks still pending review start expanded.
                    if (history.isMainTask() && "PENDING_REVIEW".equals(history.getProcessStatus()))
                        history.setExpand(true);
                }
            } else {
                // Outside revocation approval the current flow is the only history shown, and it
                // may fill in the withdraw fields.
                histories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Finds the first REJECT node and expands pending main tasks before it. Example: PASS,
            // REJECT, PENDING_REVIEW gives rejectIndex 1, and only the first two nodes are shown.
            int rejectIndex = -1;
            for (int i = 0; i < histories.size(); i++) {
                //驳回节点以下不展示
                if ("REJECT".equals(histories.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                //审批中的自动展开
                if (histories.get(i).isMainTask() && "PENDING_REVIEW".equals(histories.get(i).getProcessStatus()))
                    histories.get(i).setExpand(true);
            }
            // subList is a view backed by histories, so expand flags set through the adapter write
            // through to the same node objects.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = histories;
            if (rejectIndex != -1 && rejectIndex != histories.size())
                list = histories.subList(0, rejectIndex + 1);

            // A tap toggles expansion only for a main task with more than one child task; change
            // animations are off so the toggle redraws in place.
            mFlowAdapter = new ApprovalFlowAdapter(list);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() &&
                        mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation approval the application flow starts collapsed behind its 展开 toggle
            // and the revocation flow starts open. Otherwise the application flow shows without
            // toggles, with 16dp of top padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 :
                    DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // Same toggle rule as the application flow adapter, applied to the revocation
                // history.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationHistories);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask() &&
                            mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            // Unsubmitted requisitions, or those with no flow data, hide the whole flow block.
            mFlowLayout.setVisibility(View.GONE);
        }

        // Every action layout is hidden first, so a refetch after revocation does not leave
        // buttons from the previous status.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Applicants can revoke while the request is in progress (not UNSUBMITTED, PASS, WITHDRAW
        // or REJECT), or when it has passed and has no withdraw status name yet.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") &&
                ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") &&
                        !mDataBean.getProcessStatus().equals("PASS") &&
                        !mDataBean.getProcessStatus().equals("WITHDRAW") &&
                        !mDataBean.getProcessStatus().equals("REJECT")) ||
                        mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ?
                View.VISIBLE : View.GONE);

        // Final value decides the bottom bar and the scroll view's margin. It stays false when
        // identity has neither reviewer nor applicant.
        boolean isVisible = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers get approve/reject while the request is in progress, or while a withdraw
            // status name exists with withdraw status 0.
            isVisible = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") &&
                    !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") &&
                    !mDataBean.getProcessStatus().equals("REJECT")) ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // The applicant rules apply only when the reviewer rule did not already show the approval
        // buttons.
        if (!isVisible && mDataBean.getIdentity().contains("applicant")) {
            // Because && binds tighter than ||, urge shows while in progress, or when passed with
            // a withdraw name and withdraw status 0.
            findViewById(R.id.urge_layout).setVisibility(
                    ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") &&
                            !mDataBean.getProcessStatus().equals("PASS") &&
                            !mDataBean.getProcessStatus().equals("WITHDRAW") &&
                            !mDataBean.getProcessStatus().equals("REJECT")) ||
                            (mDataBean.getProcessStatus().equals("PASS")) && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                            && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(
                    mDataBean.getProcessStatus().equals("REJECT") ||
                            mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // The bar stays visible unless the requisition passed with a withdraw name and a
            // non-zero withdraw status; e.g. PASS, a name set and status 1 hide it.
            isVisible = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) &&
                    mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // Reserves 52dp below the scroll view while the bar shows, and none otherwise.
        findViewById(R.id.btn_layout).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        lp.bottomMargin = isVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(lp);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.load_more_tv, R.id.reject_layout, R.id.pass_layout, R.id.edit_layout, R.id.delete_layout,
            R.id.revocation_layout, R.id.revocation_expand_layout, R.id.urge_layout, R.id.try_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Goes through onBackPressed so a pending refresh result is still set.
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // Label and visibility are both derived from the visibility before the toggle, so
                // the label is set first.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the dialog is confirmed.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Opens the editor with the current bean and whether the loaded material list is
                // empty; request 1026 finishes this screen on success.
                startActivityForResult(new Intent(mContext, AddPurchaseRequisitionActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mMaterialAdapter.getData())), 1026);
                break;
            case R.id.load_more_tv:
                // The page is raised before the request. The loading layout is shown after the
                // call, which relies on the async response arriving later so that doOnTerminate
                // can see it.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.reject_layout: //驳回
                // Reject and pass both open ApprovalActivity under request 1018, differing only in
                // isPass.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout: //同意
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.revocation_expand_layout:
                // Same toggle pattern as the application flow, applied to the revocation list.
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
        }
    }

    /**
     * 删除
     */
    @SuppressLint("CheckResult")
    private void onDelete() {
        // On success RESULT_OK tells the caller something changed before this screen closes.
        mApi.deletePurchaseRequisition(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse result) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 催办
     */
    @SuppressLint("CheckResult")
    private void onUrge() {
        // mCurFlowData is null for unsubmitted and revocation-approval details; it is fetched
        // here first.
        if (mCurFlowData == null) {
            // After the fetch, onUrge is called again and takes the urge path below.
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean result) {
                            mCurFlowData = result.getData();
                            // The null check keeps a response without data from triggering the
                            // fetch again.
                            if (mCurFlowData != null) {
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // Urging targets the current flow's id, not the requisition id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse result) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * 撤回
     */
    private void onRevocation() {
        // Passed requisitions are revoked through RevocationActivity (request 1020); any other
        // status is revoked directly by business id and then refetched.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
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
                            protected void onNextX(BaseResponse result) {
                                showToast("撤回成功");
                                // Marks the screen as changed so onBackPressed returns RESULT_OK,
                                // then refetches with the same intent flags.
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
        // Any successful child result posts event 1008 first. Approval (1018) and edit (1026) then
        // close this screen with RESULT_OK, while revocation (1020) stays and refetches; non-OK
        // results are ignored.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) { //审批
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) { //撤回
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) { //修改之后通知列表刷新
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set after a revocation, so the caller learns the status changed even though the screen
        // was not closed by finish.
        if (mIsRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
