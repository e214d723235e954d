/*
 * Shows one storage record named by the "id" extra. getDetail loads the record, the first
 * inventory page and, unless the record is unsubmitted, its approval flow in one zipped request,
 * and showInfo then fills every section from the stored results. getInventoryList appends later
 * inventory pages, and mCurPage tracks the last page asked for. Clicks route through onViewClicked
 * to delete, urge, revoke, approve or edit. Several of these open a child activity whose result
 * either closes this screen with RESULT_OK or reloads it through getDetail. mIsRefresh records
 * that the data changed, so going back reports RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.StorageItemAdapter2;
import com.tellavo.oa.TransactionModule.model.StorageDetailBean;
import com.tellavo.oa.TransactionModule.model.StorageInventoryListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ButterKnife fields hold views. The plain fields below them hold intent extras and loaded
 * data, which showInfo and the click handlers share.
 */
public class StorageDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.acceptance_tv)
    TextView mAcceptanceTv;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.accepter_avatar_iv)
    CircleAvatarView mAccepterAvatarIv;
    @BindView(R.id.accepter_name_tv)
    TextView mAccepterNameTv;
    @BindView(R.id.acceptance_date_tv)
    TextView mAcceptanceDateTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.storage_avatar_iv)
    CircleAvatarView mStorageAvatarIv;
    @BindView(R.id.storage_name_tv)
    TextView mStorageNameTv;
    @BindView(R.id.storage_date_tv)
    TextView mStorageDateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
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

    /**
     * Scroll distance in pixels (44dp converted) past which the title text appears.
     */
    int mTitleOffsetY;
    /**
     * Set after a revocation so that onBackPressed returns RESULT_OK to the caller.
     */
    boolean mIsRefresh;
    /**
     * Last inventory page requested. It starts at 1 because getDetail always fetches page 1 first.
     */
    int mCurPage = 1;

    String mId;
    /**
     * Chooses between loading every flow, so both application and revocation histories can be
     * shown, or only the current flow. Defaults to false.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdraw status from the intent, or -1 when absent. showInfo replaces it from flow data only
     * when the withdraw name is empty, and the button rules test it against 0.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is missing, which skips loading and showing the approval
     * flow.
     */
    boolean mIsUnsubmitted;

    TransactionApi mApi;
    StorageDetailBean.DataBean mDataBean;
    StorageInventoryListBean mInventoryListBean;
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * At most one of mAllFlowList and mCurFlowData is loaded, depending on mIsRevocationApproval.
     * Both stay null for unsubmitted records.
     */
    CurFlowBean.DataBean mCurFlowData;

    StorageItemAdapter2 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_storage_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        // The same id serves as the record id, the inventory query and the flow lookup key.
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The listener is set only on API 23 and above, so on older devices the title keeps the
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The title stays hidden while scrollY is below the threshold and shows from
                    // the threshold on.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // The adapter starts empty. showInfo replaces its data with page 1, and getInventoryList
        // appends later pages.
        mItemAdapter = new StorageItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on content_layout open the file; taps on other child views are
                // ignored.
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean item = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", item.getPath());
                    intent.putExtra("name", item.getFileName());
                    // The scale-up animation starts from a zero-size point at the top of the
                    // tapped view, offset by half the screen width.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests page mCurPage (10 rows per page) for this record and appends it to the list. The
     * load-more click has already raised mCurPage and shown the loading layout before this runs.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        map.put("current", mCurPage + "");
        // If the loading layout is still visible when the stream ends, onNextX never ran: the
        // request failed or the response code was filtered out. The page number is then rolled
        // back and the load-more link restored. On success onNextX hides the layout first, so this
        // block does nothing.
        mApi.getStorageInventoryList(map).compose(RxUtils.commonSettingA(this, this, false)).filter(ServiceErrorHandler::handlerCode).doOnTerminate(() -> {
            if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.GONE);
                mLoadMoreTv.setVisibility(View.VISIBLE);
                mCurPage--;
            }
        }).subscribe(new BaseObserver<StorageInventoryListBean>(this) {
            @Override
            protected void onNextX(StorageInventoryListBean storageInventoryListBean) {
                mLoadingLayout.setVisibility(View.GONE);
                // Appends rather than replaces, so rows from earlier pages stay.
                mItemAdapter.addData(storageInventoryListBean.getData().getRecords());

                // Example: with total 25, after page 2 the adapter holds 20 rows, so load-more
                // shows again. After page 3 it holds 25, and the complete tip shows instead.
                if (mItemAdapter.getData().size() >= storageInventoryListBean.getData().getTotal()) {
                    mLoadCompleteTv.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads the record and the first inventory page, plus flow data unless the record is
     * unsubmitted, then calls showInfo once all of them have arrived. It also reloads the screen
     * after a revocation. Each source passes the response-code filter, and zip emits only when
     * every source emits. If any source is dropped, showInfo is not called and the screen keeps
     * its previous content.
     */
    final void getDetail() {
        Observable<StorageDetailBean> detailObservable = mApi.getStorageDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        // Always page 1 here; showInfo resets mCurPage to match.
        map.put("current", "1");
        Observable<StorageInventoryListBean> inventoryObservable = mApi.getStorageInventoryList(map).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            // The zip function only stores each result in a field and returns a placeholder
            // string, which onNextX ignores before calling showInfo.
            Observable.zip(detailObservable, inventoryObservable, (bean, storageInventoryListBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = storageInventoryListBean;

                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            // Revocation approvals need the full flow list to find both the application and the
            // revocation history. Other submitted records load only the current flow.
            if (mIsRevocationApproval) {
                Observable.zip(detailObservable, inventoryObservable, mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                        (bean, storageInventoryListBean, bean1) -> {
                            mDataBean = bean.getData();
                            mInventoryListBean = storageInventoryListBean;
                            mAllFlowList = bean1.getData();

                            return "";
                        }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            } else {
                Observable.zip(detailObservable, inventoryObservable, mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                        (bean, storageInventoryListBean, bean1) -> {
                            mDataBean = bean.getData();
                            mInventoryListBean = storageInventoryListBean;
                            mCurFlowData = bean1.getData();

                            return "";
                        }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            }
        }
    }

    /**
     * Fills every section from mDataBean, mInventoryListBean and whichever flow data was loaded,
     * then decides which action buttons to show. It runs again on each reload, so it sets
     * visibility explicitly instead of relying on layout defaults.
     */
    private void showInfo() {
        // A missing status is stored as PENDING_REVIEW, so the status lookups and the equals
        // checks below always get a value.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdraw label is set only for passed records, and only when a withdraw name came
        // from the intent or from an earlier load.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getTitle());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        // Project, acceptor and depositor may be absent. Their views then keep whatever they held
        // before.
        if (mDataBean.getProjectInfoVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        }
        mAcceptanceTv.setText(mDataBean.getAcceptanceTitle());
        mSupplierNameTv.setText(mDataBean.getSupplierName());
        if (mDataBean.getAcceptor() != null) {
            mAccepterAvatarIv.setAvatar(mDataBean.getAcceptor().getRealName(), mDataBean.getAcceptor().getAvatar(), 10);
            mAccepterNameTv.setText(mDataBean.getAcceptor().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getAcceptanceDate())) {
            // The server date carries a time part. It is parsed with the full pattern and
            // reformatted to the date only.
            mAcceptanceDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getAcceptanceDate(), "yyyy-MM-dd HH:mm:ss")));
        }

        mBusinessNameTv2.setText(mDataBean.getTitle());
        if (mDataBean.getDepositor() != null) {
            mStorageAvatarIv.setAvatar(mDataBean.getDepositor().getRealName(), mDataBean.getDepositor().getAvatar(), 10);
            mStorageNameTv.setText(mDataBean.getDepositor().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getDepositorDate())) {
            mStorageDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getDepositorDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        mDescriptionTv.setText(mDataBean.getRemark());

        List<StorageInventoryListBean.DataBean.RecordsBean> records = mInventoryListBean.getData().getRecords();
        // When page 1 has records, the list is replaced and paging restarts at 1. Load-more and
        // the complete tip are mutually exclusive: 10 records of total 10 shows the complete tip,
        // 10 of total 11 shows load-more.
        if (!Tools.listIsEmpty(records)) {
            mItemAdapter.replaceData(records);
            mCurPage = 1;
            mLoadMoreTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // With no records, the empty tip shows and the whole load-more area is hidden.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        // Each attachment is wrapped in an UploadFileBean, the type AttachmentAdapter holds and
        // the click handler reads path and file name from.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(dataBean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // Flow sections are built only for submitted records whose flow data arrived; otherwise
        // the whole flow layout is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistories = new ArrayList<>();
            // Each flow is classified by the node name of its first history: one literal marks the
            // application flow, the other the revocation flow. When several flows match, the last
            // one wins. The withdraw status comes from the revocation flow only if no name was
            // already set.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistories = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistories = bean.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks in the revocation flow that are still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationHistories) {
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus()))
                        bean.setExpand(true);
                }
            } else {
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Show the flow only up to and including the first rejected node
            int rejectPosition = -1;
            // The scan also expands pending main tasks, but it stops at the first rejection, so
            // nodes after it are never expanded.
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    rejectPosition = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus())) {
                    flowHistories.get(i).setExpand(true);
                }
            }
            // Example: statuses PASS, REJECT, PENDING_REVIEW give rejectPosition 1, and subList(0,
            // 2) keeps the first two nodes. subList returns a view backed by the original list.
            if (rejectPosition != -1 && rejectPosition != flowHistories.size()) {
                flowHistories = flowHistories.subList(0, rejectPosition + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(flowHistories);
            // Tapping a main task toggles its expansion only when it has more than one child task.
            // Other nodes ignore taps.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the application flow starts collapsed and the revocation flow
            // expanded. Otherwise only the application flow shows and both expand toggles are
            // hidden. Each toggle label is set to match its list's starting visibility.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            // The 16dp top padding applies only when the expand toggles are hidden.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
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
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        // Every action group starts hidden, so a reload does not leave buttons from the previous
        // status.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // The applicant may revoke while the status is none of UNSUBMITTED, PASS, WITHDRAW or
        // REJECT, or after PASS when no withdraw name is recorded.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (
                !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || (
                mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);
        boolean showBtn = false;
        // Reviewers get the approval buttons while the record is in that in-review state, or when
        // a withdraw name is recorded with status 0. showBtn also decides whether the bottom bar
        // shows.
        if (mDataBean.getIdentity().contains("reviewer")) {
            showBtn = !mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(showBtn ? View.VISIBLE : View.GONE);
        }
        // Applicant buttons are considered only when the reviewer rule left showBtn false.
        // Example: a passed record with a withdraw name and status 1 hides urge and sets showBtn
        // false, so the bar disappears. With status 0, urge shows and the bar stays.
        if (!showBtn && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") &&
                    !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") ||
                    (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE);
            // The retry/delete group shows only for REJECT or WITHDRAW.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            showBtn = !(mDataBean.getProcessStatus().equals("PASS") && (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0));
            // Editing is offered only while the record is UNSUBMITTED.
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        // The scroll view gets a 52dp bottom margin only when the bar shows, so the content can
        // scroll clear of it.
        findViewById(R.id.btn_layout).setVisibility(showBtn ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = showBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    /**
     * One ButterKnife handler for every clickable view; the view id selects the action.
     */
    @OnClick({R.id.back_iv, R.id.edit_layout, R.id.try_layout, R.id.delete_layout,
            R.id.delete2_layout, R.id.reject_layout, R.id.pass_layout, R.id.urge_layout,
            R.id.revocation_layout, R.id.load_more_tv, R.id.apply_expand_layout,
            R.id.revocation_expand_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.revocation_expand_layout:
                // The label and the list visibility both read the current state before it changes,
                // so they flip together on every tap.
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.load_more_tv:
                // The page number goes up before the request. A failed request lowers it again,
                // so the next tap asks for the same page.
                mCurPage++;
                getInventoryList();
                // Showing the loading layout here is what the terminate check in getInventoryList
                // relies on to spot a failed page.
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open the editor with the current bean and a flag for an
                // empty inventory list. An OK result comes back as request 1026 and closes this
                // screen.
                startActivityForResult(new Intent(mContext, AddStorageActivity.class).putExtra("bean", mDataBean).putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // The delete request runs only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete).show();
                break;
            case R.id.pass_layout:
                // Pass and reject share ApprovalActivity, told apart by isPass. Both return as
                // request 1018.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
        }
    }

    /**
     * On a successful delete, shows a toast, reports RESULT_OK and closes the screen.
     */
    private void onDelete() {
        mApi.deleteStorage(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
            @Override
            protected void onNextX(BaseResponse baseResponse) {
                showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Urging uses the id of the current flow. mCurFlowData stays null for unsubmitted records and
     * revocation approvals, so there it is fetched first.
     */
    private void onUrge() {
        // The cached flow is used when present. Otherwise the fetched flow passes the
        // response-code filter first, so a failed lookup ends the chain without sending the urge.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId).filter(ServiceErrorHandler::handlerCode).map(CurFlowBean::getData);
        // compose wraps the whole chain, so it covers both the flow lookup and the urge request.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId())).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
            @Override
            protected void onNextX(BaseResponse baseResponse) {
                showToast("催办成功");
            }
        });
    }

    /**
     * After confirmation, a passed record goes to RevocationActivity, whose result returns as
     * request 1020. Any other status is revoked directly by businessId. The screen then reloads,
     * with mIsRefresh set so going back reports the change.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("撤回成功");
                        mIsRefresh = true;
                        getDetail();
                    }
                });
            }
        }).show();
    }

    /**
     * Any OK result broadcasts event 1008 on RxBus. Approval (1018) and edit (1026) results close
     * this screen with RESULT_OK. A revocation result (1020) keeps the screen open and reloads it.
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
        // RESULT_OK is reported only when a revocation changed the record during this visit;
        // otherwise the default result is left unchanged.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

}
