/*
 * Shows one project-establishment record, together with its approval history, and offers the
 * actions that suit the viewer's role and the record's state. initData reads the launch extras and
 * calls getDetail, which loads the record alone or zips it with either the full flow list or the
 * current flow. Every branch ends in showInfo, which fills the views, builds the flow lists and
 * decides which bottom buttons appear. Button clicks lead to sub-screens, delete, urge or withdraw
 * requests. A change made here is reported back through the activity result and an RxBus event.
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
import com.tellavo.oa.TransactionModule.adapter.ProjectMemberAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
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

/**
 * The fields below are bound by ButterKnife from the layout returned by getContentViewId, so they
 * can be used only after BaseActivity has done the binding.
 */
public class ProjectEstablishmentDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.cooperation_type_tv)
    TextView mCooperationTypeTv;
    @BindView(R.id.project_name_tv2)
    TextView mProjectNameTv2;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.money_type_tv)
    TextView mMoneyTypeTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.contact_name_tv)
    TextView mContactNameTv;
    @BindView(R.id.position_tv)
    TextView mPositionTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.establishment_date_tv)
    TextView mEstablishmentDateTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.completion_date_tv)
    TextView mCompletionDateTv;
    @BindView(R.id.amount_tv)
    TextView mAmountTv;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.supervision_unit_tv)
    TextView mSupervisionUnitTv;
    @BindView(R.id.supervisor_name_tv)
    TextView mSupervisorNameTv;
    @BindView(R.id.supervisor_position_tv)
    TextView mSupervisorPositionTv;
    @BindView(R.id.supervisor_phone_tv)
    TextView mSupervisorPhoneTv;
    @BindView(R.id.supervisor_email_tv)
    TextView mSupervisorEmailTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.member_recyclerView)
    RecyclerView mMemberRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.revocation_flow_recyclerView)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.project_description_tv)
    TextView mProjectDescriptionTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;

    /**
     * Retrofit interface created in initData, which must happen before getDetail uses it.
     */
    TransactionApi mApi;
    String mId;

    /**
     * Scroll distance in pixels, worked out from 44dp, after which the compact title is shown.
     */
    int mTitleOffsetY;

    ProjectMemberAdapter mProjectMemberAdapter;
    /**
     * Record payload set by every getDetail branch, and read by showInfo and the click handlers.
     */
    ProjectEstablishmentDetailBean.DataBean mDataBean;
    /**
     * Every flow of the record, loaded only on the withdrawal-approval page; showInfo splits it
     * into the application chain and the withdrawal chain.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    /**
     * Current flow, loaded by getDetail only on the submitted page that is not for withdrawal
     * approval; onUrge fetches it when it is null.
     */
    CurFlowBean.DataBean mCurFlowData;

    AttachmentAdapter mAttachmentAdapter;
    /**
     * One adapter for the application flow list and one for the withdrawal flow list; both are
     * rebuilt on each showInfo call.
     */
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;
    //是否是撤回审批页
    boolean mIsRevocationApproval;
    /**
     * Defaults to true when the extra is missing, so without it only the record itself is
     * requested and no flow section is shown.
     */
    boolean mIsUnsubmitted;
    /**
     * Withdrawal status code; -1 when not passed in. showInfo treats 0 as the state in which
     * approve and urge actions stay available.
     */
    int mFlowWithdrawStatus;
    /**
     * A non-empty value marks a passed record that already has a withdrawal under way. If it is
     * empty, showInfo fills it from the loaded flow data.
     */
    String mFlowWithdrawStatusName;
    /**
     * Set once this screen has changed the record, so that leaving by the back icon or the back
     * key returns RESULT_OK to the caller.
     */
    boolean mIsRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_establishment_detail;
    }

    /**
     * Loads the launch extras first, because getDetail picks its request branch from them. It then
     * wires the scroll listener and the adapters that showInfo fills later.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // Only one of three request paths runs: unsubmitted goes first, then withdrawal approval,
        // then the current-flow case.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);

        // showInfo writes into mProjectMemberAdapter and mAttachmentAdapter, so both must exist by
        // the time the response callback runs.
        getDetail();

        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // For example, with scrollY below mTitleOffsetY the title is hidden, and once
                    // the scroll reaches the offset it shows.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mProjectMemberAdapter = new ProjectMemberAdapter(new ArrayList<>());
        mMemberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMemberRecyclerView.setAdapter(mProjectMemberAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only a tap on content_layout inside an attachment row opens the viewer; other child
        // views are ignored.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_layout) {
                    UploadFileBean uploadFileBean = mAttachmentAdapter.getItem(position);
                    Intent intent = new Intent(mContext, MediaViewActivity.class);
                    intent.putExtra("fileUrl", uploadFileBean.getPath());
                    intent.putExtra("name", uploadFileBean.getFileName());
                    // The viewer opens with a scale-up animation that starts from the horizontal
                    // middle of the tapped view.
                    startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view,
                            DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Requests the record and, when the page needs it, its approval flow, then calls showInfo.
     * Each request goes through the shared Rx settings and is dropped by
     * ServiceErrorHandler.handlerCode when that check fails. In the zipped branches nothing
     * reaches the observer unless both responses pass the filter, so showInfo runs only when the
     * record and the flow data are both present.
     */
    @SuppressLint("CheckResult")
    final void getDetail() {
        Observable<ProjectEstablishmentDetailBean> establishmentObservable = mApi.getProjectEstablishmentDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // An unsubmitted record has no flow yet, so only the detail is fetched and mAllFlowList
        // and mCurFlowData keep their old values.
        if (mIsUnsubmitted) {
            establishmentObservable.subscribe(new BaseObserver<ProjectEstablishmentDetailBean>(this) {
                @Override
                protected void onNextX(ProjectEstablishmentDetailBean entity) {
                    mDataBean = entity.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> flowObservable = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip pairs the first detail response with the first flow response, so both fields are
            // set together before showInfo reads them.
            Observable.zip(establishmentObservable, flowObservable,
                    (establishmentEntity, flowEntity) -> {
                        mDataBean = establishmentEntity.getData();
                        mAllFlowList = flowEntity.getData();
                        // The returned string carries no data; its only use is to signal the
                        // observer to call showInfo.
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String entity) {
                            showInfo();
                        }
                    });
        } else {
            // The plain submitted case shows only the current flow chain, which also supplies the
            // flow id that onUrge needs.
            Observable<CurFlowBean> flowObservable = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(establishmentObservable, flowObservable,
                    (establishmentEntity, flowEntity) -> {
                        mDataBean = establishmentEntity.getData();
                        mCurFlowData = flowEntity.getData();
                        return "";
                    })
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String entity) {
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Turns mDataBean and the loaded flow data into view state. It is also called again after a
     * withdrawal, so every visibility is set explicitly, not only the ones that start out hidden.
     */
    @SuppressLint("CheckResult")
    private void showInfo() {
        // A missing status is treated as PENDING_REVIEW, so the equals checks below and the status
        // badge always have a non-null value.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdrawal label is shown only on a passed record for which a withdrawal status name
        // was supplied.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }
        mProjectNameTv.setText(mDataBean.getProjectName());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        mCooperationTypeTv.setText(mDataBean.getCooperationTypeName());
        mProjectNameTv2.setText(mDataBean.getProjectName());
        mNumTv.setText(mDataBean.getProjectNumber());
        mTypeTv.setText(mDataBean.getProjectType());
        mProjectTypeTv.setText(mDataBean.getProfessionalType());
        mNatureTypeTv.setText(mDataBean.getProjectNature());
        mMoneyTypeTv.setText(mDataBean.getFundSituation());
        mCompanyNameTv.setText(mDataBean.getOwnersUnit());
        mContactNameTv.setText(mDataBean.getContactName());
        mPositionTv.setText(mDataBean.getContactJob());
        mPhoneTv.setText(mDataBean.getContactPhone());
        ProjectEstablishmentDetailBean.DataBean.AddressRegionCodeBean addressRegionCodeBean = mDataBean.getAddressRegionCode();
        // Each part is optional. For example, region null with detail "D" gives "D", and region
        // names A, B, C with no detail give "ABC". When both are missing, the text view is left
        // unchanged.
        if (addressRegionCodeBean != null || !TextUtils.isEmpty(mDataBean.getDetailAddress())) {
            String address = addressRegionCodeBean != null ? (addressRegionCodeBean.getProvinceName()
                    + addressRegionCodeBean.getCityName()
                    + addressRegionCodeBean.getDistrictName()) : "";
            mAddressTv.setText(address + (TextUtils.isEmpty(mDataBean.getDetailAddress())
                    ? "" : mDataBean.getDetailAddress()));
        }
        mProjectDescriptionTv.setText(mDataBean.getDescription());
        if (mDataBean.getPrincipal() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getPrincipal().getRealName(),
                    mDataBean.getPrincipal().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getPrincipal().getRealName());
        }
        // Each date is cut to its first ten characters before display. An empty value leaves the
        // view unchanged.
        if (!TextUtils.isEmpty(mDataBean.getEstablishmentDate()))
            mEstablishmentDateTv.setText(mDataBean.getEstablishmentDate().substring(0, 10));
        if (!TextUtils.isEmpty(mDataBean.getStartDate()))
            mStartDateTv.setText(mDataBean.getStartDate().substring(0, 10));
        if (!TextUtils.isEmpty(mDataBean.getCompletionDate()))
            mCompletionDateTv.setText(mDataBean.getCompletionDate().substring(0, 10));
        mAmountTv.setText(!TextUtils.isEmpty(mDataBean.getActualContractAmount())
                ? ("\u00a5" + NumberUtils.numberFormat("0.##", Double.parseDouble(mDataBean.getActualContractAmount()))) : "");
        mAmountUpperCaseTv.setText(mDataBean.getAmountOfCapital());
        mSupervisionUnitTv.setText(mDataBean.getSupervisionUnit());
        mSupervisorNameTv.setText(mDataBean.getSupervisionName());
        mSupervisorPositionTv.setText(mDataBean.getSupervisionJob());
        mSupervisorPhoneTv.setText(mDataBean.getSupervisionPhone());
        mSupervisorEmailTv.setText(mDataBean.getSupervisionMail());
        mDescriptionTv.setText(mDataBean.getRemark());
        // The member list and its empty tip depend on the same check, so exactly one of them is
        // visible.
        if (!Tools.listIsEmpty(mDataBean.getMembers())) {
            mProjectMemberAdapter.setNewData(mDataBean.getMembers());
        }
        findViewById(R.id.no_member_tips_tv).setVisibility(Tools.listIsEmpty(mDataBean.getMembers())
                ? View.VISIBLE : View.GONE);
        // Attachment entries are wrapped in UploadFileBean because the adapter and the viewer
        // click handler read path and file name from that type.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> data = new ArrayList<>();
            for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                data.add(new UploadFileBean(dataBean));
            }
            mAttachmentAdapter.setNewData(data);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList())
                ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList())
                ? View.VISIBLE : View.GONE);
        // The flow section is built only for submitted records whose flow data has arrived;
        // otherwise the whole flow layout is hidden.
        if (!mIsUnsubmitted && (mAllFlowList != null || mCurFlowData != null)) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistory = new ArrayList<>();
            // On the withdrawal page both chains come from mAllFlowList. The first history entry
            // of each flow names the chain, and that name decides whether the flow is the
            // application chain or the withdrawal chain.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean dataBean : mAllFlowList) {
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        flowHistories = dataBean.getFlowHistories();
                    }
                    if (dataBean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistory = dataBean.getFlowHistories();
                        // Values passed in at launch take priority; the flow's own withdrawal
                        // status fills them only when no name was given.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = dataBean.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = dataBean.getFlowWithdrawStatus();
                        }
                    }
                }
                // Main tasks of the withdrawal chain still pending review start expanded, so their
                // child tasks are visible at once.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean history : revocationHistory) {
                    if (history.isMainTask() && "PENDING_REVIEW".equals(history.getProcessStatus())) {
                        history.setExpand(true);
                    }
                }
            } else {
                // mCurFlowData is non-null here, because the outer check passed and this branch is
                // not the withdrawal page.
                flowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Position of the first REJECT entry. The scan stops there, so only main tasks before
            // it get auto-expanded.
            int index = -1;
            for (int i = 0; i < flowHistories.size(); i++) {
                if ("REJECT".equals(flowHistories.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }
                if (flowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(flowHistories.get(i).getProcessStatus())) {
                    flowHistories.get(i).setExpand(true);
                }
            }
            // The history is cut just after the first rejection. For example, statuses PASS,
            // REJECT, PENDING_REVIEW give index 1 and subList(0, 2) keeps two entries. With no
            // rejection the full list is shown.
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> newFlowHistory = index == -1 || index == flowHistories.size()
                    ? flowHistories : flowHistories.subList(0, index + 1);

            mFlowAdapter = new ApprovalFlowAdapter(newFlowHistory);
            // A tap toggles a row only when it is a main task with more than one child task.
            // Change animations are turned off below, so the rebind does not cross-fade.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask()
                        && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // The withdrawal page opens with the application chain collapsed and the withdrawal
            // chain expanded. Other pages show the application chain open and hide both toggle
            // headers.
            mFlowRecyclerView.setVisibility(!mIsRevocationApproval ? View.VISIBLE : View.GONE);
            // The label always names the action the next tap performs: the expand label while the
            // list is hidden, the collapse label while it is shown.
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            // The withdrawal adapter exists only on this page, and its tap handler follows the
            // same expand rule as the main flow list.
            if (mIsRevocationApproval) {
                mRevocationAdapter = new ApprovalFlowAdapter(revocationHistory);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask()
                            && mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            // Hides the flow section when the record is unsubmitted or no flow data has been
            // loaded.
            mFlowLayout.setVisibility(View.GONE);
        }

        // All action layouts are reset first, so a refresh after a withdrawal cannot leave buttons
        // from the earlier state showing.
        boolean isBtnVisible = false;
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // The applicant may withdraw while the record is in review (any status other than
        // UNSUBMITTED, PASS, WITHDRAW or REJECT), or after PASS if no withdrawal has been started.
        // For example, PASS with an empty withdrawal name shows the button, while REJECT hides it.
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant")
                && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                && !mDataBean.getProcessStatus().equals("PASS")
                && !mDataBean.getProcessStatus().equals("WITHDRAW")
                && !mDataBean.getProcessStatus().equals("REJECT"))
                || (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)))
                ? View.VISIBLE : View.GONE);
        // A reviewer gets approve and reject while the record is in review, or while a withdrawal
        // is pending with status code 0.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isBtnVisible = (!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        }
        // Applicant buttons are set up only when the reviewer check did not already show the
        // approval bar, so the approval bar wins for a viewer who holds both identities.
        if (!isBtnVisible && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility((!mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    && !mDataBean.getProcessStatus().equals("PASS")
                    && !mDataBean.getProcessStatus().equals("WITHDRAW")
                    && !mDataBean.getProcessStatus().equals("REJECT"))
                    || (mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0)
                    ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT")
                    || mDataBean.getProcessStatus().equals("WITHDRAW")
                    ? View.VISIBLE : View.GONE);
            // The bottom bar stays visible for the applicant in every case except a passed record
            // whose withdrawal status code is not 0. For example, PASS with a withdrawal name and
            // code 1 hides the bar.
            isBtnVisible = !(mDataBean.getProcessStatus().equals("PASS")
                    && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            // Edit is offered only on an unsubmitted record.
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED")
                    ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(isBtnVisible ? View.VISIBLE : View.GONE);
        // The scroll view gets a 52dp bottom margin while the button bar is visible and none when
        // it is hidden.
        RelativeLayout.LayoutParams scrollLayoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        scrollLayoutParams.bottomMargin = isBtnVisible ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(scrollLayoutParams);
    }

    /**
     * A single ButterKnife handler for every clickable layout, dispatched on the view id.
     */
    @OnClick({R.id.back_iv, R.id.apply_expand_layout, R.id.revocation_expand_layout,
            R.id.edit_layout, R.id.try_layout, R.id.revocation_layout, R.id.urge_layout,
            R.id.pass_layout, R.id.reject_layout, R.id.delete_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaving through the back icon reports a change to the caller in the same way as
                // onBackPressed.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.apply_expand_layout:
                // The label is read from the current visibility before the visibility flips, so
                // label and list stay in step.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            // Edit and the retry action both reopen the form with the current record. The result
            // is handled under request code 1026.
            case R.id.edit_layout:
            case R.id.try_layout:
                startActivityForResult(new Intent(mContext, AddProjectEstablishmentActivity.class)
                        .putExtra("bean", mDataBean), 1026);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            // Approve and reject open the same screen, told apart by isPass, and both report back
            // under request code 1018.
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId).putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId).putExtra("isPass", false), 1018);
                break;
            // Both delete buttons ask for confirmation first; onDelete runs only when the dialog
            // is confirmed.
            case R.id.delete_layout:
            case R.id.delete2_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete)
                        .show();
                break;
        }
    }

    /**
     * Deletes the record by mId. On success it returns RESULT_OK and closes, so the caller can
     * refresh its list.
     */
    @SuppressLint("CheckResult")
    private void onDelete() {
        mApi.deleteProjectEstablishment(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse entity) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Sends an urge request for the current flow id. When no flow is loaded yet, it fetches the
     * current flow and calls itself again with the result. If the fetched data is null it stops,
     * so the retry happens at most once per fetch.
     */
    @SuppressLint("CheckResult")
    private void onUrge() {
        // Uses the current flow's id, which is only loaded on the non-withdrawal, submitted path;
        // on other pages it is fetched first and the urge then continues.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean entity) {
                            mCurFlowData = entity.getData();
                            if (mCurFlowData != null) {
                                onUrge();
                            }
                        }
                    });
            return;
        }
        // The ApprovalApi client is created on each call, not stored in a field.
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse entity) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * Asks for confirmation, then withdraws the record. A passed record goes through
     * RevocationActivity; any other status is withdrawn by a direct request.
     */
    @SuppressLint("CheckResult")
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            // A passed record needs the separate withdrawal screen, and its result comes back
            // under request code 1020.
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                // The request body carries the record id under the key businessId.
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse entity) {
                                showToast("撤回成功");
                                // The screen stays open and reloads, and mIsRefresh makes sure the
                                // caller is told about the change on exit.
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Handles results from the approval, withdrawal and edit screens; any result other than
     * RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Every successful sub-screen result also posts event 1008 on RxBus, so other
            // subscribers can react to the change.
            RxBus.get().post(new EventMsg(1008, ""));
            // Approve and edit results close this screen with RESULT_OK, while a withdrawal result
            // (1020) reloads the details in place.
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
     * The back key passes on the same refresh flag as the back icon before the default handling
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
