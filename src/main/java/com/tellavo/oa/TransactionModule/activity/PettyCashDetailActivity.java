/*
 * Shows one petty-cash request and, depending on the launch extras, its approval flow or its
 * withdrawal flow, then offers the actions that fit the viewer's role and the request's status.
 * initData reads the intent and calls getDetail. getDetail fetches the detail alone, or zips it
 * with either the current flow or all flows, and each path ends in showInfo. showInfo fills the
 * views, builds the flow adapters and decides which buttons show. Clicks open the edit, approval,
 * financial-approval or withdrawal screens with request codes 1026, 1018 and 1020, and
 * onActivityResult either finishes with RESULT_OK or fetches again. mIsRefresh records that the
 * data changed, so onBackPressed can report RESULT_OK to the caller.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.PettyCashDetailBean;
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

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 备用金申请详情
 */

public class PettyCashDetailActivity extends BaseActivity {

    /**
     * Retrofit service created in initData; getDetail, onDelete and onUrge all call through it, so
     * initData must have run before any of them.
     */
    TransactionApi mApi;
    String mId;// 备用金申请ID
    /**
     * Defaults to true when the intent lacks the extra; in that mode getDetail fetches only the
     * detail and showInfo hides the whole flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * Set after a withdrawal succeeds, either directly or via the 1020 result, so that
     * onBackPressed reports RESULT_OK to the caller.
     */
    boolean mIsRefresh;
    /**
     * Chooses the getAllApprovalDetail branch in getDetail; showInfo then splits the flows into an
     * application list and a withdrawal list and shows both with toggle headers.
     */
    boolean mIsRevocationApproval;

    PettyCashDetailBean.DataBean mDataBean;
    /**
     * Filled by the getCurApprovalDetail zip in getDetail's default branch, or on demand by onUrge
     * when it is still null.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Filled only in revocation-approval mode; showInfo classifies each entry by the node name of
     * its first history item.
     */
    List<AllFlowBean.DataBean> mAllFlowList;

    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * Scroll distance in pixels (44dp) past which the compact title becomes visible.
     */
    int mTitleOffsetY;
    /**
     * -1 when the extra is absent; showInfo may replace it from flow data while the name is still
     * empty, and its button rules compare it with 0 only when the name is non-empty.
     */
    int mFlowWithdrawStatus;
    /**
     * Shown in mRevocationStatusTv for PASS requests; showInfo's button rules test whether it is
     * empty, and fill it from flow data only when the intent gave none.
     */
    String mFlowWithdrawStatusName;

    AttachmentAdapter mAttachmentAdapter;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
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
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.apply_amount_tv)
    TextView mApplyAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.account_name_tv)
    TextView mAccountNameTv;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R.id.bank_account_tv)
    TextView mBankAccountTv;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.approval_info_layout)
    LinearLayout mApprovalInfoLayout;
    @BindView(R.id.finance_1_layout)
    LinearLayout mFinance1Layout;
    @BindView(R.id.finance_1_person_avatar_iv)
    CircleAvatarView mFinance1PersonAvatarIv;
    @BindView(R.id.finance_1_person_name_tv)
    TextView mFinance1PersonNameTv;
    @BindView(R.id.finance_2_layout)
    LinearLayout mFinance2Layout;
    @BindView(R.id.finance_2_person_avatar_iv)
    CircleAvatarView mFinance2PersonAvatarIv;
    @BindView(R.id.finance_2_person_name_tv)
    TextView mFinance2PersonNameTv;
    @BindView(R.id.finance_num_tv)
    TextView mFinanceNumTv;
    @BindView(R.id.confirm_proceeds_date_tv)
    TextView mConfirmProceedsDateTv;
    @BindView(R.id.proceeds_account_tv)
    TextView mProceedsAccountTv;
    @BindView(R.id.confirm_proceeds_amount_tv)
    TextView mConfirmProceedsAmountTv;
    @BindView(R.id.finance_remark_tv)
    TextView mFinanceRemarkTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_petty_cash_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler, so the views are null until this
        // call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        // The request id is passed unchanged to every detail, flow, delete, withdrawal and
        // approval call on this screen.
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // -1 is the default when the caller passes no withdrawal status.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        getDetail();

        // Example: with scrollY below this pixel value the title is GONE; once scrollY reaches it,
        // the title turns VISIBLE.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        //不低于API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        //附件列表
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Taps on an attachment row open MediaViewActivity with the file's path and name, scaling
        // up from the tapped view with a zero-size start rectangle.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the content_layout child open the viewer; clicks on any other
                // child view are ignored.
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
     * 获取详情
     */
    final void getDetail() {
        // Shared detail request; filter drops any response that handlerCode rejects, so for such a
        // response onNextX never runs and showInfo is not reached.
        Observable observable1 = mApi.
                getPettyCashDetail(mId).
                compose(RxUtils.commonSettingA(this, this, true)).
                filter(ServiceErrorHandler::handlerCode);
        // Three modes: an unsubmitted request needs only its detail; revocation approval also
        // needs all flows; any other case also needs the current flow.
        if (mIsUnsubmitted) {
            observable1.
                    subscribe(new BaseObserver<PettyCashDetailBean>(this) {
                        @Override
                        protected void onNextX(PettyCashDetailBean bean) {
                            mDataBean = bean.getData();
                            showInfo();
                        }
                    });

        } else if (mIsRevocationApproval) {
            // zip emits only after both requests have passed their filters, so if either one is
            // dropped, showInfo is not called at all.
            Observable.zip(observable1,
                    mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                    (o1, o2) -> {
                        mDataBean = ((PettyCashDetailBean) o1).getData();
                        mAllFlowList = ((AllFlowBean) o2).getData();
                        // The zipped value is a placeholder; the data travels through mDataBean
                        // and mAllFlowList, which showInfo reads.
                        return "";
                    }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            Observable.zip(observable1,
                    mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                    (o1, o2) -> {
                        mDataBean = ((PettyCashDetailBean) o1).getData();
                        // mCurFlowData set here also lets onUrge skip its own fetch later.
                        mCurFlowData = ((CurFlowBean) o2).getData();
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
     * 显示数据
     */
    private void showInfo() {
        // A null status is written back as PENDING_REVIEW, so the string comparisons and Tools
        // lookups below always receive a value.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal status name is written only for PASS requests, and only when a name is
        // known.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getSpareName());

        // The creator is read directly, while project and applicant below are optional and their
        // views keep their previous text when those are null.
        mApplicantAvatarIv.setAvatar(mDataBean.getCreator().getRealName(), mDataBean.getCreator().getAvatar(), 10f);
        mNameTv.setText(mDataBean.getCreator().getRealName());

        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
            mProjectNumTv.setText(mDataBean.getProject().getProjectNumber());
        }

        mBusinessNameTv2.setText(mDataBean.getSpareName());

        if (mDataBean.getApplicant() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10f);
            mPersonNameTv.setText(mDataBean.getApplicant().getRealName());
        }

        if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
            // Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to its "yyyy-MM-dd" date part; an empty
            // date leaves the view unchanged.
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss")));
        }

        mDescriptionTv.setText(mDataBean.getDescription());

        // The same amount is shown twice, once money-formatted and once in upper-case form by
        // upperCase2.
        mApplyAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getApplicationAmount())));

        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getApplicationAmount()));

        mAccountNameTv.setText(mDataBean.getReceiveAccountName());

        mBankNameTv.setText(mDataBean.getReceiveAccountBank());

        mBankAccountTv.setText(mDataBean.getReceiveAccountNumber());

        // Attachments are wrapped as UploadFileBean for AttachmentAdapter; when the list is empty
        // the adapter is not touched, and the two lines below hide the list and show the tip
        // instead.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean data : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(data));
            }

            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The finance section appears only once a payment confirmation date exists, and all of its
        // fields are filled only in that case.
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmPaymentDate()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getConfirmPaymentDate())) {
            if (!Tools.listIsEmpty(mDataBean.getFinancial())) {
                // At most two finance people get avatars; with more, the count label shows the
                // total, e.g. 3 people shows the first two plus "等3人", while 1 person hides the
                // second slot and the count.
                if (mDataBean.getFinancial().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getFinancial().get(0).getRealName(), mDataBean.getFinancial().get(0).getAvatar(), 10f);
                    mFinance1PersonNameTv.setText(mDataBean.getFinancial().get(0).getRealName());
                }

                mFinance2Layout.setVisibility(mDataBean.getFinancial().size() < 2 ? View.GONE : View.VISIBLE);
                if (mDataBean.getFinancial().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getFinancial().get(1).getRealName(), mDataBean.getFinancial().get(1).getAvatar(), 10f);
                    mFinance2PersonNameTv.setText(mDataBean.getFinancial().get(1).getRealName());
                }

                mFinanceNumTv.setVisibility(mDataBean.getFinancial().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getFinancial().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getFinancial().size() + "人");
                }
            }

            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getConfirmPaymentDate(), "yyyy-MM-dd HH:mm:ss")));

            mProceedsAccountTv.setText(mDataBean.getPaymentAccountName());

            mConfirmProceedsAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getConfirmPaymentAmount())));

            mFinanceRemarkTv.setText(mDataBean.getFinancialNotes());
        }

        // The flow section is built only for submitted requests whose flow data actually loaded;
        // otherwise it is hidden in the else branch.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> applyList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();

            if (mIsRevocationApproval) {
                // Each flow is classified by the node name of its first history entry; if several
                // flows match the same name, the last one wins.
                for (AllFlowBean.DataBean item : mAllFlowList) {
                    //发起申请
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        applyList = item.getFlowHistories();
                    }

                    //发起撤回
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = item.getFlowHistories();

                        // The withdrawal status comes from the withdrawal flow only when the
                        // intent supplied no name.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = item.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = item.getFlowWithdrawStatus();
                        }
                    }
                }

                //展开当前节点
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationList) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                // Default mode: the current flow supplies the application history and, if still
                // missing, the withdrawal status.
                applyList = mCurFlowData.getFlowHistories();

                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // The scan expands pending main tasks and stops at the first REJECT node, so nodes
            // before the rejection can still be expanded but nothing after it is visited.
            int rejectPosition = -1;
            //展开当前节点
            for (int i = 0; i < applyList.size(); i++) {
                if ("REJECT".equals(applyList.get(i).getProcessStatus())) {
                    //当前状态为驳回，则获取驳回的节点位置
                    rejectPosition = i;
                    break;
                }

                if (applyList.get(i).isMainTask() && "PENDING_REVIEW".equals(applyList.get(i).getProcessStatus())) {
                    applyList.get(i).setExpand(true);
                }
            }

            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList;
            // Example: 5 nodes with REJECT at index 2 gives rejectPosition 2, and only indexes 0
            // to 2 are shown; with no REJECT node the whole list is shown.
            if (rejectPosition == -1 || rejectPosition == applyList.size()) {
                flowList = applyList;
            } else {
                // subList is a view backed by applyList, not a copy, so the adapter and applyList
                // share the same items.
                flowList = applyList.subList(0, rejectPosition + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(flowList);
            // Only a main task with more than one child task toggles its expansion;
            // notifyItemChanged rebinds just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Change animations are disabled below so that toggling a row's expansion redraws
            // without the default cross-fade.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator)mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed under a toggle header;
            // otherwise it is shown open with no header.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            // The 16dp top padding applies only when no toggle header sits above the flow.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            // The labels mirror the initial state: "收起" over an open list, "展开" over a closed one;
            // onViewClicked flips both together.
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The withdrawal adapter is built only in revocation mode; in other modes its list
                // view stays GONE and has no adapter.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask() && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator)mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        //按钮设置
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        // All action groups are hidden first, so the rules below only switch on what applies. The
        // withdraw button that follows is shown to applicants unless the status is UNSUBMITTED,
        // PASS, WITHDRAW or REJECT, and also for PASS when no withdrawal name is known.
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        //申请人
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") &&
                (!(mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                        mDataBean.getProcessStatus().equals("PASS") ||
                        mDataBean.getProcessStatus().equals("WITHDRAW") ||
                        mDataBean.getProcessStatus().equals("REJECT")) ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                ? View.VISIBLE : View.GONE);

        // Drives the whole bottom bar and the scroll view's 52dp margin at the end; it starts
        // true, so a viewer with neither role sees no bar.
        boolean shouldGone = true;
        //审批人
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers get the approval buttons for any other status; a non-empty withdrawal name
            // with status 0 shows them whatever the status.
            shouldGone = mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT");

            if (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) {
                shouldGone = false;
            }

            findViewById(R.id.approval_btn_layout).setVisibility(shouldGone ? View.GONE : View.VISIBLE);
        }

        //申请人
        if (shouldGone && mDataBean.getIdentity().contains("applicant")) {
            // Urging is hidden in the four closed states, except for a PASSed request whose
            // withdrawal is pending (status 0). onUrge reads mCurFlowData, which getDetail fills
            // only when the activity is neither unsubmitted nor in revocation-approval mode; in
            // those modes onUrge fetches it first.
            findViewById(R.id.urge_layout).setVisibility((mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT")) &&
                    !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus==0) ?
                    View.GONE : View.VISIBLE);

            // The reject group is shown for REJECT or WITHDRAW requests.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);

            // Recomputed for applicants: the bar is hidden only for PASS with a withdrawal name
            // and a status other than 0. Example: UNSUBMITTED gives false, so the bar shows with
            // the edit group.
            shouldGone = mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus!=0;

            // Editing is offered only while the request is UNSUBMITTED.
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.btn_layout).setVisibility(shouldGone ? View.GONE : View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The bottom margin reserves 52dp for the bar, so the last content is not covered by it;
        // without the bar the margin is 0.
        params.bottomMargin = shouldGone ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.edit_layout, R.id.try_layout, R.id.pass_layout, R.id.apply_expand_layout,
            R.id.reject_layout, R.id.revocation_layout, R.id.revocation_expand_layout, R.id.delete_layout,
            R.id.delete2_layout, R.id.urge_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and try-again both reopen the form with the current bean; a RESULT_OK under
                // 1026 finishes this screen.
                startActivityForResult(new Intent(mContext, AddPettyCashActivity.class).
                        putExtra("bean", mDataBean), 1026);
                break;
            case R.id.pass_layout:
                // During FINANCIAL_AUDIT, approval goes to the financial screen with the finance
                // list and amount; any other status uses the generic approval screen. Both use
                // 1018.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable)mDataBean.getFinancial())
                            .putExtra("amount", mDataBean.getApplicationAmount())
                            .putExtra("approvalType", FinancialApprovalActivity.APPROVAL_PETTY_CASH), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class).
                            putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the current visibility before the next line flips it,
                // so "展开" appears exactly when the list becomes hidden.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).
                        putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Both delete buttons delete only after the user confirms the dialog.
                new ConfirmDialog(mContext, "删除",
                        "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
        }
    }

    /**
     * On success the screen reports RESULT_OK and closes, so the caller can refresh its list.
     */
    private void onDelete() {
        mApi.deletePettyCash(mId).
                compose(RxUtils.commonSettingA(this, this, true)).
                filter(ServiceErrorHandler::handlerCode).
                subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 催办
     */
    private void onUrge() {
        // With no current flow loaded, the flow is fetched first and onUrge runs again; if the
        // fetch returns null data it stops there rather than repeating.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId).
                    compose(RxUtils.commonSettingA(this, this, true)).
                    filter(ServiceErrorHandler::handlerCode).
                    subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // The urge call is keyed by the flow's id, not by the request id mId.
        RetrofitHelper.getClient().create(ApprovalApi.class).
                urgeFlow(mCurFlowData.getId()).
                compose(RxUtils.commonSettingA(this, this, true)).
                filter(ServiceErrorHandler::handlerCode).
                subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * 撤回
     */
    private void onRevocation() {
        // After confirmation, a PASS request needs a withdrawal application on RevocationActivity
        // (1020); any other status is withdrawn directly by businessId.
        new ConfirmDialog(mContext, "撤回",
                "确定撤回吗？", Gravity.CENTER, () -> {
            //已通过的需提交撤回申请
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId),
                        1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).
                        revocation(map).
                        compose(RxUtils.commonSettingA(this, this, true)).
                        filter(ServiceErrorHandler::handlerCode).
                        subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse response) {
                                showToast("撤回成功");
                                mIsRefresh = true;
                                // The detail is fetched again in the same mode, so showInfo
                                // recomputes the status and the buttons in place.
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Every RESULT_OK posts EventMsg 1008 on RxBus before the request code is checked; any
            // other request code only posts this event.
            RxBus.get().post(new EventMsg(1008, ""));
            // Results under 1018 and 1026 close this screen with RESULT_OK; 1020 keeps it open and
            // fetches again.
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
        // RESULT_OK is set before the default back handling finishes the activity, so the caller
        // learns that the data changed.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
