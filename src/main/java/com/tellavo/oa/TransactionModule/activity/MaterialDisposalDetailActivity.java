/*
 * Shows one material disposal record with its inventory items, attachments, approval flow and the
 * action buttons the current user may use. initData reads the record id and flags from the intent
 * and calls getDetail, which zips the detail request, the first inventory page and, for submitted
 * records, either the full flow list (withdrawal approval) or the current flow. The zip functions
 * store their results in mDataBean, mInventoryListBean, mAllFlowList or mCurFlowData, and showInfo
 * then reads those fields to fill every view. Further inventory pages are appended through
 * getInventoryList using mCurPage. Delete, withdrawal and the screens opened for edit or approval
 * either close this screen with RESULT_OK or reload it through getDetail, and mIsRefresh makes a
 * later back press report RESULT_OK.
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
import com.tellavo.oa.TransactionModule.adapter.MaterialDisposalItemAdapter2;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;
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
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialDisposalDetailActivity extends BaseActivity
{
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
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.disposal_method_tv)
    TextView mDisposalMethodTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.remark_tv)
    TextView mRemarkTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    TransactionApi mApi;
    /**
     * One-based number of the inventory page last loaded or being loaded; showInfo sets it back to
     * 1 after the first page replaces the list.
     */
    int mCurPage = 1;
    /**
     * Set after a withdrawal reloads the screen, so that onBackPressed returns RESULT_OK to the
     * caller.
     */
    boolean mIsRefresh;
    /**
     * Scroll distance in pixels past which the toolbar title is shown; set in initData from 44dp.
     */
    int mTitleOffsetY;
    String mId;
    boolean mIsRevocationApproval;
    /**
     * Defaults to -1 when the intent has no value; the button rules in showInfo only test it
     * against 0, and only when mFlowWithdrawStatusName is non-empty.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true, so a caller that passes no flag gets no flow request and no flow section.
     */
    boolean mIsUnsubmitted;
    AttachmentAdapter mAttachmentAdapter;
    MaterialDisposalItemAdapter2 mItemAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    /**
     * Filled only by the current-flow branch of getDetail; onUrge reuses it when present.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Filled only when mIsRevocationApproval is true, in which case mCurFlowData stays unset by
     * getDetail.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    MaterialDisposalDetailBean.DataBean mDataBean;
    MaterialDisposalInventoryListBean mInventoryListBean;

    @Override
    protected void initData()
    {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        // The requests start before the adapters below exist; showInfo uses mItemAdapter and
        // mAttachmentAdapter, so it relies on the zipped result arriving after initData has
        // returned.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener needs API 23, so on older devices the title keeps
        // whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    // With a 44dp offset of, say, 132px, a scrollY of 100 hides the title and 132
                    // or more shows it.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mItemAdapter = new MaterialDisposalItemAdapter2(new ArrayList<>());
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mInventoryRecyclerView);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<UploadFileBean>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Only a tap on the content_layout child opens the viewer; other child clicks on
                // an attachment row are ignored.
                if (view.getId() == R.id.content_layout)
                {
                    UploadFileBean bean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", bean.getPath());
                    intent.putExtra("name", bean.getFileName());
                    // The viewer opens with a scale-up animation starting from a zero-sized
                    // rectangle at half the screen width, at the top of the tapped view.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Loads page mCurPage of the inventory and appends it to mItemAdapter; the load-more click has
     * already raised mCurPage and shown the loading row.
     */
    private void getInventoryList()
    {
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        // The page size must stay equal to the one in getDetail, or later pages would overlap or
        // skip items of the first page.
        params.put("size", "10");
        params.put("current", "" + mCurPage);
        mApi.getMaterialDisposalInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() ->
                {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE)
                    {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialDisposalInventoryListBean>(this)
                {
                    @Override
                    protected void onNextX(MaterialDisposalInventoryListBean listBean)
                    {
                        // Hiding the loading row here, before termination, is what keeps
                        // doOnTerminate from rolling mCurPage back after a successful page.
                        mLoadingLayout.setVisibility(View.GONE);
                        mItemAdapter.addData(listBean.getData().getRecords());
                        // With a total of 23 and pages of 10, the sizes after each page are 10, 20
                        // and 23; only the third reaches the total and shows the complete label
                        // instead of the load-more button.
                        if (mItemAdapter.getData().size() >= listBean.getData().getTotal())
                        {
                            mLoadCompleteTv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Reloads the whole screen: the detail plus the first inventory page, and for submitted
     * records one flow request, chosen by mIsRevocationApproval. It is called from initData, after
     * a withdrawal from RevocationActivity, and by RevocationObserver.
     */
    final void getDetail()
    {
        Observable<MaterialDisposalDetailBean> mDetailObservable =
                mApi.getMaterialDisposalDetail(mId)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> params = new HashMap<>();
        params.put("query", mId);
        params.put("size", "10");
        // Always asks for page 1. mCurPage is not reset here but in showInfo, once the first page
        // has replaced the list.
        params.put("current", "1");
        Observable<MaterialDisposalInventoryListBean> mInventoryListObservable =
                mApi.getMaterialDisposalInventoryList(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode);
        // Unsubmitted records have no approval flow yet, so only two requests are zipped. In every
        // branch zip emits once all sources have emitted; if handlerCode filters out any response,
        // that source completes empty, zip completes without emitting and showInfo is not called.
        if (mIsUnsubmitted)
        {
            Observable.zip(mDetailObservable, mInventoryListObservable
                    , new BiFunction<MaterialDisposalDetailBean, MaterialDisposalInventoryListBean, String>()
                    {
                        @Override
                        public String apply(MaterialDisposalDetailBean mBean, MaterialDisposalInventoryListBean mInventoryBean) throws Exception
                        {
                            // Results are kept in fields for showInfo; the returned string carries
                            // nothing.
                            mDataBean = mBean.getData();
                            mInventoryListBean = mInventoryBean;
                            return "";
                        }
                    })
                    .subscribe(new BaseObserver<String>(this)
                    {
                        @Override
                        protected void onNextX(String o)
                        {
                            showInfo();
                        }
                    });
        }
        else
        {
            if (mIsRevocationApproval)
            {
                // Withdrawal approval needs every flow of the record, both the application flow
                // and the withdrawal flow, so the full flow list is fetched.
                Observable.zip(mDetailObservable, mInventoryListObservable,
                        mApi.getAllApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode)
                        , new Function3<MaterialDisposalDetailBean, MaterialDisposalInventoryListBean, AllFlowBean, String>()
                        {
                            @Override
                            public String apply(MaterialDisposalDetailBean mBean, MaterialDisposalInventoryListBean mInventoryBean, AllFlowBean mAllFlowBean) throws Exception
                            {
                                mDataBean = mBean.getData();
                                mInventoryListBean = mInventoryBean;
                                mAllFlowList = mAllFlowBean.getData();
                                return "";
                            }
                        })
                        .subscribe(new BaseObserver<String>(this)
                        {
                            @Override
                            protected void onNextX(String o)
                            {
                                showInfo();
                            }
                        });
            }
            else
            {
                // Otherwise only the current flow is fetched, which also gives onUrge its flow id.
                Observable.zip(mDetailObservable, mInventoryListObservable,
                        mApi.getCurApprovalDetail(mId)
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode)
                        , new Function3<MaterialDisposalDetailBean, MaterialDisposalInventoryListBean, CurFlowBean, String>()
                        {
                            @Override
                            public String apply(MaterialDisposalDetailBean mBean, MaterialDisposalInventoryListBean mInventoryBean, CurFlowBean mCurFlowBean) throws Exception
                            {
                                mDataBean = mBean.getData();
                                mInventoryListBean = mInventoryBean;
                                mCurFlowData = mCurFlowBean.getData();
                                return "";
                            }
                        })
                        .subscribe(new BaseObserver<String>(this)
                        {
                            @Override
                            protected void onNextX(String o)
                            {
                                showInfo();
                            }
                        });
            }
        }
    }

    /**
     * Fills every view from mDataBean and mInventoryListBean, so it must run only after
     * getDetail's zip has set them. It can run more than once, because a withdrawal reloads the
     * screen.
     */
    private void showInfo()
    {
        // A missing status is treated as PENDING_REVIEW so the equals calls made on the status
        // below never see null.
        if (mDataBean.getProcessStatus() == null)
        {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal status label is only written for a record that has passed and only when a
        // withdrawal status name is known at this point.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName))
        {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mBusinessNameTv.setText(mDataBean.getTitle());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProjectInfoVO() != null)
        {
            mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
        }
        mBusinessNameTv2.setText(mDataBean.getTitle());

        if (mDataBean.getDisposer() != null)
        {
            mPersonAvatarIv.setAvatar(mDataBean.getDisposer().getRealName(), mDataBean.getDisposer().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getDisposer().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getDisposeDate()))
        {
            // The dispose date arrives as "yyyy-MM-dd HH:mm:ss" and is shown with only its date
            // part.
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getDisposeDate(), "yyyy-MM-dd HH:mm:ss")));
        }
        mDisposalMethodTv.setText(mDataBean.getDisposeMethodName());
        mDescriptionTv.setText(mDataBean.getDescription());
        mRemarkTv.setText(mDataBean.getRemark());

        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> list = mInventoryListBean.getData().getRecords();
        if (!Tools.listIsEmpty(list))
        {
            mItemAdapter.replaceData(list);
            // Resetting the page here means the next load-more asks for page 2, also after a
            // reload has replaced a list that had grown to several pages.
            mCurPage = 1;
            // With a total of 10 and 10 items received, load-more is hidden and the complete label
            // shown; with a total of 15 the reverse.
            mLoadMoreTv.setVisibility(list.size() >= mInventoryListBean.getData().getTotal() ? View.GONE : View.VISIBLE);
            mLoadCompleteTv.setVisibility(list.size() >= mInventoryListBean.getData().getTotal() ? View.VISIBLE : View.GONE);
        }

        // An empty inventory shows the empty tip and hides the whole paging footer.
        findViewById(R.id.no_inventory_tips_tv).setVisibility(Tools.listIsEmpty(list) ? View.VISIBLE : View.GONE);
        findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);

        if (!Tools.listIsEmpty(mDataBean.getAttachVOList()))
        {
            // The attachment adapter works on UploadFileBean, so each attachment from the detail
            // is wrapped in one.
            List<UploadFileBean> attachmentList = new ArrayList<>();
            for (AttachmentBean.DataBean attachment : mDataBean.getAttachVOList())
            {
                attachmentList.add(new UploadFileBean(attachment));
            }
            mAttachmentAdapter.setNewData(attachmentList);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section needs a submitted record and flow data from getDetail; in every other
        // case it is hidden below.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null))
        {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            if (mIsRevocationApproval)
            {
                for (AllFlowBean.DataBean bean : mAllFlowList)
                {
                    // Each flow is recognised by the name of its first history node: 发起申请 marks
                    // the application flow and 发起撤回 the withdrawal flow. Each entry must therefore
                    // have at least one history node, and a later matching entry overwrites an
                    // earlier one.
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请"))
                    {
                        flowList = bean.getFlowHistories();
                    }
                    if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回"))
                    {
                        revocationList = bean.getFlowHistories();
                        // A withdrawal status passed in the intent takes priority; the flow's own
                        // status is used only when none was given.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName))
                        {
                            mFlowWithdrawStatusName = bean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = bean.getFlowWithdrawStatus();
                        }
                    }
                }
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationList)
                {
                    // Main tasks still pending in the withdrawal flow start expanded so their
                    // child tasks are visible.
                    if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus()))
                    {
                        bean.setExpand(true);
                    }
                }
            }
            else
            {
                flowList = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName))
                {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // The history is shown only up to and including the first rejected node
            int index = -1;
            for (int i = 0; i < flowList.size(); i++)
            {
                if ("REJECT".equals(flowList.get(i).getProcessStatus()))
                {
                    index = i;
                    break;
                }
                // Main tasks still pending before any rejection start expanded.
                if (flowList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowList.get(i).getProcessStatus()))
                {
                    flowList.get(i).setExpand(true);
                }
            }
            if (index != -1 && index != flowList.size())
            {
                // With a rejection at index 2 of 5 nodes, only the first 3 nodes are kept.
                flowList = flowList.subList(0, index + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(flowList);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) ->
            {
                // Only a main task with more than one child task can be expanded or collapsed by a
                // tap.
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1)
                {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // In withdrawal approval the application flow starts collapsed and the withdrawal flow
            // expanded, each with its own expand toggle; otherwise only the application flow is
            // shown, always expanded and without a toggle.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            // The 16dp top padding is only used when there is no expand header above the flow
            // list.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval)
            {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) ->
                {
                    if (mRevocationAdapter.getItem(position).isMainTask() && mRevocationAdapter.getItem(position).getChildTasks().size() > 1)
                    {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
        else
        {
            mFlowLayout.setVisibility(View.GONE);
        }

        // All action layouts are hidden first, then shown again according to the user's identity
        // and the record status.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Withdrawal is offered only to the applicant, either while the record is in review (not
        // UNSUBMITTED, PASS, WITHDRAW or REJECT) or once it has passed with no withdrawal status
        // yet; a passed record that already has one shows no withdrawal button.
        findViewById(R.id.revocation_layout).setVisibility(!mDataBean.getIdentity().contains("applicant") ? View.GONE :
                ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                        || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);

        boolean showBtnLayout = false;
        if (mDataBean.getIdentity().contains("reviewer"))
        {
            // A reviewer gets the approve and reject buttons while the record is in review, or
            // when a withdrawal status name is known and mFlowWithdrawStatus is 0.
            showBtnLayout = ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0));
            findViewById(R.id.approval_btn_layout).setVisibility(showBtnLayout ? View.VISIBLE : View.GONE);
        }
        // Applicant buttons are considered only when the reviewer buttons are not shown, so a user
        // who is both sees the reviewer ones when they apply.
        if (!showBtnLayout && mDataBean.getIdentity().contains("applicant"))
        {
            findViewById(R.id.urge_layout).setVisibility(((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility((mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW")) ? View.VISIBLE : View.GONE);
            // For the applicant the bar stays visible unless the record passed with a withdrawal
            // status whose code is not 0; for example PASS with a status name and code 1 hides it.
            // A user who is neither reviewer nor applicant never gets the bar.
            showBtnLayout = (!mDataBean.getProcessStatus().equals("PASS") || TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus == 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(showBtnLayout ? View.VISIBLE : View.GONE);
        // The cast requires the scroll view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // The 52dp bottom margin keeps the end of the scrolling content above the button bar while
        // it is visible.
        layoutParams.bottomMargin = showBtnLayout ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.edit_layout, R.id.try_layout, R.id.delete_layout, R.id.load_more_tv,
            R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.revocation_layout, R.id.urge_layout,
            R.id.reject_layout,
            R.id.pass_layout,
            R.id.delete2_layout})
    public void onViewClicked(View v)
    {
        switch (v.getId())
        {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // The editor gets the whole record plus whether any inventory is loaded; an OK
                // result (request 1026) closes this screen with RESULT_OK.
                startActivityForResult(new Intent(mContext, AddMaterialDisposalActivity.class)
                                .putExtra("bean", mDataBean)
                                .putExtra("inventoryIsEmpty", Tools.listIsEmpty(mItemAdapter.getData()))
                        , 1026);
                break;
            case R.id.delete2_layout:
            case R.id.delete_layout:
                // Deletion runs only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？"
                        , Gravity.CENTER
                        , () -> onDelete()
                ).show();
                break;
            case R.id.load_more_tv:
                // The page count goes up before the request is made, and goes back down if the
                // request fails.
                mCurPage++;
                getInventoryList();
                // The button is hidden while its page loads, so it cannot start a second request
                // for the same page.
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.reject_layout:
                // Reject and pass both open ApprovalActivity with request 1018, told apart only by
                // isPass; an OK result closes this screen.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                                .putExtra("id", mId)
                                .putExtra("isPass", false)
                        , 1018);
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                                .putExtra("id", mId)
                                .putExtra("isPass", true)
                        , 1018);
                break;
            case R.id.apply_expand_layout:
                // The label is set from the visibility before the toggle, so it must run before
                // the visibility line or the label would show the wrong action.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
        }
    }

    /**
     * On success the caller is told with RESULT_OK and the screen closes, since the record no
     * longer exists.
     */
    private void onDelete()
    {
        mApi.deleteMaterialDisposal(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this)
                {
                    @Override
                    protected void onNextX(BaseResponse response)
                    {
                        showToast("删除成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge()
    {
        // Only the current-flow branch of getDetail loads the flow; otherwise it is fetched first.
        Observable<CurFlowBean.DataBean> curFlow = mCurFlowData != null ? Observable.just(mCurFlowData)
                : mApi.getCurApprovalDetail(mId).filter(ServiceErrorHandler::handlerCode).map(CurFlowBean::getData);
        // The urge request is sent for the current flow's id, whether it was cached or just
        // fetched.
        curFlow.flatMap(flow -> RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(flow.getId()))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this)
                {
                    @Override
                    protected void onNextX(BaseResponse response)
                    {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * After confirmation, a passed record is withdrawn through RevocationActivity (request 1020),
     * which reloads this screen on OK; any other status is withdrawn directly by businessId and
     * RevocationObserver reloads the screen.
     */
    private void onRevocation()
    {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？"
                , Gravity.CENTER
                , () ->
        {
            if (mDataBean.getProcessStatus().equals("PASS"))
            {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            }
            else
            {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(params)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new RevocationObserver(this, this));
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // Every OK result first posts an EventMsg with code 1008 on RxBus before the request
            // code is looked at.
            RxBus.get().post(new EventMsg(1008, ""));
            // Approval (1018) and edit (1026) close this screen with RESULT_OK, while a withdrawal
            // (1020) reloads the screen in place and marks it as changed.
            if (requestCode == 1018)
            {
                setResult(Activity.RESULT_OK);
                finish();
            }
            else if (requestCode == 1020)
            {
                mIsRefresh = true;
                getDetail();
            }
            else if (requestCode == 1026)
            {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // A screen reloaded after a withdrawal reports RESULT_OK when the user leaves it.
        if (mIsRefresh)
        {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_material_disposal_detail;
    }
}
