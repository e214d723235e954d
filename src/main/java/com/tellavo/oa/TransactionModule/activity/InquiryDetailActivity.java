/*
 * Shows one inquiry record in detail. It loads the record, and for submitted records its approval
 * flow, fills every section, pages in the bid items, and decides which action buttons to show from
 * the user's identity and the process status. initData reads the intent extras and calls
 * getDetail. getDetail picks one of three request paths, stores the results in mDataBean,
 * mAllFlowList or mCurFlowData, and then calls showInfo to render them. Button clicks open other
 * screens under request codes 1018, 1020 and 1026. onActivityResult then either finishes with
 * RESULT_OK or reloads the record, and mIsRefresh makes a plain back press report RESULT_OK after
 * a revocation.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.InquiryBidAdapter2;
import com.tellavo.oa.TransactionModule.adapter.InquirySupplierAdapter2;
import com.tellavo.oa.TransactionModule.adapter.ReviewSupplierAdapter;
import com.tellavo.oa.TransactionModule.adapter.SupplierSummaryAdapter2;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;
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
import com.tellavo.oa.common.dialog.common.OptionsDialog;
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
import com.google.gson.JsonObject;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe:  询比价——详情
 */
public class InquiryDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;

    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.plan_tv)
    TextView mPlanTv;
    @BindView(R.id.contract_brand_tv)
    TextView mContractBrandTv;
    @BindView(R.id.profession_name_tv)
    TextView mProfessionNameTv;
    @BindView(R.id.inquiry_name_tv2)
    TextView mInquiryNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.inquiry_date_tv)
    TextView mInquiryDateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.no_supplier_detail_tips_tv)
    TextView mNoSupplierDetailTipsTv;
    @BindView(R.id.supplier_recycler_view)
    RecyclerView mSupplierRecyclerView;
    @BindView(R.id.bid_recycler_view)
    RecyclerView mBidRecyclerView;


    @BindView(R.id.contract_count_recycler_view)
    RecyclerView mCountRecyclerView;
    @BindView(R.id.inquiry_name_tv)
    TextView mInquiryNameTv;

    @BindView(R.id.no_bid_detail_tips_tv)
    TextView mNoBidDetailTipsTv;
    @BindView(R.id.bid_totaled_tv)
    TextView mBidTotaledTv;





    @BindView(R.id.attachment_recycler_view2)
    RecyclerView mReviewRecyclerView;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.review_supplier_et)
    EditText mReviewSupplierEt;

    @BindView(R.id.load_more_layout)
    RelativeLayout mLoadMoreLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;




    /**
     * Record id from the "id" extra; every detail, flow, delete, urge, revocation and bid-list
     * request uses it.
     */
    String mId;
    /**
     * When true, getDetail loads the full flow list instead of the current flow, and showInfo
     * shows the revocation flow expanded and the application flow collapsed.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is absent; while true, no flow data is requested and the
     * flow section is hidden.
     */
    boolean mIsUnsubmitted;
    /**
     * Withdraw status, -1 when the intent has none; the bottom-bar rules compare it with 0, so -1
     * behaves like any nonzero value.
     */
    int mFlowWithdrawStatus;
    /**
     * Withdraw status name from the intent; when empty, showInfo fills it (and
     * mFlowWithdrawStatus) from the loaded flow data. Its emptiness decides several button rules.
     */
    String mFlowWithdrawStatusName;
    /**
     * Set after a revocation succeeds, so onBackPressed reports RESULT_OK to the caller.
     */
    boolean mIsRefresh;

    /**
     * Null until the first detail response arrives; showInfo, getBidItemList and most click
     * handlers dereference it without a check.
     */
    InquiryDetailBean.DataBean mDataBean;
    /**
     * Filled only on the revocation-approval path of getDetail; read in showInfo to find the
     * application and revocation flows.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Filled by the current-flow path of getDetail, or lazily by onUrge; its id is what the urge
     * request sends.
     */
    CurFlowBean.DataBean mCurFlowData;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    AttachmentAdapter mAttachmentAdapter;

    InquirySupplierAdapter2 mSupplierAdapter;
    InquiryBidAdapter2 mBidAdapter;
    /**
     * One-based bid-list page. The load-more click increments it before requesting, and
     * getBidItemList rolls it back when a load-more request ends without a result.
     */
    int mCurPage = 1;
    TransactionApi mApi;
    SupplierSummaryAdapter2 mSummaryAdapter;

    /**
     * Scroll threshold in pixels (44dp); the title text appears only once the content has scrolled
     * at least this far.
     */
    int mTitleOffsetY;
    /**
     * Built in showInfo only in the reviewer supplier-review stages, so it stays null otherwise,
     * and the select_supplier_layout click checks for that.
     */
    OptionsDialog mSelectSupplierDialog;
    /**
     * Supplier id chosen in mSelectSupplierDialog; sent as choiceSupplierId when approving in a
     * supplier-review stage.
     */
    String mSelectSupplierId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inquiry_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        // The remaining extras default to false, -1, null and true when absent.
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // showInfo fills mAttachmentAdapter and the bid list fills mBidAdapter, and both are
        // created below. The detail response therefore must not be delivered before initData
        // returns.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener needs API 23; below that the title visibility is never
        // changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // With the 44dp threshold the title is hidden at the top and shown from 44dp
                    // of scroll onward.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; the first bid page replaces the data and later pages append to it.
        mBidAdapter = new InquiryBidAdapter2(new ArrayList<>());
        mBidRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBidRecyclerView.setAdapter(mBidAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the content_layout child open the viewer. The attachment's path and
                // file name are passed, and the scale-up animation starts at half the screen width
                // relative to the tapped view.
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
     * Requests one page of ten bid items for mCurPage, with the plan type as moduleId. It needs
     * mDataBean and its InquiryMinVO to be non-null, which showInfo checks before its call. Page 1
     * replaces the list, later pages append. The footer shows load-more while fewer items than
     * total are loaded and load-complete afterwards. For example, with total 25: page 1 gives 10
     * (more), page 2 gives 20 (more), page 3 gives 25 (complete).
     */
    private void getBidItemList() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mId);
        map.put("size", "10");
        map.put("current", mCurPage + "");
        map.put("moduleId", mDataBean.getInquiryMinVO().getPlanType() + "");
        mApi.getInquiryBidList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The spinner is still visible only when a load-more request terminated
                    // without onNextX hiding it, for example an error or a response dropped by
                    // handlerCode. The page is then rolled back and the link shown again, so the
                    // next click retries the same page. Clicking for page 2 sets mCurPage to 2; a
                    // failure brings it back to 1.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<InquiryBidListBean>(this) {
                    @Override
                    protected void onNextX(InquiryBidListBean bidListBean) {
                        List<InquiryBidListBean.DataBean.RecordsBean> recordsBeanList =
                                bidListBean.getData().getRecords();
                        // On the first page an empty result shows the no-bid tip and hides the
                        // footer entirely; a non-empty result hands the winning supplier id to the
                        // adapter before replacing the data.
                        if (mCurPage == 1) {
                            findViewById(R.id.no_bid_detail_tips_tv).setVisibility(
                                    Tools.listIsEmpty(recordsBeanList) ? View.VISIBLE : View.GONE);
                            findViewById(R.id.load_more_layout).setVisibility(
                                    Tools.listIsEmpty(recordsBeanList) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(recordsBeanList)) {
                                mBidAdapter.setSuccessfulId(mDataBean.getWinningSupplierId());
                                mBidAdapter.replaceData(recordsBeanList);
                                // Compares this page's size with the server total. Example: 10
                                // records of total 10 shows load-complete; 10 of total 12 shows
                                // load-more.
                                mLoadMoreTv.setVisibility(recordsBeanList.size() >= bidListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(recordsBeanList.size() >= bidListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // The loading spinner was shown by the load_more_tv click; it is
                            // hidden here before the footer state is chosen.
                            mLoadingLayout.setVisibility(View.GONE);
                            mBidAdapter.addData(bidListBean.getData().getRecords());
                            // Compares the accumulated adapter size, not the page size, with the
                            // total to decide whether more pages remain.
                            if (mBidAdapter.getData().size() >= bidListBean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * Loads the record and, for submitted records, its flow data, then calls showInfo. It is also
     * used to reload after a revocation. With zip, showInfo runs only if both requests emit. If
     * handlerCode filters out either response, zip emits nothing and the screen is not updated.
     * Earlier flow fields are overwritten on reload but never cleared.
     */
    final void getDetail() {
        Observable<InquiryDetailBean> observable1 = mApi
                .getInquiryDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        if (mIsUnsubmitted) {
            observable1.subscribe(new BaseObserver<InquiryDetailBean>(this) {
                @Override
                protected void onNextX(InquiryDetailBean bean) {
                    // Unsubmitted records have no flow, so only the detail is requested.
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> observable2 = mApi
                    .getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // The zipper stores both results in fields as a side effect; the empty string it
            // returns only triggers showInfo.
            Observable.zip(observable1, observable2, (bean, allFlowBean) -> {
                mDataBean = bean.getData();
                mAllFlowList = allFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });

        } else {
            Observable<CurFlowBean> observable2 = mApi
                    .getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // Only mCurFlowData is filled on this path, mAllFlowList stays null.
            Observable.zip(observable1, observable2, (bean, curFlowBean) -> {
                mDataBean = bean.getData();
                mCurFlowData = curFlowBean.getData();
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
     * Renders every section from mDataBean and the flow fields, then sets button visibility. It
     * can run more than once, because getDetail reloads it. Adapters for suppliers, summary,
     * reviews and flows are rebuilt each time, and every button layout is reset to gone before its
     * rule is applied.
     */
    private void showInfo() {
        // Bid items are fetched only when the plan type is nonzero; resetting to page 1 makes a
        // reload replace rather than append.
        if (mDataBean.getInquiryMinVO() != null && mDataBean.getInquiryMinVO().getPlanType() != 0) {
            mCurPage = 1;
            getBidItemList();
        }

//        详情
        if (mDataBean.getProcessStatus() == null) {
            // A missing status is treated as PENDING_REVIEW, so the many
            // getProcessStatus().equals(...) calls below never see null.
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // mFlowWithdrawStatusName here still holds the intent value, or the value from a previous
        // showInfo run; the flow data below may fill it only later in this call.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mInquiryNameTv.setText(mDataBean.getInquiryName());
        // The applicant is read without a null check, unlike project, InquiryMinVO and inquirer,
        // so the detail must always include it.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }
        if (mDataBean.getInquiryMinVO() != null) {
            mPlanTv.setText(mDataBean.getInquiryMinVO().getPlanName());
            mContractBrandTv.setText(mDataBean.getInquiryMinVO().getContractBrand());
        }
        mProfessionNameTv.setText(mDataBean.getProfessionalName());
        mInquiryNameTv2.setText(mDataBean.getInquiryName());
        if (mDataBean.getInquirer() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getInquirer().getRealName(), mDataBean.getInquirer().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getInquirer().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getInquiryDate())) {
            // Keeps the first ten characters of the inquiry date; any non-empty value must
            // therefore have at least ten characters.
            mInquiryDateTv.setText(mDataBean.getInquiryDate().substring(0, 10));
        }
        mDescriptionTv.setText(mDataBean.getRemark());
        findViewById(R.id.no_supplier_detail_tips_tv).setVisibility(
                Tools.listIsEmpty(mDataBean.getSupplierProvidesVOList()) ? View.VISIBLE : View.GONE);
        // The supplier adapter gets the winning supplier id together with the list; when the list
        // is empty only the tip is shown.
        if (!Tools.listIsEmpty(mDataBean.getSupplierProvidesVOList())) {
            mSupplierAdapter = new InquirySupplierAdapter2(mDataBean.getSupplierProvidesVOList(), mDataBean.getWinningSupplierId());
            mSupplierRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mSupplierRecyclerView.setAdapter(mSupplierAdapter);
        }

        // ProfitVO must be non-null. The total contract cost goes through Double.valueOf before
        // money formatting.
        mBidTotaledTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getProfitVO().getTotalContractCost())));
        if (!Tools.listIsEmpty(mDataBean.getProfitVO().getSupplierProfitVOList())) {
            mSummaryAdapter = new SupplierSummaryAdapter2(mDataBean.getProfitVO().getSupplierProfitVOList(), mDataBean.getWinningSupplierId());
            mCountRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mCountRecyclerView.setAdapter(mSummaryAdapter);
        }

        // Server attachments are wrapped as UploadFileBean for the adapter. When the list is empty
        // the adapter keeps any earlier data, but the recycler is hidden and the tip shown.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> attachBeanList = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                attachBeanList.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(attachBeanList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        findViewById(R.id.review_list_layout).setVisibility(Tools.listIsEmpty(mDataBean.getInquiryLogVOList()) ? View.GONE : View.VISIBLE);
        if (!Tools.listIsEmpty(mDataBean.getInquiryLogVOList())) {
            ReviewSupplierAdapter reviewSupplierAdapter =
                    new ReviewSupplierAdapter(mDataBean.getInquiryLogVOList());
            mReviewRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mReviewRecyclerView.setAdapter(reviewSupplierAdapter);
        }
        // The supplier-review input shows only for a reviewer while the status is SUPPLIER_REVIEW
        // or CONFIRM_SUPPLIER. The same condition builds the dialog below and switches the pass
        // click to the supplier-choice path.
        findViewById(R.id.review_supplier_layout).setVisibility(mDataBean.getIdentity().contains("reviewer")
                && ("SUPPLIER_REVIEW".equals((mDataBean.getProcessStatus()))
                || "CONFIRM_SUPPLIER".equals((mDataBean.getProcessStatus())))
                ? View.VISIBLE : View.GONE);
        if (mDataBean.getIdentity().contains("reviewer")
                && ("SUPPLIER_REVIEW".equals((mDataBean.getProcessStatus()))
                || "CONFIRM_SUPPLIER".equals((mDataBean.getProcessStatus())))) {
            // Labels are collected in list order, so the position the dialog returns indexes the
            // same supplier list at the callback. The supplier profit list must be non-null here.
            List<String> supplierList = new ArrayList<>();
            for (InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean bean : mDataBean.getProfitVO().getSupplierProfitVOList()) {
                supplierList.add(bean.getSupplierAndBrand());
            }
            mSelectSupplierDialog = new OptionsDialog(mContext,
                    "选择供应商品牌",
                    supplierList,
                    position -> {
                        // The chosen id goes to the field used in the approval payload, and the
                        // label goes to mSupplierNameTv, whose text the pass click checks.
                        mSelectSupplierId = mDataBean.getProfitVO().getSupplierProfitVOList().get(position).getSupplierId();
                        mSupplierNameTv.setText(mDataBean.getProfitVO().getSupplierProfitVOList().get(position).getSupplierAndBrand());
                    });

        }

        // Flow data is shown only for submitted records whose flow request returned data;
        // otherwise the whole flow layout is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            //流程信息
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            if (!mIsRevocationApproval) {
                // Non-revocation path: the current flow's histories become the application flow,
                // and its withdraw status fills the fields only if the intent gave no name.
                list = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            } else {
                // Each flow group is classified by the node name of its first history entry, one
                // marking the application flow and one the revocation flow; if several groups
                // match, the last one wins. Every group must have at least one history entry,
                // because get(0) is called.
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {

                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        list = dataBean.getFlowHistories();
                    }

                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = dataBean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }

                // Pending main nodes of the revocation flow start expanded, as in the application
                // flow below.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationList) {//处理撤回显示展开
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }

            }

            // Walks the application flow until the first REJECT node. Pending main nodes before it
            // are marked expanded. The list is then cut just after the reject node. Example:
            // statuses PASS, PASS, REJECT, PENDING_REVIEW give rejectPosition 2 and a three-item
            // list.
            int rejectPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    rejectPosition = i;
                    break;
                } else if (list.get(i).isMainTask() && "PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);
                }
            }
            // 驳回时只显示到驳回节点
            if (rejectPosition != -1 && rejectPosition != list.size()) {
                // subList returns a view of the first rejectPosition + 1 items; later nodes are
                // simply not passed to the adapter.
                list = list.subList(0, rejectPosition + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(list);
            // Tapping a main node toggles its expansion only when it has more than one child task;
            // other taps do nothing.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()) {
                    if (mFlowAdapter.getItem(position).getChildTasks().size() > 1) {//同级审批人大于1
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            // Change animations are turned off so that notifyItemChanged on an expand toggle
            // redraws the row in place.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mFlowRecyclerView.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);

            // Revocation mode collapses the application flow under an expand header and expands
            // the revocation flow. In the other mode the application flow is open and the
            // revocation header and list are hidden.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The revocation adapter exists only in revocation mode; its click rule matches
                // the application flow's.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()) {
                        if (mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {//同级审批人大于1
                            mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                            mRevocationAdapter.notifyItemChanged(position);
                        }
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                SimpleItemAnimator itemAnimator2 = (SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator();
                itemAnimator2.setSupportsChangeAnimations(false);
            }

        } else {
            mFlowLayout.setVisibility(View.GONE);
        }


//        撤回、催办、审批、编辑按钮
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Revocation is offered to the applicant while the record is in progress (not UNSUBMITTED,
        // PASS, WITHDRAW or REJECT), or when it has passed and no withdraw status exists yet.
        // Example: PASS with an empty name shows it; PASS with a name hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && ((!(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")))
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                ? View.VISIBLE : View.GONE);


//        底部按钮
        boolean isShowBtnLayout = false;
        // 用于判断并设置底部是否显示
        if (mDataBean.getIdentity().contains("reviewer")) {
            // For a reviewer the approve bar shows while the record is in progress, or when a
            // withdraw status name exists with status 0; && binds before ||.
            isShowBtnLayout = !(mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0;
            findViewById(R.id.approval_btn_layout)
                    .setVisibility(isShowBtnLayout ? View.VISIBLE : View.GONE);
        }
        // The applicant's buttons are evaluated only when the reviewer rule did not already show
        // the bar.
        if (!isShowBtnLayout && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout)
                    .setVisibility(!(mDataBean.getProcessStatus().equals("UNSUBMITTED")
                            || mDataBean.getProcessStatus().equals("PASS")
                            || mDataBean.getProcessStatus().equals("WITHDRAW")
                            || mDataBean.getProcessStatus().equals("REJECT"))
                            || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0
                            ? View.VISIBLE : View.GONE);
            // The reject-state buttons appear for REJECT and WITHDRAW records.
            findViewById(R.id.reject_btn_layout)
                    .setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // For the applicant the bar stays visible except for a passed record whose withdraw
            // status exists and is nonzero.
            isShowBtnLayout = !(mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout)
                    .setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }


        // The scroll view gets a 52dp bottom margin while the bar is shown and none otherwise.
        findViewById(R.id.btn_layout).setVisibility(isShowBtnLayout ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShowBtnLayout ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }


    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout,
            R.id.delete_layout, R.id.revocation_layout, R.id.urge_layout, R.id.try_layout,
            R.id.select_supplier_layout, R.id.delete2_layout,
            R.id.load_more_tv, R.id.pass_layout, R.id.reject_layout, R.id.edit_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // Both expand headers derive the new label and visibility from the list's current
                // visibility, so each tap flips the state.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;

            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Both delete buttons ask for confirmation before onDelete runs.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;

            case R.id.try_layout:
            case R.id.edit_layout:
                // Try and edit both open the editor with the whole record and a flag telling
                // whether the loaded bid list is empty; a RESULT_OK under 1026 closes this screen.
                startActivityForResult(new Intent(mContext, AddInquiryActivity.class)
                                .putExtra("bean", mDataBean)
                                .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mBidAdapter.getData())),
                        1026);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.select_supplier_layout:
                if (mSelectSupplierDialog != null) {
                    mSelectSupplierDialog.show();
                }
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request so getBidItemList reads the new page;
                // the spinner replaces the link until the request ends.
                mCurPage++;
                getBidItemList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_layout:
                if (mDataBean.getIdentity().contains("reviewer")
                        && ("SUPPLIER_REVIEW".equals((mDataBean.getProcessStatus()))
                        || "CONFIRM_SUPPLIER".equals((mDataBean.getProcessStatus())))) {
                    // A supplier counts as chosen only when the name text is non-empty, and only
                    // the dialog callback fills it. Otherwise a toast is shown and the view
                    // scrolls to the bottom, where the choice is made.
                    if (TextUtils.isEmpty(mSupplierNameTv.getText().toString())) {
                        showToast("请选择供应商品牌");
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    } else {
                        // The approval extra carries the chosen supplier id plus the trimmed
                        // notes, under reviewNotes1 for SUPPLIER_REVIEW and reviewNotes2 for
                        // CONFIRM_SUPPLIER.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("choiceSupplierId", mSelectSupplierId);
                        jsonObject.addProperty("SUPPLIER_REVIEW".equals((mDataBean.getProcessStatus()))
                                ? "reviewNotes1" : "reviewNotes2",
                                mReviewSupplierEt.getText().toString().trim());
                        startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                                        .putExtra("id", mId)
                                        .putExtra("extraInfo", jsonObject.toString())
                                        .putExtra("isPass", true),
                                1018);
                    }
                } else {
                    // Outside the supplier-review stages, approval needs no extra payload.
                    startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                            .putExtra("id", mId)
                            .putExtra("isPass", true), 1018);
                }
                break;
            case R.id.reject_layout:
                // Rejection opens the same approval screen with isPass false under the same
                // request code, 1018.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
        }
    }

    /**
     * Deletes the record; on success the caller receives RESULT_OK and this screen closes.
     */
    private void onDelete() {
        mApi.deleteInquiry(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Urges the current approver of this record's flow.
     */
    private void onUrge() {
        // Uses the current-flow id, which getDetail loads only on the non-revocation path;
        // otherwise it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // It recurses only when data arrived, so an empty response does not
                            // loop.
                            if (mCurFlowData != null) {
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // The urge request sends the current flow's id, not the record id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse data) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * After confirmation, a passed record opens the revocation screen (result under 1020). Any
     * other status is withdrawn directly, then the detail is reloaded and mIsRefresh is set.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(
                        new Intent(mContext, RevocationActivity.class).putExtra("id", mId),
                        1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse data) {
                                showToast("撤回成功");
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Non-OK results are ignored. Every OK result first posts event 1008 on RxBus. Approval (1018)
     * and edit (1026) then finish this screen with RESULT_OK, while revocation (1020) reloads it
     * in place.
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
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The caller is told to refresh only when a revocation happened on this screen; otherwise
        // the default result is left unchanged.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

}
