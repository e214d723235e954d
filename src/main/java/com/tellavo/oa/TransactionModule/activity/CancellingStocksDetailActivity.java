/*
 * Shows one stock-return record: its detail, a paged list of inventory items, attachments and the
 * approval-flow history, with action buttons chosen by the viewer's identity and the record's
 * status. initData reads the intent extras and calls getDetail, which zips the detail request, the
 * first inventory page and, for submitted records, one of two flow requests; showInfo then renders
 * everything from the fields those requests fill. Later pages come from getInventoryList, driven
 * by the load-more view. Delete, revoke, approve, reject and edit either finish with RESULT_OK or
 * reload through getDetail, and mIsRefresh makes a back press also report RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.CancellingStocksItemAdapter2;
import com.tellavo.oa.TransactionModule.model.CancellingStocksDetailBean;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;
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

public class CancellingStocksDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.expand_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.auditor_avatar_iv)
    CircleAvatarView mAuditorAvatarIv;
    @BindView(R.id.auditor_name_tv)
    TextView mAuditorNameTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;

    /**
     * Page number of the last inventory request. It is raised before a load-more request, lowered
     * again if that request does not deliver, and reset to 1 when showInfo shows the first page.
     */
    int mCurPage = 1;
    CancellingStocksItemAdapter2 mItemAdapter;
    /**
     * Scroll distance (44dp in pixels) that the scroll listener compares against to decide whether
     * the title is visible.
     */
    int mTitleOffsetY;
    TransactionApi mApi;
    /**
     * Record detail from the last getDetail call. showInfo and the click handlers read it, so
     * nothing that touches it may run before the first detail response arrives.
     */
    CancellingStocksDetailBean.DataBean mDataBean;
    String mId;
    /**
     * Chooses which flow request getDetail makes: true loads every flow through
     * getAllApprovalDetail, false loads only the current one through getCurApprovalDetail. It has
     * no effect when mIsUnsubmitted is true.
     */
    boolean mIsRevocationApproval;
    /**
     * Set after a revocation succeeds, so onBackPressed reports RESULT_OK even though the activity
     * stayed open.
     */
    boolean mIsRefresh;
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Filled only in revocation-approval mode; holds one entry per flow, such as the application
     * flow and the revocation flow.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled only in the plain approval mode; onUrge fetches its own copy when this is still null.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * -1 when the intent has no value. showInfo may overwrite it together with
     * mFlowWithdrawStatusName, and the button rules treat 0 as a special case whenever the name is
     * non-empty.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true when the extra is absent, which means no flow request is made and the flow
     * section is hidden.
     */
    boolean mIsUnsubmitted;
    CancellingStocksInventoryListBean mInventoryListBean;
    AttachmentAdapter mAttachmentAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_detail;
    }

    @Override
    protected void initData() {
        // mApi must exist before getDetail runs on the next lines, because every request in this
        // class goes through it.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // The views used by showInfo (adapters, recycler views) are set up further down in this
        // method.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The scroll listener hides the title while the page is within 44dp of the top. For
            // example, at scrollY 30px with an offset of 132px the title stays GONE, and at 200px
            // it becomes VISIBLE. The API check is there because View.OnScrollChangeListener needs
            // API 23.
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
            });
        }

        mItemAdapter = new CancellingStocksItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        // Attaching the adapter to the recycler view lets BaseQuickAdapter work against this view.
        // The list starts empty and is filled by showInfo and getInventoryList.
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);


        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only a tap on an attachment row's content_layout opens a preview. It passes that file's
        // path and name to MediaViewActivity.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.content_layout:
                        UploadFileBean fileBean = mAttachmentAdapter.getItem(position);

                        Intent intent = new Intent(mContext, MediaViewActivity.class);
                        intent.putExtra("fileUrl", fileBean.getPath());
                        intent.putExtra("name", fileBean.getFileName());

                        // The scale-up animation starts at zero size, at an x offset of half the
                        // screen width from the tapped view's left edge and at its top.
                        startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

    }

    /**
     * Loads the next page of ten inventory items for this record, using mCurPage as the page
     * number. The load-more click handler raises mCurPage and shows the loading row before calling
     * this.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        params.put("current", mCurPage + "");

        mApi.getCancellingStocksInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<CancellingStocksInventoryListBean>(this) {
                    @Override
                    protected void onNextX(CancellingStocksInventoryListBean listBean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        // New records are appended, and the running count is compared with the
                        // server total. With a total of 25: page 1 shows 10, so load-more stays;
                        // page 2 shows 20, so load-more stays; page 3 shows 25, and 25 >= 25
                        // switches to the load-complete text.
                        mItemAdapter.addData(listBean.getData().getRecords());
                        if (mItemAdapter.getData().size() >= listBean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Issues the detail request and the first inventory page together, plus a flow request picked
     * by mIsUnsubmitted and mIsRevocationApproval, and calls showInfo once all of them have
     * answered. Because zip needs one item from every source, a response dropped by handlerCode
     * means showInfo is not called for that load. The method is also called again after a
     * revocation to reload the page in place.
     */
    final void getDetail() {
        Observable<CancellingStocksDetailBean> detailBeanObservable = mApi.getCancellingStocksDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        // Always page 1, matching showInfo's reset of mCurPage to 1 and its replacement, not
        // extension, of the adapter data.
        params.put("current", "1");
        Observable<CancellingStocksInventoryListBean> listBeanObservable = mApi.getCancellingStocksInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // An unsubmitted record has no flow to show, so only the detail and the inventory are
        // fetched, and showInfo hides the flow section.
        if(mIsUnsubmitted) {
            Observable.zip(detailBeanObservable, listBeanObservable,
                    (detailBean, listBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = listBean;
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String ignore) {
                            showInfo();
                        }
                    });
        } else if(mIsRevocationApproval) {
            //审批详情
            Observable<AllFlowBean> allApprovalDetailObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // Revocation-approval mode fetches every flow of the record, so that showInfo can
            // split the application flow from the revocation flow.
            Observable.zip(detailBeanObservable, listBeanObservable, allApprovalDetailObservable,
                    (detailBean, listBean, allFlowBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = listBean;
                        mAllFlowList = allFlowBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String ignore) {
                            showInfo();
                        }
                    });
        } else {
            //审批详情
            Observable<CurFlowBean> flowBeanObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // Otherwise only the current flow is fetched. Its id is also what onUrge uses later.
            Observable.zip(detailBeanObservable, listBeanObservable, flowBeanObservable,
                    (detailBean, listBean, flowBean) -> {
                        mDataBean = detailBean.getData();
                        mInventoryListBean = listBean;
                        mCurFlowData = flowBean.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String ignore) {
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Renders the fields that getDetail filled in, in this order: header and status, applicant and
     * record fields, inventory and attachments, flow panels, and finally the action bar. It reads
     * mDataBean and mInventoryListBean without null checks, so it must run only after both
     * responses are in.
     */
    private void showInfo() {
        // A missing status is treated as pending review. The many equals calls below are made on
        // the status, so it must not be null.
        if (mDataBean.getProcessStatus() == null)
            mDataBean.setProcessStatus("PENDING_REVIEW");

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The revocation status label is shown only for a passed record that already has a
        // withdraw status name.
        if(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mBusinessNameTv.setText(mDataBean.getTitle());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10.0f);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        if(mDataBean.getProjectInfoVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        }

        // The id from the intent is written into the bean, so that the bean handed to the edit
        // screen carries it.
        mDataBean.setId(mId);

        mBusinessNameTv2.setText(mDataBean.getTitle());

        if(mDataBean.getReturnMan() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getReturnMan().getRealName(), mDataBean.getReturnMan().getAvatar(), 10.0f);
            mPersonNameTv.setText(mDataBean.getReturnMan().getRealName());
        }

        if (!TextUtils.isEmpty(mDataBean.getReturnDate()))
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getReturnDate(), "yyyy-MM-dd HH:mm:ss")));

        mDescriptionTv.setText(mDataBean.getDescription());

        if(mDataBean.getReviewer() != null) {
            mAuditorAvatarIv.setAvatar(mDataBean.getReviewer().getRealName(), mDataBean.getReviewer().getAvatar(), 10.0f);
            mAuditorNameTv.setText(mDataBean.getReviewer().getRealName());
        }

        mRemarkTv.setText(mDataBean.getRemark());


        // Only the first page from getDetail is shown here. Replacing the data and resetting
        // mCurPage keeps a reload after a revocation from adding duplicate rows.
        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> inventoryList = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(inventoryList)) {
            mItemAdapter.replaceData(inventoryList);
            mCurPage = 1;
            // Exactly one of load-more and load-complete becomes visible: load-more while fewer
            // records are shown than the total, load-complete otherwise. For example, 10 of 10
            // shows load-complete.
            mLoadMoreTv.setVisibility(inventoryList.size() < mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
            mLoadCompleteTv.setVisibility(inventoryList.size() < mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(inventoryList) ? View.VISIBLE : View.GONE);
        // With an empty first page, the empty-state text replaces the whole load-more area, and
        // the two views above keep whatever visibility they had.
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(inventoryList) ? View.GONE : View.VISIBLE);

        // Attachments are converted to UploadFileBean, which is the type the adapter and the
        // preview click handler read. With an empty or null list the adapter is left unchanged and
        // only the visibilities below switch.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean :
                    mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section is built only for a submitted record whose flow data arrived in the
        // matching mode. Otherwise the whole expand layout is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> historiesBeans = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistoriesBeans = new ArrayList<>();
            if(mIsRevocationApproval) {
                //拿到发起申请节点信息、发起撤回节点信息
                for (AllFlowBean.DataBean flowBean : mAllFlowList) {
                    if (flowBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                        historiesBeans = flowBean.getFlowHistories();

                    if (flowBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistoriesBeans = flowBean.getFlowHistories();
                        if(TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = flowBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = flowBean.getFlowWithdrawStatus();
                        }
                    }
                }

                // Main tasks still pending review in the revocation flow start expanded, so their
                // child tasks are visible at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowHistoriesBean :
                        revocationHistoriesBeans) {
                    if(flowHistoriesBean.isMainTask() && "PENDING_REVIEW".equals(flowHistoriesBean.getProcessStatus()))
                        flowHistoriesBean.setExpand(true);
                }
            } else {
                // In the plain mode the single current flow supplies the application history, and,
                // if the intent had none, the withdraw status as well.
                historiesBeans = mCurFlowData.getFlowHistories();
                if(TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }



            // The scan stops at the first rejected node and records its position. Main tasks
            // pending review before that point start expanded.
            int index = -1;
            for (int i = 0; i < historiesBeans.size(); i++) {
                if("REJECT".equals(historiesBeans.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }

                if(historiesBeans.get(i).isMainTask() && "PENDING_REVIEW".equals(historiesBeans.get(i).getProcessStatus()))
                    historiesBeans.get(i).setExpand(true);
            }
            //去掉后续节点信息
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = index == -1 || index == historiesBeans.size() ? historiesBeans :
                    historiesBeans.subList(0, index + 1);

            mFlowAdapter = new ApprovalFlowAdapter(list);
            // A tap toggles a node's expanded state only for a main task with more than one child
            // task. The row is then rebound with notifyItemChanged.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the application flow starts collapsed, with no top padding, and
            // the revocation flow starts open. In the plain mode the application flow is shown
            // open and both expand toggles are hidden. The toggle labels are set to match each
            // starting state.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            // The revocation adapter exists only in revocation mode. Its list comes from the
            // revocation flow found above, or stays empty if no flow matched.
            if(mIsRevocationApproval) {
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

        // All four action groups are hidden first, and the rules below switch back on only the
        // groups that apply, so a reload never leaves stale buttons.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);

        //申请人（撤回）
        boolean isShowRevocation = mDataBean.getIdentity().contains("applicant") &&
                ((!(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") ||
                mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")))
                ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)));
        findViewById(R.id.revocation_layout).setVisibility(isShowRevocation ? View.VISIBLE : View.GONE);

        //审批人（审批）
        boolean isShowApprovalBtn = false;
        // A reviewer gets approve/reject while the record is in review, or while a withdraw status
        // name is present with status 0.
        if(mDataBean.getIdentity().contains("reviewer"))
            isShowApprovalBtn = !(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")) ||
                    (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
        findViewById(R.id.approval_btn_layout).setVisibility(isShowApprovalBtn ? View.VISIBLE : View.GONE);

        //申请人（催办、驳回、编辑）
        boolean isShowBtnLayout = isShowApprovalBtn;
        // The applicant's group is considered only when the approval buttons are not shown. Urge
        // stays visible unless the status is one of the four final ones, except that PASS with a
        // named withdraw status of 0 keeps it visible. Re-submit shows for REJECT or WITHDRAW, and
        // edit shows for UNSUBMITTED.
        if (!isShowApprovalBtn && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(
                    ((mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") ||
                            mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")) &&
                            !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.GONE : View.VISIBLE);
             findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);
            // The bottom bar is hidden for a passed record whose named withdraw status is not 0.
            // For a user who is neither reviewer nor applicant, isShowBtnLayout stays false.
            isShowBtnLayout = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED")
                        ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(isShowBtnLayout ? View.VISIBLE : View.GONE);

        // A 52dp bottom margin keeps the end of the scroll view clear of the bar while it is
        // shown, and the margin is removed when the bar is hidden.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShowBtnLayout ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);
    }

    /**
     * Handles every clickable control of the screen. The expand toggles flip a panel and its
     * label, delete asks for confirmation first, and approve, reject and edit open other screens
     * with the request codes that onActivityResult checks.
     */
    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.delete_layout,
            R.id.revocation_layout, R.id.urge_layout, R.id.pass_layout, R.id.reject_layout,  R.id.edit_layout,
            R.id.try_layout, R.id.load_more_tv,R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the flip, so an open panel gets
                // the expand label and then closes.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            // Both re-submit and edit open the form with the current bean, and report whether the
            // inventory list shown here is empty.
            case R.id.try_layout:
            case R.id.edit_layout:
                startActivityForResult(new Intent(mContext, AddCancellingStocksActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
                break;
            case R.id.load_more_tv:
                // The page number is raised before the request, because getInventoryList reads it.
                // The loading row shown here is the signal its doOnTerminate uses to undo the
                // increment if the request fails.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Deletes the record, then finishes with RESULT_OK so the caller can refresh.
     */
    private void onDelete() {
        mApi.deleteCancellingStocks(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // Urging goes to the flow id from the current approval detail. Only the
        // non-revocation branch loads it with the detail, so otherwise it is fetched here.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean flowBean) {
                            if (flowBean.getData() != null)
                                urgeFlow(flowBean.getData());
                        }
                    });
            return;
        }
        urgeFlow(mCurFlowData);
    }

    /**
     * Sends the urge request for the given flow's id and confirms with a toast. The ApprovalApi
     * client is created for each call.
     */
    private void urgeFlow(CurFlowBean.DataBean flowData) {
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(flowData.getId())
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
     * After confirmation, a passed record goes to RevocationActivity (code 1020), whose result
     * reloads this screen. Any other status is revoked directly here, and getDetail reloads the
     * page. mIsRefresh is set so a later back press still reports the change.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if(mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if(requestCode == 1018) {//同意、驳回
                setResult(RESULT_OK);
                finish();
            } else if(requestCode == 1020) {//撤回(已通过)
                mIsRefresh = true;
                getDetail();
            } else if(requestCode == 1026) {//编辑
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(mIsRefresh)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
