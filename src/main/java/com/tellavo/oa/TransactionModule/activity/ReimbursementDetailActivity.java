/*
 * Shows one reimbursement, picked by the "id" intent extra: its header, line items, attachments,
 * finance payment details, approval flow, and the action buttons the current user may use.
 * getDetail starts the detail request and the first inventory page together. It also requests
 * either the full flow list or the current flow, depending on the launch flags, and zips the
 * results so showInfo runs once, only after every request has produced a value. showInfo fills the
 * views from the shared fields mDataBean, mInventoryListBean, mAllFlowList and mCurFlowData. Later
 * item pages come from getInventoryList. Actions either open other screens, whose results are
 * handled in onActivityResult, or call the API and reload through getDetail.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.ReimbursementItemAdapter2;
import com.tellavo.oa.TransactionModule.model.ReimbursementDetailBean;
import com.tellavo.oa.TransactionModule.model.ReimbursementInventoryListBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报销详情
 */
public class ReimbursementDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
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
    @BindView(R.id.project_num_tv)
    TextView mProjectNumTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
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
    @BindView(R.id.finance1_person_avatar_iv)
    CircleAvatarView mFinance1PersonAvatarIv;
    @BindView(R.id.finance1_person_name_tv)
    TextView mFinance1PersonNameTv;
    @BindView(R.id.finance2_person_avatar_iv)
    CircleAvatarView mFinance2PersonAvatarIv;
    @BindView(R.id.finance2_person_name_tv)
    TextView mFinance2PersonNameTv;
    @BindView(R.id.finance_num_tv)
    TextView mFinanceNumTv;
    @BindView(R.id.finance_remark_tv)
    TextView mFinanceRemarkTv;
    @BindView(R.id.user_petty_cash_cb)
    CheckBox mUserPettyCashCb;
    @BindView(R.id.finance1_layout)
    LinearLayout mFinance1Layout;
    @BindView(R.id.finance2_layout)
    LinearLayout mFinance2Layout;
    @BindView(R.id.petty_cash_amount_tv)
    TextView mPettyCashAmountTv;
    @BindView(R.id.surplus_amount_tv)
    TextView mSurplusAmountTv;
    @BindView(R.id.charge_against_amount_tv)
    TextView mChargeAgainstAmountTv;
    @BindView(R.id.amount_payable_tv)
    TextView mAmountPayableTv;
    @BindView(R.id.approval_info_layout)
    LinearLayout mApprovalInfoLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;

    /**
     * Retrofit service for reimbursement calls, created in initData before any request is made.
     */
    TransactionApi mApi;
    /**
     * Detail payload of the reimbursement. It is replaced on every getDetail, and showInfo and the
     * click handlers read it.
     */
    ReimbursementDetailBean.DataBean mDataBean;
    String mId;
    /**
     * First inventory page from the last getDetail. showInfo reads only this page; later pages go
     * straight into mItemAdapter.
     */
    ReimbursementInventoryListBean mInventoryListBean;
    ReimbursementItemAdapter2 mItemAdapter;
    /**
     * One-based index of the last inventory page requested. getDetail resets it to 1, load-more
     * raises it, and a failed page request lowers it again.
     */
    int mCurPage = 1;
    /**
     * Scroll distance (44dp in pixels) past which the title text is shown.
     */
    int mTitleOffsetY;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * When true, no approval flow is requested and the flow section stays hidden. It defaults to
     * true if the launcher does not pass the extra.
     */
    boolean mIsUnsubmitted;
    /**
     * All flows of the record, filled only in revocation-approval mode. showInfo picks the
     * application flow and the withdrawal flow from it.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Withdrawal status code. It starts as -1 when not passed in, and showInfo may fill it from
     * the flow data. A value of 0 lets reviewers see the approval buttons and applicants see urge.
     */
    int mFlowWithdrawStatus;
    /**
     * Withdrawal status label. An empty value means no withdrawal is known, which showInfo uses
     * when choosing the revocation, urge and approval buttons.
     */
    String mFlowWithdrawStatusName;
    /**
     * Current flow, loaded only when the screen is neither unsubmitted nor in revocation-approval
     * mode. onUrge fetches it if it is null.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Selects which flow request getDetail makes and whether the application and withdrawal flows
     * are shown as two collapsible lists.
     */
    boolean mIsRevocationApproval;
    /**
     * Set after a successful withdrawal so the screen that opened this one receives RESULT_OK on
     * back.
     */
    boolean mIsRefresh;
    ApprovalFlowAdapter mRevocationAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reimbursement_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // The launch flags below decide which requests getDetail makes, so they must be read
        // before it is called.
        mId = getIntent().getStringExtra("id");
        mIsRevocationApproval = getIntent().getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = getIntent().getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = getIntent().getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = getIntent().getBooleanExtra("isUnsubmitted", true);
        // Starts the async load now. The adapters are created below in the same call, and showInfo
        // later fills them from the zipped callback.
        getDetail();
        mTitleOffsetY = DisplayUtil.dip2px(44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Show the title once the content is scrolled past the header
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // For example, with 44dp at 3x density the threshold is 132px, so the title
                    // appears from scrollY 132 onward.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Starts empty; showInfo replaces its data with the first page, and getInventoryList
        // appends later pages.
        mItemAdapter = new ReimbursementItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);

        // The second argument is passed as false for this read-only detail view.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's content_layout child open the file. Other child views of
                // the row are ignored here.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean fileBean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", fileBean.getPath());
                    intent.putExtra("name", fileBean.getFileName());
                    // Scale-up animation that starts from a zero-size point at half the screen
                    // width, relative to the tapped view.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Rebuilds all screen data from the server. Each request passes through
     * ServiceErrorHandler.handlerCode, so a failed response is dropped. zip then completes without
     * emitting, and showInfo is not called for that load. It is also used to reload after a
     * withdrawal.
     */
    final void getDetail() {
        Observable<ReimbursementDetailBean> observable1 = mApi.getReimbursementDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("query", mId);
        // The first page of 10 is always requested here, and mCurPage is reset to match.
        paramsMap.put("size", "10");
        paramsMap.put("current", "1");
        mCurPage = 1;
        Observable<ReimbursementInventoryListBean> observable2 = mApi.getReimbursementInventoryList(paramsMap)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            // Two-way zip for unsubmitted records: detail plus first inventory page, with no flow
            // data. The combiner only stores the results and returns a placeholder string; the
            // real work happens in showInfo.
            Observable.zip(observable1, observable2, (bean, inventoryListBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = inventoryListBean;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            if (mIsRevocationApproval) {
                // Revocation-approval mode needs every flow of the record, both application and
                // withdrawal, so the full list is requested instead of the current flow.
                Observable<AllFlowBean> observable3 = mApi.getAllApprovalDetail(mId)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode);
                Observable.zip(observable1, observable2, observable3, (bean, inventoryListBean, allFlowBean) -> {
                    mDataBean = bean.getData();
                    mInventoryListBean = inventoryListBean;
                    mAllFlowList = allFlowBean.getData();
                    return "";
                }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            } else {
                // Normal mode loads only the current flow. Its id is also reused by onUrge.
                Observable<CurFlowBean> observable3 = mApi.getCurApprovalDetail(mId)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode);
                Observable.zip(observable1, observable2, observable3, (bean, inventoryListBean, approvalDetailBean) -> {
                    mDataBean = bean.getData();
                    mInventoryListBean = inventoryListBean;
                    mCurFlowData = approvalDetailBean.getData();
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
     * Fetches page mCurPage of line items, 10 per page, and appends it. Unlike getDetail, it
     * passes false to commonSettingA.
     */
    private void getInventoryList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("query", mId);
        paramsMap.put("size", "10");
        paramsMap.put("current", mCurPage + "");
        mApi.getReimbursementInventoryList(paramsMap)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ReimbursementInventoryListBean>(this) {
                    @Override
                    protected void onNextX(ReimbursementInventoryListBean bean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(bean.getData().getRecords());
                        // Compares the running count to the server total. For example, with a
                        // total of 23, pages of 10, 10 and 3 give 10, 20 and then 23, and only the
                        // third page shows the load-complete text.
                        if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Fills every section from the fields set by getDetail and then decides the bottom buttons. It
     * expects mDataBean and mInventoryListBean to be set, and reads the flow fields only outside
     * unsubmitted mode.
     */
    private void showInfo() {
        // A missing status is treated as pending review, so the many equals calls on the status
        // below have a non-null value to work with.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // The withdrawal label is shown only for passed records, and only when a label was passed
        // in. Labels found later from the flow data do not reach this view.
        if (mDataBean.getProcessStatus().equals("PASS")
                && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mBusinessNameTv.setText(mDataBean.getReimbursementName());
        mApplicantAvatarIv.setAvatar(mDataBean.getCreator().getRealName(), mDataBean.getCreator().getAvatar(), 10);
        mNameTv.setText(mDataBean.getCreator().getRealName());
        // Project and applicant are optional, so their views keep their layout defaults when the
        // data is absent.
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
            mProjectNumTv.setText(mDataBean.getProject().getProjectNumber());
        }
        mBusinessNameTv2.setText(mDataBean.getReimbursementName());
        if (mDataBean.getApplicant() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getApplicant().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
            // Reformats a timestamp in "yyyy-MM-dd HH:mm:ss" to its date part only.
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTotalPayment()));
        // The same total is also shown through Tools.upperCase2 below the numeric value, which is
        // formatted with two decimals.
        mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getTotalPayment()));
        List<ReimbursementInventoryListBean.DataBean.RecordsBean> recordsBeans = mInventoryListBean.getData().getRecords();
        // On a reload this replaces any pages appended earlier, matching getDetail's reset of
        // mCurPage to 1. For example, 10 records with a total of 23 shows load-more and hides
        // load-complete.
        if (!Tools.listIsEmpty(recordsBeans)) {
            mItemAdapter.replaceData(recordsBeans);
            mLoadMoreTv.setVisibility(recordsBeans.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(recordsBeans.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // An empty or missing first page shows the no-items tip and hides the whole load-more
        // area.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(recordsBeans) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(recordsBeans) ? View.GONE : View.VISIBLE);

        // Attachments are wrapped as UploadFileBean because that is what the attachment adapter
        // holds. With no attachments the adapter is left as is, and only the visibility below
        // changes.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> fileBeans = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                fileBeans.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(fileBeans);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The finance section exists only once a payment confirmation date is set.
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmPaymentDate()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getConfirmPaymentDate())) {
            // Up to two finance people are shown by name. For more than two, an extra count label
            // appears; for example, three people show the first two plus a label with the number
            // 3.
            if (!Tools.listIsEmpty(mDataBean.getFinancial())) {
                if (mDataBean.getFinancial().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getFinancial().get(0).getRealName(), mDataBean.getFinancial().get(0).getAvatar(), 10);
                    mFinance1PersonNameTv.setText(mDataBean.getFinancial().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getFinancial().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinancial().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getFinancial().get(1).getRealName(), mDataBean.getFinancial().get(1).getAvatar(), 10);
                    mFinance2PersonNameTv.setText(mDataBean.getFinancial().get(1).getRealName());
                }
                mFinanceNumTv.setVisibility(mDataBean.getFinancial().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinancial().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getFinancial().size() + "人");
                }
            }

            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getConfirmPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
            mProceedsAccountTv.setText(mDataBean.getPaymentAccountName());
            mConfirmProceedsAmountTv.setText(Tools.formatMoney(mDataBean.getConfirmPaymentAmount()));
            mFinanceRemarkTv.setText(mDataBean.getFinancialNotes());
            // The checkbox only shows a yes or no text for whether petty cash was offset. The
            // petty cash breakdown appears only when it was.
            mUserPettyCashCb.setText(mDataBean.isOffset() ? "是" : "否");
            findViewById(R.id.petty_cash_layout).setVisibility(mDataBean.isOffset() ? View.VISIBLE : View.GONE);
            if (mDataBean.isOffset()) {
                mPettyCashAmountTv.setText(Tools.formatMoney(mDataBean.getSpareMinVO().getSpareTotalAmount()));
                mSurplusAmountTv.setText(Tools.formatMoney(mDataBean.getSpareMinVO().getSurplusSpareAmount()));
                mChargeAgainstAmountTv.setText(Tools.formatMoney(mDataBean.getSpareMinVO().getOffsetAmount()));
                mAmountPayableTv.setText(Tools.formatMoney(mDataBean.getSpareMinVO().getPayAmount()));
            }
        }

        // The flow section is hidden when the screen was opened as unsubmitted or when no flow
        // data arrived.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistories = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each flow is classified by the name of its first history node: one name marks
                // the application flow and the other the withdrawal flow. If either one appears
                // more than once, the last one wins. A withdrawal status passed in by the launcher
                // takes precedence over the one on the flow.
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistories = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistories = bean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the withdrawal flow, pending main tasks start expanded so their child tasks
                // are visible at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationFlowHistories) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                // In normal mode the current flow supplies the application history and, if none
                // was passed in, the withdrawal status.
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Only show the flow up to and including the first rejected node
            int subIndex = -1;
            // Pending main tasks before the first rejection are pre-expanded. Nodes after a
            // rejection are neither expanded nor shown.
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    subIndex = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask()
                        && "PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus())) {
                    flowHistories.get(i).setExpand(true);
                }
            }
            // For example, with five nodes and a rejection at index 2, subIndex is 2 and nodes 0
            // to 2 are kept. subList is a view backed by the same list, not a copy.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistoriesBeans = (subIndex == -1 || subIndex == flowHistories.size()) ? flowHistories : flowHistories.subList(0, subIndex + 1);

            mFlowAdapter = new ApprovalFlowAdapter(flowHistoriesBeans);
            // Only main tasks with more than one child toggle open or closed. notifyItemChanged
            // rebinds just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation-approval mode the application flow starts collapsed under its own
            // expand header and the withdrawal flow starts open. In normal mode the application
            // flow is shown directly, with top padding and no headers.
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
        }

        // Every optional button is hidden first, so a reload after a status change never leaves a
        // stale button visible.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Withdraw is offered to applicants while the record is in review, meaning any status
        // other than unsubmitted, passed, withdrawn or rejected. It is also offered for a passed
        // record that has no withdrawal yet.
        findViewById(R.id.revocation_layout).setVisibility(
                mDataBean.getIdentity().contains("applicant")
                        && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                        && !mDataBean.getProcessStatus().equals("PASS")
                        && !mDataBean.getProcessStatus().equals("WITHDRAW")
                        && !mDataBean.getProcessStatus().equals("REJECT"))
                        || (mDataBean.getProcessStatus().equals("PASS")
                        && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                ? View.VISIBLE : View.GONE);
        // Starts false, so a user who is neither reviewer nor applicant gets no button bar.
        boolean show = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers act while the record is in review, or when a withdrawal exists with status
            // 0. For example, status PASS with a withdrawal label and status 0 gives true.
            show = (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus == 0);

            findViewById(R.id.approval_btn_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The applicant block runs only when the reviewer check did not already show the bar, and
        // it reassigns show.
        if (!show && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(!(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.GONE : View.VISIBLE);
            // The bar is shown unless a passed record has a withdrawal whose status is not 0. For
            // example, an applicant viewing PASS with no withdrawal label gets true here, so the
            // bar appears with only the withdraw button.
            show = !(mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.btn_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        // The scroll view's bottom margin is set to 52dp while the button bar is shown, so the bar
        // does not cover the last content.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = show ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.load_more_tv, R.id.edit_layout, R.id.delete_layout, R.id.try_layout, R.id.delete2_layout, R.id.pass_layout, R.id.reject_layout, R.id.urge_layout, R.id.revocation_layout, R.id.revocation_expand_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Goes through onBackPressed so the refresh result is still delivered.
            case R.id.back_iv:
                onBackPressed();
                break;
            // The page is bumped before the request is sent. If the request fails, the loading
            // view gives way to the load-more button and the page number is lowered again.
            case R.id.load_more_tv:
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？",
                        Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Opens the edit screen with the current detail and whether any line items are
                // loaded. A successful edit returns through request 1026 and closes this screen.
                startActivityForResult(new Intent(mContext, AddReimbursementActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.pass_layout:
                // Records at the finance audit stage are approved on the financial screen, which
                // receives the finance people, total amount, project id and applicant id. Other
                // stages use the generic approval screen.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    intent = new Intent(mContext, FinancialApprovalReimbursementActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable) mDataBean.getFinancial())
                            .putExtra("amount", mDataBean.getTotalPayment())
                            .putExtra("1", mDataBean.getProject().getId())
                            .putExtra("userId", mDataBean.getApplicant().getId());
                } else {
                    intent = new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true);
                }
                startActivityForResult(intent, 1018);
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
                // The label is chosen from the visibility before it is flipped, so a visible list
                // gets the expand label as it collapses.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * After a confirmed delete, a successful response closes the screen with RESULT_OK. A response
     * dropped by handlerCode leaves the screen open.
     */
    private void onDelete() {
        mApi.deleteReimbursement(mId)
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

    private void onUrge() {
        // Urge uses the current flow's id, which is loaded only in the non-revocation branch of
        // getDetail; otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId)
                        .filter(ServiceErrorHandler::handlerCode)
                        .map(bean -> bean.getData());
        // The urge request is sent with the flow's own id, not the reimbursement id.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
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
     * Asks for confirmation first. A passed record needs the separate revocation screen, whose
     * result arrives as request 1020. Any other status is withdrawn directly by business id and
     * reloaded in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(paramsMap)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse bean) {
                                showToast("撤回成功");
                                // Marks the caller for a refresh before reloading, since the
                                // record's status has changed.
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
        // Passes the refresh flag to the caller only when a withdrawal happened while this screen
        // was open.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
