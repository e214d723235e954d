/*
 * Shows one follow-up record with its project, contact, next follow-up, attachments and, once
 * submitted, its approval flow, with action buttons chosen by the viewer's identity and the
 * record's status. initData reads the launch extras and calls getDetail. getDetail loads the
 * record alone for unsubmitted items, or zips it with the full flow list (revocation approval) or
 * with the current flow, stores the results in fields and then calls showInfo. showInfo reads
 * mDataBean, mAllFlowList, mCurFlowData and the withdraw fields, and fills the withdraw fields
 * from flow data when the intent gave none. Clicks open approval, edit or revocation screens or
 * call the delete, urge and revoke endpoints, and onActivityResult and mIsRefresh decide whether
 * to reload or return RESULT_OK.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.FollowDetailBean;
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
 * 跟进详情
 */
public class FollowDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.follow_name_tv)
    TextView mFollowNameTv;
    @BindView(R.id.applicant_avatar_iv)
    CircleAvatarView mApplicantAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_rv)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_rv)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.follow_name_tv2)
    TextView mFollowNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.follow_date_tv)
    TextView mFollowDateTv;
    @BindView(R.id.follow_method_tv)
    TextView mFollowMethodTv;
    @BindView(R.id.is_change_contact_cb)
    CheckBox mIsChangeContactCb;
    @BindView(R.id.contact_name_tv)
    TextView mContactNameTv;
    @BindView(R.id.contact_name_tips_tv)
    TextView mContactNameTipsTv;
    @BindView(R.id.position_tv)
    TextView mPositionTv;
    @BindView(R.id.position_tips_tv)
    TextView mPositionTipsTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.phone_tips_tv)
    TextView mPhoneTipsTv;
    @BindView(R.id.email_tv)
    TextView mEmailTv;
    @BindView(R.id.email_tips_tv)
    TextView mEmailTipsTv;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    @BindView(R.id.is_next_follow_cb)
    CheckBox mIsNextFollowCb;
    @BindView(R.id.next_person_avatar_iv)
    CircleAvatarView mNextPersonAvatarIv;
    @BindView(R.id.next_person_name_tv)
    TextView mNextPersonNameTv;
    @BindView(R.id.next_follow_date_tv)
    TextView mNextFollowDateTv;
    @BindView(R.id.attachment_rv)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;

    /**
     * Retrofit client for the follow-up endpoints, created in initData before getDetail runs;
     * getDetail, onDelete and onUrge all call through it.
     */
    TransactionApi mApi;
    /**
     * Record returned by getDetail; showInfo, the edit buttons and onRevocation read it, so none
     * of them can work before the first successful load.
     */
    FollowDetailBean.DataBean mDataBean;
    /**
     * Current approval flow, loaded together with the detail for submitted records outside
     * revocation approval, or fetched on demand by onUrge; its id is what the urge request sends.
     */
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Every flow of this record, loaded only in revocation approval; showInfo picks the
     * application flow and the withdrawal flow from it by the name of each flow's first node.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    String mId;
    /**
     * Switches getDetail to the all-flows request and showInfo to the layout with two collapsible
     * flow lists.
     */
    boolean mIsRevocationApproval;
    /**
     * Withdraw status and its label; they default to -1 and null when the extras are missing, and
     * a status of 0 together with a non-empty label turns on the approve and urge buttons in
     * showInfo.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true, so a caller that omits the extra gets only the detail request and no flow
     * section.
     */
    boolean mIsUnsubmitted;
    /**
     * Scroll distance in pixels past which the toolbar title becomes visible.
     */
    int mTitleOffsetY;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_follow_detail;
    }

    /**
     * Revocation flow adapter, built only in revocation approval; the application flow adapter is
     * built whenever flow data exists.
     */
    ApprovalFlowAdapter mRevocationAdapter;
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Attachment list adapter, created empty here and filled by showInfo.
     */
    AttachmentAdapter mAttachmentAdapter;

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = intent.getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = intent.getStringExtra("flowWithdrawStatusName");
        // A missing extra counts as unsubmitted, so the flow requests are skipped.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        getDetail();

        // 44dp converted to pixels; the title stays hidden while scrollY is below this value, so
        // at scrollY 0 it is gone and past 44dp it shows.
        mTitleOffsetY = DisplayUtil.dip2px(44);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 处理滑动时候的逻辑
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only a tap on an item's content_layout reacts; it opens MediaViewActivity with that
        // attachment's path and file name.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.content_layout){
                UploadFileBean bean = mAttachmentAdapter.getItem(position);

                Intent intent1 = new Intent(mContext, MediaViewActivity.class);
                intent1.putExtra("fileUrl", bean.getPath());
                intent1.putExtra("name", bean.getFileName());
                // The scale-up animation starts at a 0-by-0 rectangle placed half the screen width
                // to the right of the clicked view's left edge.
                startActivity(intent1, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W/2, 0, 0, 0).toBundle());
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Loads the record and, when submitted, its flow data, then renders it; it is also called
     * again after a revocation to refresh the page.
     */
    final void getDetail() {
        // Every request goes through the shared Rx settings and the handlerCode filter, and a
        // response the filter rejects is dropped, so onNextX never runs for it.
        Observable<FollowDetailBean> detailObservable = mApi.getFollowDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        if (mIsUnsubmitted) {
            detailObservable.subscribe(new BaseObserver<FollowDetailBean>(this) {
                @Override
                protected void onNextX(FollowDetailBean data) {
                    mDataBean = data.getData();
                    showInfo();
                }
            });
        } else {
            if (mIsRevocationApproval) {
                // zip waits for both responses, stores them in fields and emits an empty string
                // only as a signal, so showInfo runs once both have arrived; if either is filtered
                // out, nothing is emitted and the page stays unfilled.
                Observable.zip(detailObservable, mApi.getAllApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode), (dataBeanBaseResponse, dataBeanBaseResponse2) -> {
                    mDataBean = dataBeanBaseResponse.getData();
                    mAllFlowList = dataBeanBaseResponse2.getData();
                    return "";
                }).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onNextX(String s) {
                        showInfo();
                    }
                });
            } else {
                // Same pattern as above, pairing the detail with the current flow instead of the
                // full flow list.
                Observable.zip(detailObservable, mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode), (dataBeanBaseResponse, dataBeanBaseResponse2) -> {
                    mDataBean = dataBeanBaseResponse.getData();
                    mCurFlowData = dataBeanBaseResponse2.getData();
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
     * Fills every view from mDataBean and the flow fields, builds the flow lists, and decides
     * which action buttons and bottom bar to show.
     */
    private void showInfo() {
        // A null status is stored back as PENDING_REVIEW, so the equals calls later in this method
        // and in onRevocation never run on null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        // The withdraw label is shown only for passed records that carry one.
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mFollowNameTv.setText(mDataBean.getFollowTheme());
        // The applicant is read without a null check, unlike the project, follower and next
        // follower below.
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
            mNumTv.setText(mDataBean.getProject().getProjectNumber());
            mTypeTv.setText(mDataBean.getProject().getProjectType());
            mProjectTypeTv.setText(mDataBean.getProject().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getProject().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getProject().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getProject().getOwnersUnit());
        }
        mFollowNameTv2.setText(mDataBean.getFollowTheme());
        if (mDataBean.getFollower() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getFollower().getRealName(), mDataBean.getFollower().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getFollower().getRealName());
        }
        if (!TextUtils.isEmpty(mDataBean.getFollowTime())) {
            // Keeps the first 10 characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd"; a
            // value shorter than 10 characters would throw.
            mFollowDateTv.setText(mDataBean.getFollowTime().substring(0, 10));
        }
        if (!TextUtils.isEmpty(mDataBean.getFollowMethodName())) {
            mFollowMethodTv.setText(mDataBean.getFollowMethodName());
        }
        // The change-contact flag only switches the labels between the new-contact and contact
        // wording; the values below come from the same getters in both cases.
        mIsChangeContactCb.setText(mDataBean.isChangeContact() ? "是" : "否");
        mContactNameTipsTv.setText(mDataBean.isChangeContact() ? "新联系人姓名" : "联系人姓名");
        mPositionTipsTv.setText(mDataBean.isChangeContact() ? "新联系人职务" : "联系人职务");
        mPhoneTipsTv.setText(mDataBean.isChangeContact() ? "新联系人手机号" : "联系人手机号");
        mEmailTipsTv.setText(mDataBean.isChangeContact() ? "新联系人邮箱" : "联系人邮箱");

        mContactNameTv.setText(mDataBean.getContactName());
        mPositionTv.setText(mDataBean.getContactJob());
        mPhoneTv.setText(mDataBean.getContactPhone());
        mEmailTv.setText(mDataBean.getContactMail());
        if (!TextUtils.isEmpty(mDataBean.getDescription())) {
            mDescriptionTv.setText(mDataBean.getDescription());
        }
        // isIsKeep marks a planned next follow-up and also controls whether the next-follow-up
        // block is visible.
        mIsNextFollowCb.setText(mDataBean.isIsKeep() ? "是" : "否");
        findViewById(R.id.next_follow_layout).setVisibility(mDataBean.isIsKeep() ? View.VISIBLE : View.GONE);
        if (mDataBean.isIsKeep()) {
            if (mDataBean.getNextFollower() != null) {
                mNextPersonAvatarIv.setAvatar(mDataBean.getNextFollower().getRealName(), mDataBean.getNextFollower().getAvatar(), 10);
                mNextPersonNameTv.setText(mDataBean.getNextFollower().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getNextFollowTime())) {
                mNextFollowDateTv.setText(mDataBean.getNextFollowTime().substring(0, 10));
            }
        }
        // Each attachment is wrapped in an UploadFileBean for the adapter; with no attachments the
        // adapter keeps its old data, but the list is hidden and the empty tip is shown instead.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> data = new ArrayList<>();
            for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                data.add(new UploadFileBean(dataBean));
            }
            mAttachmentAdapter.setNewData(data);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);


        // The flow section is hidden for unsubmitted records or when neither flow request filled
        // its field.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> histories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationHistories = new ArrayList<>();
            if (mIsRevocationApproval) {
                // Every flow is checked, so when two flows match the same node name, the later one
                // wins; get(0) needs each flow to have at least one history entry.
                for (AllFlowBean.DataBean flow : mAllFlowList) {
                    if (flow.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        histories = flow.getFlowHistories();
                    }
                    if (flow.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        revocationHistories = flow.getFlowHistories();
                        // The withdraw fields are taken from the withdrawal flow only when the
                        // intent did not supply a label.
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = flow.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = flow.getFlowWithdrawStatus();
                        }
                    }
                }
                // Pending main tasks of the revocation flow start expanded, so the step awaiting
                // review shows its child tasks.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean item : revocationHistories) {
                    if (item.isMainTask() && "PENDING_REVIEW".equals(item.getProcessStatus())) {
                        item.setExpand(true);
                    }
                }

            } else {
                histories = mCurFlowData.getFlowHistories();
                // Outside revocation approval, the current flow supplies the withdraw fields when
                // the intent did not.
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // Finds the first REJECT entry and expands pending main tasks before it; for statuses
            // PASS, PASS, REJECT, PENDING_REVIEW, index becomes 2, and subList keeps the first
            // three entries as a view of the original list.
            int index = -1;
            for (int i = 0; i < histories.size(); i++) {
                if ("REJECT".equals(histories.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }
                if (histories.get(i).isMainTask() && "PENDING_REVIEW".equals(histories.get(i).getProcessStatus())) {
                    histories.get(i).setExpand(true);
                }
            }
            // Show the flow only up to the first rejected node
            if (index != -1 && index != histories.size()) {
                histories = histories.subList(0, index + 1);
            }

            // Tapping a main task that has more than one child task toggles its expansion, and
            // only that row is redrawn.
            mFlowAdapter = new ApprovalFlowAdapter(histories);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() && mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation approval, the application flow starts collapsed and the revocation
            // flow expanded; otherwise the application flow shows and both expand headers are
            // hidden, with labels "收起" for collapse and "展开" for expand matching each list's
            // visibility.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

            // When the expand header is hidden, a 16dp top padding takes its place above the flow
            // list.
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16), 0, 0);
            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);

            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // The revocation list uses the same expand rule as the application list, applied
                // to its own adapter.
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
        }


        // All buttons start hidden. Revocation shows for the applicant while the record is in
        // review (not UNSUBMITTED, PASS, WITHDRAW or REJECT), or when it passed and has no
        // withdraw label yet.
        boolean isShow = false;
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") && ((!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) || mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName)) ? View.VISIBLE : View.GONE);
        // Reviewers get approve and reject while the record is in review, or when a withdrawal
        // with status 0 exists.
        if (mDataBean.getIdentity().contains("reviewer")) {
            isShow = (!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")) || (!TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0);
            findViewById(R.id.approval_btn_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // The applicant buttons are considered only when the reviewer buttons are not shown; urge
        // follows the same in-review rule or a passed record with a status-0 withdrawal, and retry
        // shows for REJECT or WITHDRAW.
        if (!isShow && mDataBean.getIdentity().contains("applicant")) {
            findViewById(R.id.urge_layout).setVisibility(!mDataBean.getProcessStatus().equals("UNSUBMITTED") && !mDataBean.getProcessStatus().equals("PASS") && !mDataBean.getProcessStatus().equals("WITHDRAW") && !mDataBean.getProcessStatus().equals("REJECT")
                    || (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus == 0) ? View.VISIBLE : View.GONE);
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") || mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);

            // The bottom bar stays on for the applicant unless the record passed and carries a
            // withdraw status other than 0; for PASS, a set label and status 1, isShow is false
            // and the bar is hidden. A viewer with neither identity never gets the bar.
            isShow = !(mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
            findViewById(R.id.edit_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);

        }
        // The bar and a 52dp bottom margin on the scroll view change together, so when the bar
        // shows, the content ends above it.
        findViewById(R.id.btn_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = isShow ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(params);

    }

    /**
     * One handler for every button; the request codes used here are read back in onActivityResult.
     */
    @OnClick({R.id.back_iv, R.id.revocation_expand_layout, R.id.apply_expand_layout, R.id.pass_layout, R.id.reject_layout,
            R.id.edit_layout, R.id.delete_layout, R.id.delete2_layout, R.id.try_layout, R.id.revocation_layout,R.id.urge_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // After a revocation, mIsRefresh makes leaving the screen report RESULT_OK to the
                // caller.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_expand_layout:
                // Both lines read the visibility before it is switched, so the label names the
                // action that the next tap will perform.
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.apply_expand_layout:
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.pass_layout:
                // Pass and reject share request code 1018 and differ only in the isPass extra.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.edit_layout:
            case R.id.try_layout:
                // Edit and retry both open the edit screen with the current record under request
                // code 1026.
                startActivityForResult(new Intent(mContext, AddFollowActivity.class)
                        .putExtra("bean", mDataBean), 1026);
                break;
            case R.id.delete_layout:
            case R.id.delete2_layout:
                // Deletion runs only after the user confirms the dialog.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, () -> {
                    onDelete();
                }).show();
                break;
        }
    }
    /**
     * On success it shows a toast, returns RESULT_OK and closes, so the calling screen gets the
     * result without this page reloading.
     */
    private void onDelete() {
        mApi.deleteFollow(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse data) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
    /**
     * Sends the urge request for the current flow's id.
     */
    private void onUrge() {
        // The urge request uses the current flow's id. mCurFlowData is loaded only outside
        // revocation approval and for submitted items; otherwise it is fetched here first.
        if (mCurFlowData == null) {
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            // Calls onUrge again only when the flow loaded, which ends the
                            // recursion; when the response has no data, nothing more happens.
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .urgeFlow(mCurFlowData.getId()).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse data) {
                        showToast("催办成功");
                    }
                });
    }


    /**
     * Set after a successful revocation, whether direct or through the revocation screen, and read
     * by both back paths.
     */
    boolean mIsRefresh;
    /**
     * After confirmation, a passed record goes to RevocationActivity with request code 1020; any
     * other status is revoked directly with a businessId map, and the page then reloads through
     * getDetail.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse data) {
                                showToast("撤回成功");
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Any OK result first posts EventMsg 1008 on RxBus. Results 1018 and 1026 close this page with
     * RESULT_OK, and 1020 marks it for refresh and reloads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            switch (requestCode) {
                case 1018:
                case 1026:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1020:
                    mIsRefresh = true;
                    getDetail();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon, returning RESULT_OK only when a revocation changed the record.
        if (mIsRefresh){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
