/*
 * Shows one collection record with its contract, amounts, payee, attachments, finance confirmation
 * and approval history, and offers the actions the current user may take on it. initData reads the
 * record id and mode flags from the launching Intent, then getDetail loads the record alone or
 * together with either the full or the current approval flow. Once the data has arrived, showInfo
 * renders it and decides which bottom buttons to show from processStatus, identity and withdrawal
 * state. Button clicks open approval, edit or revocation screens, or call the API directly. Their
 * results either reload the page through getDetail or finish it with RESULT_OK, and mIsRefresh
 * carries that outcome to the caller on back.
 */
package com.tellavo.oa.TransactionModule.activity;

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
import com.tellavo.oa.TransactionModule.model.ProceedsDetailBean;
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
 * Fields below are filled in stages: the intent values in initData, mDataBean and one of the two
 * flow holders in getDetail's subscribers, and the adapters in showInfo, so most methods here rely
 * on getDetail having succeeded first.
 */
public class ProceedsDetailActivity extends BaseActivity {
    @BindView(R.id.scrollView)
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
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.payment_name_tv)
    TextView mPaymentNameTv;
    @BindView(R.id.contract_amount_tv)
    TextView mContractAmountTv;
    @BindView(R.id.received_amount_tv)
    TextView mReceivedAmountTv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmountTv;
    @BindView(R.id.proceeds_type_tv)
    TextView mProceedsTypeTv;
    @BindView(R.id.proceeds_method_tv)
    TextView mProceedsMethodTv;
    @BindView(R.id.proceeds_amount_tv)
    TextView mProceedsAmountTv;
    @BindView(R.id.proceeds_amount_upperCase_tv)
    TextView mProceedsAmountUpperCaseTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.proceeds_date_tv)
    TextView mProceedsDateTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.noAttachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.approvalInfo_layout)
    LinearLayout mApprovalInfoLayout;
    @BindView(R.id.finance1_layout)
    LinearLayout mFinance1Layout;
    @BindView(R.id.finance1_personAvatar_iv)
    CircleAvatarView mFinance1PersonAvatarIv;
    @BindView(R.id.finance1_personName_tv)
    TextView mFinance1PersonNameTv;
    @BindView(R.id.finance2_layout)
    LinearLayout mFinance2Layout;
    @BindView(R.id.finance2_personAvatar_iv)
    CircleAvatarView mFinance2PersonAvatarIv;
    @BindView(R.id.finance2_personName_tv)
    TextView mFinance2PersonNameTv;
    @BindView(R.id.finance_num_tv)
    TextView mFinanceNumTv;
    @BindView(R.id.proceeds_account_tv)
    TextView mProceedsAccountTv;
    @BindView(R.id.confirm_proceeds_amount_tv)
    TextView mConfirmProceedsAmountTv;
    @BindView(R.id.confirm_proceeds_date_tv)
    TextView mConfirmProceedsDateTv;
    @BindView(R.id.finance_remark_tv)
    TextView mFinanceRemarkTv;
    @BindView(R.id.finance_attachment_recyclerView)
    RecyclerView mFinanceAttachmentRecyclerView;
    @BindView(R.id.finance_noAttachment_tips_tv)
    TextView mFinanceNoAttachmentTipsTv;

    TransactionApi mApi;
    /**
     * Scroll distance in pixels (44dp) past which the compact title is shown.
     */
    int mTitleOffsetY;
    ProceedsDetailBean.DataBean mDataBean;
    CurFlowBean.DataBean mCurFlowData;
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    AttachmentAdapter mAttachmentAdapter;
    AttachmentAdapter mFinanceAttachmentAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    String mId;
    /**
     * True when opened to review a withdrawal, which loads the full flow list (application plus
     * withdrawal) instead of only the current flow.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdrawal status code; -1 when the intent has none, and it may be overwritten from flow
     * data in showInfo. Only the value 0 is tested when deciding which buttons to show.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is missing, which makes getDetail load the record alone with
     * no approval flow.
     */
    boolean mIsUnsubmitted;
    boolean mIsRefresh;//是否有刷新

    @Override
    protected int getContentViewId() {
        // Layout whose views the @BindView fields and the @OnClick handler refer to.
        return R.layout.activity_proceeds_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the annotated view fields and the click handler to this activity, so the views are
        // reachable from initData and showInfo.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // One API instance is reused for the detail, flow and delete requests; urging and
        // revocation create an ApprovalApi client instead.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // The withdrawal name and status passed in here take priority: showInfo only falls back to
        // the flow data's values when the name is empty.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // The request starts before the adapters below are created, so it relies on its result
        // arriving after initData returns; showInfo uses mAttachmentAdapter.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The listener API used here exists only from Android M, so on older devices the title
        // visibility is never changed by scrolling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Hides the title while the header is still on screen, e.g. at scrollY 30px
                    // with a 44dp offset of 132px on a 3x screen the title stays GONE.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Starts empty; showInfo fills it with setNewData once the record arrives.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the row's content_layout child open the file; other child views are
                // ignored.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean item = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", item.getPath());
                    intent.putExtra("name", item.getFileName());
                    // The scale-up animation starts at half the screen width from the tapped
                    // view's left edge, at its top, with zero initial size.
                    startActivity(intent, ActivityOptionsCompat
                            .makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Chooses one of three loads from the mode flags: the record alone for unsubmitted records,
     * the record zipped with the full flow list in withdrawal-review mode, or the record zipped
     * with the current flow otherwise. Each branch ends in showInfo. It is also called again after
     * a withdrawal to refresh the page.
     */
    final void getDetail() {
        Observable<ProceedsDetailBean> ob1 = mApi.getProceedsDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            ob1.subscribe(new BaseObserver<ProceedsDetailBean>(this) {
                @Override
                protected void onNextX(ProceedsDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> ob2 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip pairs the first item of each stream, so showInfo runs only after both responses
            // passed their filters; if either one is dropped, nothing is emitted. The combiner
            // stores both results as a side effect and returns a placeholder string.
            Observable.zip(ob1, ob2, (result1, result2) -> {
                mDataBean = result1.getData();
                mAllFlowList = result2.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> ob2 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // Same pairing as the branch above, but with the current flow, which also carries the
            // flow id that onUrge needs.
            Observable.zip(ob1, ob2, (result1, result2) -> {
                mDataBean = result1.getData();
                mCurFlowData = result2.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    showInfo();
                }
            });
        }
    }

    /**
     * Renders mDataBean in order: status badge, basic fields, contract and amounts, payee and
     * date, attachments, finance confirmation, approval flow, and finally the bottom buttons. It
     * reads mCurFlowData or mAllFlowList depending on the mode, and may fill
     * mFlowWithdrawStatusName and mFlowWithdrawStatus from them.
     */
    private void showInfo() {
        // A missing status is written back as PENDING_REVIEW, so the equals calls on
        // getProcessStatus further down always have a non-null value to work on.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal label is set only for passed records, and only when a name is already
        // known at this point.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getRegisterName());
        // The applicant is read without a null check, unlike the project, contract and payee, so
        // the response must always include an applicant.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectId() != null) {
            mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
        }
        mBusinessNameTv2.setText(mDataBean.getRegisterName());
        if (mDataBean.getCollectionContractId() != null) {
            ProceedsDetailBean.DataBean.CollectionContractIdBean idBean = mDataBean.getCollectionContractId();
            mContractNameTv.setText(idBean.getContractName());
            mPaymentNameTv.setText(idBean.getPayer());
            mContractAmountTv.setText(Tools.formatMoney(Double.valueOf(idBean.getContractAmount())));
            // Empty cumulative or invoiced amounts show as blank text instead of being parsed.
            mReceivedAmountTv.setText(TextUtils.isEmpty(idBean.getCumulativeCollectionMoney()) ? "" : Tools.formatMoney(Double.parseDouble(idBean.getCumulativeCollectionMoney())));
            mInvoiceAmountTv.setText(TextUtils.isEmpty(idBean.getInvoicedMoney()) ? "" : Tools.formatMoney(Double.parseDouble(idBean.getInvoicedMoney())));
        }
        mProceedsTypeTv.setText(mDataBean.getCollectionTypeName());
        mProceedsMethodTv.setText(mDataBean.getCollectionModeName());
        mProceedsAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getThisCollectionMoney())));
        mProceedsAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getThisCollectionMoney()));
        if (mDataBean.getPayee() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPayee().getRealName(), mDataBean.getPayee().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPayee().getRealName());
        }
        // The stored value is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and shown with only
        // its date part in "yyyy-MM-dd" form.
        if (!TextUtils.isEmpty(mDataBean.getCollectionDate())) {
            mProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getCollectionDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        mRemarkTv.setText(mDataBean.getRemark());
        // Server attachments are wrapped as UploadFileBean for the adapter; with an empty list the
        // adapter keeps its previous data, and the two lines below hide the list and show the
        // no-attachment tip instead.
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);

        // The whole finance confirmation block depends on a confirmation date: without one it
        // stays hidden and none of its fields are filled.
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmPaymentDate()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getConfirmPaymentDate())) {
            if (!Tools.listIsEmpty(mDataBean.getApproveFinanceId())) {
                // The first approver fills slot one and the second fills slot two; slot two is
                // hidden when there is only one.
                if (mDataBean.getApproveFinanceId().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(0).getRealName(), mDataBean.getApproveFinanceId().get(0).getAvatar(), 10);
                    mFinance1PersonNameTv.setText(mDataBean.getApproveFinanceId().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getApproveFinanceId().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(1).getRealName(), mDataBean.getApproveFinanceId().get(1).getAvatar(), 10);
                    mFinance2PersonNameTv.setText(mDataBean.getApproveFinanceId().get(1).getRealName());
                }
                // The count label appears only beyond two approvers, e.g. three approvers show the
                // first two avatars and the label with the number 3.
                mFinanceNumTv.setVisibility(mDataBean.getApproveFinanceId().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getApproveFinanceId().size() + "人");
                }
            }
            // The confirmation date is converted the same way as the collection date, keeping only
            // the date part.
            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getConfirmPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
            mProceedsAccountTv.setText(mDataBean.getPaymentAccountName());
            mConfirmProceedsAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getConfirmPaymentMoney())));
            mFinanceRemarkTv.setText(mDataBean.getFinanceRemark());

            if (!Tools.listIsEmpty(mDataBean.getFinanceAttachIds())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getFinanceAttachIds()) {
                    list.add(new UploadFileBean(bean));
                }
                // A new adapter is built each time showInfo runs with finance attachments, and it
                // is given the list directly; if the list is empty no adapter is attached, and the
                // lines below only switch visibility.
                mFinanceAttachmentAdapter = new AttachmentAdapter(list, false);
                mFinanceAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.content_layout) {
                            UploadFileBean item = mFinanceAttachmentAdapter.getItem(position);
                            Intent intent = new Intent(mContext, MediaViewActivity.class);
                            intent.putExtra("fileUrl", item.getPath());
                            intent.putExtra("name", item.getFileName());
                            startActivity(intent, ActivityOptionsCompat
                                    .makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        }
                    }
                });
                mFinanceAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mFinanceAttachmentRecyclerView.setAdapter(mFinanceAttachmentAdapter);
            }
            mFinanceAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceAttachIds()) ? View.GONE : View.VISIBLE);
            mFinanceNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceAttachIds()) ? View.VISIBLE : View.GONE);
        }

        //审批流程
        if (mIsUnsubmitted || mAllFlowList == null && mCurFlowData == null) {
            // The flow section is hidden for unsubmitted records, and also when neither flow
            // holder was loaded, since && binds tighter than || in the condition above.
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> applyList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            // In withdrawal-review mode the full list holds separate flow groups. Each group is
            // classified by the name of its first history node: 发起申请 marks the application group
            // and 发起撤回 marks the withdrawal group. If several groups match, the last one wins.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        applyList = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = bean.getFlowHistories();
                        // Withdrawal name and status come from the withdrawal group only when the
                        // intent supplied no name.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean level1Bean : revocationList) {
                    //审批中，自动展开
                    if (level1Bean.isMainTask() && "PENDING_REVIEW".equals(level1Bean.getProcessStatus())) {
                        level1Bean.setExpand(true);
                    }
                }
            } else {
                // Outside withdrawal mode only the current flow's history is shown, and the
                // withdrawal values are taken from it when the intent had none.
                applyList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            //找拒绝
            int pos = -1;
            // Scans up to the first REJECT entry and stops there. Pending main tasks found before
            // it are pre-expanded, and entries after it are never examined.
            for (int i = 0; i < applyList.size(); i++) {
                if ("REJECT".equals(applyList.get(i).getProcessStatus())) {
                    pos = i;
                    break;
                }
                //第一层，审批中，自动展开
                if (applyList.get(i).isMainTask() && "PENDING_REVIEW".equals(applyList.get(i).getProcessStatus())) {
                    applyList.get(i).setExpand(true);
                }
            }
            //有拒绝显示到拒绝截止
            if (pos != -1 && pos != applyList.size()) {
                // Cuts the list just after the first rejection, e.g. five entries with REJECT at
                // index 2 keep indices 0 to 2. subList returns a view backed by the original list.
                applyList = applyList.subList(0, pos + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(applyList);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Tapping toggles expansion only for main tasks with more than one child task;
                // single-child and child rows do not react.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    // Only the tapped row is rebound; the change animation is switched off below
                    // so that this refresh does not flash.
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            //在使用item局部刷新时，会闪动，添加代码
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In withdrawal mode the application flow starts collapsed and the withdrawal flow
            // expanded; otherwise only the application flow is shown, with no expand headers. The
            // header labels are set to match each list's starting state.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            // Without the expand headers the section gets 16dp of top padding in their place.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask() && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                //在使用item局部刷新时，会闪动，添加代码
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // All four action groups start hidden, and the checks below re-show only the ones that
        // apply, so stale buttons from an earlier showInfo call do not remain.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);//同意，拒绝
        findViewById(R.id.urge_layout).setVisibility(View.GONE);//催办
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);//删除，再试一次
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);//删除，编辑

        // An applicant may withdraw while the record is still in review, or after it passed if no
        // withdrawal exists yet. For example PASS with an empty withdrawal name allows it, while
        // REJECT never does.
        boolean hasRevocation = mDataBean.getIdentity().contains("applicant") && (//是申请人
                                !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")//不是草稿，同意，撤回，拒绝
                                || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName));//同意了，没有撤回
        findViewById(R.id.revocation_layout).setVisibility(hasRevocation ? View.VISIBLE : View.GONE);
        boolean isBtnGone = true;//不显示底部按钮
        // A reviewer gets approve and reject while the record is still in review, or when a
        // withdrawal exists whose status is 0; any other status leaves isBtnGone true.
        if (mDataBean.getIdentity().contains("reviewer")) {//是审批人
            isBtnGone = mDataBean.getProcessStatus().equals("UNSUBMITTED") ||//草稿，同意，撤回，拒绝
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT");
            if (!isBtnGone || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) {//审批中，或有撤回且撤回状态为0
                isBtnGone = false;
            } else {
                isBtnGone = true;
            }
            findViewById(R.id.approval_btn_layout).setVisibility(isBtnGone ? View.GONE : View.VISIBLE);
        }
        // Applicant buttons are considered only when the reviewer check did not already show the
        // bar; a user holding both identities who sees approval buttons gets no applicant buttons.
        if (isBtnGone) {
            if (mDataBean.getIdentity().contains("applicant")) {//是申请人
                boolean isUrgeGone = mDataBean.getProcessStatus().equals("UNSUBMITTED") || //草稿，同意，撤回，拒绝
                        mDataBean.getProcessStatus().equals("PASS") ||
                        mDataBean.getProcessStatus().equals("WITHDRAW") ||
                        mDataBean.getProcessStatus().equals("REJECT");
                // The urge button is inverted like the others: isUrgeGone true hides it. So it shows
                // while the record is in review, or after a pass whose withdrawal has status 0.
                if (!isUrgeGone || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) {//审批中，或同意了且撤回状态为0
                    isUrgeGone = false;
                } else {
                    isUrgeGone = true;
                }
                findViewById(R.id.urge_layout).setVisibility(isUrgeGone ? View.GONE : View.VISIBLE);
                // Delete and try again appear for rejected or withdrawn records.
                findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
                // isBtnGone is recomputed for applicants: the bar is hidden only for a passed
                // record with a known withdrawal whose status is not 0. Every other status, such
                // as REJECT or UNSUBMITTED, shows the bar.
                isBtnGone = mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0;
                // Delete and edit appear only for drafts.
                findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);//草稿
            }
        }
        // The 52dp bottom margin keeps the scrolled content from being covered by the bottom
        // button bar; with no bar the margin is removed.
        findViewById(R.id.btn_layout).setVisibility(isBtnGone ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isBtnGone ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout,
            R.id.pass_layout, R.id.reject_layout, R.id.delete_layout, R.id.edit_layout,
            R.id.try_layout, R.id.revocation_layout, R.id.urge_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is set before toggling because both lines read the list's current
                // visibility; swapping them would show the wrong label.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.pass_layout://同意-------------------
                // Records in finance review go to the finance approval screen with the finance
                // approver list and the amount; all other approvals use the generic screen. Both
                // use request code 1018, which onActivityResult handles.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    // FinancialApprovalActivity is referenced without an import, so it resolves
                    // within this package.
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable) mDataBean.getApproveFinanceId())
                            .putExtra("amount", mDataBean.getThisCollectionMoney())
                            .putExtra("approvalType", FinancialApprovalActivity.APPROVAL_PROCEEDS), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }
                break;
            case R.id.reject_layout://拒绝-------------------
                // Rejection shares request code 1018 with approval, so a successful result
                // finishes this page either way.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Both delete buttons share one confirmation, and onDelete runs only after the
                // user confirms.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Editing a draft and retrying a rejected or withdrawn record both open the form
                // prefilled with the current record under request code 1026.
                startActivityForResult(new Intent(mContext, AddProceedsActivity.class)
                        .putExtra("bean", mDataBean), 1026);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
        }
    }

    /**
     * On success this page reports RESULT_OK and closes, since the record no longer exists.
     */
    private void onDelete() {
        mApi.deleteProceeds(mId)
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
        // This uses mCurFlowData, which is only loaded in the current-flow branch of getDetail. In
        // the other branches it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            if (bean.getData() != null) {
                                mCurFlowData = bean.getData();
                                // Calls itself again now that mCurFlowData is set, which skips the
                                // fetch and sends the urge request with the flow id.
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // Urging targets the current flow's id, not the record id.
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
     * A passed record needs the separate revocation form (request 1020), which is then handled in
     * onActivityResult. Any other record is withdrawn directly by its businessId, then mIsRefresh
     * is set and the page reloads in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {//已经同意
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {//未同意，直接撤回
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
        // Any successful child result first posts event 1008 on RxBus for other screens. Approval
        // and edit results then close this page with RESULT_OK, while a revocation result reloads
        // it and marks it refreshed.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            switch (requestCode) {
                case 1018:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1020:
                    mIsRefresh = true;
                    getDetail();
                    break;
                case 1026:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the page was reloaded after a change, RESULT_OK is set before closing so the caller
        // knows to update.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
