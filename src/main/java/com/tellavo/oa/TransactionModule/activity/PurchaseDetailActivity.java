/*
 * Shows one purchase order by id, with its material list, attachments, approval flows and the
 * action buttons for the viewer's role. initData reads the intent and starts getDetail, which zips
 * the detail request, the first material page and, unless the order is unsubmitted, one flow
 * request into fields. showInfo then renders everything from those fields. Load-more pages append
 * through getMaterialList, with mCurPage as the shared page cursor. Approve, edit, delete and
 * revocation open other screens or call the API, and onActivityResult either finishes with
 * RESULT_OK or reloads through getDetail.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchaseMaterialAdapter2;
import com.tellavo.oa.TransactionModule.model.PurchaseDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采购详情
 */
public class PurchaseDetailActivity extends BaseActivity {
    TextView mStatusTv;
    TextView mRevocationStatusTv;
    NestedScrollView mScrollView;
    TextView mNameTv;
    TextView mTitleTv;
    TextView mOrderNameTv;
    TextView mOrderNameTv2;
    CircleAvatarView mApplicantAvatarIv;
    TextView mProjectNameTv;
    TextView mApplicationNameTv;
    TextView mProfessionNameTv;
    RecyclerView mMaterialRecyclerView;
    TextView mNoAttachmentTipsTv;
    RecyclerView mAttachmentRecyclerView;
    TextView mTotalAmountTv;
    TextView mTotalAmountUpperCaseTv;
    TextView mPurchaseNumTv;
    TextView mDeliveryDateTv;
    CircleAvatarView mBuyerAvatarIv;
    CircleAvatarView mConsigneeAvatarIv;
    TextView mBuyerNameTv;
    TextView mConsigneeNameTv;
    TextView mPurchaseDateTv;
    TextView mConsigneePhoneTv;
    TextView mPurchaseContractTv;
    TextView mSupplierNameTv;
    TextView mDescriptionTv;
    TextView mDeliveryAddressTv;
    TextView mPurchaseTypeTv;
    /**
     * mLoadMoreTv and mLoadCompleteTv are alternative pagination footers: showInfo and
     * getMaterialList show at most one of them at a time.
     */
    TextView mLoadMoreTv;
    TextView mLoadCompleteTv;
    LinearLayout mFlowLayout;
    TextView mApplyExpandTv;
    TextView mRevocationExpandTv;
    RecyclerView mFlowRecyclerView;
    RecyclerView mRevocationFlowRecyclerView;
    /**
     * Besides showing progress, its visibility tells getMaterialList's terminate handler whether a
     * page arrived: it is still visible only when no page was delivered.
     */
    LinearLayout mLoadingLayout;

    /**
     * Created once in initData and used for every purchase request on this screen.
     */
    TransactionApi mApi;
    /**
     * Business id from the intent; it keys the detail, material, flow, delete, urge-fallback and
     * revocation requests.
     */
    String mId;
    boolean mIsRevocationApproval;  // 是否是撤回审批
    /**
     * Defaults to -1 when the extra is absent. showInfo may overwrite it from flow data when
     * mFlowWithdrawStatusName is empty. A value of 0 together with a non-empty name is what the
     * button logic treats as a pending withdraw.
     */
    int mFlowWithdrawStatus;  // 撤回状态
    String mFlowWithdrawStatusName;  // 撤回状态名称
    /**
     * Defaults to true, so an intent without this extra loads no approval flow at all.
     */
    boolean mIsUnsubmitted;  // 是否是待提交

    /**
     * Filled by the zip combiners in getDetail; showInfo requires it to be non-null.
     */
    PurchaseDetailBean.DataBean mDataBean;
    PurchaseMaterialAdapter2 mMaterialAdapter;
    PurchaseMaterialListBean mInventoryListBean;
    /**
     * One-based page cursor. getDetail resets it to 1, a load-more tap increments it before the
     * request, and getMaterialList's terminate handler decrements it again when no page was
     * delivered.
     */
    int mCurPage = 1;
    AttachmentAdapter mAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Set by the non-revocation branch and cleared by the revocation branch of getDetail. onUrge
     * fetches it on demand when it is null.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Set only in the revocation-approval branch; showInfo scans it for the original and withdraw
     * flow groups.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * 44dp converted to pixels in initData; scroll positions below it hide the top title.
     */
    int mTitleOffsetY;   // title显示Y轴偏移
    /**
     * Set after a revocation succeeds so that onBackPressed reports RESULT_OK to the caller.
     */
    boolean mIsRefresh;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_purchase_detail;
    }

    @Override
    protected void initData() {
        // A fresh Retrofit service for the transaction endpoints; ApprovalApi calls below create
        // their own instances the same way.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // showInfo uses the material and attachment adapters created further down in this method,
        // so the zipped responses must be delivered after initData has finished.
        getDetail();

        // Example: if the offset comes out as 132px, scrollY 100 keeps the title hidden and
        // scrollY 140 shows it.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // 设置顶部标题显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // 采购物料列表
        mMaterialAdapter = new PurchaseMaterialAdapter2(new ArrayList<>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);


        // 初始化附件列表
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 预览图片文件
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean fileBean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", fileBean.getPath());
                    intent.putExtra("name", fileBean.getFileName());
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Reloads the whole screen. It is called from initData and again after a revocation, with the
     * same mId, from the first material page.
     */
    final void getDetail() {

        // Responses rejected by ServiceErrorHandler.handlerCode are filtered out, so zip gets no
        // item from this source and showInfo is never called for that load.
        Observable<PurchaseDetailBean> o = mApi.getPurchaseDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // A full reload replaces the material list, so pagination restarts at page 1 before the
        // first-page request is built.
        mCurPage = 1;
        Map<String, String> listMap = new HashMap<>();
        listMap.put("businessId", mId);
        listMap.put("size", "10");
        // Requests page mCurPage with 10 rows, e.g. current="1", size="10" for the first load.
        listMap.put("current", mCurPage+ "");

        Observable<PurchaseMaterialListBean> o2 = mApi.getPurchaseMaterialList(listMap)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Three variants: an unsubmitted order needs no flow; a revocation approval loads all flow
        // groups; anything else loads only the current flow. Each variant stores its results and
        // then calls showInfo.
        if (mIsUnsubmitted) {  // 待提交
            Observable
                    .zip(o, o2, (detailBean, materialListBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = materialListBean;
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String value) {
                            showInfo();
                        }
                    });
        } else if (mIsRevocationApproval) {  // 撤回审批
            Observable<AllFlowBean> o3 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable
                    .zip(o, o2, o3, (detailBean, materialListBean, allFlowBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = materialListBean;
                        mAllFlowList = allFlowBean.getData();
                        // Cleared so showInfo takes the revocation path from mAllFlowList, and so
                        // onUrge later fetches the current flow itself.
                        mCurFlowData = null;
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String value) {
                            showInfo();
                        }
                    });
        } else {  // 非撤回审批
            Observable<CurFlowBean> o3 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable
                    .zip(o, o2, o3, (detailBean, materialListBean, curFlowBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = materialListBean;
                        mCurFlowData = curFlowBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String value) {
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Loads page mCurPage of the material list and appends it to mMaterialAdapter. It relies on
     * onViewClicked having already incremented mCurPage and shown the loading layout.
     */
    private void getMaterialList() {

        Map<String, String> listMap = new HashMap<>();
        listMap.put("businessId", mId);
        listMap.put("size", "10");
        listMap.put("current", mCurPage + "");

        mApi.getPurchaseMaterialList(listMap)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseMaterialListBean bean) {
                        // Hiding the loading layout here is what stops the terminate handler above
                        // from rolling the page back after a successful page.
                        mLoadingLayout.setVisibility(View.GONE);

                        mMaterialAdapter.addData(bean.getData().getRecords());
                        // Example with total 23: pages of 10, 10 and 3 give 23 rows after page 3,
                        // so the complete footer replaces load-more.
                        if (mMaterialAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Renders every section from mDataBean and mInventoryListBean, so both must already be set. It
     * runs again on each reload, which is why it resets visibilities rather than assuming
     * defaults.
     */
    private void showInfo() {
        // A null status is treated as pending review, so the status badge has a value and the many
        // equals calls below do not throw.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // 如果单据通过，则显示撤回状态
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mOrderNameTv.setText(mDataBean.getPurchaseOrderName());
        // 申请人信息
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        // 项目信息
        if (mDataBean.getProjectInfo() != null) {
            mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
        }
        // 申购信息
        if (mDataBean.getPurchaseApplyMinVO() != null) {
            // Purchase type 0 shows nothing, 2 shows one label, and any other value shows the
            // other label.
            mPurchaseTypeTv.setText(mDataBean.getPurchaseType() == 0 ? "" : mDataBean.getPurchaseType() == 2 ? "辅材" : "物料");
            mApplicationNameTv.setText(mDataBean.getPurchaseApplyMinVO().getApplyName());
            mProfessionNameTv.setText(mDataBean.getPurchaseApplyMinVO().getProfessionalName());
            mPurchaseNumTv.setText(mDataBean.getPurchaseApplyMinVO().getPurchaseCode());
            if (!TextUtils.isEmpty(mDataBean.getPurchaseApplyMinVO().getDeliveryDate())) {
                // Keeps the first 10 characters, e.g. the date part of a "yyyy-MM-dd HH:mm:ss"
                // value, so a non-empty value must be at least that long.
                mDeliveryDateTv.setText(mDataBean.getPurchaseApplyMinVO().getDeliveryDate().substring(0, 10));
            }
            mConsigneeNameTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName());
            mConsigneeAvatarIv.setAvatar(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName(), mDataBean.getPurchaseApplyMinVO().getReceiverUser().getAvatar(), 10);
            mConsigneePhoneTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverPhone());
            // The address appears only when the region's full name is present, and the region name
            // and detail address are joined with no separator.
            if (mDataBean.getPurchaseApplyMinVO().getAddressRegionCode() != null && !TextUtils.isEmpty(mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName())) {
                mDeliveryAddressTv.setText(mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName() + mDataBean.getPurchaseApplyMinVO().getDetailAddress());
            }
        }
        // 采购信息
        mOrderNameTv2.setText(mDataBean.getPurchaseOrderName());
        if (mDataBean.getPurchaseUser() != null) {
            mBuyerNameTv.setText(mDataBean.getPurchaseUser().getRealName());
            mBuyerAvatarIv.setAvatar(mDataBean.getPurchaseUser().getRealName(), mDataBean.getPurchaseUser().getAvatar(), 10);
        }
        if (!TextUtils.isEmpty(mDataBean.getPurchaseDate())) {
            mPurchaseDateTv.setText(mDataBean.getPurchaseDate().substring(0, 10));
        }
        mPurchaseContractTv.setText(mDataBean.getContractName());
        if (mDataBean.getSupplierVO() != null) {
            mSupplierNameTv.setText(mDataBean.getSupplierVO().getCompanyName());
        }
        mDescriptionTv.setText(mDataBean.getRemark());
        // The same total is shown twice: formatted as money, and converted to uppercase amount
        // text by Tools.upperCase2.
        mTotalAmountTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getPurchaseTotalMoney())));
        mTotalAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPurchaseTotalMoney()));

        // 设置采购物料分页
        List<PurchaseMaterialListBean.DataBean.RecordsBean> list = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(list)) {
            mMaterialAdapter.replaceData(list);

        mLoadMoreTv.setVisibility((list.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE));
        mLoadCompleteTv.setVisibility(list.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
    }
        // An empty first page shows the no-materials tip and hides the whole pagination footer.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);

        // 设置附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> data = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                data.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(data);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // 审批流程
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {  // 待提交
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> data = new ArrayList<>();    // 原流程列表
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationData = new ArrayList<>();  // 撤回列表

            if (mIsRevocationApproval) {  // 撤回审批
                // The group whose first history node is the application start becomes the original
                // flow, and the group whose first node is the withdraw start becomes the
                // revocation flow. If several groups match, the last one wins, and each group
                // needs at least one history for get(0).
                for (AllFlowBean.DataBean b : mAllFlowList) {
                    if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {  // 原流程节点
                        data = b.getFlowHistories();
                    }
                    if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {  // 撤回流程节点
                        revocationData = b.getFlowHistories();
                        // Withdraw status comes from the flow only when the intent supplied no
                        // status name.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = b.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = b.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks still pending review in the revocation flow start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean b : revocationData) {
                    if (b.isMainTask() && ("PENDING_REVIEW").equals(b.getProcessStatus())) {
                        b.setExpand(true);
                    }
                }
            } else {  // 非撤回审批
                data = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // 获取驳回节点的位置
            int endIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                if ("REJECT".equals(data.get(i).getProcessStatus())) {
                    endIndex = i;
                    break;
                } else {
                    // 主任务且待审批时设置展开状态
                    if (data.get(i).isMainTask() && ("PENDING_REVIEW").equals(data.get(i).getProcessStatus())) {
                        data.get(i).setExpand(true);
                    }
                }
            }
            // Cuts the list just after the rejected node, e.g. 5 nodes with REJECT at index 2
            // keeps nodes 0 to 2.
            if (endIndex != -1 && endIndex != data.size()) {
                data = data.subList(0, endIndex + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(data);
            // A tap toggles expansion only for main tasks with more than one child task; other
            // items ignore it.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator)mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the original flow starts collapsed and the revocation flow
            // expanded. The header texts are set to match each list's starting state.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            // 如果是撤回审批，则显示展开/折叠
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationData);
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
        }

        // Every action bar is hidden first because showInfo can run again after a reload, and only
        // the branches below turn bars back on.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        // 撤回状态判断
        findViewById(R.id.revocation_layout).setVisibility(
                mDataBean.getIdentity().contains("applicant")
                        && (!(mDataBean.getProcessStatus().equals("UNSUBMITTED")
                        || mDataBean.getProcessStatus().equals("PASS")
                        || mDataBean.getProcessStatus().equals("WITHDRAW")
                        || mDataBean.getProcessStatus().equals("REJECT"))
                        || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                        ? View.VISIBLE : View.GONE);

        // isBtnVisible ends up as "show the bottom bar". For a reviewer it is true unless the order is
        // in a final state (UNSUBMITTED, PASS, WITHDRAW or REJECT) with no pending withdraw, where
        // a pending withdraw means a status name is present and the status is 0.
        boolean isBtnVisible = false; // 是否显示底部按钮
        // Identity can hold both roles, and the reviewer check runs first, so a reviewer whose
        // approval bar is visible never reaches the applicant branch.
        if (mDataBean.getIdentity().contains("reviewer")) {
            // 审批按钮显示状态
            isBtnVisible = (mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    && (TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0) ? false : true;
            findViewById(R.id.approval_btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        }
        // For an applicant without the reviewer bar, urge hides in final states except PASS with a
        // pending withdraw, and the reject bar shows for REJECT or WITHDRAW. The bottom bar stays
        // on unless the order passed with a withdraw name and a non-zero status. Edit shows only
        // for UNSUBMITTED.
        if (!isBtnVisible && mDataBean.getIdentity().contains("applicant")) {
            // 催办按钮显示状态
            findViewById(R.id.urge_layout).setVisibility(
                    (mDataBean.getProcessStatus().equals("UNSUBMITTED")
                            || mDataBean.getProcessStatus().equals("PASS")
                            || mDataBean.getProcessStatus().equals("WITHDRAW")
                            || mDataBean.getProcessStatus().equals("REJECT"))
                            && !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)
                            ? View.GONE : View.VISIBLE);
            // 驳回按钮显示状态
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);

            // 底部按钮显示状态
            isBtnVisible = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            // 编辑按钮显示状态
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // When the bottom bar is shown, the scroll view gets a 52dp bottom margin so the bar does
        // not cover the content.
        findViewById(R.id.btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isBtnVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    /**
     * Dispatches clicks by view id; ids not listed are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.load_more_tv:
                // The page advances before the request. getMaterialList rolls it back if nothing
                // arrives, and the loading layout shown here is the flag it checks.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                // Text and visibility are flipped from the same current visibility, so the label
                // always names the action the next tap performs.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.pass_layout:
                // Request code 1018 covers both approve and reject. A successful result closes
                // this screen with RESULT_OK.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open AddPurchaseActivity with the current bean and a flag
                // for an empty material list. Success under 1026 finishes this screen.
                startActivityForResult(new Intent(mContext, AddPurchaseActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mMaterialAdapter.getData())), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete).show();
                break;
        }
    }

    // 删除
    private void onDelete() {
        // On success the caller receives RESULT_OK and this screen closes; a filtered or failed
        // response leaves it open.
        mApi.deletePurchase(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    // 催办
    private void onUrge() {
        // This uses mCurFlowData's id, which getDetail fills only in the non-revocation branch;
        // otherwise the current flow is fetched first.
        if (mCurFlowData == null) {
            // Fetches the current flow and calls onUrge again. That second call proceeds because
            // mCurFlowData is now set, and a null result ends the chain without urging.
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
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
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * After confirmation, a passed order opens RevocationActivity under request code 1020. Any
     * other status posts the business id straight to the revocation endpoint and reloads in place.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                showToast("撤回成功");
                                // Recorded before reloading so that leaving the screen later still
                                // tells the caller that data changed.
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // Any successful child result posts EventMsg 1008 on RxBus before the request code is
            // checked.
            RxBus.get().post(new EventMsg(1008, ""));

            if (requestCode == 1018) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 1020) {  // 撤回申请完成
                // A completed revocation request keeps the screen open, reloads it, and marks it
                // for a RESULT_OK on back.
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {  // 编辑完成
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
