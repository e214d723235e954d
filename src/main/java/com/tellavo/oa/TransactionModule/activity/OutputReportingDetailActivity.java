/*
 * Shows one output declaration, found by the id extra, with its materials list, attachments,
 * approval flow and the action buttons the current user may use. getDetail loads the declaration
 * either alone or zipped with a flow request, stores the results in fields, and then calls
 * showInfo to fill every view from those fields. showInfo starts paged loading of the materials
 * list through getMaterialList, and load more taps continue it, with mCurPage as the shared page
 * state. The buttons lead to deleting, urging, revoking, editing and approving. Results from the
 * screens they open either finish this one with RESULT_OK or reload through getDetail, and
 * mIsRefresh reports the change to the caller on back.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.annotation.SuppressLint;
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
import com.tellavo.oa.TransactionModule.adapter.OutputReportingItemAdapter2;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputReportingDetailBean;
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
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.MediaViewActivity;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申报详情
 */
public class OutputReportingDetailActivity extends BaseActivity {

    /**
     * mTitleTv is shown only once the scroll view has passed mTitleOffsetY; the scroll listener
     * set in initData toggles it.
     */
    @BindView(R.id.title_tv)
    TextView                       mTitleTv;
    @BindView(R.id.status_tv)
    TextView                       mStatusTv;
    /**
     * Gets text only when the status is PASS and a withdrawal status name is known; otherwise it
     * keeps whatever it held.
     */
    @BindView(R.id.revocation_status_tv)
    TextView                       mRevocationStatusTv;
    @BindView(R.id.business_name_tv)
    TextView                       mBusinessNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView               mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView                       mNameTv;
    @BindView(R.id.project_name_tv)
    TextView                       mProjectNameTv;

    @BindView(R.id.scroll_view)
    NestedScrollView      mScrollView;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView          mInventoryRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView              mNoAttachmentTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView          mAttachmentRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout          mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView          mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView              mApplyExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView          mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView              mRevocationExpandTv;
    @BindView(R.id.load_more_tv)
    TextView              mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView              mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout          mLoadingLayout;

    TransactionApi                        mApi;
    OutputReportingItemAdapter2           mItemAdapter;
    AttachmentAdapter                     mAttachmentAdapter;
    /**
     * mFlowAdapter lists the application flow and mRevocationAdapter the withdrawal flow. Both are
     * created anew on each showInfo call, and mRevocationAdapter only in revocation approval mode.
     */
    ApprovalFlowAdapter                   mFlowAdapter;
    ApprovalFlowAdapter                   mRevocationAdapter;
    /**
     * Declaration id from the intent, sent as the key by the detail, flow, materials, delete,
     * approval and revocation requests.
     */
    String                                mId;
    /**
     * Materials page to request, counted from 1. It is incremented before a load more request,
     * decremented again in getMaterialList's doOnTerminate when that page did not arrive, and
     * reset to 1 on each showInfo.
     */
    int                                   mCurPage = 1;
    /**
     * Scroll distance in pixels, converted from 44dp, at which the title text appears.
     */
    int                                   mTitleOffsetY;
    /**
     * True when the screen is opened to review a withdrawal. getDetail then loads every flow of
     * the business, and showInfo opens the withdrawal flow and collapses the application flow.
     */
    boolean                               mIsRevocationApproval;
    /**
     * Withdrawal status from the intent, or -1 when the extra is absent. When the withdrawal
     * status name is empty, showInfo fills both fields from the flow data, and the button rules
     * compare this value with 0.
     */
    int                                   mFlowWithdrawStatus;
    String                                mFlowWithdrawStatusName;
    /**
     * Set after a revocation succeeds, so that onBackPressed reports RESULT_OK to the caller.
     */
    boolean                               mIsRefresh;
    /**
     * Defaults to true when the extra is missing. Then only the declaration is loaded and the
     * approval flow section is hidden.
     */
    boolean                               mIsUnsubmitted;
    OutputReportingDetailBean.DataBean    mDataBean;
    /**
     * Only the revocation approval path sets mAllFlowList. mCurFlowData is set by the default path
     * and by onUrge. On the unsubmitted path both stay null, which hides the flow section.
     */
    List<AllFlowBean.DataBean>            mAllFlowList;
    CurFlowBean.DataBean                  mCurFlowData;
    @BindView(R.id.business_name_tv2)
    TextView    mBusinessNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView    mPersonNameTv;
    @BindView(R.id.apply_date_tv)
    TextView    mApplyDateTv;
    @BindView(R.id.total_cost_tv)
    TextView    mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView    mTotalCostUpperCaseTv;
    @BindView(R.id.description_tv)
    TextView    mDescriptionTv;
    @BindView(R.id.type_name_tv)
    TextView    mTypeNameTv;

    @Override
    protected int getContentViewId() {

        return R.layout.activity_output_reporting_detail;
    }

    @Override
    protected void initData() {

        // Retrofit service for the declaration endpoints; it is created before getDetail, which
        // uses it at once.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // getDetail runs before the adapters below exist. showInfo uses those adapters, so this
        // relies on the response being delivered after initData returns.
        getDetail();

        // Title threshold: a scroll position below this many pixels hides the title text.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // 监听滚动条显示标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The view scroll listener API needs Android M or newer, so on older versions the
            // title text is never toggled.
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                    // i1 is the new scroll Y. For example, any value below the 44dp offset hides
                    // the title, and from the offset onward it is shown.
                    mTitleTv.setVisibility(i1 < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        // 材料概况列表
        mItemAdapter = new OutputReportingItemAdapter2(new ArrayList<OutputInventoryListBean.DataBean.RecordsBean>());
        // Starts empty and is filled page by page by getMaterialList.
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);

        // 附件列表
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<UploadFileBean>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.content_layout:
                        // Only taps on an item's content_layout are handled. The item's path and
                        // file name go to MediaViewActivity as fileUrl and name.
                        UploadFileBean bean = mAttachmentAdapter.getItem(position);

                        Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                        intent1.putExtra("fileUrl", bean.getPath());
                        intent1.putExtra("name", bean.getFileName());
                        // The scale-up animation starts from a zero-size rectangle at half the
                        // screen width along the tapped view's top edge; the start coordinates are
                        // relative to that view.
                        int offset = DisplayUtil.SCREEN_W / 2;
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, offset, 0, 0, 0);
                        startActivity(intent1, options.toBundle());
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

    }

    /**
     * 生产材料概况列表
     */
    private void getMaterialList() {

        // Asks for 10 records per page, with the page taken from mCurPage. It reads mDataBean's
        // project, so it must only run after showInfo has found getProjectMinVO non-null.
        Map<String, String> map = new HashMap<>();
        map.put("informationId", mId);
        map.put("projectId", mDataBean.getProjectMinVO().getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");

        // filter drops responses for which handlerCode returns false, so onNextX never sees them.
        mApi.getOutputInventoryList(map)
                .compose(RxUtils.<OutputInventoryListBean>commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // doOnTerminate runs on completion and on error. The loading row is still
                    // visible only when a load more request ended without onNextX hiding it. In
                    // that case the load more link comes back and mCurPage is rolled back. For
                    // example, a failed page 3 leaves mCurPage at 2, so the next tap asks for page
                    // 3 again.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<OutputInventoryListBean>(this) {
                    @Override
                    protected void onNextX(OutputInventoryListBean bean) {

                        List<OutputInventoryListBean.DataBean.RecordsBean> recList = bean.getData().getRecords();

                        // First page: replace the list, then pick the load more link or the load
                        // complete note by comparing this page's size with the total. For example,
                        // 10 of 25 shows load more, and 8 of 8 shows load complete. An empty first
                        // page shows the no inventory tip and hides the load more area.
                        if (mCurPage == 1) {
                            findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(recList) ? View.VISIBLE : View.GONE);
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(recList) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(recList)) {
                                mItemAdapter.replaceData(recList);
                                mLoadMoreTv.setVisibility(recList.size() < bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                                mLoadCompleteTv.setVisibility(recList.size() < bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            // Hiding the loading row here is what stops doOnTerminate from rolling
                            // mCurPage back for a page that did arrive.
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(bean.getData().getRecords());
                            // Later pages are appended, and the accumulated count is compared with
                            // the total. For example, pages of 10, 10 and 5 against a total of 25
                            // reach 25, so load complete is shown; otherwise the load more link
                            // returns.
                            if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * 查询详情
     */
    final void getDetail() {

        // The detail request is built once for all three paths. It is only subscribed inside them,
        // either alone or zipped with a flow request.
        Observable<OutputReportingDetailBean> observableA = mApi.getOutputDetail(mId)
                .compose(RxUtils.<OutputReportingDetailBean>commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // An unsubmitted declaration has no flow to fetch, so only the detail is loaded and both
        // flow fields stay as they are.
        if (mIsUnsubmitted) {
            observableA.subscribe(new BaseObserver<OutputReportingDetailBean>(this) {
                @Override
                protected void onNextX(OutputReportingDetailBean bean) {

                    mDataBean = bean.getData();
                    showInfo();

                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> observableB = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.<AllFlowBean>commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip waits for one item from each source before apply runs. If either response is
            // filtered out or fails, neither apply nor showInfo is called. apply only stores both
            // results in fields, and showInfo reads them afterwards.
            Observable.zip(observableA, observableB, new BiFunction<OutputReportingDetailBean, AllFlowBean, String>() {
                @Override
                public String apply(OutputReportingDetailBean bean, AllFlowBean flowBean) throws Exception {

                    mDataBean = bean.getData();
                    mAllFlowList = flowBean.getData();
                    return "";
                }
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {

                    showInfo();

                }
            });
        } else {
            // Default path for a submitted declaration: the current flow is loaded together with
            // the detail and kept in mCurFlowData, which onUrge also reads.
            Observable<CurFlowBean> observableB = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.<CurFlowBean>commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observableA, observableB, new BiFunction<OutputReportingDetailBean, CurFlowBean, String>() {
                @Override
                public String apply(OutputReportingDetailBean bean, CurFlowBean flowBean) throws Exception {

                    mDataBean = bean.getData();
                    mCurFlowData = flowBean.getData();
                    return "";
                }
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {

                    showInfo();

                }
            });
        }
    }

    /**
     * 显示界面
     */
    @SuppressLint("SetTextI18n")
    private void showInfo() {

        // A missing process status is treated as PENDING_REVIEW. Every status comparison below
        // calls equals on it, so it must not stay null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }

        // The materials list restarts from page 1 on each showInfo. It is loaded only when the
        // declaration has a project, because getMaterialList sends the project id.
        if (mDataBean.getProjectMinVO() != null) {
            mCurPage = 1;
            getMaterialList();
        }

        // 顶部显示状态
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // At this point a withdrawal status name can only have come from the intent or from an
        // earlier showInfo, because the flow data fills it further down.
        if (mDataBean.getProcessStatus().equals("PASS")
                && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        // 申报名称
        mBusinessNameTv.setText(mDataBean.getDeclarationName());

        // 申请人
        mApplicantAvatarIv.setAvatar(
                mDataBean.getApplicant().getRealName(),
                mDataBean.getApplicant().getAvatar(),
                10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());

        // 工程项目
        if (mDataBean.getProjectMinVO() != null) {
            mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
        }

        // 申报种类
        mTypeNameTv.setText(mDataBean.getDeclarationTypeName());
        // 申报名称
        mBusinessNameTv2.setText(mDataBean.getDeclarationName());

        // The sponsor is optional; when it is absent, its avatar and name views are left
        // unchanged.
        if (mDataBean.getSponsor() != null) {
            // 发起人
            mPersonAvatarIv.setAvatar(
                    mDataBean.getSponsor().getRealName(),
                    mDataBean.getSponsor().getAvatar(),
                    10);
            mPersonNameTv.setText(mDataBean.getSponsor().getRealName());
        }

        // 申报日期
        if (!TextUtils.isEmpty(mDataBean.getDeclarationDate())) {
            // The declaration date arrives as "yyyy-MM-dd HH:mm:ss". It is converted to a time
            // value and reformatted with a pattern that keeps only the year and month.
            mApplyDateTv.setText(DateUtils.parse("yyyy年MM月",
                    DateUtils.convertTimeToLong(mDataBean.getDeclarationDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        // 总金额
        mTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getInformationAllMoney())));
        // The same amount is formatted with the "0.00" pattern above and converted by
        // Tools.upperCase2 here.
        mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getInformationAllMoney()));

        // 备注
        mDescriptionTv.setText(mDataBean.getRemark());

        // 附件
        if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
            // Attachment records are wrapped as UploadFileBean for the attachment adapter. Its
            // data is replaced only when the list is non-empty; for an empty list, the two
            // visibility calls below hide the list and show the no attachment tip instead.
            List<UploadFileBean> uploadFileBeanList = new ArrayList<>();
            for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                uploadFileBeanList.add(new UploadFileBean(bean));
            }
            mAttachmentAdapter.setNewData(uploadFileBeanList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);

        // 审批流程、撤回审批
        boolean isGone = mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null);
        // The flow section is built only for a submitted declaration whose flow data arrived.
        // mIsUnsubmitted being true, or both flow fields being null, hides it.
        if (!isGone) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> dataList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationDataList = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Among all flows, the one whose first history node is named "发起申请" becomes the
                // application flow, and the one starting with "发起撤回" becomes the withdrawal flow.
                // If several match, the last one wins. Each flow needs at least one history entry,
                // since get(0) is read.
                for (AllFlowBean.DataBean bean : mAllFlowList) {
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        dataList = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationDataList = bean.getFlowHistories();
                        // The withdrawal fields are taken from the flow only when the intent gave
                        // no name, so values that are already held are kept.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                // In the withdrawal flow, main tasks still pending review start expanded.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationDataList) {
                    if (bean.isMainTask()) {
                        if ("PENDING_REVIEW".equals(bean.getProcessStatus())) {
                            bean.setExpand(true);
                        }
                    }
                }
            } else {
                // Outside revocation mode, the current flow's histories become the application
                // flow.
                dataList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }

            // 审批中如果有一个驳回，后面的就折叠暂时不显示
            int rejectIndex = -1;
            // The scan expands pending main tasks only up to the first REJECT, then stops and
            // records that index.
            for (int i = 0; i < dataList.size(); i++) {
                if ("REJECT".equals(dataList.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }

                if (dataList.get(i).isMainTask()) {
                    if ("PENDING_REVIEW".equals(dataList.get(i).getProcessStatus())) {
                        dataList.get(i).setExpand(true);
                    }
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> effect;
            // Worked case: five entries with REJECT at index 2 give subList(0, 3), so entries 0 to
            // 2 are shown. With no REJECT, the whole list is used. subList is a view backed by
            // dataList.
            if (rejectIndex != -1 && rejectIndex != dataList.size()) {
                effect = dataList.subList(0, rejectIndex + 1);
            } else {
                effect = dataList;
            }

            mFlowAdapter = new ApprovalFlowAdapter(effect);
            mFlowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping a main task that has more than one child task flips its expand flag
                    // and redraws only that row. Taps on any other row do nothing.
                    if (mFlowAdapter.getItem(position).isMainTask()
                            && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }

                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Change animations are turned off here and on the withdrawal list, so
            // notifyItemChanged redraws a toggled row without the default change animation.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator)mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In revocation mode, the application flow starts collapsed with the "展开" label, shows
            // its toggle and loses its top padding. Otherwise it starts open, with no toggle and
            // 16dp of padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            // The withdrawal section is the reverse: its toggle and list are shown, and the list
            // starts open, only in revocation mode.
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {

                // The only place the withdrawal adapter is created, so mRevocationAdapter stays
                // null outside revocation mode. Its rows toggle under the same rule as the
                // application flow.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationDataList);

                mRevocationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                        if (mRevocationAdapter.getItem(position).isMainTask()
                                && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                            mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                            mRevocationAdapter.notifyItemChanged(position);
                        }
                    }
                });

                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator)mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            // Without flow data, the whole flow layout is hidden.
            mFlowLayout.setVisibility(View.GONE);
        }

        // All action buttons start hidden and are shown again below by identity and status, so a
        // reload does not keep the buttons of the previous status.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Revoke is offered to the applicant in two cases. One is while the status is none of
        // UNSUBMITTED, PASS, WITHDRAW and REJECT. The other is PASS with no withdrawal status
        // name. && binds before ||, so the applicant check covers both cases.
        findViewById(R.id.revocation_layout).setVisibility((mDataBean.getIdentity().contains("applicant")
                && (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW")
                && !mDataBean.getProcessStatus().equals("REJECT")
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))) ? View.VISIBLE : View.GONE);
        // isBtnGone decides whether the bottom bar is shown; it stays true unless a branch below
        // clears it.
        boolean isBtnGone = true;
        if (mDataBean.getIdentity().contains("reviewer")) { // 审批
            // For a reviewer, approve and reject are hidden when the status is one of UNSUBMITTED,
            // PASS, WITHDRAW and REJECT and either the withdrawal name is empty or the withdrawal
            // status is not 0. For example, PASS with a name and status 0 shows them, while PASS
            // with a name and status -1 hides them.
            isBtnGone = (mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    && (TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isBtnGone ? View.GONE : View.VISIBLE);
        }

        // This branch runs only when the reviewer branch left the bar hidden. A user who is both
        // reviewer and applicant and can approve therefore sees only the approval buttons.
        if (isBtnGone && mDataBean.getIdentity().contains("applicant")) { // 作为申请人
            // Urge shows while the status is none of those four values, or for PASS with a
            // withdrawal status name and a withdrawal status of 0.
            findViewById(R.id.urge_layout).setVisibility((mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    || mDataBean.getProcessStatus().equals("PASS")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    || mDataBean.getProcessStatus().equals("REJECT"))
                    && (!mDataBean.getProcessStatus().equals("PASS")
                    || TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0) ? View.GONE : View.VISIBLE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // isBtnGone is recomputed here: the bar is hidden only for PASS with a withdrawal
            // status name and a withdrawal status other than 0. For every other status the
            // applicant gets the bar.
            isBtnGone = (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }

        findViewById(R.id.btn_layout).setVisibility(isBtnGone ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The scroll view's bottom margin follows the bar: 52dp below the scroll view while the
        // bar shows, and 0 when it is hidden.
        params.bottomMargin = isBtnGone ? 0 : DisplayUtil.dip2px(52);
        mScrollView.setLayoutParams(params);

    }

    @OnClick({R.id.back_iv, R.id.flow_layout, R.id.apply_expand_layout, R.id.load_more_tv, R.id.revocation_layout, R.id.revocation_expand_layout, R.id.urge_layout, R.id.delete_layout, R.id.edit_layout, R.id.pass_layout, R.id.reject_layout, R.id.delete2_layout, R.id.try_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.load_more_tv:
                // The page advances before the request. getMaterialList's doOnTerminate rolls it
                // back if the page does not arrive, using the loading row shown here as its
                // signal.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.apply_expand_layout:
                // The label and the application flow list switch together, both reading the list's
                // current visibility.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion happens only after the confirm dialog calls back onDelete.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete).show();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and try again both open the edit screen with the loaded declaration and
                // whether the materials list is empty. A RESULT_OK from request 1026 finishes this
                // screen.
                Intent intent = new Intent(mContext, AddOutputReportingActivity.class)
                        .putExtra("bean", mDataBean)
                        .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData()));
                startActivityForResult(intent, 1026);
                break;
            case R.id.pass_layout:
                // Approve and reject share request code 1018 and differ only in the isPass extra.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class).putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
        }

    }

    /**
     * 删除申请
     */
    private void onDelete() {

        mApi.deleteOutputReporting(mId)
                .compose(RxUtils.<BaseResponse>commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {

                        showToast("删除成功");
                        // RESULT_OK tells the caller that the declaration is gone.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 催办
     */
    private void onUrge() {

        // mCurFlowData is set only in the non-revocation, submitted path; in the other paths it
        // is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.<CurFlowBean>commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean flowBean) {
                            mCurFlowData = flowBean.getData();
                            // Once the flow arrives, onUrge calls itself; the null check now
                            // passes and the urge request is sent. A null flow stops here without
                            // urging.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // Urging sends the flow's own id, not the declaration id.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {

                        showToast("催办成功");
                    }
                });
    }

    /**
     * 撤回
     */
    private void onRevocation() {

        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            // A PASS declaration is withdrawn through RevocationActivity, whose result comes back
            // as request 1020. Any other status is withdrawn here directly, with the declaration
            // id sent as businessId.
            if (mDataBean.getProcessStatus().equals("PASS")) { // 已结束
                startActivityForResult(new Intent(mContext, RevocationActivity.class).putExtra("id", mId), 1020);
            } else { // 审批中

                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);

                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse bean) {
                                showToast("撤回成功");
                                // Marks the caller for refresh and reloads. The reload runs
                                // showInfo again, which rebuilds the lists and buttons for the new
                                // status.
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
            // Each successful result first posts event 1008 on RxBus, whatever the request code.
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) { // 审批通过、驳回
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) { // 撤回
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1026) { // 编辑
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // RESULT_OK is reported only if a revocation succeeded on this screen; otherwise the
        // caller gets the default RESULT_CANCELED.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }
}
