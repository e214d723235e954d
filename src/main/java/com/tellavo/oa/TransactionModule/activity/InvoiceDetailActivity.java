/*
 * Shows one invoice application read-only, loads it by the id in the launching Intent, and offers
 * only the actions that the user's identity and the process status allow. initData reads the
 * Intent extras and calls getDetail. getDetail fetches the invoice alone for unsubmitted records,
 * or zips it with the full flow list (revocation approval) or the current flow (normal approval),
 * and stores the results in mDataBean and the flow fields before calling showInfo. showInfo fills
 * the sections, builds the flow adapters and decides which bottom buttons appear. onViewClicked
 * sends taps to delete, urge, withdraw, edit or approval screens, and onActivityResult either
 * closes with RESULT_OK or reloads through getDetail.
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
import com.tellavo.oa.TransactionModule.model.InvoiceDetailBean;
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

public class InvoiceDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.contract_amount_tv)
    TextView mContractAmountTv;
    @BindView(R.id.receivable_amount_tv)
    TextView mReceivableAmountTv;
    @BindView(R.id.invoiced_amount_tv)
    TextView mInvoicedAmountTv;
    @BindView(R.id.invoice_company_tv)
    TextView mInvoiceCompanyTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.apply_amount_tv)
    TextView mApplyAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.invoice_type_tv)
    TextView mInvoiceTypeTv;
    @BindView(R.id.receive_company_tv)
    TextView mReceiveCompanyTv;
    @BindView(R.id.invoice_title_tv)
    TextView mInvoiceTitleTv;
    @BindView(R.id.taxpayer_id_tv)
    TextView mTaxpayerIdTv;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R.id.bank_account_tv)
    TextView mBankAccountTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.post_tv)
    TextView mPostTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.approval_info_layout)
    LinearLayout mApprovalInfoLayout;
    @BindView(R.id.finance1_person_avatar_iv)
    CircleAvatarView mFinance1PersonAvatarIv;
    @BindView(R.id.finance1_person_name_tv)
    TextView mFinance1PersonNameTv;
    @BindView(R.id.finance2_layout)
    LinearLayout mFinance2Layout;
    @BindView(R.id.finance2_person_avatar_iv)
    CircleAvatarView mFinance2PersonAvatarIv;
    @BindView(R.id.finance2_person_name_tv)
    TextView mFinance2PersonNameTv;
    @BindView(R.id.finance_num_tv)
    TextView mFinanceNumTv;
    @BindView(R.id.confirm_proceeds_date_tv)
    TextView mConfirmProceedsDateTv;
    @BindView(R.id.confirm_proceeds_amount_tv)
    TextView mConfirmProceedsAmountTv;
    @BindView(R.id.finance_remark_tv)
    TextView mFinanceRemarkTv;
    @BindView(R.id.finance_no_attachment_tips_tv)
    TextView mFinanceNoAttachmentTipsTv;
    @BindView(R.id.finance_attachment_recycler_view)
    RecyclerView mFinanceAttachmentRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * Defaults to true when the extra is absent; while true, getDetail requests no flow data, so
     * both flow fields stay null and showInfo hides the flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * Set after a direct withdrawal succeeds or the revocation screen returns OK; onBackPressed
     * then reports RESULT_OK to the launching screen.
     */
    boolean mIsRefresh;
    /**
     * Chooses the all-flows request in getDetail and makes showInfo show the application and
     * withdrawal flows as two collapsible lists.
     */
    boolean mIsRevocationApproval;
    /**
     * Holds -1 when the extra is missing; showInfo compares it with 0 only together with a
     * non-empty mFlowWithdrawStatusName, and copies it from flow data only when that name is
     * empty.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    int mTitleOffsetY;      // 导航栏偏移量
    String mId;
    TransactionApi mApi;
    /**
     * Filled only on the normal approval path; onUrge reuses its id and fetches it when it is
     * still null.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Set by every getDetail path before showInfo runs; showInfo and the click handlers read it
     * directly, so they assume a detail load has completed.
     */
    InvoiceDetailBean.DataBean mDataBean;
    /**
     * Filled only on the revocation-approval path; showInfo picks flows out of it by the node name
     * of each flow's first history.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Created inside showInfo, and only when the finance enclosure list is non-empty, unlike
     * mAttachmentAdapter, which initData creates once and showInfo refills.
     */
    AttachmentAdapter mFinanceAttachmentAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invoice_detail;
    }

    /**
     * Reads the launch extras, starts the detail load, hides or shows the title on scroll, and
     * prepares the applicant attachment list.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        // mId keys every request on this screen: the detail and flow lookups, delete, withdrawal,
        // and the approval and edit screens.
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Missing extra counts as unsubmitted, which skips all flow requests.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older versions the title
        // keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Title text appears once the content has scrolled past the header height;
                    // with mTitleOffsetY at 132, scrollY 100 hides it and 132 shows it.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo swaps in the converted attachments with setNewData when the
        // detail has any.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a row's content_layout child open the viewer; clicks on other
                // children of the row are ignored.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    // The scale-up starts at half the screen width and at y 0, both measured from
                    // the tapped view, from a zero-sized rectangle.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Picks one of three loads from the launch flags, and runs again after a withdrawal or a
     * returned revocation to refresh the screen. Each request passes through
     * RxUtils.commonSettingA and a filter, so only responses that ServiceErrorHandler.handlerCode
     * accepts reach onNextX and showInfo.
     */
    final void getDetail() {
        Observable<InvoiceDetailBean> observable = mApi.getInvoiceDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // Unsubmitted records have no approval flow yet, so only the detail is requested and
        // mAllFlowList and mCurFlowData stay null.
        if (mIsUnsubmitted) {
            observable.subscribe(new BaseObserver<InvoiceDetailBean>(this) {
                @Override
                protected void onNextX(InvoiceDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // 撤销审批： 调用所有流程接口
            Observable.zip(observable,
                    mApi.getAllApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (detail, approval) -> {
                        // zip emits only after both sources have each passed their filter, so this
                        // combiner stores the detail and the flow list together and returns a
                        // placeholder string that only triggers showInfo.
                        mDataBean = detail.getData();
                        mAllFlowList = approval.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            // 正常审批调用当前流程
            Observable.zip(observable,
                    mApi.getCurApprovalDetail(mId)
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (detail, approval) -> {
                        // Same pairing as the revocation path, but the second source is the
                        // current flow, stored in mCurFlowData.
                        mDataBean = detail.getData();
                        mCurFlowData = approval.getData();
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
     * Renders mDataBean into each section and sets button visibility. It needs mDataBean set and,
     * for submitted records, one of the flow fields, as getDetail provides. Because it runs again
     * after refreshes, it sets most visibilities in both directions instead of only showing views.
     */
    private void showInfo() {
        // A missing status is treated as pending review; this also keeps the many
        // getProcessStatus().equals calls below from running on null.
        if (mDataBean.getProcessStatus() == null) mDataBean.setProcessStatus("PENDING_REVIEW");
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // Withdrawal status text appears only for passed records whose launch Intent or earlier
        // load supplied a status name.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getBillName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        // Project, contract, billing company and establishing user are optional objects, and their
        // fields are filled only when present; the applicant is read without a check, so it must
        // be present.
        if (mDataBean.getProjectMinVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
        }

        mBusinessNameTv2.setText(mDataBean.getBillName());
        if (mDataBean.getContractId() != null) {
            mContractNameTv.setText(mDataBean.getContractId().getContractName());
            mContractAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getContractAmount()));
            mReceivableAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getCumulativeCollectionMoney()));
            mInvoicedAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getInvoicedMoney()));
        }

        if (mDataBean.getBillingCompanyName() != null) {
            mInvoiceCompanyTv.setText(mDataBean.getBillingCompanyName().getCompanyName());
        }

        if (mDataBean.getEstablishUser() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getEstablishUser().getRealName(), mDataBean.getEstablishUser().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getEstablishUser().getRealName());
        }

        if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
            // Parses the server text with the "yyyy-MM-dd HH:mm:ss" pattern into milliseconds and
            // formats it back with only the date part; an empty date leaves the view unchanged.
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss")));
        }

        mApplyAmountTv.setText(Tools.formatMoney(mDataBean.getCurrentInvoicedAmount()));
        // Same invoiced amount as the line above, passed to Tools.upperCase2 for the second amount
        // field.
        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getCurrentInvoicedAmount()));

        // The tax rate gets a percent sign appended, so "13" shows as "13%", while a null or empty
        // rate shows blank rather than "null%".
        mTaxRateTv.setText(TextUtils.isEmpty(mDataBean.getTaxRate()) ? "" : mDataBean.getTaxRate() + "%");

        mTaxAmountTv.setText(Tools.formatMoney(mDataBean.getTaxAmount()));

        mInvoiceTypeTv.setText(mDataBean.getInvoiceTypeName());

        if (mDataBean.getReceiptMinVO() != null) {
            mReceiveCompanyTv.setText(mDataBean.getReceiptMinVO().getCompanyName());
        }

        mInvoiceTitleTv.setText(mDataBean.getInvoiceHeader());
        mTaxpayerIdTv.setText(mDataBean.getTaxpayerNumber());
        mBankNameTv.setText(mDataBean.getBank());
        mBankAccountTv.setText(mDataBean.getBankAccount());
        mDescriptionTv.setText(mDataBean.getBillSketch());
        mPostTv.setText(mDataBean.getMailingInformation());
        mRemarkTv.setText(mDataBean.getRemark());
        // Each attachment is wrapped in UploadFileBean for the adapter; with an empty list the
        // adapter keeps its earlier data, but the list is hidden and the no-attachment tip is
        // shown instead.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // 复核信息
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmCollectionDate()) ? View.GONE : View.VISIBLE);
        // The review block is filled and shown only when a collection confirmation date exists.
        if (!TextUtils.isEmpty(mDataBean.getConfirmCollectionDate())) {
            if (!Tools.listIsEmpty(mDataBean.getApproveFinanceId())) {
                // The first two finance approvers get an avatar row each, and a count label covers
                // larger groups. Example: with three approvers both rows show and the count label
                // shows 3. With two the count label is hidden, and with one the second row is
                // hidden too.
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
                mFinanceNumTv.setVisibility(mDataBean.getApproveFinanceId().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getApproveFinanceId().size() + "人");
                }
            }

            // The confirmation date goes through the same parse-and-format step as the apply date,
            // keeping only the date part.
            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd",
                    DateUtils.convertTimeToLong(mDataBean.getConfirmCollectionDate(), "yyyy-MM-dd HH:mm:ss")));

            mConfirmProceedsAmountTv.setText(Tools.formatMoney(mDataBean.getConfirmCollectionMoney()));

            mFinanceRemarkTv.setText(mDataBean.getFinanceRemarks());
            // Unlike the applicant list, this adapter is rebuilt with its data on each call, so a
            // fresh adapter and click listener replace any earlier ones.
            if (!Tools.listIsEmpty(mDataBean.getFinanceEnclosure())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getFinanceEnclosure()) {
                    list.add(new UploadFileBean(bean));
                }
                mFinanceAttachmentAdapter = new AttachmentAdapter(list, false);
                mFinanceAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.content_layout) {
                            UploadFileBean bean = mFinanceAttachmentAdapter.getItem(position);
                            Intent intent = new Intent(mContext, MediaViewActivity.class);
                            intent.putExtra("fileUrl", bean.getPath());
                            intent.putExtra("name", bean.getFileName());
                            startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        }
                    }
                });
                mFinanceAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mFinanceAttachmentRecyclerView.setAdapter(mFinanceAttachmentAdapter);
            }
            mFinanceAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceEnclosure()) ? View.GONE : View.VISIBLE);
            mFinanceNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceEnclosure()) ? View.VISIBLE : View.GONE);
        }

        // 流程
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            // Both lists start empty, so a flow with no matching first node leaves its list empty
            // instead of null.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            // In revocation mode, each flow is sorted by the node name of its first history: the
            // first literal fills the application list and the second fills revocationList. If
            // several flows match the same name, the last one wins. Each flow must have at least
            // one history, since get(0) is read unchecked.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        list = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = bean.getFlowHistories();
                        // A withdrawal status passed in the launch Intent takes priority; the
                        // flow's own status is used only when no name was supplied.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks still pending review in the withdrawal flow start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean historiesBean : revocationList) {
                    if (historiesBean.isMainTask() && "PENDING_REVIEW".equals(historiesBean.getProcessStatus())) {
                        historiesBean.setExpand(true);
                    }
                }
            } else {
                // On the normal path, the current flow's histories feed the single list, and its
                // withdrawal status fills in when the Intent supplied none.
                list = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Finds the first rejected node and stops there, expanding pending main tasks before
            // it. Example: statuses PASS, REJECT, PENDING_REVIEW give stopIndex 1, so subList(0,
            // 2) keeps the first two and the pending node after the rejection is not shown.
            int stopIndex = -1; // 控制显示审批流程停在哪一个节点
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    stopIndex = i;
                    break;
                }
                if (list.get(i).isMainTask() && "PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);
                }
            }
            // subList returns a view backed by the original history list, so the adapter sees the
            // same objects whose expand flags were just set.
            if (stopIndex != -1 && stopIndex != list.size()) list = list.subList(0, stopIndex+1);
            mFlowAdapter = new ApprovalFlowAdapter(list);
            // Tapping a main task with more than one child task toggles its expand flag and
            // redraws only that row.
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
            // Revocation mode starts with the application flow hidden behind its header and the
            // withdrawal flow open. Normal mode shows only the application flow, open, with no
            // toggle headers and a 16dp top padding. Each header label is the one onViewClicked
            // uses for that visibility.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The withdrawal list gets its own adapter with the same toggle-on-tap behaviour
                // as the application list.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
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
            // Unsubmitted records, and records loaded without flow data, show no flow section.
            mFlowLayout.setVisibility(View.GONE);
        }

        // 底部操作
        // 审核中（审核）
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        // 审核中（申请人）
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        // 驳回（申请人）
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        // 待提交（申请人）
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // 撤回 （申请人 && ( (!待提交 && !通过 && !撤回 && !驳回) || (通过 && 撤回状态为空) )）
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") &&
                (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                        && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);

        // 是否显示底部按钮栏
        boolean showBtn = false;
        // The four action layouts were just hidden and the withdraw button decided. Identity is
        // matched by substring, so reviewers are checked first, and the applicant branch runs only
        // if the reviewer check left showBtn false.
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Because && binds tighter than ||, the reviewer bar shows for any in-progress status,
            // or when a withdrawal is pending, meaning a status name is present and the status is
            // 0. Example: PASS with a name and status 0 gives true; PASS with status -1 gives
            // false.
            showBtn = !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(showBtn ? View.VISIBLE : View.GONE);
        }
        // For applicants, urge follows the same in-progress-or-pending-withdrawal rule, resubmit
        // shows for rejected or withdrawn records, and edit shows only while unsubmitted.
        if (!showBtn && mDataBean.getIdentity().contains("applicant")) {
            // 催办 (!待提交 && !通过 && !撤回 && !驳回) || (通过 && 撤回审核中)
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);
            // 重新发起 (驳回 || 撤回)
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // The applicant's bar shows unless the record has passed and its withdrawal has a name
            // with a nonzero status. Example: PASS, name set, status 1 hides the bar; PASS with no
            // name keeps it, so the withdraw button stays reachable.
            showBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            // 编辑重发 待提交
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // Users who are neither reviewer nor applicant keep showBtn false, so the bar is hidden.
        findViewById(R.id.btn_layout).setVisibility(showBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // While the bar shows, the scroll view gets a 52dp bottom margin, which leaves room for
        // the bar; otherwise the margin is reset to 0.
        layoutParams.bottomMargin = showBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    /**
     * Handles each control bound by ButterKnife; the two delete ids share one confirmation dialog,
     * and edit and try share the edit screen.
     */
    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.urge_layout, R.id.revocation_layout,
            R.id.delete_layout, R.id.delete2_layout, R.id.try_layout, R.id.edit_layout, R.id.pass_layout, R.id.reject_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The header label is picked from the visibility before the toggle, so it always
                // names the action the next tap will perform.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:    // 撤销
                onRevocation();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Passes the whole detail bean to AddInvoiceActivity; an OK result for 1026 closes
                // this screen with RESULT_OK.
                startActivityForResult(new Intent(mContext, AddInvoiceActivity.class)
                        .putExtra("bean", mDataBean), 1026);
                break;
            case R.id.pass_layout:
                // In the financial-audit status, approval opens a finance screen with the approver
                // list and the invoiced amount; otherwise it opens the generic approval screen
                // with isPass true. Both use 1018, so an OK result closes this screen.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    startActivityForResult(new Intent(mContext, FinancialApprovalInvoiceActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable) mDataBean.getApproveFinanceId())
                            .putExtra("amount", mDataBean.getCurrentInvoicedAmount()), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }
                break;
            case R.id.reject_layout:
                // Rejection reuses the generic approval screen with isPass false under the same
                // 1018 code.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
        }
    }

    /**
     * On success it shows a toast, reports RESULT_OK and closes the screen.
     */
    private void onDelete() {
        mApi.deleteInvoice(mId)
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
        // Uses the current-flow id, which the normal approval path loads; otherwise it is fetched
        // here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId)
                        .filter(ServiceErrorHandler::handlerCode)
                        .map(bean -> bean.getData());
        // flatMap sends the urge request with the current flow's id rather than the invoice id;
        // commonSettingA and the code filter are applied once to the combined chain after it.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(flow.getId()))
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
     * Both paths wait for confirmation. A passed record needs the separate revocation screen under
     * 1020, which reloads on OK; any other status is withdrawn directly by business id and then
     * reloaded in place.
     */
    private void onRevocation() {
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
                            protected void onNextX(BaseResponse response) {
                                showToast("撤回成功");
                                // Marks the change so that leaving by back still reports RESULT_OK
                                // after the in-place refresh.
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Any OK result first posts EventMsg 1008 on RxBus, whatever the request code; then 1018 and
     * 1026 close this screen while 1020 reloads it. Results other than OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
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
        // Reports RESULT_OK only if a withdrawal or revocation changed the record while this
        // screen stayed open.
        if (mIsRefresh) setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
