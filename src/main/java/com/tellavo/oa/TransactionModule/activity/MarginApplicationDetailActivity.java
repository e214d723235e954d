/*
 * Shows one margin application's details, its approval flows and the action buttons the current
 * user may use. initData reads the business id and mode flags from the launching Intent and calls
 * getDetail. getDetail fetches the detail alone, or zips it with either the full flow list or the
 * current flow, and stores the results in fields. showInfo then renders everything from those
 * fields. Taps either start approval, edit or withdrawal screens, whose OK results come back
 * through onActivityResult, or call delete, urge or revoke endpoints directly; mIsRefresh records
 * changes so that leaving the screen reports RESULT_OK.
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
import com.tellavo.oa.TransactionModule.model.MarginApplicationDetailBean;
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
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarginApplicationDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_margin_application_detail;
    }

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.margin_name_tv)
    TextView mMarginNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.margin_type_tv)
    TextView mMarginTypeTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.margin_name_tv2)
    TextView mMarginNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.application_date_tv)
    TextView mApplicationDateTv;
    @BindView(R.id.receiving_account_name_tv)
    TextView mReceivingAccountNameTv;
    @BindView(R.id.receiving_account_bank_tv)
    TextView mReceivingAccountBankTv;
    @BindView(R.id.receiving_account_num_tv)
    TextView mReceivingAccountNumTv;
    @BindView(R.id.estimated_date_tv)
    TextView mEstimatedDateTv;
    @BindView(R.id.estimated_account_cycle_tv)
    TextView mEstimatedAccountCycleTv;
    @BindView(R.id.estimated_date_refund_tv)
    TextView mEstimatedDateRefundTv;
    @BindView(R.id.amount_of_margin_tv)
    TextView mAmountOfMarginTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.payment_account_num_tv)
    TextView mPaymentAccountNumTv;
    @BindView(R.id.payment_date_tv)
    TextView mPaymentDateTv;
    @BindView(R.id.payment_amount_tv)
    TextView mPaymentAmountTv;
    @BindView(R.id.financial_description_tv)
    TextView mFinancialDescriptionTv;
    /**
     * The finance rows show at most two finance people by avatar and name; any more are summed up
     * in mFinanceNumTv.
     */
    @BindView(R.id.finance1_layout)
    LinearLayout mFinance1Layout;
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
    /**
     * Flow list for the application itself; the list below it holds the withdrawal flow, which is
     * only filled in revocation-approval mode.
     */
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * The text of the two expand labels always names what the next tap will do: 展开 while the list
     * is hidden, 收起 while it shows.
     */
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    /**
     * Only set when the application status is PASS and a withdrawal status name is known;
     * otherwise it keeps its layout text.
     */
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;

    TransactionApi mApi;
    /**
     * Business id from the "id" extra, used for every request and passed on to each launched
     * screen.
     */
    String mId;
    /**
     * Stays null until the first detail response arrives; showInfo and the click handlers read it.
     */
    MarginApplicationDetailBean.DataBean mDataBean;
    /**
     * Filled by getDetail only in current-flow mode, or later by onUrge the first time it runs.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Filled only in revocation-approval mode, from the zipped all-flows response.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * 44dp converted to pixels; the title text stays hidden while the scroll offset is below it.
     */
    int mTitleOffsetY;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Selects the all-flows fetch and starts the screen with the withdrawal flow expanded and the
     * application flow collapsed.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is missing, so a bare launch fetches only the detail and
     * hides the flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * -1 when the extra is missing. The button rules in showInfo only test it against 0, so -1
     * behaves like any non-zero value.
     */
    int mFlowWithdrawStatus;
    /**
     * Comes from the Intent, or from the flow data when the extra is empty. The button rules read
     * an empty value as no withdrawal under way.
     */
    String mFlowWithdrawStatusName;
    /**
     * Set after a withdrawal succeeds or returns OK; onBackPressed then reports RESULT_OK to the
     * caller.
     */
    boolean mIsRefresh;

    /**
     * getDetail is asynchronous, so setting mTitleOffsetY after it is harmless: the offset is only
     * read when the user scrolls.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The scroll listener exists only on API 23 and above. Example: with 44dp equal to 132
            // px, scrollY 100 hides the title and scrollY 140 shows it.
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE));
        }
    }

    /**
     * Picks one of three loads from the mode flags, with mIsUnsubmitted checked before
     * mIsRevocationApproval. It runs again after a withdrawal, and each showInfo call rebuilds the
     * adapters.
     */
    final void getDetail() {
        // The filter drops any response that handlerCode rejects, so in that case onNextX and
        // showInfo are never reached.
        Observable<MarginApplicationDetailBean> observable = mApi.getMarginApplicationDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            observable.subscribe(new BaseObserver<MarginApplicationDetailBean>(this) {
                @Override
                protected void onNextX(MarginApplicationDetailBean response) {
                    mDataBean = response.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // zip emits only once both sources have emitted. If either response is filtered out,
            // nothing is shown. The combiner fills the fields as a side effect and returns an
            // empty string that nobody reads.
            Observable.zip(
                    observable,
                    mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                    (MarginApplicationDetailBean response, AllFlowBean response2) -> {
                        mDataBean = response.getData();
                        mAllFlowList = response2.getData();
                        return "";
                    }
            )
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            // Same pattern as above, but loads the current flow into mCurFlowData instead of the
            // full flow list.
            Observable.zip(
                    observable,
                    mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                    (MarginApplicationDetailBean response, CurFlowBean response2) -> {
                        mDataBean = response.getData();
                        mCurFlowData = response2.getData();
                        return "";
                    }
            )
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Renders from the fields getDetail filled, then works out which flow lists and which action
     * buttons are visible from the status, the identity and the withdrawal values.
     */
    private void showInfo() {
        // The default is written back into the bean, so the later status checks and the click
        // handlers all see PENDING_REVIEW rather than null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mMarginNameTv.setText(mDataBean.getMarginName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        mMarginTypeTv.setText(mDataBean.getMarginTypeName());
        mProjectNameTv.setText(mDataBean.getProjectName());
        mNumTv.setText(mDataBean.getProjectNumber());
        mMarginNameTv2.setText(mDataBean.getMarginName());
        if (mDataBean.getApplicant() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getApplicant().getRealName());
        }
        // Shows only the first ten characters; for a value laid out as yyyy-MM-dd HH:mm:ss that is
        // the date part.
        if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
            mApplicationDateTv.setText(mDataBean.getApplicationDate().substring(0, 10));
        }
        mReceivingAccountNameTv.setText(mDataBean.getReceiveAccountName());
        mReceivingAccountBankTv.setText(mDataBean.getReceiveAccountBank());
        mReceivingAccountNumTv.setText(mDataBean.getReceiveAccountNumber());
        if (!TextUtils.isEmpty(mDataBean.getEstimatedPaymentDate())) {
            mEstimatedDateTv.setText(mDataBean.getEstimatedPaymentDate().substring(0, 10));
        }
        // The account cycle is shown as a number of days, marked with 天.
        mEstimatedAccountCycleTv.setText(mDataBean.getEstimatedAccountCycle() + "天");
        if (!TextUtils.isEmpty(mDataBean.getEstimatedReturnDate())) {
            mEstimatedDateRefundTv.setText(mDataBean.getEstimatedReturnDate().substring(0, 10));
        }
        // Prefixes ¥ to the amount as formatted by Tools.formatMoney.
        mAmountOfMarginTv.setText("¥" + Tools.formatMoney(mDataBean.getApplicationMarginAmount()));
        mDescriptionTv.setText(mDataBean.getRemark());

        // The financial block is shown only after a payment account has been recorded; all of its
        // fields are filled inside the same check.
        findViewById(R.id.financial_approval_layout).setVisibility(TextUtils.isEmpty(mDataBean.getPaymentAccount()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getPaymentAccount())) {
            // Example with three finance people: rows one and two are filled, the second row is
            // made visible, and the count reads 等3人. With one person only the first row is filled
            // and the other two views are hidden.
            if (!Tools.listIsEmpty(mDataBean.getFinance())) {
                if (mDataBean.getFinance().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getFinance().get(0).getRealName(), mDataBean.getFinance().get(0).getAvatar(), 10);
                    mFinance1PersonNameTv.setText(mDataBean.getFinance().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getFinance().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinance().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getFinance().get(1).getRealName(), mDataBean.getFinance().get(1).getAvatar(), 10);
                    mFinance2PersonNameTv.setText(mDataBean.getFinance().get(1).getRealName());
                }
                mFinanceNumTv.setVisibility(mDataBean.getFinance().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinance().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getFinance().size() + "人");
                }
            }
            if (!TextUtils.isEmpty(mDataBean.getConfirmPaymentDate())) {
                mPaymentDateTv.setText(mDataBean.getConfirmPaymentDate().substring(0, 10));
            }
            mPaymentAccountNumTv.setText(mDataBean.getPaymentAccountName());
            mPaymentAmountTv.setText(Tools.formatMoney(mDataBean.getConfirmPaymentAmount()));
            mFinancialDescriptionTv.setText(mDataBean.getFinancialNotes());
        }

        // The flow section needs the application to be submitted and at least one of the two flow
        // loads to have produced data.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistories = new ArrayList<>();
            // Each entry in the full list is classed by the node name of its first history item:
            // 发起申请 marks the application flow and 发起撤回 the withdrawal flow.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean item : mAllFlowList) {
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistories = item.getFlowHistories();
                    }
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistories = item.getFlowHistories();
                        // A withdrawal name passed in the Intent wins; the flow data fills in the
                        // name and status only when no name was passed.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = item.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = item.getFlowWithdrawStatus();
                        }
                    }
                }
                // Opens every main task that is still pending review, so its child tasks start out
                // expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : revocationFlowHistories) {
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus())) {
                        item.setExpand(true);
                    }
                }
            } else {
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // The flow is shown up to and including the first rejected node
            int idx = -1;
            // The loop breaks at the first REJECT, so only pending main tasks before it get
            // expanded. Example: statuses PASS, PASS, REJECT, PENDING_REVIEW give idx 2; the first
            // three rows are shown and the last is neither expanded nor shown.
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    idx = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus())) {
                    flowHistories.get(i).setExpand(true);
                }
            }
            // subList is a view backed by flowHistories, so expand changes made through the
            // adapter act on the same item objects.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> sub = idx == -1 || idx == flowHistories.size() ? flowHistories : flowHistories.subList(0, idx + 1);
            mFlowAdapter = new ApprovalFlowAdapter(sub);
            // Only main tasks with more than one child task can toggle; notifyItemChanged redraws
            // just that row, and change animations are turned off for it.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed and the withdrawal flow
            // expanded. In the other mode the application flow shows and both expand bars are
            // hidden.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

                            // Adds 16dp of top padding only when the expand bars are hidden, which
                            // happens outside revocation mode.
                            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            // The withdrawal adapter is built only in revocation mode, using the same
            // expand-on-tap rule as the application list.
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

        // All button groups are reset to GONE before the rules below run, so a refresh after a
        // withdrawal never leaves buttons visible from the previous state.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        // Applicants get the withdraw button while the application is still in review, or once it
        // has passed with no withdrawal recorded. Example: PASS with an empty name shows it; PASS
        // with a name set hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW")
                && !mDataBean.getProcessStatus().equals("REJECT"))
                || (mDataBean.getProcessStatus().equals("PASS")
                && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE
        );
        // isShowBtn first means reviewer buttons are shown. For applicants it is then reused to decide
        // whether the bottom bar is shown, and it finally controls btn_layout and the scroll
        // margin.
        boolean isShowBtn = false;
        // Reviewers see the approve bar while the application is in review, or when a withdrawal
        // name exists and its status is 0. Example: PASS, a name and status 0 show the bar; the
        // default status of -1 does not.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShowBtn = (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }

        // A user holding both identities who already sees the reviewer bar gets none of the
        // applicant buttons below.
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            // Urge is offered while the application is in review, or when it has passed and a
            // withdrawal with status 0 is under way.
            findViewById(R.id.urge_layout).setVisibility((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE
            );
            // Shown when the status is REJECT or WITHDRAW.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE
            );
            // From here the bottom bar is hidden only when the application has passed and a
            // withdrawal name exists with a status other than 0. Example: PASS, a name and status
            // 1 give false; an empty name gives true.
            isShowBtn = !(mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            // Edit is offered only for an application that has not been submitted yet.
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // While the bottom bar shows, the scroll view keeps a 52dp bottom margin; when the bar is
        // hidden the margin is set back to 0.
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.reject_layout, R.id.pass_layout, R.id.edit_layout, R.id.urge_layout
            , R.id.delete_layout, R.id.try_layout, R.id.delete2_layout, R.id.apply_expand_layout
            , R.id.revocation_expand_layout, R.id.revocation_layout})
    public void onViewClicked(View view) {
        // Screens whose results matter are started with request codes that onActivityResult tells
        // apart: 1018 for approvals, 1020 for withdrawal and 1026 for editing.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.reject_layout:
                // Reject and pass share request code 1018, so an OK result from either one closes
                // this screen with RESULT_OK.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                // During the FINANCIAL_AUDIT stage, pass opens the financial approval screen with
                // the amount and the finance list. The cast means the list object itself must be
                // Serializable at runtime.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class).putExtra("id", mId).putExtra("amount", mDataBean.getApplicationMarginAmount()).putExtra("listBean", (Serializable) mDataBean.getFinance()).putExtra("approvalType", FinancialApprovalActivity.APPROVAL_MARGIN_APPLICATION), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                }
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open the editor with the current bean; an OK result closes
                // this screen.
                startActivityForResult(new Intent(mContext, AddMarginApplicationActivity.class).putExtra("bean", mDataBean), 1026);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // onDelete is passed in as the dialog's callback, so the delete request is sent
                // only from inside the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？"
                        , Gravity.CENTER, this::onDelete
                ).show();
                break;
            case R.id.apply_expand_layout:
                // The label is set from the visibility before the toggle: a visible list gets 展开
                // and is then hidden.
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
            default:
                break;
        }
    }

    /**
     * On success it shows a toast, sets RESULT_OK and finishes; no local state is changed first.
     */
    private void onDelete() {
        mApi.deleteMarginApplication(mId)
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
        // Urging uses mCurFlowData, which is loaded with the detail only in the current-flow mode.
        // In the other modes it is fetched here on the first tap.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean response) {
                            mCurFlowData = response.getData();
                            // It recurses only when data came back, so an empty payload ends the
                            // call instead of fetching again.
                            if (mCurFlowData != null) {
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // Urging sends the flow's own id, not the business id mId.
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

    /**
     * After the user confirms, a passed application goes through the withdrawal screen (request
     * 1020). Any other status is revoked directly by businessId, then flagged for refresh and
     * reloaded in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER
                , () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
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
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Any OK result first posts event 1008 on RxBus; approval and edit results then finish with
     * RESULT_OK, while a withdrawal result reloads this screen. Results that are not OK are
     * ignored.
     */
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
        // Reports RESULT_OK when this screen changed the application, so the caller knows the data
        // is out of date.
        if (mIsRefresh) setResult(RESULT_OK);
        super.onBackPressed();
    }

}
