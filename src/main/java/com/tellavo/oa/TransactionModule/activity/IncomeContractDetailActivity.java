/*
 * Shows one income contract's details, its inventory list, its attachments and its approval
 * history, and offers the actions the current user may take on it. getDetail zips the contract
 * detail, page 1 of the inventory and, unless the contract is unsubmitted, one approval-flow
 * request into fields, then showInfo renders those fields and decides which bottom buttons to
 * show. Further inventory pages are appended by getInventoryList, driven by mCurPage. Approve,
 * reject, edit and withdraw open other screens for a result, and onActivityResult either reloads
 * the detail or finishes with RESULT_OK. mIsRefresh records an in-place change, so going back
 * still asks the list screen to refresh.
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
import com.tellavo.oa.TransactionModule.adapter.IncomeInventoryAdapter2;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeContractDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scrollView)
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
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.contract_name_tv2)
    TextView mContractNameTv2;
    @BindView(R.id.contract_type_cb)
    CheckBox mContractTypeCb;
    @BindView(R.id.contract_num_tv)
    TextView mContractNumTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.partyA_name_tv)
    TextView mPartyANameTv;
    @BindView(R.id.partyA_representative_tv)
    TextView mPartyARepresentativeTv;
    @BindView(R.id.partyA_representative_phone_tv)
    TextView mPartyARepresentativePhoneTv;
    @BindView(R.id.partyB_name_tv)
    TextView mPartyBNameTv;
    @BindView(R.id.partyB_representative_tv)
    TextView mPartyBRepresentativeTv;
    @BindView(R.id.partyB_representative_phone_tv)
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
    @BindView(R.id.inventory_recyclerView)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;
    /**
     * Approval groups from getAllApprovalDetail, loaded only in withdrawal-approval mode; showInfo
     * picks the application group and the withdrawal group out of it.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    TransactionApi mApi;
    IncomeInventoryAdapter2 mInventoryAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Current approval flow. It is loaded by getDetail in normal mode, or lazily by onUrge, whose
     * urge call needs its id.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Scroll distance in pixels (44dp) past which the title text in the toolbar is shown.
     */
    int mTitleOffsetY;
    ProjectContractDetailBean.DataBean mDataBean;
    /**
     * Raw page-1 inventory response kept by getDetail until showInfo reads its records and total.
     */
    InventoryListBean mInventoryListBean;
    String mId;
    /**
     * Last inventory page shown; pages hold 10 records, and getDetail always reloads page 1.
     */
    int mCurPage = 1;
    /**
     * When true, getDetail loads every approval group and showInfo shows the withdrawal flow next
     * to the collapsed application flow.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdrawal status taken from the intent, or -1 when absent; showInfo may fill it from the
     * flow data when mFlowWithdrawStatusName is empty. Status 0 lets a reviewer act and an
     * applicant urge on a PASS contract.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is missing, which makes getDetail skip every approval-flow
     * request and hides the flow section.
     */
    boolean mIsUnsubmitted;
    /**
     * Set after a successful in-place withdrawal so onBackPressed returns RESULT_OK to the opening
     * screen.
     */
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_income_contract_detail;
    }

    @Override
    protected void initData() {
        // All extras are read before getDetail, because its branch choice and showInfo depend on
        // mId and the mode flags.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // showInfo fills mInventoryAdapter and mAttachmentAdapter, which are created below. The
        // detail result must therefore arrive after initData has finished.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23. On older devices the title keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                    -> mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE));
        }

        // Starts empty; showInfo replaces the data with page 1 and getInventoryList appends later
        // pages.
        mInventoryAdapter = new IncomeInventoryAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mInventoryAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's content_layout open the file. The viewer gets the file
                // path and name, with a scale-up animation starting from the top centre of the
                // tapped view.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean file = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", file.getPath());
                    intent.putExtra("name", file.getFileName());
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.load_more_tv, R.id.revocation_layout,
            R.id.revocation_expand_layout, R.id.pass_layout, R.id.reject_layout, R.id.urge_layout,
            R.id.edit_layout, R.id.try_layout, R.id.delete_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so it always names
                // the action the next tap will do: the first label while the list is open, the
                // second after it closes.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.load_more_tv:
                // The page number advances before the request, and a failed request rolls it
                // back. The load-more text is hidden here and shown again when the request ends.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.pass_layout:
                // Pass and reject share request code 1018, differing only in the isPass extra. A
                // RESULT_OK reply finishes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both reopen the contract form with the loaded bean, plus a flag
                // saying whether any inventory row is loaded. The form's RESULT_OK reply (request
                // 1026) closes this screen.
                startActivityForResult(new Intent(mContext, AddIncomeContractActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mInventoryAdapter.getData())), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion only runs after the user confirms in the dialog.
                new ConfirmDialog(mContext,
                        "删除",
                        "确定删除吗？",
                        Gravity.CENTER,
                        () -> onDelete())
                        .show();
                break;
            default:
                break;
        }
    }

    private void onDelete() {
        mApi.deleteContract(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        // After a successful delete the screen closes with RESULT_OK so the caller
                        // can drop or reload the entry.
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // getDetail fills mCurFlowData only in normal mode, so in the other modes the first urge
        // fetches the current flow and then calls onUrge again. If the server returns no flow
        // data, nothing further happens and no urge is sent.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean curFlowBean) {
                            mCurFlowData = curFlowBean.getData();
                            if (mCurFlowData != null) {
                                onUrge();
                            }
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
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    private void onRevocation() {
        new ConfirmDialog(mContext,
                "撤回",
                "确定撤回吗？",
                Gravity.CENTER,
                () -> {
                    // A contract that has already passed is withdrawn through RevocationActivity
                    // (request 1020), which collects more input. Any other status is withdrawn
                    // directly by businessId.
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
                                        // Marks the list screen for refresh and reloads this
                                        // screen in place instead of finishing.
                                        mIsRefresh = true;
                                        getDetail();
                                    }
                                });
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing here. Every RESULT_OK first broadcasts
        // event 1008 on RxBus before the request-specific handling.
        if (resultCode != RESULT_OK) return;

        RxBus.get().post(new EventMsg(1008, ""));

        if (requestCode == 1018) {//审批
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1020) {//撤回刷新数据
            // After a withdrawal through RevocationActivity the screen stays open and reloads, and
            // mIsRefresh makes back navigation report the change.
            mIsRefresh = true;
            getDetail();
        } else if (requestCode == 1026) {//编辑合同
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only set by the two withdrawal paths. Approve, edit and delete return RESULT_OK
        // themselves before finishing.
        if (mIsRefresh) {
            setResult(RESULT_OK);//通知列表刷新
        }
        super.onBackPressed();
    }

    private void getInventoryList() {
        // Requests page mCurPage with 10 records per page, for the same businessId that getDetail
        // uses.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mId);
        map.put("size", "10");
        map.put("current", mCurPage + "");
        mApi.getInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // Runs when the stream completes or fails. onNextX hides the loading layout
                    // first, so this branch only runs when no page arrived, for example when
                    // handlerCode filtered the response out. It restores the load-more text and
                    // undoes the page increment made by the click.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<InventoryListBean>(this) {
                    @Override
                    protected void onNextX(InventoryListBean listBean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        // Pages are appended, and completion compares the adapter's total size
                        // with the server total. Example: 10 rows loaded with a total of 25, page
                        // 2 brings 10 more and 20 < 25 keeps load-more visible, and page 3 brings
                        // 5, giving 25 >= 25, which shows the completion text instead.
                        mInventoryAdapter.addData(listBean.getData().getRecords());
                        if (mInventoryAdapter.getData().size() >= listBean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Each call reloads page 1 of the inventory, and showInfo replaces the adapter data and resets
     * mCurPage to 1.
     */
    final void getDetail() {
        // Both base requests and the flow request pass through the handlerCode filter. If any of
        // them is filtered out, zip completes without emitting and showInfo is not called, so the
        // screen keeps its previous contents.
        Observable<ProjectContractDetailBean> detailObservable = mApi.getProjectContractDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("businessId", mId);
        paramsMap.put("size", "10");
        paramsMap.put("current", "1");
        Observable<InventoryListBean> inventoryObservable = mApi.getInventoryList(paramsMap)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // The mode picks the third request. Unsubmitted contracts need no flow, withdrawal
        // approvals need every flow group, and all other cases need the current flow only. Each
        // zip function only stores the results, and showInfo reads them afterwards.
        if (mIsUnsubmitted) {
            Observable.zip(detailObservable,
                    inventoryObservable,
                    (dataBean, inventoryListBean) -> {
                        mDataBean = dataBean.getData();
                        mInventoryListBean = inventoryListBean;
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(IncomeContractDetailActivity.this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> approvalDetailObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(detailObservable,
                    inventoryObservable,
                    approvalDetailObservable,
                    (dataBean, inventoryListBean, allFlowBean) -> {
                        mDataBean = dataBean.getData();
                        mInventoryListBean = inventoryListBean;
                        mAllFlowList = allFlowBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(IncomeContractDetailActivity.this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            Observable<CurFlowBean> curFlowObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(detailObservable,
                    inventoryObservable,
                    curFlowObservable,
                    (dataBean, inventoryListBean, curFlowBean) -> {
                        mDataBean = dataBean.getData();
                        mInventoryListBean = inventoryListBean;
                        mCurFlowData = curFlowBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(IncomeContractDetailActivity.this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        }
    }

    private void showInfo() {
        // A missing process status is treated as PENDING_REVIEW, so the status checks below never
        // see null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // A withdrawal status name is only shown for contracts that have passed; for other
        // statuses the withdrawal label keeps its earlier text.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mContractNameTv.setText(mDataBean.getContractName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }
        mContractNameTv2.setText(mDataBean.getContractName());

        // contractType tells the inventory adapter which layout variant to use. An empty type
        // keeps 0 but hides the checkbox and shows the "not selected" text. Any non-empty value
        // other than the first two known types maps to 2.
        int contractType = 0;//0-专包 1-物包 2-劳包
        if (!TextUtils.isEmpty(mDataBean.getContractType())) {
            if (mDataBean.getContractType().equals("PROFESSIONAL_SUBCONTRACT")) {//专包
                contractType = 0;
                mContractTypeCb.setText("专业分包合同");
            } else if (mDataBean.getContractType().equals("MATERIAL_SUBCONTRACT")) {//物包
                contractType = 1;
                mContractTypeCb.setText("物料分包合同");
            } else {//劳包
                contractType = 2;
                mContractTypeCb.setText("劳务分包合同");
            }
        }
        mContractTypeCb.setVisibility(TextUtils.isEmpty(mDataBean.getContractType()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.contract_type_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getContractType()) ? View.VISIBLE : View.GONE);

        mContractNumTv.setText(mDataBean.getContractNumber());
        if (mDataBean.getOurSignatory() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getSigningDate())) {
            // Each date shows only its first ten characters. A non-empty value is assumed to be at
            // least that long, since substring would throw on a shorter one.
            mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));
        }
        mPartyANameTv.setText(mDataBean.getPartyA());
        mPartyARepresentativeTv.setText(mDataBean.getPartyALeader());
        mPartyARepresentativePhoneTv.setText(mDataBean.getPartyALeaderPhone());
        mPartyBNameTv.setText(mDataBean.getPartyB());
        mPartyBRepresentativeTv.setText(mDataBean.getPartyBLeader());
        mPartyBRepresentativePhoneTv.setText(mDataBean.getPartyBLeaderPhone());
        // Money fields are formatted with two decimals. The contract amount is also written out by
        // Tools.upperCase2 in the line below it.
        mAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getContractAmount()));
        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getContractAmount()));
        if (!TextUtils.isEmpty(mDataBean.getContractStartDate())) {
            mContractStartDateTv.setText(mDataBean.getContractStartDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getContractEndDate())) {
            mContractEndDateTv.setText(mDataBean.getContractEndDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getContractDurationStartDate())) {
            mConstructionStartDateTv.setText(mDataBean.getContractDurationStartDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getContractDurationEndDate())) {
            mConstructionEndDateTv.setText(mDataBean.getContractDurationEndDate().substring(0, 10));
        }
        mPaymentMethodTv.setText(mDataBean.getPayMethodName());
        mClearingFormTv.setText(mDataBean.getSettlementMethodName());
        mMainClauseTv.setText(mDataBean.getMainTerms());
        mCollectionTermsTv.setText(mDataBean.getPaymentTerms());
        mTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getContactTotalAmount()));
        mTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getBidTotalAmount()));
        mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTax()));
        // The tax rate is shown as the raw value followed by a percent sign, with no formatting.
        mTaxRateTv.setText(mDataBean.getTaxRate() + "%");
        mDescriptionTv.setText(mDataBean.getRemark());

        // Resetting to 1 keeps load-more consistent after a reload, because only page 1 is placed
        // in the adapter below.
        mCurPage = 1;
        List<InventoryBean> records = mInventoryListBean.getData().getRecords();
        // With records present, the load-more and completion texts are toggled against the server
        // total. Example: 10 records with a total of 10 shows completion, and 10 with a total of
        // 25 shows load-more. With no records the adapter is left as it is, and only the empty tip
        // is shown.
        if (!Tools.listIsEmpty(records)) {
            mInventoryAdapter.setContractType(contractType);
            mInventoryAdapter.replaceData(records);
            mLoadMoreTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        // Attachments are wrapped as UploadFileBean so the shared AttachmentAdapter can list and
        // open them. An empty list hides the recycler view and shows the no-attachment tip.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean d : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(d));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

//审批流
        if (!mIsUnsubmitted) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            // When both flow sources are null (for example, the flow request returned no data),
            // the whole flow section is hidden.
            if (mAllFlowList != null || mCurFlowData != null) {
                if (mIsRevocationApproval) {
                    // Each group is identified by the node name of its first history entry. The
                    // application group feeds the main flow list. The withdrawal group feeds the
                    // withdrawal list and supplies the withdrawal status when the intent gave
                    // none.
                    for (AllFlowBean.DataBean b : mAllFlowList) {
                        if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                            list = b.getFlowHistories();
                        }
                        if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                            revocationList = b.getFlowHistories();
                            if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                                mFlowWithdrawStatusName = b.getFlowWithdrawStatusName();
                                mFlowWithdrawStatus = b.getFlowWithdrawStatus();
                            }
                        }
                    }
                    // In the withdrawal flow, every main task still pending review starts
                    // expanded.
                    for (ApprovalDetailBean.DataBean.FlowHistoriesBean b : revocationList) {//默认展开待审核且在审批的数据
                        if (b.isMainTask() && ("PENDING_REVIEW".equals(b.getProcessStatus()))) {
                            b.setExpand(true);
                        }
                    }
                } else {
                    // In normal mode the current flow gives both the history list and, if the
                    // intent gave none, the withdrawal status and name.
                    list = mCurFlowData.getFlowHistories();
                    if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                        mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                        mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                    }
                }

                // The list is cut just after the first REJECT entry, and the expansion loop stops
                // there too. Example: statuses PASS, PENDING_REVIEW, REJECT, PENDING_REVIEW give
                // index 2 and subList(0, 3), and only the entry at 1 is expanded if it is a main
                // task.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if ("REJECT".equals(list.get(i).getProcessStatus())) {
                        index = i;
                        break;
                    }
                    if (list.get(i).isMainTask() && ("PENDING_REVIEW".equals(list.get(i).getProcessStatus()))) {
                        list.get(i).setExpand(true);//默认展开待审核且在审批的数据
                    }
                }
                List<ApprovalDetailBean.DataBean.FlowHistoriesBean> newList = index == -1 || index == list.size() ? list : list.subList(0, index + 1);
                mFlowAdapter = new ApprovalFlowAdapter(newList);
                // Tapping toggles expansion only for main tasks with more than one child task;
                // other rows ignore taps.
                mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }
                });
                // Change animations are turned off so that notifyItemChanged after a tap redraws
                // the row at once, instead of cross-fading between the collapsed and expanded
                // layouts.
                mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mFlowRecyclerView.setAdapter(mFlowAdapter);
                ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

                // In withdrawal-approval mode, the application flow starts collapsed with its
                // toggle shown and no top padding, while the withdrawal flow starts expanded. In
                // normal mode both toggles are hidden and only the application flow shows, with
                // 16dp of padding.
                mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
                mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
                mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
                findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
                findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
                mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
                mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
                if (mIsRevocationApproval) {
                    // The withdrawal list gets its own adapter with the same tap-to-expand rule
                    // and no change animations.
                    mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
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
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

//控制底部按钮
        boolean showBottomBar = false;
        // Every action group starts hidden and is shown again below by role and status, so a
        // reload never leaves stale buttons visible.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);//审核通过或驳回
        findViewById(R.id.urge_layout).setVisibility(View.GONE);//催办
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);//再次提交
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);//编辑或删除
        // For an applicant, withdraw is offered while the contract is still in approval (not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT), or after PASS when no withdrawal has started yet
        // (empty status name).
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                ? (!(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT"))
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))
                ? View.VISIBLE
                : View.GONE)
                : View.GONE);//撤回
        // A reviewer gets pass and reject while the contract is in approval, or when a withdrawal
        // has a name and status 0. Example: PASS with an empty name gives false; PENDING_REVIEW
        // gives true.
        if (mDataBean.getIdentity().contains("reviewer")) {//本人为审核人可操作
            showBottomBar = !(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
        }

        // The applicant buttons are only considered when no reviewer buttons are showing. A user
        // with neither identity keeps the bottom bar hidden.
        if (!showBottomBar) {
            if (mDataBean.getIdentity().contains("applicant")) {
                // Urge is visible while the contract is in approval, or after PASS when a withdraw
                // flow is pending with status 0. onUrge reads mCurFlowData, and fetches it first
                // where getDetail did not load it.
                findViewById(R.id.urge_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")
                        ? (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)
                        ? (mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE)
                        : View.GONE)
                        : View.VISIBLE);
                // Resubmit is offered after REJECT or WITHDRAW, and edit/delete only for
                // UNSUBMITTED.
                findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
                // The applicant's bar is hidden only when a passed contract has a withdrawal with
                // a non-zero status. Example: PASS with an empty name keeps the bar, so that
                // withdraw can show.
                showBottomBar = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
                findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            }
        }
        findViewById(R.id.btn_layout).setVisibility(showBottomBar ? View.VISIBLE : View.GONE);

        //根据是否显示底部标签设置scrollview距离底部距离
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The scroll view gets a 52dp bottom margin while the bar is visible so the bar does not
        // cover the last content, and none otherwise.
        params.bottomMargin = showBottomBar ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

}
