/*
 * Shows one review record fetched by the "id" intent extra and lets the current user act on it
 * according to their identity and the record's status. initData reads the intent flags, starts
 * getDetail and sets up the attachment list. getDetail loads the review alone, or together with
 * either the full flow list or the current flow, before showInfo renders fields, flow lists and
 * buttons. Clicks open approval, withdrawal, edit and media screens. onActivityResult and the
 * mIsRefresh flag decide whether the record is reloaded, or the screen finishes and reports
 * RESULT_OK to its caller.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.ReviewDetailBean;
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
 * description: 评审详情页
 */

public class ReviewDetailActivity extends BaseActivity {

    /**
     * Retrofit service for the review endpoints; it is created in initData, and every request in
     * this class except the urge and withdraw calls goes through it.
     */
    TransactionApi mApi;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.review_name_tv)
    TextView mReviewNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.review_name_tv2)
    TextView mReviewNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.review_date_tv)
    TextView mReviewDateTv;
    @BindView(R.id.bid_rejection_tv)
    TextView mBidRejectionTv;
    @BindView(R.id.objection_clause_tv)
    TextView mObjectionClauseTv;
    @BindView(R.id.review_method_tv)
    TextView mReviewMethodTv;
    @BindView(R.id.is_whole_cb)
    CheckBox mIsWholeCb;
    @BindView(R.id.is_whole_explain_tv)
    TextView mIsWholeExplainTv;
    @BindView(R.id.is_whole_explain_layout)
    LinearLayout mIsWholeExplainLayout;
    @BindView(R.id.is_match_cb)
    CheckBox mIsMatchCb;
    @BindView(R.id.is_match_explain_tv)
    TextView mIsMatchExplainTv;
    @BindView(R.id.is_match_layout)
    LinearLayout mIsMatchLayout;
    @BindView(R.id.is_reasonable_cb)
    CheckBox mIsReasonableCb;
    @BindView(R.id.is_reasonable_explain_tv)
    TextView mIsReasonableExplainTv;
    @BindView(R.id.is_reasonable_layout)
    LinearLayout mIsReasonableLayout;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * Business id of the review, taken from the intent and sent with every request and with the
     * approval, withdrawal and edit screens started here.
     */
    String mId;
    /**
     * Last review payload; showInfo reads it, and the edit screen receives it as the "bean" extra.
     */
    ReviewDetailBean.DataBean mDataBean;
    /**
     * Current approval flow, filled in normal submitted mode or lazily by onUrge; its id is what
     * urging sends.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * All flows of the record, filled only in withdrawal-approval mode; showInfo splits it into
     * the application and withdrawal histories.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Selects withdrawal-approval mode, which fetches all flows and shows two collapsible flow
     * lists instead of one.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is absent, so a caller that does not pass it gets the review
     * without any flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * Set after a successful withdrawal; back navigation then returns RESULT_OK so the caller can
     * reload.
     */
    boolean mIsRefresh;
    /**
     * Withdrawal state code, -1 when the intent does not supply it; showInfo treats 0 as the state
     * that still allows approving or urging.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Scroll distance in pixels after which the title bar text appears.
     */
    int mTitleOffsetY;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_review_detail;
    }

    @Override
    protected void initData() {

        // Must run before getDetail below, because every request in that method uses this service.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // These extras pick the loading mode in getDetail; a withdrawal name and code supplied
        // here take precedence over the ones from server flow data.
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // Starts the asynchronous load; its handlers call showInfo, which fills the attachment
        // adapter created further down in this method.
        getDetail();

        // Converted once so it can be compared directly with the pixel scroll positions the
        // listener receives.
        mTitleOffsetY = DisplayUtil.dip2px(44);

        /**
         * 页面滚动监听
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The title text stays hidden until the page has scrolled at least
                    // mTitleOffsetY pixels, and it hides again when the page scrolls back above
                    // that point. The listener API needs Android M, so on older versions the title
                    // keeps its layout visibility.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });

        /**
         * 初始化附件adapter
         */
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<UploadFileBean>(), false);
        // Only taps on an item's content_layout open the media viewer, which receives the file
        // path and name; the scale-up animation starts from a zero-size point at half the screen
        // width along the top of the tapped view.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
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
        // Shared by all three modes. The filter drops any response that handlerCode rejects, so no
        // rendering happens for it.
        Observable<ReviewDetailBean> reviewObservable = mApi.getReviewDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response));
        // Unsubmitted records have no approval flow, so only the review itself is loaded and
        // rendered.
        if (mIsUnsubmitted) {
            reviewObservable.subscribe(new BaseObserver<ReviewDetailBean>(this) {
                @Override
                protected void onNextX(ReviewDetailBean response) {
                    mDataBean = response.getData();

                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // Withdrawal-approval mode needs every flow of the record, so the application and
            // withdrawal histories can be shown separately.
            Observable<AllFlowBean> allFlowObservable = mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response));
            // zip emits only after both requests have produced a value that passed its filter. The
            // combiner stores both payloads in fields and returns an empty string that only
            // signals showInfo, so if either side is filtered out nothing is shown.
            Observable.zip(reviewObservable, allFlowObservable, (reviewResponse, allFlowResponse) -> {
                mDataBean = reviewResponse.getData();
                mAllFlowList = allFlowResponse.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> curFlowObservable = mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response));
            // Normal submitted mode pairs the review with the current flow in the same way,
            // storing both before showInfo runs.
            Observable.zip(reviewObservable, curFlowObservable, (reviewResponse, curFlowResponse) -> {
                mDataBean = reviewResponse.getData();
                mCurFlowData = curFlowResponse.getData();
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
     * 显示详情
     */
    private void showInfo() {

        // A missing status is treated as pending review, which keeps the later equals checks and
        // the status label working.
        if (mDataBean.getProcessStatus() == null)
            mDataBean.setProcessStatus("PENDING_REVIEW");

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // Uses the withdrawal name as it stands before the flow section below may fill it from
        // server data, so on a first load only an intent-supplied name appears here.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName))
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        mReviewNameTv.setText(mDataBean.getReviewTheme());

        // The applicant is read without a null check, while the project and aggregator blocks
        // below are optional and leave their views untouched when absent.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
            mNumTv.setText(mDataBean.getProject().getProjectNumber());
            mTypeTv.setText(mDataBean.getProject().getProjectType());
            mProjectTypeTv.setText(mDataBean.getProject().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getProject().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getProject().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getProject().getOwnersUnit());
        }
        mReviewNameTv2.setText(mDataBean.getReviewTheme());
        if (mDataBean.getAggregator() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getAggregator().getRealName(), mDataBean.getAggregator().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getAggregator().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getAggregateDate()))
            mReviewDateTv.setText(mDataBean.getAggregateDate().substring(0, 10));
        mBidRejectionTv.setText(mDataBean.getCancellationClause());
        mObjectionClauseTv.setText(mDataBean.getContractObjectionClause());
        mReviewMethodTv.setText(mDataBean.getBidEvaluationMethod());
        // Each of the three flags is tri-state: empty shows the "not selected" label and hides the
        // checkbox, "true" shows 是, and any other value shows 否 together with its explanation row.
        if (!TextUtils.isEmpty(mDataBean.getBidAggregateWhole())) {
            mIsWholeCb.setText(mDataBean.getBidAggregateWhole().equals("true") ? "是" : "否");
            if (!mDataBean.getBidAggregateWhole().equals("true"))
                mIsWholeExplainTv.setText(mDataBean.getBidAggregateExplanation());
        }
        if (!TextUtils.isEmpty(mDataBean.getConditionConform())) {
            mIsMatchCb.setText(mDataBean.getConditionConform().equals("true") ? "是" : "否");
            if (!mDataBean.getConditionConform().equals("true"))
                mIsMatchExplainTv.setText(mDataBean.getConditionExplanation());
        }
        if (!TextUtils.isEmpty(mDataBean.getEconomicReasonable())) {
            mIsReasonableCb.setText(mDataBean.getEconomicReasonable().equals("true") ? "是" : "否");
            if (!mDataBean.getEconomicReasonable().equals("true"))
                mIsReasonableExplainTv.setText(mDataBean.getEconomicExplanation());
        }
        // Visibility is applied for all three flags in both directions, so a refresh that changes
        // a flag also hides rows that an earlier render showed.
        mIsWholeCb.setVisibility(TextUtils.isEmpty(mDataBean.getBidAggregateWhole()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.is_whole_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getBidAggregateWhole()) ? View.VISIBLE : View.GONE);
        mIsWholeExplainLayout.setVisibility(!TextUtils.isEmpty(mDataBean.getBidAggregateWhole()) && !mDataBean.getBidAggregateWhole().equals("true") ? View.VISIBLE : View.GONE);
        mIsMatchCb.setVisibility(TextUtils.isEmpty(mDataBean.getConditionConform()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.is_match_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getConditionConform()) ? View.VISIBLE : View.GONE);
        mIsMatchLayout.setVisibility(!TextUtils.isEmpty(mDataBean.getConditionConform()) && !mDataBean.getConditionConform().equals("true") ? View.VISIBLE : View.GONE);
        mIsReasonableCb.setVisibility(TextUtils.isEmpty(mDataBean.getEconomicReasonable()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.is_reasonable_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getEconomicReasonable()) ? View.VISIBLE : View.GONE);
        mIsReasonableLayout.setVisibility(!TextUtils.isEmpty(mDataBean.getEconomicReasonable()) && !mDataBean.getEconomicReasonable().equals("true") ? View.VISIBLE : View.GONE);
        mDescriptionTv.setText(mDataBean.getRemark());
        // Attachments are converted to UploadFileBean for the shared adapter; when the list is
        // empty the adapter is left as it is and only the visibility lines below change.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> attachments = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                attachments.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(attachments);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
        List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistories = new ArrayList<>();
        // The flow section is hidden for unsubmitted records, and also when neither flow payload
        // has been loaded.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            // Each flow is recognised by the name of its first history node, so every flow entry
            // must have at least one node: 发起申请 marks the application flow and 发起撤回 marks the
            // withdrawal flow.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                        flowHistories = bean.getFlowHistories();
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistories = bean.getFlowHistories();
                        // The withdrawal name and code from the server are used only when the
                        // intent did not supply a name.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks still pending in the withdrawal history start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationHistories) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus()))
                        bean.setExpand(true);
                }
            } else {
                // Normal mode shows the current flow's history and, as above, takes the withdrawal
                // state from it only when none came from the intent.
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Stops at the first rejected node and keeps the list up to and including it. For
            // statuses [PASS, REJECT, PENDING_REVIEW], index is 1 and the subList keeps the first
            // two. Pending main tasks are expanded only before that point, because the loop breaks
            // there.
            int index = -1;
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus()))
                    flowHistories.get(i).setExpand(true);
            }
            if (index != -1 && index != flowHistories.size())
                flowHistories = flowHistories.subList(0, index + 1);

            /**
             * 初始化流程列表adapter
             */
            mFlowAdapter = new ApprovalFlowAdapter(flowHistories);
            // A row toggles only when it is a main task with more than one child task; only that
            // row is redrawn.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In withdrawal mode the application list starts collapsed, with the label 展开, and the
            // withdrawal list starts open, with 收起. In normal mode the single list is open, both
            // expand headers are hidden and the section gets 16 dp of top padding.
            mFlowRecyclerView.setVisibility(!mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {

                /**
                 * 初始化撤回流程列表adapter
                 */
                mRevocationAdapter = new ApprovalFlowAdapter(revocationHistories);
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

        // showInfo runs again after a withdrawal, so every action block is reset to hidden before
        // the rules below reopen some of them.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // The withdraw button is for applicants, either while the record is in progress (not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT) or after PASS as long as no withdrawal state
        // exists yet.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") &&
                ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);
        boolean isShowBtn = false;
        // Reviewers get approve and reject while the record is in progress, or when a withdrawal
        // exists with code 0.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShowBtn = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        }
        // Runs only when reviewer buttons are not shown. Urge follows the same in-progress rule,
        // or PASS with a withdrawal at code 0; the resubmit block shows for REJECT or WITHDRAW;
        // edit shows for UNSUBMITTED.
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) ||
                    (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);
            // For an applicant the bar stays visible except after PASS with a withdrawal whose
            // code is non-zero; for example PASS with code 1 hides the bar.
            isShowBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // The scroll view's 52 dp bottom margin follows the bar's visibility and drops to 0 when
        // the bar is hidden.
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        lp.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(lp);
    }

    @OnClick({R.id.back_iv, R.id.reject_layout, R.id.pass_layout, R.id.urge_layout, R.id.revocation_layout, R.id.apply_expand_layout,
            R.id.revocation_expand_layout, R.id.delete2_layout, R.id.delete_layout, R.id.edit_layout, R.id.try_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The caller is told to reload only if a withdrawal changed the record.
                if (mIsRefresh)
                    setResult(RESULT_OK);
                finish();
                break;
            case R.id.reject_layout:
                // Reject and pass open the same approval screen with isPass false or true; request
                // code 1018 makes this screen finish once that screen succeeds.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so a visible list
                // gets 展开 as it collapses.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete2_layout:
            case R.id.delete_layout:
                // Both delete entries share one confirmation, and only the confirm callback sends
                // the delete request.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open the form with the current record; request code 1026
                // makes this screen finish with RESULT_OK on success.
                startActivityForResult(new Intent(mContext, AddReviewActivity.class).putExtra("bean", mDataBean), 1026);
                break;
        }
    }

    /**
     * 删除
     */
    private void onDelete() {
        // On success the caller is told to reload and the screen closes.
        mApi.deleteReview(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response))
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 发起催办
     */
    private void onUrge() {
        // Urging uses the current flow's id. mCurFlowData is only filled in the non-withdrawal,
        // submitted mode; otherwise it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // Calls itself again once the flow has loaded; the second call takes
                            // the urge branch because mCurFlowData is set. A null payload ends the
                            // attempt silently.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging is sent to the approval service with the current flow's id, not the review id.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId()).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response))
                .subscribe(new BaseObserver<BaseResponse>(this) {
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
        // A passed record is withdrawn through a separate screen (request code 1020). Any other
        // status is withdrawn directly by businessId, after which the record is reloaded and the
        // caller is marked for refresh.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS"))
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map).compose(RxUtils.commonSettingA(this, this, true)).filter(response -> ServiceErrorHandler.handlerCode(response))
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

        // Any successful child result first posts event 1008 on RxBus, and then the request code
        // decides between finishing and reloading.
        if (resultCode == Activity.RESULT_OK) {

            RxBus.get().post(new EventMsg(1008, ""));

            switch (requestCode) {
                case 1018:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1020:
                    // A finished withdrawal keeps this screen open, reloads the record and marks
                    // the caller for refresh.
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
        // Mirrors the back icon, so both ways out report RESULT_OK after a withdrawal.
        if (mIsRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
