/*
 * Shows one material stock-take record. On start it loads the record and the first page of its
 * inventory items, plus its approval flow unless the record is unsubmitted, then fills every
 * section of the screen in one pass. The requests are combined with zip, so the screen is filled
 * only once each has produced a value. Further inventory pages are appended on demand through a
 * load-more button. Bottom-bar buttons follow the record's process status, the viewer's identity
 * and the withdrawal state. Approving, editing and withdrawing with a reason happen in other
 * screens, whose results either close this screen with RESULT_OK or reload it.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.MaterialTakeStockItemAdapter2;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;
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

public class MaterialTakeStockDetailActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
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
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    // 顶部标题的开始显示的偏移高度
    int mTitleOffsetY;
    // 传递过来的id
    String mId;
    // 是否是撤回审批发起的审批详情
    boolean mIsRevocationApproval;
    // 撤回的流程状态
    int mFlowWithdrawStatus;
    // 撤回的流程状态名称
    String mFlowWithdrawStatusName;
    // 是否是未提交状态
    boolean mIsUnsubmitted;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    /**
     * One-based number of the inventory page last requested. Load-more raises it before the
     * request, a failed request lowers it back, and showInfo resets it to 1 after each first-page
     * load.
     */
    int mCurPage = 1;

    /**
     * Built in initData before getDetail runs, because every request in this class is created from
     * it.
     */
    TransactionApi mApi;
    MaterialTakeStockItemAdapter2 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * Record details from the last getDetail. showInfo replaces a null process status with
     * PENDING_REVIEW, because the button logic later calls equals on it.
     */
    MaterialTakeStockDetailBean.DataBean mDataBean;
    /**
     * Current approval flow. It is filled only when the screen is neither unsubmitted nor opened
     * from a withdrawal approval, and onUrge reuses it when present.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Every flow of the record, filled only for withdrawal approvals. showInfo tells the original
     * flow from the withdrawal flow by the node name of each flow's first history entry.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * First inventory page from getDetail, read by showInfo to reset the list; later pages go
     * straight into the adapter instead.
     */
    MaterialTakeStockInventoryListBean mInventoryListBean;

    // 是否刷新了，关闭时需要告知上一页
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_material_take_stock_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // Becomes -1 when not passed. showInfo may replace both the status and its name with
        // values from the flow data when the name is empty.
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // A missing extra counts as unsubmitted, so getDetail then loads no approval flow and
        // showInfo hides the flow section.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        getDetail();

        // 顶部标题的开始显示的偏移高度
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // The View scroll listener needs API 23, so on older devices the title keeps whatever
        // visibility the layout gives it. On newer ones it appears once the content has scrolled
        // 44dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 设置顶部标题
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // Starts empty; showInfo replaces its data with the first page and load-more appends later
        // pages.
        mItemAdapter = new MaterialTakeStockItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only taps on the content_layout child open the media viewer, which receives the
        // attachment's path and file name.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.content_layout) {
                UploadFileBean bean = mAttachmentAdapter.getItem(position);
                Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                intent1.putExtra("fileUrl", bean.getPath());
                intent1.putExtra("name", bean.getFileName());
                // The scale-up animation starts at a horizontal offset of half the screen width
                // from the tapped view, with zero starting size.
                startActivity(intent1, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

    }

    /**
     * Fetches page mCurPage of the inventory, ten records per page, and appends it to the list. It
     * is called only from the load-more button, which has already raised mCurPage and shown the
     * loading row.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        params.put("current", mCurPage + "");
        mApi.getMaterialTakeStockInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // doOnTerminate runs on completion or error before the observer is told. After
                    // a successful page, onNextX has already hidden the loading row, so the row is
                    // still visible only if the request failed or the filter dropped the response.
                    // In that case the button returns and the page number is rolled back, so the
                    // next tap retries the same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialTakeStockInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialTakeStockInventoryListBean materialTakeStockInventoryListBean) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(materialTakeStockInventoryListBean.getData().getRecords());
                        // Example: with a total of 25, the adapter holds 20 after pages 1 and 2,
                        // so load-more shows; after page 3 it holds 25 and the complete label
                        // shows instead.
                        if (mItemAdapter.getData().size() >= materialTakeStockInventoryListBean.getData().getTotal()) {
                            // 加载完所有了
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        } else {
                            // 还有更多
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 获取详情
    final void getDetail() {
        // Builds the record and first-page requests and zips them with a flow request chosen by
        // the screen mode. zip waits for one value from each request, so showInfo runs once with
        // all fields set. If any response fails the code check, the filter drops it and showInfo
        // never runs. The method is called again after a withdrawal to reload the whole screen.
        Observable<MaterialTakeStockDetailBean> detailObservable = mApi.getMaterialTakeStockDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        // The page is always 1 here, even on a reload, which is why showInfo sets mCurPage back to
        // 1.
        params.put("current", "1");
        Observable<MaterialTakeStockInventoryListBean> inventoryListObservable = mApi.getMaterialTakeStockInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // 未提交
        if (mIsUnsubmitted) {
            // An unsubmitted record has no approval flow yet, so only two requests are zipped.
            Observable.zip(
                    detailObservable,
                    inventoryListObservable,
                    (materialTakeStockDetailBean, inventoryListBean) -> {
                        // The zipper only stores the results in fields; the returned string
                        // carries no data and just triggers onNextX.
                        mDataBean = materialTakeStockDetailBean.getData();
                        mInventoryListBean = inventoryListBean;
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            showInfo();
                        }
                    });
        } else {
            // 正常
            if (mIsRevocationApproval) {
                // 撤回审批发起的审批
                Observable.zip(
                        detailObservable,
                        inventoryListObservable,
                        mApi.getAllApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (materialTakeStockDetailBean, inventoryListBean, allFlow) -> {
                            mDataBean = materialTakeStockDetailBean.getData();
                            mInventoryListBean = inventoryListBean;
                            // All flows are fetched because a withdrawal approval shows both the
                            // original application flow and the withdrawal flow.
                            mAllFlowList = allFlow.getData();
                            return "";
                        })
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onNextX(String s) {
                                showInfo();
                            }
                        });
            } else {
                // 非撤回审批发起的审批
                Observable.zip(
                        detailObservable,
                        inventoryListObservable,
                        mApi.getCurApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode),
                        (materialTakeStockDetailBean, inventoryListBean, curFlow) -> {
                            mDataBean = materialTakeStockDetailBean.getData();
                            mInventoryListBean = inventoryListBean;
                            // Only the current flow is needed here; showInfo reads its histories
                            // and, if none was passed in, its withdrawal status.
                            mCurFlowData = curFlow.getData();
                            return "";
                        })
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            protected void onNextX(String s) {
                                showInfo();
                            }
                        });
            }
        }
    }

    /**
     * Fills the screen from mDataBean, mInventoryListBean and whichever flow data getDetail
     * loaded, and runs after every getDetail. The approval flow adapters are rebuilt each time.
     */
    private void showInfo() {
        // 填充UI
        if (mDataBean.getProcessStatus() == null) mDataBean.setProcessStatus("PENDING_REVIEW");
        // 右上角状态
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal label is set only for a passed record with a status name. At this point
        // that name came from the intent or an earlier showInfo; flow data read further down may
        // set it afterwards.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        // 标题
        mBusinessNameTv.setText(mDataBean.getTitle());
        // 申请人
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        // 所属项目名称
        if (mDataBean.getProjectInfoVO() != null) mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        // 标题
        mBusinessNameTv2.setText(mDataBean.getTitle());
        // 盘点阅知人头像及名字
        if (mDataBean.getChecker() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getChecker().getRealName(), mDataBean.getChecker().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getChecker().getRealName());
        }

        // 盘点日期
        if (!TextUtils.isEmpty(mDataBean.getCheckDate())) {
            // The check date arrives in "yyyy-MM-dd HH:mm:ss" form. It is parsed to a time value
            // with that pattern and shown with the date part only.
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getCheckDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        // 备注
        mRemarkTv.setText(mDataBean.getRemark());

        // 盘点列表
        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> records = mInventoryListBean.getData().getRecords();
        // An empty first page leaves the adapter data and mCurPage untouched. The two lines below
        // then show the empty tip and hide the load-more row.
        if (!Tools.listIsEmpty(records)) {
            mItemAdapter.replaceData(records);
            mCurPage = 1;
            // Example: with a total of 10 and 10 records returned, the complete label shows and
            // load-more hides; with a total of 12, load-more shows.
            mLoadMoreTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(records.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(records) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);

        // 附件列表
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            // 附件
            List<UploadFileBean> attachmentList = new ArrayList<>();
            // Each attachment record is wrapped in UploadFileBean, the item type AttachmentAdapter
            // holds and its click handler reads path and name from.
            for (AttachmentBean.DataBean attachmentBean : mDataBean.getAttachVOList()) {
                attachmentList.add(new UploadFileBean(attachmentBean));
            }
            mAttachmentAdapter.setNewData(attachmentList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // 审批流程
        // 非未提交
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistoriesBeans = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowHistoriesBeans = new ArrayList<>();

            if (mIsRevocationApproval) {
                // Each flow is classified by its first history entry: 发起申请 marks the original
                // application and 发起撤回 the withdrawal. If several flows match, the last one wins.
                // get(0) expects every flow to have at least one history entry.
                for (AllFlowBean.DataBean allFlowData : mAllFlowList) {
                    // 第一条状态为原始申请
                    // 拿到进度流程
                    if (allFlowData.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistoriesBeans = allFlowData.getFlowHistories();
                    }
                    // 拿到撤回进度流程
                    if (allFlowData.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationFlowHistoriesBeans = allFlowData.getFlowHistories();
                        // Status from the withdrawal flow is used only when the caller passed no
                        // status name, so a name from the intent takes priority.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            // 撤回状态
                            mFlowWithdrawStatusName = allFlowData.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = allFlowData.getFlowWithdrawStatus();
                        }
                    }
                }

                // 找到待阅主任务，然后将该主任务展开
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowHistoriesBean : revocationFlowHistoriesBeans) {
                    // In the withdrawal flow every pending main task is expanded, with no cut-off
                    // at a rejected step as in the loop below.
                    if (flowHistoriesBean.isMainTask() && "PENDING_REVIEW".equals(flowHistoriesBean.getProcessStatus())) {
                        flowHistoriesBean.setExpand(true);
                    }
                }
            } else {
                // Outside withdrawal mode only one flow is shown, and revocationFlowHistoriesBeans
                // stays empty.
                flowHistoriesBeans = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    // 撤回状态
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // 找到流程里的退回的这条主任务，只需要显示到此
            int rejectIndex = -1;
            // Walks the history up to the first REJECT entry, expanding pending main tasks on the
            // way; entries after it are neither expanded nor shown. Example: statuses PASS,
            // PENDING_REVIEW main task, REJECT, PENDING_REVIEW give rejectIndex 2, expand entry 1
            // and keep entries 0 to 2.
            for (int i = 0; i < flowHistoriesBeans.size(); i++) {
                if ("REJECT".equals(flowHistoriesBeans.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }

                // 待阅的主任务，将该主任务展开
                if (flowHistoriesBeans.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistoriesBeans.get(i).getProcessStatus())) {
                    flowHistoriesBeans.get(i).setExpand(true);
                }
            }
            // subList's end index is exclusive, so +1 keeps the reject entry itself as the last
            // row.
            if (rejectIndex != -1 && rejectIndex != flowHistoriesBeans.size()) {
                // 找到了退回的这条主任务，只需要显示到此，后面的过滤掉
                flowHistoriesBeans = flowHistoriesBeans.subList(0, rejectIndex + 1);
            }

            // A new adapter is built on each showInfo, so a reload replaces the previous flow
            // rows.
            mFlowAdapter = new ApprovalFlowAdapter(flowHistoriesBeans);
            // Taps toggle only main tasks with more than one child task; other rows ignore them.
            // notifyItemChanged rebinds just the tapped row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // 只有主任务且有子任务时才响应点击事件
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    // 展开或收起子任务
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            // 去除DefaultItemAnimator的默认动画，局部刷新会出现抖动
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In withdrawal mode the original flow starts collapsed and the withdrawal flow open,
            // with both toggle rows visible. In normal mode the single flow shows open and the
            // toggle rows are hidden. Each label names the action a tap will take: 收起 while open,
            // 展开 while closed.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE); // 默认收起
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起"); // 默认收起
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // 只有撤回流程才有
                // 撤回流程列表
                mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowHistoriesBeans);
                // Same toggle rule as the original flow list: only main tasks with more than one
                // child task expand or collapse.
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // 只有主任务且有子任务时才响应点击事件
                    if (mRevocationAdapter.getItem(position).isMainTask() && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        // 展开或收起子任务
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                // 去除DefaultItemAnimator的默认动画，局部刷新会出现抖动
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            // 没有审批流程数据时隐藏流程区域
            mFlowLayout.setVisibility(View.GONE);
        }

        // 审批按钮
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        // 催办按钮
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        // 已撤回按钮
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        // 继续编辑/重新提交按钮
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // 撤回按钮
        findViewById(R.id.revocation_layout).setVisibility(
                mDataBean.getIdentity().contains("applicant")
                        && (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                        && !mDataBean.getProcessStatus().equals("PASS")
                        && !mDataBean.getProcessStatus().equals("WITHDRAW")
                        && !mDataBean.getProcessStatus().equals("REJECT")
                        ||
                        (mDataBean.getProcessStatus().equals("PASS")
                                && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                        ? View.VISIBLE : View.GONE);

        // 是否隐藏父布局
        boolean gone = true;
        // 判断按钮显示
        if (mDataBean.getIdentity().contains("reviewer")) {
            // 显示审批按钮
            gone = !(!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT")
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0));
            // Reviewers get the approval buttons while the record is in review, meaning its status
            // is none of UNSUBMITTED, PASS, WITHDRAW or REJECT. They also get them while a
            // withdrawal is pending, meaning a status name is known and mFlowWithdrawStatus is 0.
            // Above, the withdraw button shows for applicants of records in review, or of passed
            // records with no withdrawal status name.
            findViewById(R.id.approval_btn_layout).setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        // Applicant buttons are decided only when no approval buttons are shown, so a user who is
        // both reviewer and applicant sees the approval buttons. In this branch gone is
        // recomputed, hiding the bar only for a passed record whose withdrawal status is not 0.
        // For example, REJECT shows the bar with the withdrawn button, and UNSUBMITTED shows it
        // with the edit button. Users with neither identity keep gone true and see no bar.
        if (gone && mDataBean.getIdentity().contains("applicant")) {
            // 显示催办按钮
            findViewById(R.id.urge_layout).setVisibility(
                    !mDataBean.getProcessStatus().equals("UNSUBMITTED")
                            && !mDataBean.getProcessStatus().equals("PASS")
                            && !mDataBean.getProcessStatus().equals("WITHDRAW")
                            && !mDataBean.getProcessStatus().equals("REJECT")
                            || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)
                            ? View.VISIBLE : View.GONE);
            // 显示已撤回按钮
            findViewById(R.id.reject_btn_layout).setVisibility(
                    mDataBean.getProcessStatus().equals("REJECT")
                            || mDataBean.getProcessStatus().equals("WITHDRAW")
                            ? View.VISIBLE : View.GONE);
            // 是否隐藏按钮栏
            gone = mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0;
            // 编辑／重新申请按钮
            findViewById(R.id.edit_btn_layout).setVisibility(
                    mDataBean.getProcessStatus().equals("UNSUBMITTED") ?
                            View.VISIBLE : View.GONE);
        }
        // 隐藏按钮栏
        findViewById(R.id.btn_layout).setVisibility(gone ? View.GONE : View.VISIBLE);

        // 动态设置scrollView的底部margin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The 52dp margin lifts the scroll content above the button bar when the bar shows; with
        // the bar hidden the content reaches the bottom.
        layoutParams.bottomMargin = gone ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(layoutParams);
    }

    /**
     * Routes every button tap. onActivityResult matches request codes 1018 (approve or reject),
     * 1020 (withdraw with reason) and 1026 (edit or resubmit).
     */
    @OnClick({R.id.back_iv, R.id.apply_expand_layout,
            R.id.pass_layout, R.id.reject_layout,
            R.id.delete_layout, R.id.delete2_layout,
            R.id.edit_layout, R.id.try_layout, R.id.urge_layout,
            R.id.load_more_tv, R.id.revocation_expand_layout, R.id.revocation_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default: break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.apply_expand_layout:
                // The label is chosen from the visibility before the toggle, so it names what the
                // next tap will do.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;

            case R.id.pass_layout:
                // Approve and reject share ApprovalActivity, differ only in isPass, and use the
                // same request code, so a success from either closes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true),
                        1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false),
                        1018);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // 删除按钮
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> onDelete()).show();
                break;
            // Continue-editing and resubmit both open the edit screen with the loaded record and
            // whether the inventory list holds any items; a successful return closes this screen.
            case R.id.edit_layout:
            case R.id.try_layout:
                // 继续编辑按钮、重新提交按钮
                startActivityForResult(new Intent(mContext, AddMaterialTakeStockActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData())),
                        1026);
                break;
            case R.id.urge_layout:
                // 催办按钮
                onUrge();
                break;

            case R.id.load_more_tv:
                // The page is raised before the request, and getInventoryList lowers it again on
                // failure. The loading row shown here is what getInventoryList checks to detect
                // that failure.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_layout:
                // 撤回按钮
                onRevocation();
                break;
        }
    }

    // 删除
    private void onDelete() {
        // On success the caller receives RESULT_OK so it can refresh, and this screen closes. A
        // response that fails the code check is dropped and nothing changes.
        mApi.deleteMaterialTakeStock(mId)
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

    // 催办
    private void onUrge() {
        // Only the current-flow branch of getDetail loads the flow; otherwise it is fetched first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId).filter(ServiceErrorHandler::handlerCode).map(CurFlowBean::getData);
        // The urge call takes the flow's id, not the record id. compose and the code check come
        // after flatMap, so they cover the whole chain, including the urge response.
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

    // 撤回
    private void onRevocation() {
        // A passed record needs a reason, entered in RevocationActivity and reported back with
        // request code 1020. Any other status is withdrawn directly, with the record id sent as
        // businessId.
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                // 需填写撤回理由
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                // 直接撤回
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).
                        revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                showToast("撤回成功");
                                // 撤回成功，刷新本页面的数据
                                mIsRefresh = true;
                                // Reloads the whole screen; mIsRefresh makes back navigation
                                // return RESULT_OK so the previous screen refreshes too.
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result posts event 1008 on RxBus before the request code is checked, so
        // listening screens learn that an action finished.
        if (resultCode == RESULT_OK) {
            // 发送通知，刷新相应数据
            RxBus.get().post(new EventMsg(1008, ""));
            // Codes 1018 and 1026 close this screen, and 1020 reloads it in place; any other code
            // only sends the event.
            if (requestCode == 1018) {
                // 审批完成，关闭本页面，告知上一个页面刷新数据
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                // 撤回完成，刷新本页面的数据
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) {
                // 重新提交成功，关闭本页面，告知上一个页面刷新数据
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a reload after a withdrawal sets mIsRefresh; leaving after plain viewing sets no
        // result.
        if (mIsRefresh) setResult(RESULT_OK);
        super.onBackPressed();
    }
}
