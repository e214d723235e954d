/*
 * Shows one fee payment application, loaded by the id passed in the launching Intent, and offers
 * the actions the current user may take on it. initData reads the Intent flags and calls
 * getDetail, which chooses one of three network paths and always ends in showInfo. showInfo fills
 * every view, builds the approval-flow lists and decides which action buttons are visible from the
 * identity, process status and withdraw state. Button clicks start approval, edit, revocation or
 * urge requests; onActivityResult and onBackPressed report changes to the caller with RESULT_OK
 * and, in some cases, reload the detail.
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
import com.tellavo.oa.TransactionModule.adapter.FeePaymentItemAdapter2;
import com.tellavo.oa.TransactionModule.model.FeePaymentDetailBean;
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

/**
 * description: 费用支付申请详情
 */
public class FeePaymentDetailActivity extends BaseActivity {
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
    @BindView(R.id.business_name2_tv)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_date_tv)
    TextView mApplyDateTv;
    @BindView(R.id.payment_amount_tv)
    TextView mPaymentAmountTv;
    @BindView(R.id.payment_amount_upper_case_tv)
    TextView mPaymentAmountUpperCaseTv;
    @BindView(R.id.account_name_tv)
    TextView mAccountNameTv;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R.id.bank_account_tv)
    TextView mBankAccountTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.attachment_recycler_view)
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
    @BindView(R.id.finance_attachment_recycler_view)
    RecyclerView mFinanceAttachmentRecyclerView;
    @BindView(R.id.finance_no_attachment_tips_tv)
    TextView mFinanceNoAttachmentTipsTv;

    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.no_inventory_tips_tv)
    TextView mNoInventoryTipsTv;

    /**
     * True when the application was never submitted; getDetail then loads only the detail, and the
     * approval-flow section stays hidden. It defaults to true when the launching Intent omits the
     * extra.
     */
    boolean mIsUnsubmitted;
    /**
     * Chooses revocation-approval mode: getDetail loads every flow, and showInfo shows the
     * revocation flow expanded and the application flow collapsed.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdraw state from the Intent, -1 when absent; showInfo may overwrite it from flow data.
     * The value 0 is what unlocks the reviewer and urge buttons in showInfo.
     */
    int mFlowWithdrawStatus;
    /**
     * Non-empty only when a withdraw (revocation) record exists; showInfo fills it from the flow
     * data when the Intent did not supply it.
     */
    String mFlowWithdrawStatusName;

    /**
     * Business id of the application, used by every request and passed on to the approval and
     * revocation screens.
     */
    String mId;
    /**
     * Every flow of the application, loaded only in revocation-approval mode; showInfo picks the
     * application flow and the revocation flow from it.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Current flow, loaded with the detail in normal mode or lazily by onUrge; its own id, not
     * mId, is what urgeFlow is sent.
     */
    CurFlowBean.DataBean mCurFlowData;
    TransactionApi mApi;
    /**
     * Latest detail response; it is replaced on each reload and passed whole to the edit screen.
     */
    FeePaymentDetailBean.DataBean mDataBean;
    FeePaymentItemAdapter2 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Created anew inside showInfo each time finance attachments exist, unlike mAttachmentAdapter,
     * which is created once in initData.
     */
    AttachmentAdapter mFinanceAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * Scroll distance in pixels past which the floating title appears.
     */
    int mTitleOffsetY;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    /**
     * Set once this screen has changed the application in place (a revocation), so onBackPressed
     * reports RESULT_OK.
     */
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fee_payment_detail;
    }

    @Override
    protected void initData() {
        // The Retrofit client must exist before getDetail runs, because getDetail builds its
        // requests from mApi.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // showInfo fills mItemAdapter and mAttachmentAdapter, which are created further down, so
        // the response handled in showInfo must not arrive before initData returns.
        getDetail();

        // 滑到44dp再显示标题
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // 监听滚动事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so on older devices the
            // title keeps whatever visibility the layout gives it.
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 仅当头部标题被滚动出屏幕后才显示标题
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo swaps in the detail rows once they load.
        mItemAdapter = new FeePaymentItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's content area open the file; other child views of the row
                // are ignored here.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean item = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", item.getPath());
                    intent.putExtra("name", item.getFileName());
                    // The viewer opens with a scale-up animation that starts from a zero-size
                    // rectangle at half the screen width along the top of the tapped row.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * The detail request is built once and then either used alone or zipped with a flow request,
     * so showInfo always runs with the detail and, if needed, the flow data already stored in
     * fields.
     */
    final void getDetail() {
        Observable<FeePaymentDetailBean> observable =
                mApi.getFeePaymentDetail(mId)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode);

        if (mIsUnsubmitted) {
            // Unsubmitted applications have no approval flow, so only the detail is needed.
            observable.subscribe(new BaseObserver<FeePaymentDetailBean>(this) {
                @Override
                protected void onNextX(FeePaymentDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else {
            if (mIsRevocationApproval) {
                // zip waits for both responses before calling showInfo. Because filter drops any
                // response that fails handlerCode, a failure on either side means zip emits
                // nothing and the screen is not filled.
                Observable.zip(observable,
                        mApi.getAllApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (feePaymentDetailBeanBaseResponse, allFlowBeanBaseResponse) -> {
                            mDataBean = feePaymentDetailBeanBaseResponse.getData();
                            mAllFlowList = allFlowBeanBaseResponse.getData();
                            // The combiner stores both results in fields itself; the empty string
                            // only signals that both arrived.
                            return "";
                        })
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onNextX(String s) {
                                showInfo();
                            }
                        });
            } else {
                // In the normal (non-revocation) path, the current flow is paired with the detail.
                // mCurFlowData is set here; onUrge fetches it itself when it is still missing.
                Observable.zip(observable,
                        mApi.getCurApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (feePaymentDetailBeanBaseResponse, curFlowBeanBaseResponse) -> {
                            mDataBean = feePaymentDetailBeanBaseResponse.getData();
                            mCurFlowData = curFlowBeanBaseResponse.getData();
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
    }

    private void showInfo() {
        // Later steps call equals on the status, so a null status would throw there.
        if (mDataBean.getProcessStatus() == null) {
            // processStatus为空时按待审批处理
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // 状态PASS且有撤回单时，展示撤回单的状态
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getPaymentName());
        // The applicant is read without a null check, unlike the project and declarant below, so
        // the response is expected to always contain it.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        // 申请项目
        if (mDataBean.getProjectId() != null) {
            mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
        }
        mBusinessNameTv2.setText(mDataBean.getPaymentName());
        // 申报人
        if (mDataBean.getDeclarantUser() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getDeclarantUser().getRealName(), mDataBean.getDeclarantUser().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getDeclarantUser().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
            // The server time string is parsed with the full pattern yyyy-MM-dd HH:mm:ss and shown
            // only as its date part; an empty value leaves the layout text.
            mApplyDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        // The amount is parsed with Double.valueOf, so it must hold a number for the screen to
        // render.
        mPaymentAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getPaymentMoney())));
        mPaymentAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPaymentMoney()));
        mAccountNameTv.setText(mDataBean.getCollectionAccountName());
        mBankNameTv.setText(mDataBean.getBank());
        mBankAccountTv.setText(mDataBean.getBankName());
        mRemarkTv.setText(mDataBean.getRemark());
        List<FeePaymentDetailBean.DataBean.DetailedVOListBean> detailedVOList = mDataBean.getDetailedVOList();
        // An empty or missing item list keeps whatever the adapter held and shows the no-inventory
        // tip instead.
        if (!Tools.listIsEmpty(detailedVOList)) {
            mItemAdapter.replaceData(detailedVOList);
        }
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(detailedVOList) ? View.VISIBLE : View.GONE);

        // Each server attachment is wrapped in UploadFileBean, the type AttachmentAdapter displays
        // and whose path and name the click listener reads.
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> attachList = new ArrayList<>();
            for (AttachmentBean.DataBean attach : mDataBean.getAttachIds()) {
                attachList.add(new UploadFileBean(attach));
            }
            mAttachmentAdapter.setNewData(attachList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);


        // The whole finance section depends only on the payment confirmation date; without it none
        // of the finance fields below are touched.
        mApprovalInfoLayout.setVisibility(TextUtils.isEmpty(mDataBean.getConfirmPaymentDate()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mDataBean.getConfirmPaymentDate())) {
            if (!Tools.listIsEmpty(mDataBean.getApproveFinanceId())) {
                // 财务信息
                if (mDataBean.getApproveFinanceId().size() >= 1) {
                    mFinance1PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(0).getRealName(), mDataBean.getApproveFinanceId().get(0).getAvatar(), 10);
                    mFinance1PersonNameTv.setText(mDataBean.getApproveFinanceId().get(0).getRealName());
                }
                mFinance2Layout.setVisibility(mDataBean.getApproveFinanceId().size() >= 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() >= 2) {
                    mFinance2PersonAvatarIv.setAvatar(mDataBean.getApproveFinanceId().get(1).getRealName(), mDataBean.getApproveFinanceId().get(1).getAvatar(), 10);
                    mFinance2PersonNameTv.setText(mDataBean.getApproveFinanceId().get(1).getRealName());
                }
                mFinanceNumTv.setVisibility(mDataBean.getApproveFinanceId().size() > 2 ? View.VISIBLE : View.GONE);
                if (mDataBean.getApproveFinanceId().size() > 2) {
                    mFinanceNumTv.setText("等" + mDataBean.getApproveFinanceId().size() + "人");
                }
            }
            // Same date conversion as the apply date; a non-empty confirmation date is guaranteed
            // by the enclosing check.
            mConfirmProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getConfirmPaymentDate(), "yyyy-MM-dd HH:mm:ss")));
            if (mDataBean.getPaymentAccount() != null) {
                mProceedsAccountTv.setText(mDataBean.getPaymentAccount().getTitle());
            }
            // As with the payment amount, the confirmed amount must parse as a number.
            mConfirmProceedsAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getConfirmPaymentMoney())));

            mFinanceRemarkTv.setText(mDataBean.getFinanceRemark());
            if (!Tools.listIsEmpty(mDataBean.getFinanceAttachIds())) {
                List<UploadFileBean> financeAttachList = new ArrayList<>();
                for (AttachmentBean.DataBean attach : mDataBean.getFinanceAttachIds()) {
                    financeAttachList.add(new UploadFileBean(attach));
                }
                mFinanceAttachmentAdapter = new AttachmentAdapter(financeAttachList, false);
                mFinanceAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.content_layout) {
                            UploadFileBean item = mFinanceAttachmentAdapter.getItem(position);
                            Intent intent = new Intent(mContext, MediaViewActivity.class);
                            intent.putExtra("fileUrl", item.getPath());
                            intent.putExtra("name", item.getFileName());
                            startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        }
                    }
                });
                mFinanceAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mFinanceAttachmentRecyclerView.setAdapter(mFinanceAttachmentAdapter);
            }
            mFinanceAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceAttachIds()) ? View.GONE : View.VISIBLE);
            mFinanceNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getFinanceAttachIds()) ? View.VISIBLE : View.GONE);
        }

        // 审批流
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowList = new ArrayList<>();

            if (mIsRevocationApproval) {
                // Each flow group is recognised by the name of its first history node: the
                // application start node or the withdraw start node. Every group must have at
                // least one history entry, and if several groups share a start name the last one
                // wins.
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowList = dataBean.getFlowHistories();
                    }
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowList = dataBean.getFlowHistories();
                        // The Intent's withdraw state takes precedence; the flow data fills it
                        // only when the caller passed none.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }

                // Pending main tasks of the revocation flow open expanded so the step awaiting
                // action shows its sub-tasks.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationFlowList) {
                    // 设置撤回单是否展开
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                // In normal mode there is no separate revocation list; the current flow supplies
                // the application flow and, if missing, the withdraw state.
                flowList = mCurFlowData.getFlowHistories();

                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // 需要移出驳回节点之后的流程节点
            // 记录驳回节点的索引
            int index = -1;
            // The scan stops at the first rejected node, so only nodes before it can be
            // auto-expanded.
            for (int i = 0; i < flowList.size(); i++) {
                if ("REJECT".equals(flowList.get(i).getProcessStatus())) {
                    // 驳回节点
                    index = i;
                    break;
                }

                if (flowList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowList.get(i).getProcessStatus())) {
                    flowList.get(i).setExpand(true);
                }
            }

            // 截取仅需展示的流程节点
            if (index != -1 && index != flowList.size()) {
                // Keeps the rejected node itself and drops everything after it. Example: statuses
                // PASS, REJECT, PENDING_REVIEW give index 1 and a list of the first two nodes.
                // subList is a view backed by the original list.
                flowList = flowList.subList(0, index + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(flowList);
            // Toggling works only for main tasks with more than one child; the row is rebound to
            // redraw its expanded or collapsed state.
            mFlowAdapter.setOnItemClickListener((adapter1, view, position) -> {
                // 主节点且有多个子任务时才可展开或收起
                if (mFlowAdapter.getItem(position).isMainTask()) {
                    if (mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Change animations are turned off so a toggled row redraws in place without the
            // default change animation.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed and the revocation flow
            // starts open; the labels set below must match these initial visibilities, because the
            // click handlers derive the next label from them.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);

            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            // In normal mode the expand headers are hidden, so the 16dp top padding replaces the
            // space they would take.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // The revocation list gets its own adapter with the same expand rule as the
                // application flow.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowList);
                mRevocationAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    // 主节点且有多个子任务时才可展开或收起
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

        // All action buttons are hidden first; the rules below then show only those that apply, so
        // a reload never leaves a stale button visible.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Shown to the applicant while the application is still in progress (not unsubmitted,
        // passed, withdrawn or rejected), or when it passed and has no withdraw record yet.
        // Example: applicant with status PASS and an empty withdraw name sees it; once a withdraw
        // name exists it is hidden.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);

        // 判断是否为审批人
        boolean isReviewer = false;
        boolean isApplicant = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Since && binds tighter than ||, a reviewer acts either on an in-progress application
            // or on any withdraw record whose status is 0.
            isReviewer = !(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT"))
                    || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0;
            findViewById(R.id.approval_btn_layout).setVisibility(isReviewer ? View.VISIBLE : View.GONE);
        }

        // Applicant buttons are evaluated only when the user does not act as reviewer, so both
        // sets never show at once.
        if (!isReviewer) {
            // 判断是否为申请人
            if (mDataBean.getIdentity().contains("applicant")) {
                // The applicant keeps the button bar except when the application passed and its
                // withdraw record has a non-zero status.
                isApplicant = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
                // Urging is offered for in-progress applications, or for a passed one whose
                // withdraw record still has status 0.
                findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                        && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                        || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);

                findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);

                findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            }
        }

        // The bottom margin keeps the last content above the 52dp button bar whenever the bar
        // shows; the cast requires the scroll view's parent to be a RelativeLayout.
        findViewById(R.id.btn_layout).setVisibility(isReviewer || isApplicant ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = isReviewer || isApplicant ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.edit_layout, R.id.delete2_layout, R.id.urge_layout, R.id.revocation_layout, R.id.reject_layout, R.id.try_layout, R.id.delete_layout, R.id.pass_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is computed from the visibility before it is flipped on the next line,
                // so these two statements must stay in this order.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                // Same toggle for the revocation flow, with the same required order.
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Editing and retrying share the edit screen; its result code 1026 makes
                // onActivityResult close this screen.
                startActivityForResult(new Intent(mContext, AddFeePaymentActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.delete2_layout:
            case R.id.delete_layout:
                // Deletion runs only after the user confirms the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.reject_layout:
                // Rejecting and approving both use request code 1018, so onActivityResult treats
                // any successful outcome alike.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                // In the finance audit stage the pass button opens the finance screen with the
                // finance approver list and the amount; the cast requires that list to be
                // Serializable at runtime.
                if ("FINANCIAL_AUDIT".equals(mDataBean.getProcessStatus())) {
                    // 财务审核
                    startActivityForResult(new Intent(mContext, FinancialApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("listBean", (Serializable) mDataBean.getApproveFinanceId())
                            .putExtra("amount", mDataBean.getPaymentMoney())
                            .putExtra("approvalType", FinancialApprovalActivity.APPROVAL_FEE_PAYMENT), 1018);
                } else {
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }

                break;
        }
    }

    /**
     * On success the screen closes with RESULT_OK so the caller can drop the deleted application.
     */
    private void onDelete() {
        mApi.deleteFeePayment(mId)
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
     * Urging needs the current flow id. The unsubmitted and revocation paths never load it, so it
     * is fetched first and kept in mCurFlowData for later urges.
     */
    private void onUrge() {
        if (mCurFlowData == null) {
            // 当前流程未加载时先获取当前流程再催办
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .flatMap(curFlowBean -> {
                        // flatMap sends the urge only after the flow response passes handlerCode;
                        // a failed lookup sends nothing.
                        mCurFlowData = curFlowBean.getData();
                        return RetrofitHelper.getClient().create(ApprovalApi.class)
                                .urgeFlow(mCurFlowData.getId())
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode);
                    })
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse totalBean) {
                            showToast("催办成功");
                        }
                    });
            return;
        }
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse totalBean) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        // Both branches wait for the user to confirm the dialog.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                // A passed application is withdrawn through a separate screen; its result code
                // 1020 makes onActivityResult reload this one.
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                // An in-progress application is withdrawn directly by business id, then reloaded
                // in place with the same mode flags; mIsRefresh makes the back press report the
                // change.
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse totalBean) {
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
            // Every successful result is broadcast on RxBus with code 1008, whichever screen
            // returned it.
            RxBus.get().post(new EventMsg(1008, ""));

            // Approval (1018) and edit (1026) results close this screen with RESULT_OK; a
            // revocation result (1020) reloads it in place instead.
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
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
