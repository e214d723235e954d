/*
 * Shows one contract change record, picked by the "id" intent extra, with its applicant, amounts,
 * change type, attachments, two paged inventory lists and, once submitted, its approval flow.
 * initData reads the extras and calls getDetail. getDetail zips the detail request, the first page
 * of each inventory list and, for submitted records, one flow request, then stores the results in
 * fields. showInfo renders everything from those fields and decides which action buttons appear.
 * Load-more taps page through the inventories, and the click handler leads to approval, editing,
 * deletion, urging and revocation, whose results either reload this screen through getDetail or
 * close it with RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.InventoryAdapter2;
import com.tellavo.oa.TransactionModule.adapter.ModifyInventoryAdapter2;
import com.tellavo.oa.TransactionModule.model.ContractChangeAddInventoryListBean;
import com.tellavo.oa.TransactionModule.model.ContractChangeDetailBean;
import com.tellavo.oa.TransactionModule.model.ContractChangeModifyInventoryListBean;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;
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

public class ContractChangeDetailActivity extends BaseActivity {

    /**
     * Toolbar title, hidden until the scroll view passes mTitleOffsetY, as set up in initData.
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.change_name_tv)
    TextView mChangeNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.project_sn_tv)
    TextView mProjectSnTv;
    /**
     * Receives text only for a passed record with a known withdraw status name.
     */
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.change_name_tv2)
    TextView mChangeNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.change_date_tv)
    TextView mChangeDateTv;
    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    /**
     * Used as a label for the change type; showInfo picks its text and hides it when no type is
     * set.
     */
    @BindView(R.id.change_type_cb)
    CheckBox mChangeTypeCb;
    @BindView(R.id.change_attachment_recycler_view)
    RecyclerView mChangeAttachmentRecyclerView;
    @BindView(R.id.change_no_attachment_tips_tv)
    TextView mChangeNoAttachmentTipsTv;

    /**
     * Shown only when the record's changeForm contains "Save-Engineering".
     */
    @BindView(R.id.add_cb)
    CheckBox mAddCb;
    @BindView(R.id.add_inventory_recycler_view)
    RecyclerView mAddInventoryRecyclerView;
    /**
     * Shown while more pages of the added list remain; a tap requests the next page.
     */
    @BindView(R.id.add_inventory_load_more_tv)
    TextView mAddInventoryLoadMoreTv;
    /**
     * Visible while a page request is in flight; getInventoryList checks this visibility to tell a
     * failed request from a delivered one.
     */
    @BindView(R.id.add_inventory_loading_layout)
    LinearLayout mAddInventoryLoadingLayout;
    /**
     * Shown once the adapter holds at least the total reported by the server.
     */
    @BindView(R.id.add_inventory_load_complete_tv)
    TextView mAddInventoryLoadCompleteTv;
    @BindView(R.id.add_inventory_total_contract_cost_tv)
    TextView mAddInventoryTotalContractCostTv;
    @BindView(R.id.add_inventory_total_contract_cost_upper_case_tv)
    TextView mAddInventoryTotalContractCostUpperCaseTv;
    @BindView(R.id.add_inventory_total_bidding_cost_tv)
    TextView mAddInventoryTotalBiddingCostTv;
    @BindView(R.id.add_inventory_total_bidding_cost_upper_case_tv)
    TextView mAddInventoryTotalBiddingCostUpperCaseTv;
    /**
     * Shown only when the record's changeForm contains "Update-Engineering".
     */
    @BindView(R.id.modify_cb)
    CheckBox mModifyCb;
    @BindView(R.id.modify_inventory_recycler_view)
    RecyclerView mModifyInventoryRecyclerView;
    @BindView(R.id.modify_inventory_load_more_tv)
    TextView mModifyInventoryLoadMoreTv;
    @BindView(R.id.modify_inventory_loading_layout)
    LinearLayout mModifyInventoryLoadingLayout;
    @BindView(R.id.modify_inventory_load_complete_tv)
    TextView mModifyInventoryLoadCompleteTv;
    @BindView(R.id.modify_inventory_total_contract_cost_tv)
    TextView mModifyInventoryTotalContractCostTv;
    @BindView(R.id.modify_inventory_total_contract_cost_upper_case_tv)
    TextView mModifyInventoryTotalContractCostUpperCaseTv;
    @BindView(R.id.modify_inventory_total_bidding_cost_tv)
    TextView mModifyInventoryTotalBiddingCostTv;
    @BindView(R.id.modify_inventory_total_bidding_cost_upper_case_tv)
    TextView mModifyInventoryTotalBiddingCostUpperCaseTv;
    @BindView(R.id.change_content_tv)
    TextView mChangeContentTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;

    /**
     * showInfo changes its bottom margin to leave room for the action bar.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    /**
     * Label that swaps between its two texts each time mFlowRecyclerView is shown or hidden.
     */
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    /**
     * Filled and shown only in revocation approval mode.
     */
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * Created once in initData; every transaction request goes through it.
     */
    TransactionApi mApi;

    /**
     * Record id from the intent, sent as the id or businessId in every request.
     */
    String mId;
    /**
     * Set after this screen revokes the record itself, so onBackPressed can report RESULT_OK.
     */
    boolean mIsRefresh;
    /**
     * Picks the getDetail branch that loads all flows, and the two-list flow layout in showInfo.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is missing; when true, no flow request is made and the flow
     * section is hidden.
     */
    boolean mIsUnsubmitted;
    /**
     * Defaults to -1 from the intent; the button rules in showInfo compare it with 0.
     */
    int mFlowWithdrawStatus;
    /**
     * Comes from the intent, or from the flow data in showInfo when the intent had none.
     */
    String mFlowWithdrawStatusName;
    ContractChangeDetailBean.DataBean mDataBean;
    /**
     * Filled only by the revocation approval branch of getDetail.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Filled by the submitted, non-revocation branch of getDetail, or later by onUrge when it is
     * still null.
     */
    CurFlowBean.DataBean mCurFlowData;

    /**
     * Rebuilt in showInfo, and only when the record has change enclosures.
     */
    AttachmentAdapter mChangeAttachmentAdapter;

    /**
     * One-based number of the last requested page of the number=1 list. It is raised before a
     * load-more request and lowered again when that request delivers no page.
     */
    int mAddCurPage = 1;
    /**
     * First page as loaded by getDetail; used for the first render and for the subtotal views.
     */
    ContractChangeAddInventoryListBean mAddInventoryListBean;
    InventoryAdapter2 mAddInventoryAdapter;

    /**
     * One-based number of the last requested page of the number=2 list, with the same raise and
     * rollback rule as mAddCurPage.
     */
    int mModifyCurPage = 1;
    ContractChangeModifyInventoryListBean mModifyInventoryListBean;
    ModifyInventoryAdapter2 mModifyInventoryAdapter;

    /**
     * Created once in initData and refilled by showInfo through setNewData, unlike the change
     * attachment adapter, which is rebuilt.
     */
    AttachmentAdapter mAttachmentAdapter;

    /**
     * Scroll distance in pixels, converted from 44dp, beyond which the toolbar title appears.
     */
    int mTitleOffsetY;
    /**
     * Both flow adapters are rebuilt every time showInfo runs.
     */
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract_change_detail;
    }

    /**
     * Reads the launch extras before calling getDetail, because every request and every branch
     * there depends on them. Missing extras mean: not a revocation approval, withdraw status -1,
     * no status name, and unsubmitted.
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
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its initial visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // At scrollY 0 the title is gone; once the content is scrolled at least
                // mTitleOffsetY pixels it is visible.
                mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
            });
        }

        // 附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Tapping an item's content_layout opens MediaViewActivity with the file path and name.
        // The scale-up animation starts from a zero-size rectangle offset half the screen width
        // from the tapped view's left edge.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content_layout:
                    UploadFileBean entityBean = mAttachmentAdapter.getItem(position);
                    Intent intent2 = new Intent(mContext, MediaViewActivity.class);
                    intent2.putExtra("fileUrl", entityBean.getPath());
                    intent2.putExtra("name", entityBean.getFileName());
                    startActivity(intent2, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Builds the detail request and the first page (current=1, size=10) of both inventory lists,
     * which the server tells apart by number=1 and number=2. It then zips them, adding one flow
     * request for submitted records. Each source is filtered through
     * ServiceErrorHandler.handlerCode, and zip emits only when every source has emitted, so one
     * rejected response stops the zip function and showInfo from running. The zip functions fill
     * the fields and return an empty string only as the signal for onNextX. It also runs again to
     * reload the screen after a revocation.
     */
    final void getDetail() {
        Observable<ContractChangeDetailBean> observable1 = mApi.getContractChangeDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(bean -> ServiceErrorHandler.handlerCode(bean));
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mId);
        params.put("size", "10");
        params.put("current", "1");
        params.put("number", "1");
        Observable<ContractChangeAddInventoryListBean> observable2 = mApi.getContractChangeAddInventoryDetailList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(bean -> ServiceErrorHandler.handlerCode(bean));
        Map<String, String> params2 = new HashMap<>();
        params2.put("businessId", mId);
        params2.put("size", "10");
        params2.put("current", "1");
        params2.put("number", "2");
        Observable<ContractChangeModifyInventoryListBean> observable3 = mApi.getContractChangeModifyInventoryDetailList(params2)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(bean -> ServiceErrorHandler.handlerCode(bean));
        // Unsubmitted records have no approval flow yet, so only the three data requests are
        // zipped.
        if (mIsUnsubmitted) {
            Observable.zip(observable1, observable2, observable3, (bean, addInventoryListBean, modifyInventoryListBean) -> {
                mDataBean = bean.getData();
                mAddInventoryListBean = addInventoryListBean;
                mModifyInventoryListBean = modifyInventoryListBean;
                return "";
            }).subscribe(new BaseObserver<String>(ContractChangeDetailActivity.this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // 获取审批列表
            Observable<AllFlowBean> observable4 = mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(ContractChangeDetailActivity.this, ContractChangeDetailActivity.this, true)).filter(bean -> ServiceErrorHandler.handlerCode(bean));
            Observable.zip(observable1, observable2, observable3, observable4, (bean, addInventoryListBean, modifyInventoryListBean, allFlowBean) -> {
                mDataBean = bean.getData();
                mAddInventoryListBean = addInventoryListBean;
                mModifyInventoryListBean = modifyInventoryListBean;
                mAllFlowList = allFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(ContractChangeDetailActivity.this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            // 获取当前审批流程
            Observable<CurFlowBean> observable4 = mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(ContractChangeDetailActivity.this, ContractChangeDetailActivity.this, true)).filter(bean -> ServiceErrorHandler.handlerCode(bean));
            Observable.zip(observable1, observable2, observable3, observable4, (bean, addInventoryListBean, modifyInventoryListBean, curFlowBean) -> {
                mDataBean = bean.getData();
                mAddInventoryListBean = addInventoryListBean;
                mModifyInventoryListBean = modifyInventoryListBean;
                mCurFlowData = curFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(ContractChangeDetailActivity.this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        }
    }

    /**
     * Fetches page mAddCurPage of the number=1 list and appends it to the adapter. doOnTerminate
     * runs on completion and on error. After a delivered page, onNextX has already hidden the
     * loading layout, so the rollback runs only when no page arrived, whether from an error or a
     * response dropped by the filter. It restores load more and lowers the page, so the next tap
     * asks for the same page again.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mId);
        params.put("size", "10");
        params.put("current", mAddCurPage + "");
        params.put("number", "1");
        mApi.getContractChangeAddInventoryDetailList(params).compose(RxUtils.commonSettingA(this, this, false)).filter(bean -> ServiceErrorHandler.handlerCode(bean))
                .doOnTerminate(() -> {
                    if (mAddInventoryLoadingLayout.getVisibility() == View.VISIBLE) {
                        mAddInventoryLoadingLayout.setVisibility(View.GONE);
                        mAddInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        mAddCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ContractChangeAddInventoryListBean>(ContractChangeDetailActivity.this) {
                    @Override
                    protected void onNextX(ContractChangeAddInventoryListBean bean) {
                        mAddInventoryLoadingLayout.setVisibility(View.GONE);
                        mAddInventoryAdapter.addData(bean.getData().getChangeListVO().getRecords());
                        // Example with total 25 and size 10: after page 2 the adapter holds 20,
                        // which is below 25, so load more comes back; page 3 brings it to 25, and
                        // the completion text shows.
                        if (mAddInventoryAdapter.getData().size() >= bean.getData().getChangeListVO().getTotal()) {
                            mAddInventoryLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mAddInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Same paging and rollback as getInventoryList, but for the number=2 list, using
     * mModifyCurPage and the modify views.
     */
    private void getModifyInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mId);
        params.put("size", "10");
        params.put("current", mModifyCurPage + "");
        params.put("number", "2");
        mApi.getContractChangeModifyInventoryDetailList(params).compose(RxUtils.commonSettingA(this, this, false)).filter(bean -> ServiceErrorHandler.handlerCode(bean))
                .doOnTerminate(() -> {
                    if (mModifyInventoryLoadingLayout.getVisibility() == View.VISIBLE) {
                        mModifyInventoryLoadingLayout.setVisibility(View.GONE);
                        mModifyInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        mModifyCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ContractChangeModifyInventoryListBean>(ContractChangeDetailActivity.this) {
                    @Override
                    protected void onNextX(ContractChangeModifyInventoryListBean bean) {
                        mModifyInventoryLoadingLayout.setVisibility(View.GONE);
                        mModifyInventoryAdapter.addData(bean.getData().getChangeListVO().getRecords());
                        if (mModifyInventoryAdapter.getData().size() >= bean.getData().getChangeListVO().getTotal()) {
                            mModifyInventoryLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mModifyInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Renders every section from the fields set by getDetail and runs again after each reload. For
     * that reason it resets the page counters, rebuilds the list and flow adapters, and hides
     * every action layout before deciding visibilities again. It needs mDataBean to be non-null,
     * and a non-null data object in each inventory bean whose section is shown.
     */
    private void showInfo() {
        // A missing status is treated as pending review, so the string comparisons below never run
        // on null and the label, color and background come from that status.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdraw status text appears only on passed records.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mChangeNameTv.setText(mDataBean.getChangeName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10f);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectMinVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
            mProjectSnTv.setText(mDataBean.getProjectMinVO().getProjectNumber());
        }
        mChangeNameTv2.setText(mDataBean.getChangeName());
        if (mDataBean.getChangeLeader() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getChangeLeader().getRealName(), mDataBean.getChangeLeader().getAvatar(), 10f);
            mPersonNameTv.setText(mDataBean.getChangeLeader().getRealName());
        }
        // Keeps the first ten characters of the date string, so any non-empty value must be at
        // least ten characters long.
        if (!TextUtils.isEmpty(mDataBean.getChangeDate())) {
            mChangeDateTv.setText(mDataBean.getChangeDate().substring(0, 10));
        }
        // The amount is parsed through Double.valueOf and formatted with the pattern "0.00"; the
        // same value goes to Tools.upperCase2 for the second view.
        mAmountTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getChangeMoney())));
        mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getChangeMoney()));
        // "Site_Change" and "Design_Change" get their own labels, and any other non-empty type
        // gets the third label. An empty type hides the checkbox and shows the no-selection tip
        // instead.
        if (!TextUtils.isEmpty(mDataBean.getChangeType())) {
            if (mDataBean.getChangeType().equals("Site_Change")) {
                mChangeTypeCb.setText("现场变更");
            } else if (mDataBean.getChangeType().equals("Design_Change")) {
                mChangeTypeCb.setText("设计变更");
            } else {
                mChangeTypeCb.setText("补充协议");
            }
        }
        mChangeTypeCb.setVisibility(!TextUtils.isEmpty(mDataBean.getChangeType()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.change_type_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getChangeType()) ? View.VISIBLE : View.GONE);
        // The adapter is built only when enclosures exist; with none, the recycler view is hidden
        // below and the tip is shown.
        if (!Tools.listIsEmpty(mDataBean.getChangeEnclosure())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getChangeEnclosure()) {
                list.add(new UploadFileBean(bean));
            }
            mChangeAttachmentAdapter = new AttachmentAdapter(list, false);
            mChangeAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.content_layout:
                            UploadFileBean entityBean = mChangeAttachmentAdapter.getItem(position);
                            Intent intent = new Intent(mContext, MediaViewActivity.class);
                            intent.putExtra("fileUrl", entityBean.getPath());
                            intent.putExtra("name", entityBean.getFileName());
                            startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                            break;
                    }
                }
            });
            mChangeAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mChangeAttachmentRecyclerView.setAdapter(mChangeAttachmentAdapter);
        }
        mChangeAttachmentRecyclerView.setVisibility(!Tools.listIsEmpty(mDataBean.getChangeEnclosure()) ? View.VISIBLE : View.GONE);
        mChangeNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getChangeEnclosure()) ? View.VISIBLE : View.GONE);
        boolean showAddInventory = false;
        boolean showModifyInventory = false;
        // changeForm is matched with contains, so a value naming both forms shows both inventory
        // sections. An empty changeForm leaves both flags false and shows the no-selection tip.
        if (!TextUtils.isEmpty(mDataBean.getChangeForm())) {
            showAddInventory = mDataBean.getChangeForm().contains("Save-Engineering");
            showModifyInventory = mDataBean.getChangeForm().contains("Update-Engineering");
            mAddCb.setVisibility(showAddInventory ? View.VISIBLE : View.GONE);
            mModifyCb.setVisibility(showModifyInventory ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.change_model_layout).setVisibility(!TextUtils.isEmpty(mDataBean.getChangeForm()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.change_model_no_select_tv).setVisibility(TextUtils.isEmpty(mDataBean.getChangeForm()) ? View.VISIBLE : View.GONE);
        mChangeContentTv.setText(mDataBean.getChangeContent());
        mDescriptionTv.setText(mDataBean.getRemark());
        // 新增工程
        findViewById(R.id.add_inventory_root_layout).setVisibility(showAddInventory ? View.VISIBLE : View.GONE);
        // Both counters go back to 1 because the adapters below are rebuilt from the first page
        // loaded by getDetail.
        mAddCurPage = mModifyCurPage = 1;
        if (showAddInventory) {
            // The totals views are filled from the response's subtotal fields rather than by
            // summing rows, and only when the first page has records.
            List<InventoryBean> list = mAddInventoryListBean.getData().getChangeListVO().getRecords();
            if (!Tools.listIsEmpty(list)) {
                mAddInventoryAdapter = new InventoryAdapter2(list);
                mAddInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mAddInventoryRecyclerView.setAdapter(mAddInventoryAdapter);
                // Example: with 10 records and a total of 10, the completion text shows; with a
                // total of 12, load more shows instead.
                mAddInventoryLoadMoreTv.setVisibility(list.size() >= mAddInventoryListBean.getData().getChangeListVO().getTotal() ? View.GONE : View.VISIBLE);
                mAddInventoryLoadCompleteTv.setVisibility(list.size() >= mAddInventoryListBean.getData().getChangeListVO().getTotal() ? View.VISIBLE : View.GONE);
                mAddInventoryTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mAddInventoryListBean.getData().getAllContractAmountSubtotal())));
                mAddInventoryTotalContractCostUpperCaseTv.setText(Tools.upperCase2(mAddInventoryListBean.getData().getAllContractAmountSubtotal()));
                mAddInventoryTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mAddInventoryListBean.getData().getAllBidAmountSubtotal())));
                mAddInventoryTotalBiddingCostUpperCaseTv.setText(Tools.upperCase2(mAddInventoryListBean.getData().getAllBidAmountSubtotal()));
            }
            // An empty first page shows the no-inventory tip and hides the whole load-more area.
            findViewById(R.id.add_inventory_no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
            findViewById(R.id.add_inventory_load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
        }
        // 修改工程
        findViewById(R.id.modify_inventory_root_layout).setVisibility(showModifyInventory ? View.VISIBLE : View.GONE);
        // Same rules as the added inventory section, applied to the modify list and views.
        if (showModifyInventory) {
            List<MaterialInfoBean.DataBean> list = mModifyInventoryListBean.getData().getChangeListVO().getRecords();
            if (!Tools.listIsEmpty(list)) {
                mModifyInventoryAdapter = new ModifyInventoryAdapter2(list);
                mModifyInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mModifyInventoryRecyclerView.setAdapter(mModifyInventoryAdapter);
                mModifyInventoryLoadMoreTv.setVisibility(list.size() >= mModifyInventoryListBean.getData().getChangeListVO().getTotal() ? View.GONE : View.VISIBLE);
                mModifyInventoryLoadCompleteTv.setVisibility(list.size() >= mModifyInventoryListBean.getData().getChangeListVO().getTotal() ? View.VISIBLE : View.GONE);
                mModifyInventoryTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mModifyInventoryListBean.getData().getAllContractAmountSubtotal())));
                mModifyInventoryTotalContractCostUpperCaseTv.setText(Tools.upperCase2(mModifyInventoryListBean.getData().getAllContractAmountSubtotal()));
                mModifyInventoryTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mModifyInventoryListBean.getData().getAllBidAmountSubtotal())));
                mModifyInventoryTotalBiddingCostUpperCaseTv.setText(Tools.upperCase2(mModifyInventoryListBean.getData().getAllBidAmountSubtotal()));
            }
            findViewById(R.id.modify_inventory_no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
            findViewById(R.id.modify_inventory_load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
        }
        // 附件
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(!Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);
        // 流程
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            // Each flow entry is sorted by the name of its first history node: one literal selects
            // the application flow, the other the revocation flow. A later match replaces an
            // earlier one, and every entry must have at least one history item for get(0).
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        list = dataBean.getFlowHistories();
                    }
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = dataBean.getFlowHistories();
                        // A withdraw status name passed in the intent wins; the revocation entry
                        // supplies the name and code only when the extras lacked one.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the revocation flow, main tasks still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationList) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                        bean.setExpand(true);
                    }
                }
            } else {
                list = mCurFlowData.getFlowHistories();
                // Same fallback as in revocation mode, using the current flow's withdraw name and
                // code.
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Scans the application flow up to the first REJECT node, expanding main tasks that
            // are pending review along the way, and cuts the list just after that node. Example:
            // five nodes with REJECT at index 2 give subList(0, 3), which shows nodes 0 to 2. With
            // no REJECT, rejectIndex stays -1 and the whole list is shown.
            int rejectIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                if (list.get(i).isMainTask() && "PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories;
            if (rejectIndex == -1 || rejectIndex == list.size()) {
                flowHistories = list;
            } else {
                flowHistories = list.subList(0, rejectIndex + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(flowHistories);
            // A tap toggles expansion only for main tasks with more than one child task;
            // notifyItemChanged then rebinds that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            // Just after the adapter is set, change animations are turned off so a toggled row
            // rebinds without a cross-fade. The cast needs the default item animator to be a
            // SimpleItemAnimator.
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode, the application flow starts collapsed under its expand header
            // and the revocation flow starts open. Otherwise only the application flow shows, with
            // 16dp of top padding and no expand headers. The labels are set to match each list's
            // starting state.
            mFlowRecyclerView.setVisibility(!mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The revocation adapter uses the same toggle rule as the application flow
                // adapter.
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

        // Every action layout is hidden first, because showInfo runs again after a reload and an
        // earlier visibility must not remain.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Revocation is offered to the applicant in two cases: while the record is in progress
        // (not UNSUBMITTED, PASS, WITHDRAW or REJECT), or after it passed if no withdraw status
        // name is known yet. The parentheses group both cases under the applicant check.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (
                !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);
        // The reviewer bar shows while the record is in progress, or when a withdraw status name
        // exists with status 0. Example: a reviewer viewing a PENDING_REVIEW record sees the
        // approval buttons.
        boolean isShowBottom = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShowBottom = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isShowBottom ? View.VISIBLE : View.GONE);
        }
        // Applicant buttons are decided only when the reviewer bar is hidden, so a user who is
        // both reviewer and applicant on an in-progress record gets the approval buttons only. If
        // the identity has neither role, isShowBottom stays false.
        if (!isShowBottom) {
            if (mDataBean.getIdentity().contains("applicant")) {
                // Urge shows while the record is in progress, or after it passed with a withdraw
                // status name and status 0.
                findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);
                // This layout shows only for REJECT or WITHDRAW records.
                findViewById(R.id.reject_btn_layout).setVisibility(!mDataBean.getProcessStatus().equals("REJECT") && !mDataBean.getProcessStatus().equals("WITHDRAW") ? View.GONE : View.VISIBLE);
                // For the applicant, the bar is hidden only when the record passed, a withdraw
                // name is present and the status is not 0. Example: PASS with status 1 gives
                // false, so the margin below becomes 0.
                isShowBottom = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
                findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            }
        }
        findViewById(R.id.btn_layout).setVisibility(isShowBottom ? View.VISIBLE : View.GONE);
        // The cast needs the scroll view's parent to be a RelativeLayout. The 52dp margin keeps
        // the end of the content from sitting under the visible button bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShowBottom ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.add_inventory_load_more_tv, R.id.modify_inventory_load_more_tv, R.id.revocation_layout,
            R.id.apply_expand_layout, R.id.revocation_expand_layout,
            R.id.urge_layout, R.id.pass_layout, R.id.reject_layout, R.id.edit_layout, R.id.try_layout,
            R.id.delete_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        // Approval, revocation and edit screens report back through onActivityResult with request
        // codes 1018, 1020 and 1026.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.add_inventory_load_more_tv:
                // The page number goes up before the request; a failed request rolls it back and
                // brings load more back.
                mAddCurPage++;
                getInventoryList();
                // The loading layout made visible here is the one getInventoryList's rollback
                // checks.
                mAddInventoryLoadMoreTv.setVisibility(View.GONE);
                mAddInventoryLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.modify_inventory_load_more_tv:
                // Same paging steps as the added list, using the modify counter and views.
                mModifyCurPage++;
                getModifyInventoryList();
                mModifyInventoryLoadMoreTv.setVisibility(View.GONE);
                mModifyInventoryLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.apply_expand_layout:
                // Both lines read the old visibility, so the label is set first and the list then
                // flips to match it.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.pass_layout:
                // Pass and reject open the same screen and differ only in isPass; a RESULT_OK for
                // 1018 closes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and try both open the edit screen with the current bean; a RESULT_OK for
                // 1026 closes this screen.
                startActivityForResult(new Intent(mContext, AddContractChangeActivity.class).putExtra("bean", mDataBean), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // onDelete runs only when the dialog is confirmed.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
        }
    }

    /**
     * On a successful delete, shows a toast, reports RESULT_OK to the caller and closes this
     * screen.
     */
    private void onDelete() {
        mApi.deleteContractChange(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(bean -> ServiceErrorHandler.handlerCode(bean))
                .subscribe(new BaseObserver<BaseResponse>(ContractChangeDetailActivity.this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // Uses the current flow id, which getDetail loads only in the non-revocation submitted
        // branch; otherwise it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(bean -> ServiceErrorHandler.handlerCode(bean))
                    .subscribe(new BaseObserver<CurFlowBean>(ContractChangeDetailActivity.this) {
                        @Override
                        protected void onNextX(CurFlowBean curFlowBean) {
                            mCurFlowData = curFlowBean.getData();
                            // The null check keeps the second call from fetching again when the
                            // server returns no data.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging sends the current flow's id, not the record id.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(bean -> ServiceErrorHandler.handlerCode(bean))
                .subscribe(new BaseObserver<BaseResponse>(ContractChangeDetailActivity.this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * After confirmation, a passed record goes to RevocationActivity with request code 1020. Any
     * other status is revoked directly, and on success the screen is reloaded and marked for
     * refresh.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(bean -> ServiceErrorHandler.handlerCode(bean))
                        .subscribe(new BaseObserver<BaseResponse>(ContractChangeDetailActivity.this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                showToast("撤回成功");
                                // Marks the data as changed, so onBackPressed returns RESULT_OK
                                // even though this screen stays open.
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
        // Every RESULT_OK first posts an EventMsg with code 1008 on RxBus. Then 1018 and 1026
        // close this screen with RESULT_OK, and 1020 reloads it in place and marks it for refresh.
        // Any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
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
        // The result must be set before super.onBackPressed finishes the activity; it is set only
        // after a revocation made on this screen.
        if (mIsRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
