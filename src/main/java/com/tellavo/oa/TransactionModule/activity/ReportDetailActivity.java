/*
 * Shows one report, fetched by id, and can show its approval history with it. It also offers the
 * actions the current user may take on the report. initData reads the launching Intent's extras,
 * and these pick one of three loading paths in getDetail. Each path stores its results in fields
 * (mDataBean and possibly mAllFlowList or mCurFlowData) and then calls showInfo. showInfo fills
 * the views, builds the flow lists and decides which bottom buttons are visible from the process
 * status, the identity string and the withdrawal status. Clicks either call the server directly
 * (delete, urge, revocation) or start other screens for a result, and the result handling either
 * reloads this screen or closes it with RESULT_OK.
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
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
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

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 报备详情
 */
public class ReportDetailActivity extends BaseActivity {

    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.report_date_tv)
    TextView mReportDateTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.reporter_avatar_iv)
    CircleAvatarView mReporterAvatarIv;
    @BindView(R.id.reporter_name_tv)
    TextView mReporterNameTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.money_type_tv)
    TextView mMoneyTypeTv;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;
    @BindView(R.id.bid_date_tv)
    TextView mBidDateTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.contact_name_tv)
    TextView mContactNameTv;
    @BindView(R.id.position_tv)
    TextView mPositionTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.email_tv)
    TextView mEmailTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Scroll distance in pixels past which the compact title is shown; it stays zero until
     * initData converts 44dp.
     */
    int mTitleOffsetY;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    //申请流程展开收起
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    //撤回流程展开收起
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;

    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    /**
     * Created empty in initData and filled by showInfo through setNewData.
     */
    AttachmentAdapter mAttachmentAdapter;

    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;


    /**
     * Recreated by every showInfo call that has flow data, so a reload discards rows the user had
     * expanded.
     */
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Built only when mIsRevocationApproval is true; otherwise it stays null.
     */
    ApprovalFlowAdapter mRevocationAdapter;
    ReportDetailBean.DataBean mDataBean;//报备详情数据
    List<AllFlowBean.DataBean> mAllFlowList;//全部审批流程数据
    CurFlowBean.DataBean mCurFlowData;//进度流程数据

    /**
     * Created once in initData; getDetail, onDelete and onUrge all read it, so initData must run
     * before any of them.
     */
    TransactionApi mApi;
    String mId;//报备Id
    boolean mIsRevocationApproval;//是否是撤回流程查阅详情
    int mFlowWithdrawStatus;//撤回的审批流程状态
    String mFlowWithdrawStatusName;//撤回的审批流程状态名称
    boolean mIsUnsubmitted;//是否是[未送审]
    /**
     * Set after a successful direct revocation or a RESULT_OK return from RevocationActivity;
     * while true, leaving through the back icon or the back key reports RESULT_OK to the caller.
     */
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initData() {
        // The service must exist before getDetail below, which uses mApi at once.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent data = getIntent();
        mId = data.getStringExtra("id");
        // Missing extras fall back to: not a revocation view, withdrawal status -1, a null status
        // name, and isUnsubmitted true; a caller must pass false explicitly or no flow is fetched
        // or shown.
        mIsRevocationApproval = data.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = data.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = data.getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = data.getBooleanExtra("isUnsubmitted", true);

        //获取报备详情
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices no listener
        // is set and the title keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // For example, with an offset of 132px, scrollY 100 hides the title and
                    // scrollY 140 shows it.
                    if (scrollY < mTitleOffsetY) {
                        mTitleTv.setVisibility(View.GONE);
                    } else {
                        mTitleTv.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        //文件列表
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList(), false);
        // Only taps on the row's content_layout child open the file; clicks on other child views
        // are ignored here.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean fileBean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", fileBean.getPath());
                    intent.putExtra("name", fileBean.getFileName());
                    // The scale-up starts from a zero-size rectangle at half the screen width and
                    // y 0, relative to the tapped view.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        // showInfo writes into this adapter when the report arrives, so the adapter has to exist
        // by then.
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

    }

    /**
     * The report request is always made; the branches differ only in which flow request, if any,
     * is paired with it. Runs from initData and again after a direct revocation, each time ending
     * in showInfo.
     */
    final void getDetail() {
        // filter drops any response for which ServiceErrorHandler.handlerCode returns false; such
        // a response never reaches onNextX, so showInfo is not called.
        Observable<ReportDetailBean> detail = mApi.getReportDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);


        // This check wins over mIsRevocationApproval when both are true, and no flow request is
        // made on this path.
        if (mIsUnsubmitted) {
            detail.subscribe(new BaseObserver<ReportDetailBean>(this) {
                @Override
                protected void onNextX(ReportDetailBean response) {
                    mDataBean = response.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {

            // The revocation view needs every flow group, both application and withdrawal, hence
            // the all-flows request.
            Observable<AllFlowBean> allDetail = mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // 组合两个请求，可以无先后关系
            Observable.zip(detail, allDetail, (detailResponse, allFlowResponse) -> {
                //处理结果
                mDataBean = detailResponse.getData();
                // zip calls this function only after both filtered requests have emitted; if
                // either response is dropped, neither field is updated and showInfo never runs.
                // The empty string only signals that both arrived.
                mAllFlowList = allFlowResponse.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {

            // Default path: the current flow is paired with the detail, and its id is later used
            // by onUrge.
            Observable<CurFlowBean> curDetail = mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // 组合两个请求，可以无先后关系
            Observable.zip(detail, curDetail, (detailResponse, curFlowResponse) -> {
                //处理结果
                mDataBean = detailResponse.getData();
                // Both fields are set together before showInfo, which reads mCurFlowData's
                // histories in this mode.
                mCurFlowData = curFlowResponse.getData();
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
     * Reads the fields set by getDetail. The flow section may fill mFlowWithdrawStatusName and
     * mFlowWithdrawStatus from flow data, and the button rules at the end read them, so that
     * section must stay before the rules.
     */
    private void showInfo() {
        // A missing status is written back as PENDING_REVIEW, so every later equals call and
        // button rule sees a non-null value.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }

        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));

        // Only a name passed in the Intent can reach this label, because names taken from flow
        // data are filled in later, in the flow section.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mProjectNameTv.setText(mDataBean.getProjectName());
        mNumTv.setText(mDataBean.getProjectNumber());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        mTypeTv.setText(mDataBean.getProjectType());
        if (!TextUtils.isEmpty(mDataBean.getReportTime())) {
            // Only the first ten characters are shown; the duration and bidding times below are
            // cut the same way.
            mReportDateTv.setText(mDataBean.getReportTime().substring(0, 10));
        }
        mProjectTypeTv.setText(mDataBean.getProfessionalType());
        if (mDataBean.getReporter() != null) {
            mReporterAvatarIv.setAvatar(mDataBean.getReporter().getRealName(), mDataBean.getReporter().getAvatar(), 10);
            mReporterNameTv.setText(mDataBean.getReporter().getRealName());
        }
        mNatureTypeTv.setText(mDataBean.getProjectNature());
        mMoneyTypeTv.setText(mDataBean.getFundSituation());
        // Shown when at least one end is set, and a missing side becomes 未填写; for example, with
        // only a start value the text is the start's first ten characters, then ~未填写.
        if (!TextUtils.isEmpty(mDataBean.getExpectedStartTime()) || !TextUtils.isEmpty(mDataBean.getExpectedEndTime())) {
            String start = !TextUtils.isEmpty(mDataBean.getExpectedStartTime()) ? mDataBean.getExpectedStartTime().substring(0, 10) : "未填写";
            String end = !TextUtils.isEmpty(mDataBean.getExpectedEndTime()) ? mDataBean.getExpectedEndTime().substring(0, 10) : "未填写";
            mDurationTv.setText(start + "~" + end);
        }
        if (!TextUtils.isEmpty(mDataBean.getEstimatedBiddingTime())) {
            mBidDateTv.setText(mDataBean.getEstimatedBiddingTime().substring(0, 10));
        }
        // The amount string is parsed to a double before Tools.formatMoney formats it.
        mMoneyTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getEstimatedBidAmount())));
        mTenderAgencyTv.setText(mDataBean.getTenderAgency());
        mCompanyNameTv.setText(mDataBean.getOwnersUnit());
        mContactNameTv.setText(mDataBean.getContactName());
        mPositionTv.setText(mDataBean.getContactJob());
        mPhoneTv.setText(mDataBean.getContactPhone());
        mEmailTv.setText(mDataBean.getContactMail());
        ReportDetailBean.DataBean.AddressRegionCodeBean addressBean = mDataBean.getAddressRegionCode();
        // Province, city and district names are joined with no separator and the detail address is
        // appended; with no region and detail text X the label shows X, and with neither the label
        // is left untouched.
        if (addressBean != null || !TextUtils.isEmpty(mDataBean.getDetailAddress())) {
            String address = "";
            if (addressBean != null) {
                address = addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getDistrictName();
            }
            mAddressTv.setText(address + (!TextUtils.isEmpty(mDataBean.getDetailAddress()) ? mDataBean.getDetailAddress() : ""));
        }
        mDescriptionTv.setText(mDataBean.getDescription());

        //附件
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> fileList = new ArrayList<>();
            for (AttachmentBean.DataBean b : mDataBean.getAttachVOList()) {
                fileList.add(new UploadFileBean(b));
            }
            mAttachmentAdapter.setNewData(fileList);
        }
        // Visibility is reset on every call, so a reload that returns no attachments hides the
        // list and shows the tips view.
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);


        //审批流
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            // Reached only for submitted reports with some flow data; otherwise the whole flow
            // layout is hidden. Both lists start empty, so a flow group that is not found shows as
            // an empty list.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationList = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Each group is classified by the node name of its first history entry, 发起申请 for
                // the application flow and 发起撤回 for the withdrawal flow; a later group with the
                // same name replaces an earlier one.
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        list = dataBean.getFlowHistories();
                    }

                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationList = dataBean.getFlowHistories();
                        // A name passed in the Intent takes precedence; flow data supplies the
                        // name and status only when none was given.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }
                //判断主任务是否有待审核
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean flowHistory : revocationList) {
                    // Main tasks of the withdrawal flow that are still pending review start
                    // expanded, so their child tasks are visible.
                    if (flowHistory.isMainTask()) {
                        if ("PENDING_REVIEW".equals(flowHistory.getProcessStatus())) {
                            flowHistory.setExpand(true);
                        }
                    }
                }
            } else {
                // Outside the revocation view the current flow's histories are used directly, with
                // the same rule for filling the withdrawal name and status.
                list = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }


            }
            //如果有拒绝状态，去掉拒绝状态后面的
            int rejectIndex = -1;
            // Scans until the first REJECT entry; pending main tasks before it are expanded, and
            // entries after it are not visited.
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    rejectIndex = i;
                    break;
                }
                //判断主任务是否有待审核
                if (list.get(i).isMainTask()) {
                    if ("PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                        list.get(i).setExpand(true);
                    }
                }
            }
            // Keeps the entries up to and including the first rejection. For example, statuses
            // PASS, REJECT, PENDING_REVIEW give rejectIndex 1, and subList(0, 2) keeps the first
            // two. subList is a view over the original list.
            if (rejectIndex != -1 && rejectIndex != list.size()) {
                list = list.subList(0, rejectIndex + 1);
            }


            mFlowAdapter = new ApprovalFlowAdapter(list);
            // A tap toggles a main task only when it has more than one child task; other rows do
            // not react. notifyItemChanged rebinds just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()) {
                    if (mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                        mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                        mFlowAdapter.notifyItemChanged(position);
                    }
                }

            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // After the adapter is attached, change animations are turned off, so a row toggled
            // through notifyItemChanged redraws in place without a cross-fade.
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In the revocation view the application list starts collapsed with the label 展开 and
            // the withdrawal list starts open with 收起. In the normal view both expand headers are
            // hidden and the application list shows with 16dp top padding.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

            if (mIsRevocationApproval) {
                // Same toggle rule as the application list: only main tasks with more than one
                // child task expand or collapse.
                mRevocationAdapter = new ApprovalFlowAdapter(revocationList);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()) {
                        if (mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                            mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                            mRevocationAdapter.notifyItemChanged(position);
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

        //状态对应展示按钮
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        // Every action group is hidden first, so a reload after a revocation does not keep buttons
        // from the previous status; the rules below reopen them.
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Shown to an applicant while the status is none of UNSUBMITTED, PASS, WITHDRAW or REJECT,
        // or for PASS when no withdrawal name is known; PASS with a name hides it. Identity is
        // checked with contains, so one string can match both applicant and reviewer.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT"))
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);//当前登入人为申请人时该按钮显示
        boolean showBottomView = false;//默认不显示底部按钮

        // For example, a reviewer sees the approval buttons for PASS with a non-empty name and
        // status 0. The default status of -1 never meets the withdrawal condition.
        if (mDataBean.getIdentity().contains("reviewer") && (!(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT"))
                || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0))) {//当前登入人为审核人时该按钮显示，存在待审批的撤回时也显示
            findViewById(R.id.approval_btn_layout).setVisibility(View.VISIBLE);
            showBottomView = true;
        }
        //不是审核人则展示申请人的底部按钮
        if (!showBottomView && mDataBean.getIdentity().contains("applicant")) {
            // Only reached when the approval buttons were not shown. Urge is hidden for the four
            // closed statuses except PASS with a name and status 0. For example, PENDING_REVIEW
            // shows it, PASS with status 0 shows it, and PASS without a name hides it.
            findViewById(R.id.urge_layout).setVisibility((mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") || mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")) && !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) ? View.GONE : View.VISIBLE);
            // The reject_btn_layout group is shown only for REJECT or WITHDRAW.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // hasBtn is false only for PASS with a withdrawal name whose status is not 0; then the
            // whole bar is hidden, whatever the groups above were set to.
            boolean hasBtn = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            // This replaces the flag, so for applicants the bar is shown in every other case.
            showBottomView = hasBtn;
        }

        findViewById(R.id.btn_layout).setVisibility(showBottomView ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // Reserves 52dp below the scroll view while the bar is visible, and none otherwise.
        layoutParams.bottomMargin = showBottomView ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.edit_layout,
            R.id.try_layout, R.id.delete_layout, R.id.delete2_layout, R.id.revocation_layout, R.id.urge_layout,
            R.id.reject_layout, R.id.pass_layout})
    public void onViewClicked(View view) {
        // A single handler serves every bound view; intent is shared by the branches that start
        // other screens.
        Intent intent;
        switch (view.getId()) {
            case R.id.back_iv:
                // The back icon acts like the back key: RESULT_OK is reported only when mIsRefresh
                // is set.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and try open the same editor with the current bean; a RESULT_OK return
                // under 1026 closes this screen.
                intent = new Intent(mContext, AddReportActivity.class);
                intent.putExtra("bean", mDataBean);
                startActivityForResult(intent, 1026);
                break;
            case R.id.apply_expand_layout:
                // Visibility is read before it is changed, so the label is set first: a hidden
                // list gets 收起 and becomes visible.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // onDelete runs only after the user confirms in the dialog.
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
                // Pass and reject open the same screen with the report id under request code 1018;
                // they differ only in isPass.
                intent = new Intent(mContext, ApprovalActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("isPass", true);
                startActivityForResult(intent, 1018);
                break;
            case R.id.reject_layout:
                intent = new Intent(mContext, ApprovalActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("isPass", false);
                startActivityForResult(intent, 1018);

                break;
        }
    }

    /**
     * On success it shows a toast, returns RESULT_OK and closes; a response dropped by the filter
     * leaves the screen open.
     */
    private void onDelete() {
        mApi.deleteReport(mId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
            @Override
            protected void onNextX(BaseResponse baseResponse) {
                showToast("删除成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * mCurFlowData is only loaded when neither mIsUnsubmitted nor mIsRevocationApproval is set.
     * On the other paths it is fetched here first.
     */
    private void onUrge() {
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // The method re-enters only when the data is non-null, so the second
                            // call goes straight to the urge request; null data ends without any
                            // message.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        // The urge request takes the current flow's own id, not the report id.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId()).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
            @Override
            protected void onNextX(BaseResponse baseResponse) {
                showToast("催办成功");
            }
        });
    }

    /**
     * After confirmation, a passed report needs RevocationActivity (request 1020). Any other
     * status is revoked directly by businessId and then reloaded in the same loading mode.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                Intent intent = new Intent(mContext, RevocationActivity.class);
                intent.putExtra("id", mId);
                startActivityForResult(intent, 1020);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(params).compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("撤回成功");
                        mIsRefresh = true;
                        // The reload runs showInfo again, which rebuilds the flow adapters and the
                        // button rules from fresh data.
                        getDetail();
                    }
                });
            }
        }).show();
    }


    /**
     * Only RESULT_OK returns matter, and each posts EventMsg 1008 on RxBus. Request codes 1018
     * (approval) and 1026 (editor) close this screen with RESULT_OK, while 1020
     * (RevocationActivity) marks a refresh and reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //发送刷新事件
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

    /**
     * Mirrors the back icon: RESULT_OK is set only when mIsRefresh is true, and then the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
