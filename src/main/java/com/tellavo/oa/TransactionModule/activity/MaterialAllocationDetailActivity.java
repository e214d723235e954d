/*
 * Shows one material allocation record, chosen by the "id" extra, with its paged inventory items,
 * attachments and approval flow, and offers actions that depend on the process status and the
 * user's identity. initData reads the intent flags and calls getDetail, which zips the detail
 * request with the first inventory page and, for submitted records, either the full flow list or
 * the current flow, storing each result in fields before showInfo renders them. Further inventory
 * pages come from the load-more button through getInventoryList, which appends. Action buttons
 * open approval, edit or revocation screens or call delete, urge and revocation directly;
 * onActivityResult then either finishes with RESULT_OK or reloads and sets mIsRefresh so
 * onBackPressed reports the change.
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
import com.tellavo.oa.TransactionModule.adapter.MaterialAllocationItemAdapter2;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;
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

public class MaterialAllocationDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.business_name_tv)
    TextView mBusinessNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_tv2)
    TextView mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.transferred_project_tv)
    TextView mTransferredProjectTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    /**
     * Created once in initData and used by every request in this screen except urge and
     * revocation, which build an ApprovalApi client.
     */
    TransactionApi mApi;
    /**
     * Filled by the getDetail zip and read by showInfo, the revocation dialog and the edit button;
     * showInfo may also write a default process status into it.
     */
    MaterialAllocationDetailBean.DataBean mDataBean;
    /**
     * Holds only the first inventory page; later pages go straight into mItemAdapter without
     * touching this field.
     */
    MaterialAllocationInventoryListBean mInventoryListBean;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Set only in the current-approval branch of getDetail; onUrge reuses it when present and
     * otherwise fetches it.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Set only in the revocation-approval branch of getDetail, so showInfo can tell which flow
     * data it has by which field is non-null.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    AttachmentAdapter mAttachmentAdapter;
    MaterialAllocationItemAdapter2 mItemAdapter;

    /**
     * Record id from the intent; every request in this screen is keyed by it.
     */
    String mId;
    /**
     * Number of the last inventory page requested; load-more increments it before the request and
     * getInventoryList rolls it back if no page arrives, while getDetail resets it to 1.
     */
    int mCurPage = 1;
    /**
     * mIsRefresh is set after an in-place reload so the back press returns RESULT_OK;
     * mIsUnsubmitted defaults to true when the extra is absent, which means no flow data is
     * requested.
     */
    boolean
            mIsRefresh,
            mIsUnsubmitted,
            mIsRevocationApproval;
    /**
     * Scroll distance in pixels past which the header title appears.
     */
    int mTitleOffsetY;

    /**
     * Defaults to -1 when the intent lacks it; showInfo may overwrite both withdraw fields from
     * the flow data when no name was passed, and the button rules test the status against 0.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_material_allocation_detail;
    }

    @Override
    protected void initData() {
        // The API client must exist before getDetail runs just below.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Defaults to true, so a caller that omits this flag gets the detail and inventory without
        // any approval flow.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();

        // On a screen where 44 dp converts to 132 px, the title stays hidden until scrollY reaches
        // 132.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The listener is only attached on API 23 and later; on older versions the title keeps the
        // visibility set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo replaces its data with the first page and getInventoryList
        // appends later pages.
        mItemAdapter = new MaterialAllocationItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only taps on an item's content_layout open the viewer; other child views of an
        // attachment row do nothing here.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    // The scale-up animation starts from the tapped view at an offset of half the
                    // screen width, with zero starting size.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Fetches page mCurPage, ten records per page, and appends it; the caller must increment
     * mCurPage first, as the load-more click does.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        map.put("current", mCurPage + "");
        mApi.getMaterialAllocationInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialAllocationInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialAllocationInventoryListBean bean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        // New records are appended after the ones already shown, never replacing
                        // them.
                        mItemAdapter.addData(bean.getData().getRecords());
                        // With a total of 23, pages of 10 bring the adapter to 10 and then 20,
                        // showing load-more each time, and to 23 on the third page, which shows
                        // the completion text instead.
                        if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Loads everything showInfo needs in one zip, so the screen renders only once all requests
     * have succeeded; it is called at start and again after a revocation.
     */
    final void getDetail() {
        // Detail request; a response rejected by handlerCode is dropped by the filter, which also
        // stops the zip from emitting.
        Observable<MaterialAllocationDetailBean> observable1 = mApi.getMaterialAllocationDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> map = new HashMap<>();
        map.put("query", mId);
        map.put("size", "10");
        // The first page is always fetched here and mCurPage is reset to match; later pages come
        // from getInventoryList.
        mCurPage = 1;
        map.put("current", "1");
        Observable<MaterialAllocationInventoryListBean> observable2 = mApi.getMaterialAllocationInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Unsubmitted records have no approval flow yet, so only the detail and first inventory
        // page are fetched and both flow fields stay as they were.
        if (mIsUnsubmitted) {
            // The zip function only stores the results in fields; the empty string it returns just
            // triggers showInfo once all sources have emitted.
            Observable.zip(observable1, observable2, (bean, listBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {//撤销审批流程
            // The revocation approval view needs both the application flow and the withdrawal
            // flow, so it loads the full flow list instead of the current flow.
            Observable<AllFlowBean> observable3 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observable1, observable2, observable3, (bean, listBean, flowBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                mAllFlowList = flowBean.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {//当前审批流程
            // Ordinary approval view: only the current flow is needed.
            Observable<CurFlowBean> observable3 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observable1, observable2, observable3, (bean, listBean, flowBean) -> {
                mDataBean = bean.getData();
                mInventoryListBean = listBean;
                mCurFlowData = flowBean.getData();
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
     * Renders all fetched state into the views and decides which action buttons appear; it assumes
     * getDetail has filled mDataBean and mInventoryListBean.
     */
    private void showInfo() {
        // A missing status is treated as pending review, which also keeps the equals calls below
        // from failing on null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // The withdrawal status label is set only for passed records, and only when a name was
        // passed in or is not empty.
        if (mDataBean.getProcessStatus().equals("PASS")) {
            if (!TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                mRevocationStatusTv.setText(mFlowWithdrawStatusName);
            }
        }

        mBusinessNameTv.setText(mDataBean.getTitle());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectInfoVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        }
        mBusinessNameTv2.setText(mDataBean.getTitle());
        if (mDataBean.getAssignor() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getAssignor().getRealName(), mDataBean.getAssignor().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getAssignor().getRealName());
        }
        // The transfer date arrives with a time part and is shown as date only, dropping the
        // hours, minutes and seconds.
        if (!TextUtils.isEmpty(mDataBean.getTransferDate())) {
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getTransferDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        if (mDataBean.getTransferProject() != null) {
            mTransferredProjectTv.setText(mDataBean.getTransferProject().getProjectName());
        }
        mDescriptionTv.setText(mDataBean.getDescription());
        mRemarkTv.setText(mDataBean.getRemark());
        // Only the first page is here; replacing the adapter data discards any pages added by
        // earlier load-more calls, which matches getDetail having reset mCurPage to 1.
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> records = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(records)) {
            mItemAdapter.replaceData(records);
            // With a total of 10 and 10 records on the first page, load-more is hidden and the
            // completion text shown; with a total of 15 the reverse.
            mLoadMoreTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        // With no records the adapter keeps its previous data, but the empty tip shows and the
        // whole load-more area is hidden.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        // Attachments are converted to UploadFileBean because AttachmentAdapter and the viewer
        // click handler work with that type.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section is built only for submitted records whose branch actually loaded flow
        // data; otherwise the whole flow area is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistories = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each flow entry is classified by the node name of its first history item, one
                // name marking the application flow and the other the withdrawal flow; a later
                // matching entry overwrites an earlier one.
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistories = dataBean.getFlowHistories();
                    }
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistories = dataBean.getFlowHistories();
                        // Withdrawal status from the flow list is used only when the intent did
                        // not supply a name, so the caller's values win.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }

                // In the withdrawal flow, main tasks still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationFlowHistories) {
                    if (bean.isMainTask()) {
                        if ("PENDING_REVIEW".equals(bean.getProcessStatus())) {//如果是待审批，默认展开
                            bean.setExpand(true);
                        }
                    }
                }
            } else {
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // Scans the application flow up to the first rejected step, expanding pending main
            // tasks on the way; steps after a rejection are never expanded because the loop stops
            // there.
            int position = -1;
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    position = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask()) {
                    if ("PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus())) {//如果是待审批，默认展开
                        flowHistories.get(i).setExpand(true);
                    }
                }
            }
            // Drops every step after the first rejection; for statuses PASS, REJECT,
            // PENDING_REVIEW the position is 1 and the list keeps the first two steps.
            if (position != -1 && position != flowHistories.size()) {
                flowHistories = flowHistories.subList(0, position + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(flowHistories);
            // Tapping a row only toggles main tasks that have more than one child task;
            // notifyItemChanged then rebinds just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position1) -> {
                if (mFlowAdapter.getItem(position1).isMainTask()) {
                    if (mFlowAdapter.getItem(position1).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position1).setExpand(!mFlowAdapter.getItem(position1).isExpand());
                        mFlowAdapter.notifyItemChanged(position1);
                    }
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode the application flow starts collapsed behind its toggle and the
            // withdrawal flow starts open; otherwise the application flow is shown directly with
            // 16 dp top padding and neither toggle appears.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            // Each toggle label is set to match the list's starting visibility, since
            // onViewClicked flips label and list together.
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // The withdrawal flow gets its own adapter with the same expand-on-tap rule as the
                // application flow.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowHistories);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position1) -> {
                    if (mRevocationAdapter.getItem(position1).isMainTask()) {
                        if (mRevocationAdapter.getItem(position1).getChildTasks().size() > 1) {
                            mRevocationAdapter.getItem(position1).setExpand(!mRevocationAdapter.getItem(position1).isExpand());
                            mRevocationAdapter.notifyItemChanged(position1);
                        }
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        // Every button group is hidden first so a reload after revocation starts from a clean
        // state before the rules below show some again.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // isNotRunning marks the finished or editable states; while none of these hold the process is
        // still running.
        boolean isNotRunning = mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                mDataBean.getProcessStatus().equals("PASS") ||
                mDataBean.getProcessStatus().equals("WITHDRAW") ||
                mDataBean.getProcessStatus().equals("REJECT");
        boolean isPassWithoutWithdraw = mDataBean.getProcessStatus().equals("PASS") &&
                TextUtils.isEmpty(mFlowWithdrawStatusName);
        // The revocation button is for applicants while the process is running, or after it passed
        // with no withdrawal recorded; PENDING_REVIEW shows it, while PASS with a withdrawal name
        // hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && (!isNotRunning || isPassWithoutWithdraw) ? View.VISIBLE : View.GONE);
        boolean isShowBtn = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers get approval buttons while the process runs, and also in a finished state
            // that has a withdrawal name with withdraw status 0; PASS with a name and status 0
            // shows them, while PASS with status 1 hides them.
            boolean isHideApprovalBtn = (mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT")) &&
                    (TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0);
            findViewById(R.id.approval_btn_layout).setVisibility(!isHideApprovalBtn ? View.VISIBLE : View.GONE);
            // isShowBtn records whether the bottom button bar is needed; if the reviewer buttons show,
            // the applicant block is skipped.
            isShowBtn = !isHideApprovalBtn ? true : false;
        }
        if (!isShowBtn && mDataBean.getIdentity().contains("applicant")) {
            // Urge is hidden in finished states except a passed record that has a withdrawal name
            // and withdraw status 0.
            boolean isHideUrge = (mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT")) &&
                    (!mDataBean.getProcessStatus().equals("PASS") || TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0);
            findViewById(R.id.urge_layout).setVisibility(!isHideUrge ? View.VISIBLE : View.GONE);
            // The layout holding the reject-state buttons appears only for REJECT or WITHDRAW, and
            // the edit layout below only for UNSUBMITTED.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // An applicant sees the bar in every case except a passed record whose withdrawal has
            // a name and a non-zero status.
            isShowBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(isShowBtn ? View.VISIBLE : View.GONE);

        // Reserves 52 dp under the scroll view when the bottom bar shows and none otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = isShowBtn ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.load_more_tv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.revocation_layout,
            R.id.pass_layout, R.id.reject_layout, R.id.delete_layout, R.id.delete2_layout, R.id.try_layout, R.id.edit_layout,
            R.id.urge_layout})
    public void onViewClicked(View view) {
        // Dispatches every bound click; the delete, retry and edit cases share handlers with their
        // paired ids.
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.load_more_tv:
                // The page number is advanced before the request, and the button is swapped for
                // the loading row, which getInventoryList's terminate handler checks to detect a
                // failed load.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_expand_layout:
                // Label and visibility are both computed from the visibility before the toggle, so
                // the label names the action the next tap will do.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.pass_layout:
                // Approve and reject both open ApprovalActivity, told apart by isPass; a
                // successful result finishes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
            case R.id.try_layout:
            case R.id.edit_layout:
                // Retry and edit both open the form with the current detail and whether any
                // inventory is loaded; only pages loaded so far count toward that flag.
                startActivityForResult(new Intent(mContext, AddMaterialAllocationActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())), 1026);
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
     * Deletes the record and, on success, finishes with RESULT_OK so the caller can refresh; a
     * rejected response is dropped by the filter and the screen stays open.
     */
    private void onDelete() {
        mApi.deleteMaterialAllocation(mId)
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
        // Urging uses the current-flow id, which is only loaded in the current approval branch;
        // otherwise it is fetched here first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId).filter(ServiceErrorHandler::handlerCode).map(CurFlowBean::getData);
        // The urge request is sent with the current flow's id; if the fetched flow response is
        // rejected by the filter, no urge is sent.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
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
     * After confirmation, a passed record goes to RevocationActivity, whose successful result
     * reloads this screen, while any other status is withdrawn directly by business id.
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
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                showToast("撤回成功");
                                // The record changed, so mIsRefresh makes the back press report
                                // RESULT_OK, and getDetail reloads everything and reruns showInfo.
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
            // Approval and edit results close this screen with RESULT_OK, while a revocation
            // result reloads it in place and marks it refreshed.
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
        // Passes a reload that happened here back to the caller; otherwise the default result is
        // left as is.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
