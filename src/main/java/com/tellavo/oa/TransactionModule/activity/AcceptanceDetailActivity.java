/*
 * Shows the detail screen for one acceptance record. initData reads the record id and mode flags
 * from the launching Intent, and getDetail then zips three requests: the detail, the first
 * inventory page and, depending on mode, either all flows or the current flow. showInfo fills
 * every section only after all of them have delivered. It also picks the bottom action buttons
 * from the record's identity, process status and withdraw status. Later inventory pages load
 * through getInventoryList, and clicks open edit, approval or revocation screens or call delete,
 * urge and revocation, with RESULT_OK reported back to the caller when something changed.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AcceptanceItemAdapter2;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.AcceptanceDetailBean;
import com.tellavo.oa.TransactionModule.model.AcceptanceInventoryListBean;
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
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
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
 * Views are bound by ButterKnife from the ids below. The remaining fields hold request state that
 * getDetail writes and showInfo reads.
 */
public class AcceptanceDetailActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.delivery_note_tv)
    TextView mDeliveryNoteTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.deliveryman_name_tv)
    TextView mDeliverymanNameTv;
    @BindView(R.id.accepter_name_tv)
    TextView mAccepterNameTv;
    @BindView(R.id.acceptance_date_tv)
    TextView mAcceptanceDateTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.accepter_avatar_iv)
    CircleAvatarView mAccepterAvatarIv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;

    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    TransactionApi mApi;
    String mId;
    /**
     * Last inventory page requested. The load-more click advances it before the request, and
     * getInventoryList steps it back if that request fails or is filtered out.
     */
    int mCurPage = 1;
    /**
     * Scroll distance, 44dp in pixels, below which the collapsed title stays hidden.
     */
    int mTitleOffsetY;
    AcceptanceDetailBean.DataBean mDataBean;
    List<AllFlowBean.DataBean> mAllFlowList;
    CurFlowBean.DataBean mCurFlowData;
    AcceptanceInventoryListBean mInventoryListBean;
    AcceptanceItemAdapter2 mItemAdapter;
    ApprovalFlowAdapter mFlowAdapter, mRevocationAdapter;
    AttachmentAdapter mAttachmentAdapter;

    /**
     * Defaults to true when the Intent lacks the extra, so a caller that omits it gets the branch
     * that loads no approval flow.
     */
    boolean mIsUnsubmitted;
    boolean mIsRevocationApproval;
    /**
     * Set once a revocation has gone through, so that onBackPressed returns RESULT_OK and the
     * caller can refresh.
     */
    boolean mIsRefresh;
    /**
     * Defaults to -1 from the Intent. showInfo may overwrite it from the loaded flow when no
     * withdraw status name was passed in, and a value of 0 enables the approval and urge buttons.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_acceptance_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // The request is started before the adapters below are created, which works because the
        // results only reach showInfo asynchronously, after initData has returned.
        getDetail();
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The scroll listener API needs Android M, so on older versions the title keeps whatever
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE));
        }
        // Each inventory row reports its adapter position and the index of the tapped media. The
        // gallery receives that row's whole media list plus the index to start from.
        mItemAdapter = new AcceptanceItemAdapter2(new ArrayList<>(), (position, clickPos) -> {//点击预览图片
            Intent startIntent = new Intent(mContext, GalleryActivity.class);
            startIntent.putExtra("mediaPathList", (Serializable) mItemAdapter.getItem(position).getMediaList());
            startIntent.putExtra("showPosition", clickPos);
            startIntent.putExtra("isNoAniStart", true);
            startActivity(startIntent,
                    ActivityOptionsCompat.makeScaleUpAnimation(mInventoryRecyclerView, DisplayUtil.SCREEN_W / 2, DisplayUtil.SCREEN_H / 2, 0, 0).toBundle());
        });
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        // The adapter is also bound to the RecyclerView, in addition to being set on it.
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);//点击查看附件
        // Only taps on a row's content_layout open the file viewer, with the attachment's path and
        // file name.
        mAttachmentAdapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.content_layout) {
                UploadFileBean item = mAttachmentAdapter.getItem(position);
                Intent startIntent = new Intent(mContext, MediaViewActivity.class);
                startIntent.putExtra("fileUrl", item.getPath());
                startIntent.putExtra("name", item.getFileName());
                startActivity(startIntent,
                        ActivityOptionsCompat.makeScaleUpAnimation(view1, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests page mCurPage at 10 records per page for this record and appends the results. The
     * load-more click sets mCurPage before calling this.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        params.put("current", mCurPage + "");
        mApi.getAcceptanceInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The loading row is still visible only if onNextX never ran, that is on error
                    // or when handlerCode filtered the response out. In that case the page counter
                    // is rolled back, so the next tap asks for the same page again.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<AcceptanceInventoryListBean>(this) {
                    @Override
                    protected void onNextX(AcceptanceInventoryListBean response) {
                        // parse must run on the response before its records are read, the same as
                        // in showInfo.
                        response.parse();
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(response.getData().getRecords());
                        // Example: with a total of 23, pages of 10 give 10, 20 and then 23 items,
                        // and only after the third page does size reach total and show the
                        // load-complete text.
                        if (mItemAdapter.getData().size() >= response.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 获取详情
     */
    final void getDetail() {
        // Both first-stage requests below show loading, which the false used in getInventoryList
        // does not.
        Observable<AcceptanceDetailBean> getDetailObservable = mApi.getAcceptanceDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        // The first inventory page is always page 1 here, so a reload starts the list over.
        // showInfo resets mCurPage to match.
        params.put("current", "1");
        Observable<AcceptanceInventoryListBean> getInventoryListObservable = mApi.getAcceptanceInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // Exactly one branch runs. In each one zip waits for every source, so if any request is
        // filtered out by handlerCode and completes empty, zip emits nothing and showInfo is not
        // called.
        if (mIsUnsubmitted) {
            Observable.zip(getDetailObservable, getInventoryListObservable, (bean, listBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String response) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            // In revocation-approval mode every flow of the record is loaded, because showInfo
            // needs both the application flow and the withdrawal flow.
            Observable<AllFlowBean> getAllFlowObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(getDetailObservable, getInventoryListObservable, getAllFlowObservable, (bean, listBean, allFlowBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                mAllFlowList = allFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String response) {
                    showInfo();
                }
            });
        } else {
            // Otherwise only the current flow is loaded. Only this branch sets mCurFlowData;
            // onUrge fetches it when it is missing.
            Observable<CurFlowBean> getCurFlowObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(getDetailObservable, getInventoryListObservable, getCurFlowObservable, (bean, listBean, curFlowBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                mCurFlowData = curFlowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String response) {
                    showInfo();
                }
            });
        }
    }

    private void showInfo() {
        // A missing status is treated as pending review before any of the status lookups and
        // comparisons below.
        if (mDataBean.getProcessStatus() == null) mDataBean.setProcessStatus("PENDING_REVIEW");
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The revocation status label is set only for a passed record whose withdraw status name
        // came from the Intent. At this point showInfo has not yet copied one from the flow data.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {//撤回审批
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        //基本信息
        mBusinessNameTv.setText(mDataBean.getTitle());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectInfoVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        }
        // The project and notice are optional, so their fields are left as the layout set them
        // when absent. The applicant, by contrast, is read without a check.
        if (mDataBean.getNotice() != null) mDeliveryNoteTv.setText(mDataBean.getNotice().getName());

        //验收信息
        mSupplierNameTv.setText(mDataBean.getSupplierName());
        mBusinessNameTv2.setText(mDataBean.getTitle());
        mDeliverymanNameTv.setText(mDataBean.getDeliveryMan());
        if (mDataBean.getAcceptor() != null) {
            mAccepterAvatarIv.setAvatar(mDataBean.getAcceptor().getRealName(), mDataBean.getAcceptor().getAvatar(), 10);
            mAccepterNameTv.setText(mDataBean.getAcceptor().getRealName());
        }
        // Converts the acceptance timestamp from the full date-time pattern to a date-only string,
        // and skips the conversion when the value is empty.
        if (!TextUtils.isEmpty(mDataBean.getAcceptanceDate()))
            mAcceptanceDateTv.setText(DateUtils.parse("yyyy-MM-dd",
                    DateUtils.convertTimeToLong(mDataBean.getAcceptanceDate(), "yyyy-MM-dd HH:mm:ss")));
        mDescriptionTv.setText(mDataBean.getRemark());

        //材料信息
        mInventoryListBean.parse();
        List<AcceptanceInventoryListBean.DataBean.RecordsBean> inventoryList = mInventoryListBean.getData().getRecords();
        // The first page replaces any earlier rows, which matters when getDetail reruns after a
        // revocation. The load-more and load-complete labels are then chosen by comparing the row
        // count with the server total.
        if (!Tools.listIsEmpty(inventoryList)) {
            mItemAdapter.replaceData(inventoryList);
            mCurPage = 1;
            mLoadMoreTv.setVisibility(inventoryList.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(inventoryList.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // An empty first page shows the empty-inventory tip and hides the whole load-more area
        // instead.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(inventoryList) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(inventoryList) ? View.GONE : View.VISIBLE);

        //附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> attachmentList = new ArrayList<>();
            for (AttachmentBean.DataBean item : mDataBean.getAttachVOList()) {
                attachmentList.add(new UploadFileBean(item));
            }
            mAttachmentAdapter.setNewData(attachmentList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        //审批流程
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            if (mIsRevocationApproval) {//撤回审批，获取两条流程（申请和撤回）
                // The first history entry of each flow decides its role. A flow starting with the
                // first fixed node name fills list, and one starting with the second fills
                // revocationList. If several match, the last one wins.
                for (AllFlowBean.DataBean item : mAllFlowList) {
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("\u53d1\u8d77\u7533\u8bf7")) {
                        list = item.getFlowHistories();
                    }
                    if (item.getFlowHistories().get(0).getFlowNodeName().equals("\u53d1\u8d77\u64a4\u56de")) {
                        revocationList = item.getFlowHistories();
                        // A withdraw status passed in through the Intent takes priority. The
                        // flow's own name and status are used only when none was passed.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = item.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = item.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the revocation flow, main tasks that are still pending start out expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : revocationList) {
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus())) {
                        item.setExpand(true);
                    }
                }
            } else {
                // The non-revocation branch relies on mCurFlowData, which only the current-flow
                // branch of getDetail fills.
                list = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // The loop stops at the first rejected entry, so pending main tasks that come after it
            // are not expanded.
            int firstRejectIndex = -1;//第一个审批被驳回，不显示后面的流程
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    firstRejectIndex = i;
                    break;
                }
                if (list.get(i).isMainTask() && "PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);//当前正在审批节点展开
                }
            }
            // Example: statuses PASS, REJECT, PENDING_REVIEW give firstRejectIndex 1, and
            // subList(0, 2) keeps the first two entries, the rejected one included. The result is
            // a view backed by list.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> filterList = firstRejectIndex == -1 || firstRejectIndex == list.size() ?
                    list : list.subList(0, firstRejectIndex + 1);
            mFlowAdapter = new ApprovalFlowAdapter(filterList);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only main tasks with more than one child task toggle their expanded state, and
                // only that row is redrawn.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the application flow starts collapsed behind its expand toggle
            // and the revocation flow starts open. In the other mode the flow is shown directly
            // with top padding and no toggles. The labels switch between two fixed texts to match.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "\u5c55\u5f00" : "\u6536\u8d77");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "\u6536\u8d77" : "\u5c55\u5f00");
            if (mIsRevocationApproval) {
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

        // Every action area is hidden first because showInfo can run again after a revocation, and
        // a button left visible from an earlier status would otherwise stay on screen.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Following Java precedence, this reads as applicant AND (an in-progress status OR passed
        // with no withdraw status name). So an applicant can revoke a pending record, or a passed
        // one that has no withdrawal yet.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);//申请人
        //审批人：不是待提交、已通过、已撤回、未通过状态，或有撤回申请且撤回状态为0 -> 展示审批按钮
        boolean isApprovalBtnShow = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Example: a reviewer viewing a PASS record with withdraw name set and
            // mFlowWithdrawStatus 0 gets the approval buttons. The same record with status -1 or 1
            // does not.
            isApprovalBtnShow = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isApprovalBtnShow ? View.VISIBLE : View.GONE);
        }
        // The applicant buttons are considered only when the approval buttons are not shown, so a
        // user who is both reviewer and applicant sees the reviewer buttons whenever they apply.
        boolean isBtnLayoutShow = isApprovalBtnShow;
        if (!isApprovalBtnShow && mDataBean.getIdentity().contains("applicant")) {//申请人：待提交状态 -> 编辑
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0 ? View.VISIBLE : View.GONE);//审批中，或已通过且撤回状态为0 -> 显示催办
            // 已通过且撤回状态不为0时隐藏底部按钮栏
            isBtnLayoutShow = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
        }
        // The bottom bar holds all of these button groups, and is hidden only when the applicant
        // case decides there is nothing to act on.
        findViewById(R.id.btn_layout).setVisibility(isBtnLayoutShow ? View.VISIBLE : View.GONE);

        // The scroll view's bottom margin reserves 52dp for the bar when it is shown, so the last
        // content is not covered. The cast assumes a RelativeLayout parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        lp.bottomMargin = isBtnLayoutShow ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(lp);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.load_more_tv, R.id.edit_layout,
            R.id.delete_layout, R.id.delete2_layout, R.id.urge_layout, R.id.revocation_layout, R.id.try_layout, R.id.pass_layout, R.id.reject_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so it describes the
                // state the list is about to enter.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "\u6536\u8d77" : "\u5c55\u5f00");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "\u6536\u8d77" : "\u5c55\u5f00");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // The page counter advances before the request. The loading row is shown after the
            // request has started, and getInventoryList's terminate hook relies on it being
            // visible to detect a failed page.
            case R.id.load_more_tv:
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Editing and retrying both open the add screen with the current bean and a flag
                // saying whether any inventory rows are loaded. Its result comes back as request
                // 1026.
                intent = new Intent(mContext, AddAcceptanceActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData()));
                startActivityForResult(intent, 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "\u5220\u9664", "\u786e\u5b9a\u5220\u9664\u5417\uff1f", Gravity.CENTER, () -> onDelete()).show();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.pass_layout:
                // Approving and rejecting open the same screen, which isPass tells apart. Its
                // result comes back as request 1018.
                intent = new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true);
                startActivityForResult(intent, 1018);
                break;
            case R.id.reject_layout:
                intent = new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false);
                startActivityForResult(intent, 1018);
                break;
        }
    }

    /**
     * On success the caller receives RESULT_OK and this screen closes, since the record no longer
     * exists.
     */
    private void onDelete() {
        mApi.deleteAcceptance(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("\u5220\u9664\u6210\u529f");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // Urging targets the current flow's id. Only the current-flow branch of getDetail loads
        // it, so otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId).filter(ServiceErrorHandler::handlerCode).map(CurFlowBean::getData);
        // The urge call is composed after flatMap, so the optional current-flow fetch and the urge
        // request share one loading and error setup. A flow fetched here is not stored in
        // mCurFlowData.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("\u50ac\u529e\u6210\u529f");
                    }
                });
    }

    private void onRevocation() {
        new ConfirmDialog(mContext, "\u64a4\u56de", "\u786e\u5b9a\u64a4\u56de\u5417\uff1f", Gravity.CENTER, () -> {
            // A passed record is revoked through a separate screen that reports back as request
            // 1020. Any other status is revoked directly, and the detail is then reloaded in
            // place.
            if (mDataBean.getProcessStatus().equals("PASS")) {
                Intent intent = new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId);
                startActivityForResult(intent, 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse response) {
                                showToast("\u64a4\u56de\u6210\u529f");
                                // The flag makes onBackPressed report RESULT_OK, and getDetail
                                // redraws the screen with the new status.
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
            // Any successful child result broadcasts event 1008 on the bus before the request code
            // is checked.
            RxBus.get().post(new EventMsg(1008, ""));
            // After an approval or an edit this screen closes with RESULT_OK, while a revocation
            // only reloads the detail and marks the screen for a refresh result.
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
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not see it.
        if (mIsRefresh) setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
