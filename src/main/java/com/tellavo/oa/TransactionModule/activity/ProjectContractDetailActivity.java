/*
 * Shows one project contract loaded by the id in the launching intent: its fields, a paged
 * inventory list, attachments and, once submitted, its approval flow and any revocation flow, then
 * shows the action buttons that fit the viewer's identity and the contract's status. initData
 * reads the intent extras, sets up the title, inventory and attachment lists and calls getDetail,
 * which zips two or three requests and hands the combined result to showInfo. showInfo reads the
 * shared fields getDetail filled, including the withdraw status it may complete from flow data,
 * and decides the bottom bar from them. Taps go through onViewClicked; child screens report back
 * through onActivityResult, which either closes this screen with RESULT_OK or reloads it.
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
import com.tellavo.oa.TransactionModule.adapter.ProjectInventoryAdapter2;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.TransactionModule.model.InventoryListBean;
import com.tellavo.oa.TransactionModule.model.ProjectContractDetailBean;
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
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectContractDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.contract_name_tv2)
    TextView mContractNameTv2;
    @BindView(R.id.contract_type_cb)
    CheckBox mContractTypeCb;
    @BindView(R.id.contract_pricing_cb)
    CheckBox mContractPricingCb;
    @BindView(R.id.contract_num_tv)
    TextView mContractNumTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.party_a_name_tv)
    TextView mPartyANameTv;
    @BindView(R.id.party_a_representative_tv)
    TextView mPartyARepresentativeTv;
    @BindView(R.id.party_a_representative_phone_tv)
    TextView mPartyARepresentativePhoneTv;
    @BindView(R.id.party_b_name_tv)
    TextView mPartyBNameTv;
    @BindView(R.id.party_b_representative_tv)
    TextView mPartyBRepresentativeTv;
    @BindView(R.id.party_b_representative_phone_tv)
    TextView mPartyBRepresentativePhoneTv;
    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.contract_start_date_tv)
    TextView mContractStartDateTv;
    @BindView(R.id.contract_end_date_tv)
    TextView mContractEndDateTv;
    @BindView(R.id.construction_start_date_tv)
    TextView mConstructionStartDateTv;
    @BindView(R.id.construction_end_date_tv)
    TextView mConstructionEndDateTv;
    @BindView(R.id.payment_method_tv)
    TextView mPaymentMethodTv;
    @BindView(R.id.clearing_form_tv)
    TextView mClearingFormTv;
    @BindView(R.id.main_clause_tv)
    TextView mMainClauseTv;
    @BindView(R.id.collection_terms_tv)
    TextView mCollectionTermsTv;
    @BindView(R.id.total_contract_cost_tv)
    TextView mTotalContractCostTv;
    @BindView(R.id.total_bidding_cost_tv)
    TextView mTotalBiddingCostTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.inventory_recyclerView)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * Business id of the contract from the launching intent; every request here keys on it, either
     * as a path value or as the businessId parameter.
     */
    String mId;
    ProjectContractDetailBean.DataBean mDataBean;
    InventoryListBean mInventoryListBean;
    ProjectInventoryAdapter2 mInventoryAdapter;
    /**
     * Chooses which flow request getDetail zips in, and whether the flow section shows a separate
     * revocation history next to the main one.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdraw status from the intent, -1 when absent; showInfo may fill it from loaded flow data
     * when the status name is empty. With a non-empty name, status 0 is what opens the approval
     * bar to a reviewer and the urge button to an applicant after PASS.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Set after a revocation succeeds; onBackPressed turns it into RESULT_OK for the caller.
     */
    boolean mIsRefresh;
    AttachmentAdapter mAttachmentAdapter;

    TransactionApi mApi;
    /**
     * Last inventory page held by the adapter; the first page arrives with the detail, so
     * getInventoryList asks for mCurPage + 1.
     */
    int mCurPage = 1;
    List<AllFlowBean.DataBean> mAllFlowList;
    int mTitleOffsetY;
    /**
     * Defaults to true when the intent lacks the extra, which skips the flow request and hides the
     * flow section.
     */
    boolean mIsUnsubmitted;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_contract_detail;
    }

    /**
     * The extras are read before getDetail is called because the requests it zips depend on
     * mIsUnsubmitted and mIsRevocationApproval.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mId = getIntent().getStringExtra("id");
        mIsRevocationApproval = getIntent().getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = getIntent().getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = getIntent().getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = getIntent().getBooleanExtra("isUnsubmitted", true);
        getDetail();

        // show the title once the header has scrolled out of view
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The scroll listener needs API 23; on older devices the title keeps whatever visibility
        // it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mInventoryAdapter = new ProjectInventoryAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mInventoryAdapter);

        // Attachment taps are handled as child clicks: only a tap on content_layout opens
        // MediaViewActivity with that file's path and name.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    // The scale-up transition starts at half the screen width measured from the
                    // tapped view's left edge, at its top, from zero size.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Loads the next inventory page of 10 records and appends it; it runs only from the load-more
     * tap, after the first page came with getDetail.
     */
    private void getInventoryList() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("businessId", mId);
        parameter.put("size", "10");
        parameter.put("current", (mCurPage + 1) + "");
        // Responses failing the code check are dropped by the filter, so onNextX never runs for
        // them and the page counter stays put.
        mApi.getInventoryList(parameter)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(value -> ServiceErrorHandler.handlerCode(value))
                .doOnTerminate(() -> {
                    // On success onNextX has already hidden the loading row, so this only restores
                    // the load-more link after an error or a filtered response.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new BaseObserver<InventoryListBean>(this) {
                    @Override
                    protected void onNextX(InventoryListBean bean) {
                        // Counted up only on success, so it tracks the pages actually appended to
                        // the adapter.
                        mCurPage++;
                        mLoadingLayout.setVisibility(View.GONE);
                        mInventoryAdapter.addData(bean.getData().getRecords());
                        // Example: with 10 records shown and total 25, a tap asks for page 2,
                        // mCurPage becomes 2, the adapter holds 20 and the load-more link returns;
                        // the next tap fetches page 3, holds 25 and shows the completion label
                        // instead.
                        if (mInventoryAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads the contract and its first inventory page, plus the approval flow when the contract
     * has been submitted, then fills the screen once all have arrived. Observable.zip emits only
     * when every source has emitted; if a response fails the code filter, that source yields
     * nothing and showInfo is not called. Runs from initData and again after a revocation, so the
     * fields are overwritten on each reload.
     */
    final void getDetail() {
        Observable<ProjectContractDetailBean> o1 = mApi.getProjectContractDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(value -> ServiceErrorHandler.handlerCode(value));

        // Same paging parameters getInventoryList uses, fixed to page 1; showInfo resets mCurPage
        // to match.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("businessId", mId);
        parameter.put("size", "10");
        parameter.put("current", "1");
        Observable<InventoryListBean> o2 = mApi.getInventoryList(parameter)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(value -> ServiceErrorHandler.handlerCode(value));

        // Unsubmitted contracts are loaded with two requests only, so neither flow field is set
        // here.
        if (mIsUnsubmitted) {
            Observable.zip(o1, o2, new BiFunction<ProjectContractDetailBean, InventoryListBean, String>() {
                @Override
                public String apply(ProjectContractDetailBean bean1, InventoryListBean bean2) throws Exception {
                    mDataBean = bean1.getData();
                    mInventoryListBean = bean2;
                    return "";
                }
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // Revocation approval loads every flow of the business so that showInfo can split them
            // into the main and revocation histories.
            Observable.zip(o1, o2, mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(value -> ServiceErrorHandler.handlerCode(value)), new Function3<ProjectContractDetailBean, InventoryListBean, AllFlowBean, String>() {
                @Override
                public String apply(ProjectContractDetailBean bean1, InventoryListBean bean2, AllFlowBean bean3) throws Exception {
                    mDataBean = bean1.getData();
                    mInventoryListBean = bean2;
                    mAllFlowList = bean3.getData();
                    return "";
                }
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            // The default case loads only the current flow, which also supplies the flow id that
            // onUrge needs.
            Observable.zip(o1, o2, mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(value -> ServiceErrorHandler.handlerCode(value)), new Function3<ProjectContractDetailBean, InventoryListBean, CurFlowBean, String>() {
                @Override
                public String apply(ProjectContractDetailBean bean1, InventoryListBean bean2, CurFlowBean bean3) throws Exception {
                    mDataBean = bean1.getData();
                    mInventoryListBean = bean2;
                    mCurFlowData = bean3.getData();
                    return "";
                }
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        }
    }

    /**
     * Fills every view from mDataBean and mInventoryListBean, which getDetail must have set,
     * builds the flow lists, then picks the bottom bar and action buttons. The flow block must run
     * before the button logic because it may fill mFlowWithdrawStatusName and mFlowWithdrawStatus,
     * which decide the revocation, approval and urge buttons.
     */
    private void showInfo() {
        // A missing status is treated as PENDING_REVIEW, which also keeps the many equals calls on
        // it below from meeting null.
        if (mDataBean.getProcessStatus() == null) mDataBean.setProcessStatus("PENDING_REVIEW");

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // At this point the status name can only come from the intent, so the revocation status
        // text is set only for a passed contract opened with that extra.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName))
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);

        mContractNameTv.setText(mDataBean.getContractName());

        // The applicant is read without a null check, so it must be present; project and our
        // signatory are checked before use.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        mContractNameTv2.setText(mDataBean.getContractName());

        // Any non-empty type other than JOINT_CONTRACT gets the second label; an empty type hides
        // the checkbox and shows the no-selection hint instead. Pricing below follows the same
        // rule with UNIT_PRICE_CONTRACT.
        if (!TextUtils.isEmpty(mDataBean.getContractType()))
            mContractTypeCb.setText("JOINT_CONTRACT".equals(mDataBean.getContractType()) ? "联合承包合同" : "总承包合同");
        mContractTypeCb.setVisibility(TextUtils.isEmpty(mDataBean.getContractType()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.contract_type_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getContractType()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mDataBean.getContractPricingMethod()))
            mContractPricingCb.setText("UNIT_PRICE_CONTRACT".equals(mDataBean.getContractPricingMethod()) ? "单价合同" : "总价合同");
        mContractPricingCb.setVisibility(TextUtils.isEmpty(mDataBean.getContractPricingMethod()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.contract_pricing_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getContractPricingMethod()) ? View.VISIBLE : View.GONE);

        mContractNumTv.setText(mDataBean.getContractNumber());

        if (mDataBean.getOurSignatory() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getSigningDate()))
            mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));

        mPartyANameTv.setText(mDataBean.getPartyA());
        mPartyARepresentativeTv.setText(mDataBean.getPartyALeader());
        mPartyARepresentativePhoneTv.setText(mDataBean.getPartyALeaderPhone());
        mPartyBNameTv.setText(mDataBean.getPartyB());
        mPartyBRepresentativeTv.setText(mDataBean.getPartyBLeader());
        mPartyBRepresentativePhoneTv.setText(mDataBean.getPartyBLeaderPhone());

        // Amounts are parsed with Double.valueOf and formatted with the 0.00 pattern; the
        // upper-case line is built by Tools.upperCase2 from the raw value.
        mAmountTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getContractAmount())));
        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getContractAmount()));

        if (!TextUtils.isEmpty(mDataBean.getContractStartDate()))
            mContractStartDateTv.setText(mDataBean.getContractStartDate().substring(0, 10));
        if (!TextUtils.isEmpty(mDataBean.getContractEndDate()))
            mContractEndDateTv.setText(mDataBean.getContractEndDate().substring(0, 10));
        if (!TextUtils.isEmpty(mDataBean.getContractDurationStartDate()))
            mConstructionStartDateTv.setText(mDataBean.getContractDurationStartDate().substring(0, 10));
        if (!TextUtils.isEmpty(mDataBean.getContractDurationEndDate()))
            mConstructionEndDateTv.setText(mDataBean.getContractDurationEndDate().substring(0, 10));

        mPaymentMethodTv.setText(mDataBean.getPayMethodName());
        mClearingFormTv.setText(mDataBean.getSettlementMethodName());
        mMainClauseTv.setText(mDataBean.getMainTerms());
        mCollectionTermsTv.setText(mDataBean.getPaymentTerms());
        mTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getContactTotalAmount())));
        mTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getBidTotalAmount())));
        mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getTax())));
        // The rate is shown as received with a percent sign appended, without any number
        // formatting.
        mTaxRateTv.setText(mDataBean.getTaxRate() + "%");
        mDescriptionTv.setText(mDataBean.getRemark());

        // The first page came with the detail, so the counter is reset here and the next load-more
        // tap asks for page 2.
        mCurPage = 1;
        List<InventoryBean> list = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(list)) {
            mInventoryAdapter.replaceData(list);
            // Example: 10 records with total 10 hide load-more and show the completion label; 10
            // of 25 do the opposite.
            mLoadMoreTv.setVisibility(list.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(list.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // An empty first page hides the whole load-more row and shows the empty-inventory hint;
        // the adapter is not replaced in that case.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);

        // Each attachment is wrapped in an UploadFileBean, the item type the attachment adapter
        // and its click handler read path and name from.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> attachmentList = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                attachmentList.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(attachmentList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section is hidden for unsubmitted contracts and whenever no flow data was
        // loaded.
        if (mIsUnsubmitted
                || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> historiesBeans;
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistoriesBeans = new ArrayList<>();
            // Each loaded flow is classified by the name of its first history node, so every flow
            // needs at least one history entry: a match on the first literal becomes the main
            // history, a match on the second the revocation history, and a flow matching neither
            // is ignored. When several flows match, the last one wins.
            if (mIsRevocationApproval) {
                historiesBeans = new ArrayList<>();
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                        historiesBeans = bean.getFlowHistories();
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistoriesBeans = bean.getFlowHistories();
                        // A withdraw status from the intent takes precedence; the flow data fills
                        // it only while the name is still empty.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Pending main tasks in the revocation history start expanded, the same rule the
                // main history gets below.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationHistoriesBeans) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus()))
                        bean.setExpand(true);
                }
            } else {
                // Without revocation approval, the current flow gives the single history and, when
                // the intent lacked them, the withdraw status and name.
                historiesBeans = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // the history is shown only up to the first rejection
            int rejectIndex = -1;
            // While scanning, pending main tasks before the first rejection are marked expanded;
            // the loop stops at the rejection, so nodes after it are left untouched.
            for (int i = 0; i < historiesBeans.size(); i++) {
                if ("REJECT".equals(historiesBeans.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (historiesBeans.get(i).isMainTask() && "PENDING_REVIEW".equals(historiesBeans.get(i).getProcessStatus()))
                    historiesBeans.get(i).setExpand(true);
            }
            // Example: statuses PASS, PASS, REJECT, PENDING_REVIEW give rejectIndex 2 and
            // subList(0, 3), keeping the rejecting node. The sublist is a view backed by the
            // loaded list.
            if (rejectIndex != -1 && rejectIndex != historiesBeans.size())
                historiesBeans = historiesBeans.subList(0, rejectIndex + 1);
            mFlowAdapter = new ApprovalFlowAdapter(historiesBeans);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Tapping a main task toggles its expansion only when it has more than one child
                // task; notifyItemChanged rebinds just that row.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Change animations are turned off right after this so notifyItemChanged redraws the
            // toggled row without the default cross-fade.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation approval the main history starts collapsed behind its toggle and the
            // revocation history starts open; otherwise the main history is open, both toggles are
            // hidden and the section gets 16dp top padding. The labels set here match the starting
            // visibility, and the click handler derives each new label from the current
            // visibility.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The revocation list gets the same tap-to-expand rule as the main list.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationHistoriesBeans);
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

        // All action groups start hidden; the checks below reopen only those that apply.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        // Withdrawal is offered to the applicant while the contract is in review, meaning not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT, or after PASS when no withdraw status name exists
        // yet. Java's && binds tighter than ||, which gives this grouping.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);

        // isBtnVisible: whether the bottom button bar is shown
        boolean isBtnVisible = false;
        // The reviewer gets the approval bar while the contract is in review, or whenever a
        // withdraw status name exists with status 0, whatever the process status.
        if (mDataBean.getIdentity().contains("reviewer")
                && (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) {
            isBtnVisible = true;
            findViewById(R.id.approval_btn_layout).setVisibility(View.VISIBLE);
        }
        // Applicant buttons are set only when the reviewer bar was not chosen. Urge shows while in
        // review or after PASS with withdraw status 0; the rejected-state group shows for REJECT
        // or WITHDRAW; edit shows only for UNSUBMITTED.
        if (!isBtnVisible && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);

            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // Here isBtnVisible is recomputed rather than kept from above: the bar stays hidden for the
            // applicant only after PASS with a withdraw status other than 0. Every other applicant
            // state shows the bar.
            isBtnVisible = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        // The 52dp bottom margin keeps the scroll content clear of the bar when the bar is shown,
        // and drops to 0 otherwise.
        findViewById(R.id.btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isBtnVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    /**
     * Routes taps on every bound view; approval, revocation and the editor are started for a
     * result so onActivityResult can close or reload this screen.
     */
    @OnClick({R.id.reject_layout, R.id.pass_layout, R.id.urge_layout, R.id.revocation_layout,
            R.id.back_iv,
            R.id.load_more_tv,
            R.id.revocation_expand_layout, R.id.apply_expand_layout,
            R.id.edit_layout, R.id.delete_layout, R.id.delete2_layout, R.id.try_layout})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.back_iv:
                    onBackPressed();
                    break;
                // Reject and pass both open ApprovalActivity under request 1018, differing only in
                // isPass.
                case R.id.reject_layout:
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", false), 1018);
                    break;
                case R.id.pass_layout:
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                    break;
                case R.id.urge_layout:
                    onUrge();
                    break;
                case R.id.revocation_layout:
                    onRevocation();
                    break;
                case R.id.load_more_tv:
                    // The page is advanced only once the next page has loaded, so the next tap
                    // after a failed request asks for the same page again.
                    getInventoryList();
                    // The link is hidden and the loading row shown as soon as the request starts;
                    // getInventoryList restores the link when the request ends without appending.
                    mLoadMoreTv.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.apply_expand_layout:
                    // Each toggle flips its list's visibility and sets the label for the new
                    // state, reading the current visibility before changing it.
                    mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                    mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    break;
                case R.id.revocation_expand_layout:
                    mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                    mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    break;
                // Both edit_layout and try_layout open AddProjectContractActivity with the loaded
                // bean and whether the inventory adapter is empty, under request 1026.
                case R.id.edit_layout:
                case R.id.try_layout:
                    startActivityForResult(new Intent(mContext, AddProjectContractActivity.class)
                            .putExtra("bean", mDataBean)
                            .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mInventoryAdapter.getData())), 1026);
                    break;
                case R.id.delete_layout:
                case R.id.delete2_layout:
                    // Deletion runs only from the dialog's confirm callback.
                    new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                    break;
            }
    }

    /**
     * Deletes the contract by id; on success the caller receives RESULT_OK and this screen closes,
     * while a response failing the code check leaves it open.
     */
    private void onDelete() {
        mApi.deleteContract(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(value -> ServiceErrorHandler.handlerCode(value))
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
     * Urging needs the current flow, which is loaded with the detail only in the non-revocation,
     * submitted case; otherwise it is fetched here first.
     * The urge button is shown only for submitted applicants.
     */
    private void onUrge() {
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(value -> ServiceErrorHandler.handlerCode(value))
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // Calls itself again now that the flow is known; the null check keeps
                            // an empty response from looping back into another fetch.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging is keyed on the flow's own id, not the business id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(value -> ServiceErrorHandler.handlerCode(value))
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * Asks for confirmation first. A passed contract is withdrawn through RevocationActivity under
     * request 1020; any other status is withdrawn directly by business id, after which the screen
     * reloads and mIsRefresh makes back navigation report RESULT_OK.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> parameter = new HashMap<>();
                parameter.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(parameter)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(value -> ServiceErrorHandler.handlerCode(value))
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

    /**
     * Only RESULT_OK results act: each posts event 1008 on RxBus, then 1018 from approval and 1026
     * from the editor close this screen with RESULT_OK, while 1020 from revocation reloads it in
     * place and marks it for refresh.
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
        // Reports RESULT_OK to the caller when a revocation changed the data while this screen
        // stayed open.
        if (mIsRefresh) setResult(RESULT_OK);
        super.onBackPressed();
    }
}
