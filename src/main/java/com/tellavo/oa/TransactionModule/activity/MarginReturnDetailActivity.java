/*
 * Shows one margin-return record and its approval flow, and offers the delete, edit, urge,
 * approve, reject and withdraw actions that fit the record's status and the viewer's role.
 * initData reads the intent extras and calls getDetail. getDetail loads the record and, depending
 * on the mode flags, either the current flow or all flow groups, then calls showInfo to fill every
 * view. The click handler and onActivityResult start follow-up screens or requests. When one of
 * those succeeds, the page either finishes with RESULT_OK or sets mIsRefresh and reloads through
 * getDetail, so onBackPressed can report the change to the caller.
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
import com.tellavo.oa.TransactionModule.model.MarginReturnDetailBean;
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

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保证金退还详情页
 */
public class MarginReturnDetailActivity extends BaseActivity {

    TextView mTitleTv;
    CircleAvatarView mApplicantAvatarIv;
    TextView mNameTv;
    TextView mProjectNameTv;
    TextView mNumTv;
    TextView mMarginNameTv;
    TextView mApplicationDateTv;
    TextView mPaymentDateTv;
    TextView mReturnDateTv;
    TextView mAmountOfMarginTv;
    CircleAvatarView mPersonAvatarIv;
    TextView mPersonNameTv;
    TextView mAmountOfReturnTv;
    TextView mDescriptionTv;
    TextView mStatusTv;
    TextView mRevocationStatusTv;
    ApprovalFlowAdapter mFlowAdapter;
    RecyclerView mFlowRecyclerView;
    ApprovalFlowAdapter mRevocationAdapter;
    RecyclerView mRevocationFlowRecyclerView;
    AttachmentAdapter mAttachmentAdapter;
    RecyclerView mAttachmentRecyclerView;
    NestedScrollView mScrollView;
    TextView mNoAttachmentTipsTv;
    LinearLayout mFlowLayout;
    TextView mApplyExpandTv;
    TextView mRevocationExpandTv;

    /**
     * Shared state for getDetail and showInfo. mDataBean is set on every load path, but only one
     * of mCurFlowData or mAllFlowList is filled per load, depending on the mode flags.
     */
    TransactionApi mApi;
    MarginReturnDetailBean.DataBean mDataBean;
    String mId;
    /**
     * Scroll distance in pixels (44dp) past which the compact title is shown.
     */
    int mTitleOffsetY;
    boolean mIsRevocationApproval;
    boolean mIsUnsubmitted;
    CurFlowBean.DataBean mCurFlowData;
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Withdrawal status from the intent, or -1 when the extra is absent; showInfo may replace it
     * from the flow data. Only the value 0 unlocks the urge and approval buttons.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Set after a withdrawal succeeds so onBackPressed returns RESULT_OK and the caller refreshes.
     */
    boolean mIsRefresh;
    TextView mMarginStatusTv;
    TextView mMarginNameTv2;
    TextView mReceivedDateTv;
    TextView mCreditedAccountTv;
    TextView mReceivedAmountTv;
    TextView mFinancialDescriptionTv;
    LinearLayout mFinance1Layout;
    CircleAvatarView mFinance1PersonAvatarIv;
    TextView mFinance1PersonNameTv;
    LinearLayout mFinance2Layout;
    CircleAvatarView mFinance2PersonAvatarIv;
    TextView mFinance2PersonNameTv;
    TextView mFinanceNumTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_margin_return_detail;
    }

    @Override
    protected void initData() {
        // The API client must exist before getDetail, which is called a few lines below.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // -1 marks "no withdrawal status supplied", and isUnsubmitted defaults to true, so an
        // intent without extras takes the simple detail-only path.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();
        mTitleOffsetY = DisplayUtil.dip2px(44f);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the compact
        // title keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The title stays hidden while the header is still in view. For example, at
                    // 30px of scroll with a 132px threshold it is GONE, and at 140px it becomes
                    // VISIBLE.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo fills it through setNewData once the detail arrives.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_layout:
                        UploadFileBean fileBean = mAttachmentAdapter.getItem(position);
                        Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                        intent1.putExtra("fileUrl", fileBean.getPath());
                        intent1.putExtra("name", fileBean.getFileName());
                        // Opens the file preview with a scale-up animation that grows from the
                        // tapped row, offset to the horizontal centre of the screen.
                        startActivity(intent1, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Loads the record in one of three ways. An unsubmitted record fetches only the detail. In
     * revocation-approval mode it zips the detail with all flow groups. Otherwise it zips the
     * detail with the current flow. zip emits only when both requests emit, and the filter drops
     * responses that fail handlerCode, so one failed request keeps showInfo from running.
     */
    final void getDetail() {
        Observable<MarginReturnDetailBean> observable = mApi.getMarginReturnDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            // No flow request here, so both flow fields stay null and showInfo hides the flow
            // section.
            observable.subscribe(new BaseObserver<MarginReturnDetailBean>(this) {
                @Override
                protected void onNextX(MarginReturnDetailBean o) {
                    mDataBean = o.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // The zip combiner stores both results in fields; its empty string is only a signal to
            // run showInfo on the observer side.
            Observable.zip(observable,
                    mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode), (detailBean, allFlowBean) -> {
                        mDataBean = detailBean.getData();
                        mAllFlowList = allFlowBean.getData();
                        return "";
                    }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            Observable.zip(observable,
                    mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode), (detailBean, flowBean) -> {
                        mDataBean = detailBean.getData();
                        mCurFlowData = flowBean.getData();
                        return "";
                    }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        }
    }

    private void showInfo() {
        // A null status is replaced with PENDING_REVIEW so the many equals calls below never run
        // on null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal label is only shown on an approved (PASS) record.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10f);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        mProjectNameTv.setText(mDataBean.getProjectName());
        mNumTv.setText(mDataBean.getProjectNumber());
        // The margin block is filled only when the margin info is present; otherwise those views
        // keep their layout text.
        if (mDataBean.getMarginInfoVO() != null) {
            mMarginNameTv.setText(mDataBean.getMarginInfoVO().getMarginName());
            mMarginNameTv2.setText(mDataBean.getMarginInfoVO().getMarginName());
            if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getApplicationDate()))
                mApplicationDateTv.setText(mDataBean.getMarginInfoVO().getApplicationDate().substring(0, 10));
            if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getConfirmPaymentDate()))
                mPaymentDateTv.setText(mDataBean.getMarginInfoVO().getConfirmPaymentDate().substring(0, 10));
            if (!TextUtils.isEmpty(mDataBean.getMarginInfoVO().getEstimatedReturnDate()))
                mReturnDateTv.setText(mDataBean.getMarginInfoVO().getEstimatedReturnDate().substring(0, 10));
            mMarginStatusTv.setText(mDataBean.getMarginInfoVO().getMarginStatusName());
            mAmountOfMarginTv.setText("¥" + Tools.formatMoney(mDataBean.getMarginInfoVO().getConfirmPaymentAmount()));
            if (mDataBean.getMarginInfoVO().getApplicant() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getMarginInfoVO().getApplicant().getRealName(), mDataBean.getMarginInfoVO().getApplicant().getAvatar(), 10f);
                mPersonNameTv.setText(mDataBean.getMarginInfoVO().getApplicant().getRealName());
            }
        }
        mAmountOfReturnTv.setText("¥" + Tools.formatMoney(mDataBean.getRefund()));
        mDescriptionTv.setText(mDataBean.getRemark());

        // The financial block appears only after a deposit account has been recorded.
        findViewById(R.id.financial_approval_layout).setVisibility(TextUtils.isEmpty(mDataBean.getDepositAccount()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(mDataBean.getDepositAccount())) {
            if (!Tools.listIsEmpty(mDataBean.getFinance())) {
                // At most two finance reviewers get an avatar. The count label covers the rest;
                // for example, four reviewers show the first two plus "等4人", and two reviewers
                // show both with the label hidden.
                if (mDataBean.getFinance().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getFinance().get(0).getRealName(), mDataBean.getFinance().get(0).getAvatar(), 10f);
                    mFinance1PersonNameTv.setText(mDataBean.getFinance().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getFinance().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinance().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getFinance().get(1).getRealName(), mDataBean.getFinance().get(1).getAvatar(), 10f);
                    mFinance2PersonNameTv.setText(mDataBean.getFinance().get(1).getRealName());
                }
                mFinanceNumTv.setVisibility(mDataBean.getFinance().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinance().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getFinance().size() + "人");
                }
            }
            if (!TextUtils.isEmpty(mDataBean.getPaymentDate()))
                mReceivedDateTv.setText(mDataBean.getPaymentDate().substring(0, 10));
            mCreditedAccountTv.setText(mDataBean.getReceiveAccountName());
            mReceivedAmountTv.setText(Tools.formatMoney(mDataBean.getReceiveAmount()));
            mFinancialDescriptionTv.setText(mDataBean.getFinancialNotes());
        }

        // Each attachment is wrapped as an UploadFileBean so the shared adapter and the preview
        // click handler can read its path and name.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        // The list and the "no attachment" tip are toggled from the same check, so exactly one of
        // them is visible.
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // Both flow fields are null on the unsubmitted path, or when no flow data was set, so the
        // flow section is hidden there.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowList = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each group is classified by the name of its first history node: 发起申请 marks the
                // application flow and 发起撤回 the withdrawal flow. If several groups match, the last
                // one wins.
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowList = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowList = bean.getFlowHistories();
                        // Intent-supplied withdrawal values take priority; the flow data only
                        // fills them when the intent had none.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Pending main tasks in the withdrawal flow start expanded so their child tasks
                // are visible.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationFlowList) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                flowList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            int rejectIndex = -1;
            // Walks the flow up to its first REJECT entry. Pending main tasks before that point
            // are expanded, and the loop stops at the rejection.
            for (int i = 0; i < flowList.size(); i++) {
                if ("REJECT".equals(flowList.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (flowList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowList.get(i).getProcessStatus())) {
                    flowList.get(i).setExpand(true);
                }
            }

            // Entries after the first rejection are dropped. For example, with five entries and
            // REJECT at index 2, subList(0, 3) keeps entries 0 to 2.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> finalFlowList = (rejectIndex == -1 || rejectIndex == flowList.size()) ? flowList : flowList.subList(0, rejectIndex + 1);
            mFlowAdapter = new ApprovalFlowAdapter(finalFlowList);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only main tasks with more than one child task toggle open or closed; other rows
                // ignore taps.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed ("展开") and the withdrawal
            // flow starts expanded ("收起"). In normal mode only the application flow is shown, with
            // top padding and no expand headers.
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

        // Every action button starts hidden, and the role checks below switch on only those that
        // apply.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Withdraw is offered only to the applicant. It is hidden on UNSUBMITTED, WITHDRAW and
        // REJECT, and on PASS once a withdrawal name exists; it shows for any in-progress status,
        // or on PASS with no withdrawal yet.
        findViewById(R.id.revocation_layout).setVisibility(!mDataBean.getIdentity().contains("applicant") ? View.GONE :
                ((mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                        mDataBean.getProcessStatus().equals("PASS") ||
                        mDataBean.getProcessStatus().equals("WITHDRAW") ||
                        mDataBean.getProcessStatus().equals("REJECT")) &&
                        (!mDataBean.getProcessStatus().equals("PASS") || !TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.GONE : View.VISIBLE);
        boolean isShowBtn = false;

        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers get the approve and reject bar while the record is in progress, or when a
            // withdrawal exists at status 0. For example, PASS with status 0 shows it, and PASS
            // with status 1 hides it.
            isShowBtn = (!(mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT")) ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0));
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }
        // Applicant actions are checked only when the reviewer check did not already grant
        // actions. The applicant section then reassigns isShowBtn, so the bottom bar follows these
        // rules.
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            // Urge is shown while the record is in progress, or on PASS with a withdrawal at
            // status 0. Urge reads mCurFlowData, which is only loaded on the current-flow path, so
            // on other paths onUrge fetches it first.
            findViewById(R.id.urge_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT") ?
                    (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE) : View.VISIBLE);

            // Resubmit and delete controls appear on REJECT or WITHDRAW records.
            findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ?
                    View.VISIBLE : View.GONE);

            // The applicant bar stays visible except on PASS with a withdrawal whose status is not
            // 0.
            isShowBtn = !mDataBean.getProcessStatus().equals("PASS") || TextUtils.isEmpty(mFlowWithdrawStatusName) ||
                    mFlowWithdrawStatus == 0;

            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // Reserves 52dp under the scroll view while the bottom bar is shown, and none when it is
        // hidden.
        params.bottomMargin = (isShowBtn ? DisplayUtil.dip2px(52) : 0);
        mScrollView.setLayoutParams(params);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry open the form with the current bean; a successful result (1026)
                // finishes this page.
                startActivityForResult(new Intent(mContext, AddMarginReturnActivity.class).putExtra("bean", mDataBean), 1026);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                // During the FINANCIAL_AUDIT stage, approval goes to the financial screen with the
                // refund amount and the finance reviewer list. Every other stage uses the generic
                // approval screen.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class).putExtra("id", mId).putExtra("amount", mDataBean.getRefund())
                            .putExtra("listBean", (Serializable) mDataBean.getFinance()).putExtra("approvalType", FinancialApprovalActivity.APPROVAL_MARGIN_RETURN), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                }
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so it names the
                // action the next tap will perform.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void onDelete() {
        mApi.deleteMarginReturn(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // After a successful delete the page returns RESULT_OK and closes, because
                        // the record no longer exists.
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // On the unsubmitted and revocation paths the current flow was never loaded. It is fetched
        // here, and onUrge runs again once; if the response has no data, nothing is urged.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean response) {
                            mCurFlowData = response.getData();
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging targets the current flow's id, not the business record id in mId.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId()).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            // An approved record is withdrawn through a separate screen whose result (1020)
            // reloads this page. Any other status is withdrawn directly by business id, after
            // which the page reloads.
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> param = new HashMap<>();
                param.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(param)
                        .compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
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
        if (resultCode == RESULT_OK) {
            // Every successful child result posts the same bus event before the request-specific
            // handling below.
            RxBus.get().post(new EventMsg(1008, ""));
            // Approval, rejection (1018) and edit (1026) results close this page. A withdrawal
            // result (1020) keeps it open and reloads the detail.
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
        // Tells the caller to refresh if a withdrawal changed the record while this page was open.
        if (mIsRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
