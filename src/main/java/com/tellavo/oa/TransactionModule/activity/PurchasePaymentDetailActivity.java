/*
 * Shows one purchase-payment record, fetched by the id passed in the intent, and lets the user act
 * on it according to their role and the record's status. getDetail loads the record. Unless the
 * record is unsubmitted, it also loads either the current approval flow or every flow, and it then
 * calls showInfo. showInfo fills the header, supplier and payment fields, the attachments and the
 * finance-confirmation block, and builds the approval and revocation timelines. It also starts the
 * paged inventory list (getMaterialList) and decides which bottom buttons to show. Button clicks
 * open approval, editing or revocation screens with request codes, and onActivityResult either
 * closes this screen with RESULT_OK or reloads the detail.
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
import com.tellavo.oa.TransactionModule.adapter.PurchasePaymentItemAdapter;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentInventoryListBean;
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

public class PurchasePaymentDetailActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_order_tv)
    TextView mPurchaseOrderTv;
    @BindView(R.id.total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.account_paid_tv)
    TextView mAccountPaidTv;
    @BindView(R.id.retired_bill_tv)
    TextView mRetiredBillTv;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R.id.bank_account_tv)
    TextView mBankAccountTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.no_inventory_tips_tv)
    TextView mNoInventoryTipsTv;

    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_date_tv)
    TextView mApplyDateTv;
    @BindView(R.id.payment_amount_tv)
    TextView mPaymentAmountTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;

    @BindView(R.id.confirm_proceeds_date_tv)
    TextView mConfirmProceedsDateTv;
    @BindView(R.id.proceeds_account_tv)
    TextView mProceedsAccountTv;
    @BindView(R.id.confirm_proceeds_amount_tv)
    TextView mConfirmProceedsAmountTv;
    @BindView(R.id.finance_remark_tv)
    TextView mFinanceRemarkTv;
    @BindView(R.id.finance_attachment_recycler_view)
    RecyclerView mFinanceAttachmentRecyclerView;
    @BindView(R.id.finance_no_attachment_tips_tv)
    TextView mFinanceNoAttachmentTipsTv;
    @BindView(R.id.approval_info_layout)
    LinearLayout mApprovalInfoLayout;
    @BindView(R.id.finance_1_person_avatar_iv)
    CircleAvatarView mFinance1PersonAvatarIv;
    @BindView(R.id.finance_1_person_name_tv)
    TextView mFinance1PersonNameTv;
    LinearLayout mFinance1Layout;
    @BindView(R.id.finance_2_layout)
    LinearLayout mFinance2Layout;
    @BindView(R.id.finance_2_person_avatar_iv)
    CircleAvatarView mFinance2PersonAvatarIv;
    @BindView(R.id.finance_2_person_name_tv)
    TextView mFinance2PersonNameTv;
    @BindView(R.id.finance_num_tv)
    TextView mFinanceNumTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;

    /**
     * Client for the detail, inventory, flow and delete requests. Urge and revocation calls
     * instead create an ApprovalApi client each time they run.
     */
    TransactionApi mApi;
    PurchasePaymentItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    AttachmentAdapter mFinanceAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * Business id of the record from the intent. It keys the detail, flow, delete and revocation
     * requests and is passed on to the approval and revocation screens.
     */
    String mId;
    /**
     * One-based page of the inventory list. showInfo resets it to 1 on every load, the load-more
     * button raises it, and a page that ends without data lowers it again.
     */
    int mCurPage = 1;
    /**
     * mIsRevocationApproval selects the all-flows request and the two-timeline layout.
     * mIsUnsubmitted skips every flow request. mIsRefresh is set after a revocation so that
     * leaving this screen returns RESULT_OK.
     */
    boolean mIsRevocationApproval, mIsUnsubmitted, mIsRefresh;
    /**
     * Scroll distance in pixels past which the toolbar title appears.
     */
    int mTitleOffsetY;

    /**
     * Record being shown. Each getDetail replaces it, and showInfo and the click handlers read it.
     */
    PurchasePaymentDetailBean.DataBean mDataBean;
    /**
     * Current flow of a submitted record. getDetail loads it only in the normal approval mode, and
     * onUrge fetches it on demand otherwise.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Every flow of the record, loaded only in revocation-approval mode. Each entry carries its
     * own history list.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * The intent supplies this withdraw state, with -1 when absent. If the caller gave no status
     * name, showInfo fills both from flow data. The button rules compare it only against 0.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_payment_detail;
    }

    @Override
    protected void initData() {
        // Each extra is read before getDetail, because getDetail picks its request mode from these
        // flags.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // Defaults to -1, so the "status == 0" checks in showInfo fail until flow data supplies a
        // real value.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Defaults to true. A caller that omits this extra gets only the record, with no approval
        // timeline and no flow requests.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // showInfo, which this request eventually calls, uses mItemAdapter and mAttachmentAdapter,
        // created below. So this relies on the response being delivered after initData returns.
        getDetail();

        // Example: at a density of 3 this is about 132 px. Scrolling less than that hides the
        // small title, and scrolling further shows it.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.OnScrollChangeListener only exists from API 23, so older devices keep the title in
        // its layout state and never toggle it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
            });
        }

        mItemAdapter = new PurchasePaymentItemAdapter(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);

        // Starts empty. showInfo fills it through setNewData only when the record has attachments,
        // and otherwise shows the empty tip instead.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on an item's content area opens the viewer. It passes the file path
                // and name, and the scale-up animation starts from the tapped view.
                switch (view.getId()) {
                    case R.id.content_layout:
                        UploadFileBean item = mAttachmentAdapter.getItem(position);
                        Intent intent = new Intent(mContext, MediaViewActivity.class);
                        intent.putExtra("fileUrl", item.getPath());
                        intent.putExtra("name", item.getFileName());
                        startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests one page of ten inventory rows for the linked purchase order, then replaces or
     * appends rows and switches the load-more and "all loaded" labels. It needs mDataBean and its
     * purchase order to be non-null.
     */
    private void getMaterialList() {
        Map<String, String> map = new HashMap<>();
        // Both the order id and its module id come from the purchase order. showInfo calls this
        // only inside its non-null check for that order.
        map.put("businessId", mDataBean.getMaterialPurchaseOrderVO().getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");
        map.put("moduleId", mDataBean.getMaterialPurchaseOrderVO().getModuleId() + "");
        mApi.getPurchasePaymentInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchasePaymentInventoryListBean>(this) {
                    @Override
                    protected void onNextX(PurchasePaymentInventoryListBean bean) {
                        List<PurchasePaymentInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // The first page decides between the empty tip and the list footer. Rows
                        // replace the old data, so a reload after a revocation does not keep stale
                        // rows.
                        if (mCurPage == 1) {
                            findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.replaceData(list);
                                // Example: total 25 with 10 rows returned shows "load more". Total
                                // 8 with 8 rows returned shows the complete label.
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(bean.getData().getRecords());
                            // Example: a third page brings the adapter to 25 rows against a total
                            // of 25, so the complete label shows and the load-more button stays
                            // hidden.
                            if (mItemAdapter.getData().size() >= bean.getData().getTotal())
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            else
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads the record and, for submitted records, its flow data, storing both before showInfo
     * runs. Revocation approval and the revocation and re-edit results call it again to refresh
     * the whole screen.
     */
    final void getDetail() {
        Observable<PurchasePaymentDetailBean> observable = mApi.getPurchasePaymentDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // Unsubmitted records have no flow, so only the detail is requested. Otherwise zip waits
        // for both responses. If the filter drops either response, nothing is emitted and showInfo
        // never runs.
        if (mIsUnsubmitted) {
            observable.subscribe(new BaseObserver<PurchasePaymentDetailBean>(this) {
                @Override
                protected void onNextX(PurchasePaymentDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable.zip(observable,
                    mApi.getAllApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (bean, bean2) -> {
                        mDataBean = bean.getData();
                        mAllFlowList = bean2.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            Observable.zip(observable,
                    mApi.getCurApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (bean, bean2) -> {
                        mDataBean = bean.getData();
                        mCurFlowData = bean2.getData();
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

    private void showInfo() {
        // A record with no status is treated as pending review. Every later equals() call on the
        // status then has a non-null value to work on.
        if (mDataBean.getProcessStatus() == null)
            mDataBean.setProcessStatus("PENDING_REVIEW");
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // A withdraw status label is shown only on passed records, because only a passed record
        // can carry a revocation request.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName))
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);

        mBusinessNameTv.setText(mDataBean.getPaymentName());

        mApplicantAvatarIv.setAvatar(mDataBean.getUserMinVO().getRealName(), mDataBean.getUserMinVO().getAvatar(), 10);
        mNameTv.setText(mDataBean.getUserMinVO().getRealName());
        if (mDataBean.getProjectMinVO() != null)
            mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
        // The order fields and the inventory list both depend on the purchase order. Without it
        // these views keep their layout defaults, and no inventory request is made.
        if (mDataBean.getMaterialPurchaseOrderVO() != null) {
            mPurchaseOrderTv.setText(mDataBean.getMaterialPurchaseOrderVO().getPurchaseOrderCode());
            // The amounts go through Double.valueOf before formatting, so each getter must yield a
            // numeric string or number.
            mTotalMoneyTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getMaterialPurchaseOrderVO().getPurchaseTotalMoney())));
            mAccountPaidTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getMaterialPurchaseOrderVO().getCumulativeAmount())));
            mRetiredBillTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getMaterialPurchaseOrderVO().getTicketsReceivedMoney())));
            if (mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO() != null) {
                mSupplierNameTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getCompanyName());
                mBankNameTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getAccountBank());
                mBankAccountTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getBankCardNumber());
            }
            mCurPage = 1;
            getMaterialList();
        }
        mBusinessNameTv2.setText(mDataBean.getPaymentName());
        if (mDataBean.getApplicantUser() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getApplicantUser().getRealName(), mDataBean.getApplicantUser().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getApplicantUser().getRealName());
        }
        // The stored timestamp is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown as the
        // date part only. An empty value leaves the view untouched.
        if (!TextUtils.isEmpty(mDataBean.getApplyDate()))
            mApplyDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss")));
        mPaymentAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getThisPaymentMoney())));
        mRemarkTv.setText(mDataBean.getRemarks());
        // Server attachment entries are wrapped as UploadFileBean, because the shared
        // AttachmentAdapter works on that type.
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);

        // The finance block appears only once a collection-confirmation date exists, and all of
        // its fields are filled inside the same check.
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmCollectionDate()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getConfirmCollectionDate())) {
            // Up to two finance approvers get an avatar. With one approver the second slot is
            // hidden.
            if (!Tools.listIsEmpty(mDataBean.getApproveFinanceId())) {
                if (mDataBean.getApproveFinanceId().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(0).getRealName(),
                            mDataBean.getApproveFinanceId().get(0).getAvatar(), 10);
                    mFinance1PersonNameTv.setText(mDataBean.getApproveFinanceId().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getApproveFinanceId().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(1).getRealName(),
                            mDataBean.getApproveFinanceId().get(1).getAvatar(), 10);
                    mFinance2PersonNameTv.setText(mDataBean.getApproveFinanceId().get(1).getRealName());
                }
                // Beyond two approvers a count label appears. Example: 3 approvers show two
                // avatars plus the count 3.
                mFinanceNumTv.setVisibility(mDataBean.getApproveFinanceId().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() > 2)
                    mFinanceNumTv.setText("等" + mDataBean.getApproveFinanceId().size() + "人");
            }

            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getConfirmCollectionDate(), "yyyy-MM-dd HH:mm:ss")));
            mProceedsAccountTv.setText(mDataBean.getAccountName());
            mConfirmProceedsAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getConfirmCollectionMoney())));

            mFinanceRemarkTv.setText(mDataBean.getFinanceRemarks());
            if (!Tools.listIsEmpty(mDataBean.getFinanceEnclosure())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getFinanceEnclosure()) {
                    list.add(new UploadFileBean(bean));
                }
                // A new adapter is built on each showInfo call with a non-empty enclosure list,
                // and the click listener is bound to that new instance.
                mFinanceAttachmentAdapter = new AttachmentAdapter(list, false);
                mFinanceAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.content_layout:
                                UploadFileBean item = mFinanceAttachmentAdapter.getItem(position);
                                Intent intent = new Intent(mContext, MediaViewActivity.class);
                                intent.putExtra("fileUrl", item.getPath());
                                intent.putExtra("name", item.getFileName());
                                startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                                break;
                        }
                    }
                });
                mFinanceAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mFinanceAttachmentRecyclerView.setAdapter(mFinanceAttachmentAdapter);
            }
            mFinanceAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceEnclosure()) ? View.GONE : View.VISIBLE);
            mFinanceNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceEnclosure()) ? View.VISIBLE : View.GONE);
        }

        // A timeline needs a submitted record with loaded flow data. Otherwise the whole flow
        // section is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowList = new ArrayList<>();
            // Each flow is sorted by the name of its first node. The flow whose first node matches
            // the first literal becomes the main timeline, and the one matching the second becomes
            // the revocation timeline. The withdraw status is copied from the revocation flow only
            // if the caller gave none.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                        flowList = bean.getFlowHistories();
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowList = bean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Pending main tasks in the revocation flow start expanded, so their child tasks
                // are visible at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowsBean : revocationFlowList) {
                    if (flowsBean.isMainTask() && "PENDING_REVIEW".equals(flowsBean.getProcessStatus()))
                        flowsBean.setExpand(true);
                }
            } else {
                // In normal mode the current flow is the only timeline, and it also supplies the
                // withdraw state when the caller gave none.
                flowList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Finds the first rejected step and marks pending main tasks as expanded along the
            // way. Steps after a rejection are not examined.
            int index = -1;
            for (int i = 0; i < flowList.size(); i++) {
                if ("REJECT".equals(flowList.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }
                if (flowList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowList.get(i).getProcessStatus()))
                    flowList.get(i).setExpand(true);
            }
            // The timeline stops at the rejection. Example: 5 steps with REJECT at index 2 keeps
            // indices 0 to 2, so three steps are shown.
            if (index != -1 && index != flowList.size())
                flowList = flowList.subList(0, index + 1);

            // Tapping a main task toggles its expansion only when it has more than one child task.
            // Single-child steps stay as they are.
            mFlowAdapter = new ApprovalFlowAdapter(flowList);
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
            // In revocation mode the application timeline starts collapsed behind its toggle and
            // the revocation timeline starts open. The toggle labels are set to match.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowList);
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
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        // All action bars are hidden first, and the identity checks below then turn on the ones
        // that apply.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // An applicant may revoke while the record is still in review. A passed record can be
        // revoked only while it has no withdraw request, that is an empty status name.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (
                (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                        !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ?
                View.VISIBLE : View.GONE);

        // isBtnVisible first means "reviewer with something to approve": either an in-review item, or a
        // revocation whose status is 0. It later decides whether the bottom bar shows.
        boolean isBtnVisible = false;
        // A reviewer gets the approve/reject bar while the record is in review, or when a withdraw
        // request exists with status 0.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isBtnVisible = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        }

        // An applicant who is not also an active reviewer can urge while the record is in review,
        // or while a pending (status 0) revocation of a passed record is open.
        if (!isBtnVisible && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((
                    (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                            !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                            (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ?
                    View.VISIBLE : View.GONE);
            // A rejected or withdrawn record offers the resubmit and delete actions.
            findViewById(R.id.reject_btn_layout).setVisibility(
                    (mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);
            // the button bar stays hidden only once a revocation of a passed item has been handled
            isBtnVisible = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            // Only an unsubmitted record offers editing.
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // The scroll view's bottom margin of 52dp keeps the last content above the bottom bar.
        // With the bar hidden the margin goes back to 0.
        findViewById(R.id.btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = isBtnVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.load_more_tv, R.id.apply_expand_layout, R.id.revocation_layout, R.id.delete2_layout, R.id.delete_layout,
            R.id.edit_layout, R.id.reject_layout, R.id.try_layout, R.id.urge_layout, R.id.pass_layout, R.id.revocation_expand_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            // Bumps the page before the request. A failed request lowers the page again and puts
            // the load-more button back in place of the spinner.
            case R.id.load_more_tv:
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                // The label is set from the current visibility before that visibility is flipped,
                // so it always names the next action.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.delete2_layout:
            case R.id.delete_layout:
                // Both delete buttons share this confirmation, and only a confirm triggers
                // onDelete.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Editing and retrying both reopen the form with the current record. Request code
                // 1026 closes this screen once the form saves.
                startActivityForResult(new Intent(mContext, AddPurchasePaymentActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.reject_layout:
                // Rejection goes through the generic approval screen with isPass false. Code 1018
                // closes this screen after a successful result.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.pass_layout:
                // A record in financial audit needs the finance approval screen, which receives
                // the finance approvers and the payment amount. Other statuses use the generic
                // approval screen.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus()))
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable) mDataBean.getApproveFinanceId())
                            .putExtra("amount", mDataBean.getThisPaymentMoney())
                            .putExtra("approvalType", FinancialApprovalActivity.APPROVAL_PURCHASE_PAYMENT), 1018);
                else
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                break;
        }
    }

    /**
     * Deletes the record after confirmation, then returns RESULT_OK so the caller can refresh its
     * list.
     */
    private void onDelete() {
        mApi.deletePurchasePayment(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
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
     * Urges the current flow. mCurFlowData is loaded up front only in the non-revocation,
     * submitted mode. In the other modes it is fetched here on the first urge.
     */
    private void onUrge() {
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging uses the id of the flow, not the business id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * Asks for confirmation first. A passed record needs a reasoned revocation request, made in
     * RevocationActivity with code 1020. Any other record is withdrawn directly and then reloaded
     * in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS"))
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse bean) {
                                showToast("撤回成功");
                                // The flag makes onBackPressed report RESULT_OK, so the caller
                                // refreshes even though this screen stays open.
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
        // RESULT_OK is set only after a revocation made here, so the caller reloads only when
        // something changed.
        if (mIsRefresh) setResult(RESULT_OK);
        super.onBackPressed();
    }
}
