/*
 * Shows one purchase contract, loaded by the id in the launching intent, with its paged material
 * list, its attachments and, for submitted records, its approval and withdrawal flows. initData
 * reads the intent flags and calls getDetail. getDetail zips the contract request, page one of the
 * materials and, depending on the flags, either all flows or only the current flow, storing each
 * result in a field before showInfo fills the views from those fields. showInfo also decides which
 * action buttons appear, from the viewer's identity, the process status and the withdrawal status.
 * Click handlers open approval, revocation or edit screens for a result, or delete, urge, withdraw
 * or fetch more material pages; a change to the record either closes this screen with RESULT_OK or
 * reloads it through getDetail.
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
import com.tellavo.oa.TransactionModule.adapter.MaterialAdapter2;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseContractDetailBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseContractDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.material_type_tv)
    TextView mMaterialTypeTv;
    @BindView(R.id.project_recycler_view)
    RecyclerView mMaterialRecyclerView;
    @BindView(R.id.contract_name_tv2)
    TextView mContractNameTv2;
    @BindView(R.id.contract_num_tv)
    TextView mContractNumTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.supplier_tv)
    TextView mSupplierTv;
    @BindView(R.id.supplier_representative_tv)
    TextView mSupplierRepresentativeTv;
    @BindView(R.id.supplier_representative_phone_tv)
    TextView mSupplierRepresentativePhoneTv;
    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.contract_start_date_tv)
    TextView mContractStartDateTv;
    @BindView(R.id.contract_end_date_tv)
    TextView mContractEndDateTv;
    @BindView(R.id.payment_method_tv)
    TextView mPaymentMethodTv;
    @BindView(R.id.clearing_form_tv)
    TextView mClearingFormTv;
    @BindView(R.id.main_clause_tv)
    TextView mMainClauseTv;
    @BindView(R.id.payment_clause_tv)
    TextView mPaymentClauseTv;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    /**
     * Contract detail from the last getDetail; showInfo and the edit, delete and withdraw handlers
     * read it, so they are only usable after a load has succeeded.
     */
    PurchaseContractDetailBean.DataBean mDataBean;
    TransactionApi mApi;
    /**
     * Contract id from the intent; every request on this screen is keyed by it, either as the path
     * argument or as the businessId parameter.
     */
    String mId;
    /**
     * Holds only the first material page from getDetail; later pages from getMaterialList go
     * straight into mMaterialAdapter and never update this field.
     */
    MaterialListBean mMaterialListBean;
    MaterialAdapter2 mMaterialAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled only in revocation-approval mode; showInfo picks the application flow and the
     * withdrawal flow out of this list.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Filled only when neither unsubmitted nor revocation mode applies; onUrge reuses its id and
     * fetches the current flow itself when this is null.
     */
    CurFlowBean.DataBean mCurFlowData;
    boolean mIsRevocationApproval;
    /**
     * Set after a successful withdrawal so that onBackPressed reports RESULT_OK to the caller,
     * which then knows the record changed.
     */
    boolean mIsRefresh;
    /**
     * Defaults to true when the intent lacks the extra, so a caller must pass false for any flow
     * data to be fetched and the flow section to appear.
     */
    boolean mIsUnsubmitted;

    AttachmentAdapter mAttachmentAdapter;
    /**
     * Starts at -1 when the intent lacks it; showInfo may overwrite it, together with the name
     * below, from the loaded flow when no name was given, and the button rules compare it with 0.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * One-based material page last requested; the load-more click raises it before requesting, and
     * getMaterialList lowers it again when that request adds no page.
     */
    int mCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_contract_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Read before getDetail runs, because it selects which flow request, if any, getDetail
        // adds to the zip.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // showInfo, which fills the adapters created below, runs from the response callback and
        // not from this call.
        getDetail();

        // Scroll distance in pixels past which the title text is shown; above that point the page
        // header itself still shows the contract.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.OnScrollChangeListener exists only from API 23, so on older devices the title keeps
        // the visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }


        // Starts empty; showInfo replaces its data with page one and getMaterialList appends later
        // pages.
        mMaterialAdapter = new MaterialAdapter2(new ArrayList<>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only taps on content_layout are handled; they open the file in MediaViewActivity,
        // scaling up from the tapped row at half the screen width.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_layout:
                        UploadFileBean bean = mAttachmentAdapter.getItem(position);
                        Intent intent = new Intent(mContext, MediaViewActivity.class);
                        intent.putExtra("fileUrl", bean.getPath());
                        intent.putExtra("name", bean.getFileName());
                        startActivity(intent, ActivityOptionsCompat
                                .makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests page mCurPage of the materials, ten per page, and appends it to the adapter. Only
     * the load-more click calls it, after raising mCurPage and showing the loading row.
     */
    private void getMaterialList() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mId);
        map.put("size", "10");
        map.put("current", "" + mCurPage);
        mApi.getContractMaterialList(map).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode).doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                }).subscribe(new BaseObserver<MaterialListBean>(PurchaseContractDetailActivity.this) {
            @Override
            protected void onNextX(MaterialListBean bean) {
                mLoadingLayout.setVisibility(View.GONE);
                mMaterialAdapter.addData(bean.getData().getRecords());
                // With a total of 25: page one holds 10, so load-more shows; page two makes 20,
                // still below 25; page three adds 5, and 25 >= 25 shows the completion label
                // instead.
                if (mMaterialAdapter.getData().size() >= bean.getData().getTotal()) {
                    mLoadCompleteTv.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    int mTitleOffsetY;

    /**
     * Loads all the data showInfo needs in one zip, so the screen is filled only once every
     * request has produced a value. If any request fails or is dropped by handlerCode, zip emits
     * nothing and the views keep their earlier content. Also called again after a withdrawal to
     * reload the screen in place.
     */
    final void getDetail() {
        Observable<PurchaseContractDetailBean> observable = mApi.getPurchaseContractDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mId);
        map.put("size", "10");
        map.put("current", "1");
        // Reset because a reload shows page one again, so a following load-more asks for page two.
        mCurPage = 1;
        Observable<MaterialListBean> observable2 = mApi.getContractMaterialList(map)
                .compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        // Three cases: an unsubmitted record needs no flow, revocation approval needs every flow,
        // and any other record needs only the current flow.
        if (mIsUnsubmitted) {
            // The combiner stores the results in fields and returns an empty string only so that
            // onNextX fires; showInfo then reads those fields.
            Observable.zip(observable, observable2, (ob1, ob2) -> {
                mDataBean = ob1.getData();
                mMaterialListBean = ob2;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // Every flow is needed here because showInfo shows the application flow and the
            // withdrawal flow side by side.
            Observable<AllFlowBean> observable3 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observable, observable2, observable3, (ob1, ob2, ob3) -> {
                mDataBean = ob1.getData();
                mMaterialListBean = ob2;
                mAllFlowList = ob3.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    showInfo();
                }
            });
        } else {
            // The current flow gives both the history shown and the flow id that onUrge later
            // sends.
            Observable<CurFlowBean> observable3 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observable, observable2, observable3, (ob1, ob2, ob3) -> {
                mDataBean = ob1.getData();
                mMaterialListBean = ob2;
                mCurFlowData = ob3.getData();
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
     * Fills every view from mDataBean, mMaterialListBean and the flow fields that getDetail set,
     * then decides which action buttons show. The flow part needs mAllFlowList in revocation mode
     * and mCurFlowData otherwise.
     */
    private void showInfo() {
        // Defaulting the status means the string comparisons below never call equals on null, and
        // a record without a status is treated as pending review.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }

        //申请状态
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal label shows only on passed records, using the name as it stands before
        // the flow section below may fill it in.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        //申请人信息
        mContractNameTv.setText(mDataBean.getContractName());
        // The applicant is used without a null check, while the project, contracting unit,
        // signatory and supplier below are each optional.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }

        mMaterialTypeTv.setText(mDataBean.getCategory());
        mContractNameTv2.setText(mDataBean.getContractName());
        mContractNumTv.setText(mDataBean.getContractNumber());

        if (mDataBean.getOurContractedUnit() != null) {
            mCompanyNameTv.setText(mDataBean.getOurContractedUnit().getCompanyName());
        }
        if (mDataBean.getOurSignatory() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
        }

        // Each date keeps its first ten characters, so any non-empty date string must have at
        // least ten characters or substring throws.
        if (!TextUtils.isEmpty(mDataBean.getSigningDate())) {
            mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));
        }
        if (mDataBean.getSupplier() != null) {
            mSupplierTv.setText(mDataBean.getSupplier().getCompanyName());
            mSupplierRepresentativeTv.setText(mDataBean.getSupplier().getName());
            mSupplierRepresentativePhoneTv.setText(mDataBean.getSupplier().getPhone());
        }

        mAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getContractAmount()));
        // The contract amount's uppercase form is computed here with Tools.upperCase2, whereas the
        // total cost below uses the uppercase text sent with the record.
        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getContractAmount()));
        if (!TextUtils.isEmpty(mDataBean.getContractStartDate())) {
            mContractStartDateTv.setText(mDataBean.getContractStartDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getContractEndDate())) {
            mContractEndDateTv.setText(mDataBean.getContractEndDate().substring(0, 10));
        }
        mPaymentMethodTv.setText(mDataBean.getPayMethodName());
        mClearingFormTv.setText(mDataBean.getSettlementMethodName());
        mMainClauseTv.setText(mDataBean.getMainTerms());
        mPaymentClauseTv.setText(mDataBean.getPaymentTerms());
        mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTotalAmount()));
        mTotalCostUpperCaseTv.setText(mDataBean.getTotalAmountCapital());
        mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTax()));
        // The rate is shown as sent, with a percent sign appended; a rate of 13 shows as 13%.
        mTaxRateTv.setText(mDataBean.getTaxRate() + "%");

        mDescriptionTv.setText(mDataBean.getRemark());
        //物资列表
        List<MaterialListBean.DataBean.RecordsBean> records = mMaterialListBean.getData().getRecords();
        // Load-more shows only while records remain: 10 records of a total of 25 show the button,
        // and 7 of 7 show the completion label.
        if (!Tools.listIsEmpty(records)) {
            mMaterialAdapter.replaceData(records);
            mLoadMoreTv.setVisibility(records.size() >= mMaterialListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mMaterialListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // An empty first page shows the no-inventory tip and hides the whole load-more row.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        //附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            // Attachments are converted to UploadFileBean, the type AttachmentAdapter holds, so
            // the click handler can read each path and file name.
            List<UploadFileBean> uploadFiles = new ArrayList<>();
            for (AttachmentBean.DataBean attach : mDataBean.getAttachVOList()) {
                uploadFiles.add(new UploadFileBean(attach));
            }
            mAttachmentAdapter.setNewData(uploadFiles);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        //审批流程
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> historiesBeans = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistoriesBeans = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Flows are told apart by the name of their first history node: 发起申请 marks the
                // application flow, 发起撤回 the withdrawal flow; if several match, the last one wins.
                // Each flow needs at least one history entry for get(0).
                for (int i = 0; i < mAllFlowList.size(); i++) {
                    if (mAllFlowList.get(i).getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        historiesBeans = mAllFlowList.get(i).getFlowHistories();
                    }
                    if (mAllFlowList.get(i).getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistoriesBeans = mAllFlowList.get(i).getFlowHistories();
                        // A name passed in the intent wins; otherwise the status comes from the
                        // loaded withdrawal flow, so the button rules below can use it.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = mAllFlowList.get(i).getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = mAllFlowList.get(i).getFlowWithdrawStatus();
                        }
                    }

                }
                //默认展开子任务
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationHistoriesBeans) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                historiesBeans = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            //默认展开子任务
            int rejectIndex = -1;
            for (int i = 0; i < historiesBeans.size(); i++) {
                if ("REJECT".equals(historiesBeans.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (historiesBeans.get(i).isMainTask() && "PENDING_REVIEW".equals(historiesBeans.get(i).getProcessStatus())) {
                    historiesBeans.get(i).setExpand(true);
                }
            }
            // Cuts the list after the first rejected node: with five entries and REJECT at index
            // 2, subList(0, 3) keeps entries 0, 1 and 2. A found index is always below the size,
            // so any rejection truncates the list.
            historiesBeans = rejectIndex != -1 && rejectIndex != historiesBeans.size() ? historiesBeans.subList(0, rejectIndex + 1) : historiesBeans;
            mFlowAdapter = new ApprovalFlowAdapter(historiesBeans);
            // Only main tasks with more than one child task toggle; a tap on any other row does
            // nothing.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // Revocation mode opens with the application flow collapsed and the withdrawal flow
            // open, with a header to toggle each; otherwise the application flow is open, both
            // headers are hidden and the layout gets 16dp of top padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // Gets the same toggle behaviour as the application flow adapter.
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
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }


        //审批人按钮显示
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        //申请人撤回
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))
                ? View.VISIBLE : View.GONE);

        // Decides at the end whether the bottom bar btn_layout shows, along with the bottom margin
        // that keeps the scroll content above it.
        boolean isGone = true;
        //审批人界面
        if (mDataBean.getIdentity().contains("reviewer")) {
            if (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                    || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) {
                isGone = false;
            }
            findViewById(R.id.approval_btn_layout).setVisibility(isGone ? View.GONE : View.VISIBLE);
        }

        // Applicant rules run only when the reviewer rules did not already show the bar.
        if (isGone && mDataBean.getIdentity().contains("applicant")) {
            // Urge shows while the flow is in progress, or on a passed record with a known
            // withdrawal name and mFlowWithdrawStatus 0; the other final statuses hide it.
            findViewById(R.id.urge_layout).setVisibility((mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    && (!mDataBean.getProcessStatus().equals("PASS") || TextUtils.isEmpty(mFlowWithdrawStatusName)
                    || mFlowWithdrawStatus != 0)
                    ? View.GONE : View.VISIBLE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // For an applicant the bar is hidden only when the record passed, a withdrawal name is
            // known and the status is not 0; the same record with status 0 keeps the bar, showing
            // urge.
            isGone = mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                    && mFlowWithdrawStatus != 0;
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }


        // A viewer with neither identity keeps isGone true and gets no bar.
        findViewById(R.id.btn_layout).setVisibility(isGone ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The 52dp margin keeps the end of the scroll content from sitting under the bar.
        params.bottomMargin = isGone ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(params);
    }


    @OnClick({R.id.back_iv, R.id.delete_layout, R.id.delete2_layout, R.id.edit_layout, R.id.reject_layout, R.id.pass_layout,
            R.id.apply_expand_layout, R.id.urge_layout, R.id.load_more_tv, R.id.revocation_layout, R.id.revocation_expand_layout,
            R.id.try_layout
    })
    public void onViewClicked(View view) {
        // Request codes 1018, 1020 and 1026 set here are matched again in onActivityResult.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Both buttons open the same editor with the current bean and whether the material
                // list is empty; a RESULT_OK from it closes this screen.
                startActivityForResult(new Intent(mContext, AddPurchaseContractActivity.class).putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mMaterialAdapter.getData())), 1026);
                break;
            case R.id.reject_layout:
                // Reject and pass share ApprovalActivity, told apart by isPass.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so it names the next
                // action: opening a collapsed list sets 收起.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.load_more_tv:
                // The page is raised before getMaterialList reads it; the loading row appears
                // while the request is pending, and getMaterialList's terminate step checks it.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onDelete() {
        // On success this screen finishes with RESULT_OK so the caller can drop the deleted
        // contract.
        mApi.deletePurchaseContract(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(PurchaseContractDetailActivity.this) {

            @Override
            protected void onNextX(BaseResponse bean) {
                showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void onUrge() {
        // Urging uses the id of the current flow, which is loaded only by the non-revocation
        // branch of getDetail; otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId)
                        .filter(ServiceErrorHandler::handlerCode)
                        .map(bean -> bean.getData());
        // Urging sends the flow id, not the contract id; if the fetched flow is dropped by
        // handlerCode, flatMap receives nothing and no urge request is sent.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(PurchaseContractDetailActivity.this) {
            @Override
            protected void onNextX(BaseResponse bean) {
                showToast("催办成功");
            }
        });
    }

    private void onRevocation() {
        // A passed record is withdrawn through RevocationActivity with request 1020; any other
        // record is withdrawn here with its businessId, and the screen reloads on success.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            //流程已结束
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                //流程未结束
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(PurchaseContractDetailActivity.this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showToast("撤回成功");
                        // Marked so that leaving with the back key still reports the change to the
                        // caller.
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
        // Every OK result first posts EventMsg 1008 on RxBus; approval (1018) and edit (1026) then
        // close this screen, while a withdrawal (1020) reloads it in place.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                //撤回成功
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
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers whatever result is set at that point.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
