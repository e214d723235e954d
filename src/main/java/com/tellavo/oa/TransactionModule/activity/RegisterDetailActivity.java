/*
 * Shows one registration record with its approval history and the action buttons that fit the
 * viewer's role and the record's status. The intent extras pick what initData and getDetail load:
 * the record alone, the record with every flow, or the record with the current flow. When the
 * loads succeed, showInfo fills the views from the fields those loads wrote. Clicks start
 * revocation, urging, approval, deletion or editing. Revocation reloads the page in place, while
 * approval, deletion and edit results close it with RESULT_OK so the caller can refresh.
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
import com.tellavo.oa.TransactionModule.model.RegisterDetailBean;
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
 * 报名登记详情
 *
 */

public class RegisterDetailActivity extends BaseActivity {
    /**
     * Shown only once the scroll position reaches mTitleOffsetY; see the scroll listener in
     * initData.
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    /**
     * Holds both flow lists and their headers; showInfo hides it when the record is unsubmitted or
     * no flow data was loaded.
     */
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    @BindView(R.id.flow_rv)
    RecyclerView mFlowRecyclerView;

    /**
     * Header label for the revocation list; it and the list below are used only in
     * revocation-approval mode.
     */
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_rv)
    RecyclerView mRevocationFlowRecyclerView;


    @BindView(R.id.status_tv)
    TextView mStatusTv;
    /**
     * Filled only when the record has passed and a withdraw status name is known.
     */
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.register_name_tv)
    TextView mRegisterNameTv;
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
    @BindView(R.id.register_name_tv2)
    TextView mRegisterNameTv2;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.register_date_tv)
    TextView mRegisterDateTv;
    /**
     * Its text names the bid result and it is hidden when the record has no result.
     */
    @BindView(R.id.result_cb)
    CheckBox mResultCb;
    @BindView(R.id.description_tv)
    TextView mDescriptionTv;
    /**
     * Shown instead of mAttachmentRecyclerView when the record has no attachments.
     */
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.attachment_rv)
    RecyclerView mAttachmentRecyclerView;

    /**
     * Created once in initData with an empty list and refilled by showInfo.
     */
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Both flow adapters are rebuilt on every showInfo call, so a reload replaces them together
     * with their expand state.
     */
    ApprovalFlowAdapter mFlowAdapter;
    ApprovalFlowAdapter mRevocationAdapter;

    TransactionApi mApi;
    String mId;
    /**
     * Set after a successful revocation so that leaving the page returns RESULT_OK.
     */
    boolean mIsRefresh;
    /**
     * When true, getDetail loads every flow of the record and the page shows the application and
     * revocation histories separately.
     */
    boolean mIsRevocationApproval;
    /**
     * Defaults to -1 when the extra is missing; showInfo may overwrite it from the flow data when
     * mFlowWithdrawStatusName is empty.
     */
    int mFlowWithdrawStatus;
    String mFlowWithdrawStatusName;
    /**
     * Defaults to true, so with no extra only the record is fetched and the flow section stays
     * hidden.
     */
    boolean mIsUnsubmitted;
    RegisterDetailBean.DataBean mDataBean;
    /**
     * Written only by the revocation-approval branch of getDetail; mCurFlowData is written only by
     * the default branch and by onUrge.
     */
    List<AllFlowBean.DataBean> mAllFlowList;
    CurFlowBean.DataBean mCurFlowData;
    /**
     * Scroll distance in pixels at which the title appears.
     */
    int mTitleOffsetY;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_detail;
    }

    @Override
    protected void initData() {
        // The extras must be read before getDetail, because getDetail branches on mIsUnsubmitted
        // and mIsRevocationApproval.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mId = getIntent().getStringExtra("id");
        mIsRevocationApproval = getIntent().getBooleanExtra("isRevocationApproval", false);
        mFlowWithdrawStatus = getIntent().getIntExtra("flowWithdrawStatus", -1);
        mFlowWithdrawStatusName = getIntent().getStringExtra("flowWithdrawStatusName");
        mIsUnsubmitted = getIntent().getBooleanExtra("isUnsubmitted", true);
        getDetail();
        // The listener reads this field at scroll time, so it only has to be set before the first
        // scroll.
        mTitleOffsetY = DisplayUtil.dip2px(44f);
        // setOnScrollChangeListener on View exists from API 23 on; below that the title keeps the
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, x, y, oldX, oldY) -> mTitleTv.setVisibility(y < mTitleOffsetY ? View.GONE : View.VISIBLE));
        }

        // The second argument is false, as for a view-only list; showInfo supplies the real items.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        // Only taps on content_layout open the file viewer, which gets the file path and name and
        // scales up from the top centre of the screen.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.content_layout) {
                UploadFileBean mFileBean = mAttachmentAdapter.getItem(position);
                Intent intent = new Intent(mContext, MediaViewActivity.class);
                intent.putExtra("fileUrl", mFileBean.getPath());
                intent.putExtra("name", mFileBean.getFileName());
                startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, DisplayUtil.SCREEN_W / 2, 0, 0, 0).toBundle());
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    /**
     * Every request passes through ServiceErrorHandler.handlerCode, so a response that fails that
     * check is dropped and showInfo is not called. Under zip both sources must emit before the
     * combiner runs, so if either request is filtered out nothing is shown.
     */
    final void getDetail() {
        Observable<RegisterDetailBean> ob1 = mApi.getRegisterDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // The unsubmitted branch fetches only the record; the flow fields stay as they were, and
        // showInfo hides the flow section for this mode anyway.
        if (mIsUnsubmitted) {
            ob1.subscribe(new BaseObserver<RegisterDetailBean>(this) {
                @Override
                protected void onNextX(RegisterDetailBean response) {
                    mDataBean = response.getData();
                    showInfo();
                }
            });
        } else if (mIsRevocationApproval) {
            Observable<AllFlowBean> ob2 = mApi.getAllApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // The combiner stores both results in fields and returns a placeholder string, because
            // showInfo reads the fields rather than the emitted value.
            Observable.zip(ob1, ob2, (bean1, bean2) -> {
                mDataBean = bean1.getData();
                mAllFlowList = bean2.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> ob2 = mApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // Same pairing as above, but with the current flow, which also supplies the withdraw
            // status when the intent did not.
            Observable.zip(ob1, ob2, (bean1, bean2) -> {
                mDataBean = bean1.getData();
                mCurFlowData = bean2.getData();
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
     * Fills every view from mDataBean and the loaded flow fields. It runs after each getDetail, so
     * it first resets all button groups to hidden before showing the ones that apply.
     */
    private void showInfo() {
        // A missing status is treated as PENDING_REVIEW, so the equals calls below never run on
        // null.
        if (mDataBean.getProcessStatus() == null) {
            mDataBean.setProcessStatus("PENDING_REVIEW");
        }
        mStatusTv.setText(Tools.getProcessStatusTx(mDataBean.getProcessStatus()));
        mStatusTv.setTextColor(Tools.getProcessStatusTxColor(mDataBean.getProcessStatus()));
        mStatusTv.setBackgroundResource(Tools.getProcessStatusBg(mDataBean.getProcessStatus()));
        if (mDataBean.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(mFlowWithdrawStatusName)) {
            mRevocationStatusTv.setText(mFlowWithdrawStatusName);
        }

        mRegisterNameTv.setText(mDataBean.getRegisterTheme());
        mApplicantAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10);
        mNameTv.setText(mDataBean.getApplicant().getRealName());
        if (mDataBean.getRecordMain() != null) {
            mProjectNameTv.setText(mDataBean.getRecordMain().getProjectName());
            mNumTv.setText(mDataBean.getRecordMain().getProjectNumber());
            mTypeTv.setText(mDataBean.getRecordMain().getProjectType());
            mProjectTypeTv.setText(mDataBean.getRecordMain().getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getRecordMain().getProjectNature());
            mTenderAgencyTv.setText(mDataBean.getRecordMain().getTenderAgency());
            mCompanyNameTv.setText(mDataBean.getRecordMain().getOwnersUnit());
        }

        mRegisterNameTv2.setText(mDataBean.getRegisterTheme());
        if (mDataBean.getRegister() != null) {
            mPersonAvatarIv.setAvatar(mDataBean.getRegister().getRealName(), mDataBean.getRegister().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getRegister().getRealName());
        }
        // Only the first 10 characters are shown, so a date-time value keeps just its leading date
        // part.
        if (!TextUtils.isEmpty(mDataBean.getRegisterDate())) {
            mRegisterDateTv.setText(mDataBean.getRegisterDate().substring(0, 10));
        }
        // SUCCESSFUL gives one label and any other non-empty value gives the other; an empty
        // result hides the checkbox and shows no_result_tv instead.
        mResultCb.setText("SUCCESSFUL".equals(mDataBean.getBidResult()) ? "已中标" : "已流标");
        mResultCb.setVisibility(TextUtils.isEmpty(mDataBean.getBidResult()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.no_result_tv).setVisibility(TextUtils.isEmpty(mDataBean.getBidResult()) ? View.VISIBLE : View.GONE);
        mDescriptionTv.setText(mDataBean.getRemark());

        // Each attachment is wrapped in an UploadFileBean for the adapter. When the list is empty
        // the adapter keeps its old items, but the list view is hidden.
        if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
            List<UploadFileBean> list = new ArrayList<>();
            for (AttachmentBean.DataBean b : mDataBean.getAttachVOList()) {
                list.add(new UploadFileBean(b));
            }
            mAttachmentAdapter.setNewData(list);
        }
        mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.GONE : View.VISIBLE);
        mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachVOList()) ? View.VISIBLE : View.GONE);

        // The flow section is hidden when the record is unsubmitted or neither flow source has
        // been loaded.
        if (mIsUnsubmitted || (mAllFlowList == null && mCurFlowData == null)) {
            mFlowLayout.setVisibility(View.GONE);
        } else {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> mFlowHistories = new ArrayList<>();
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> mRevocationFlowHistories = new ArrayList<>();
            // Each flow is matched by the name of its first history node, and a later match
            // replaces an earlier one. The withdraw status comes from the revocation flow only
            // when the intent gave no status name.
            if (mIsRevocationApproval) {
                for (AllFlowBean.DataBean b : mAllFlowList) {
                    if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                        mFlowHistories = b.getFlowHistories();
                    }
                    if (b.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                        mRevocationFlowHistories = b.getFlowHistories();
                        if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                            mFlowWithdrawStatusName = b.getFlowWithdrawStatusName();
                            mFlowWithdrawStatus = b.getFlowWithdrawStatus();
                        }
                    }
                }
                // Pending main tasks in the revocation history start expanded so their child tasks
                // are visible.
                for (ApprovalDetailBean.DataBean.FlowHistoriesBean history : mRevocationFlowHistories) {
                    if (history.isMainTask() && "PENDING_REVIEW".equals(history.getProcessStatus())) {
                        history.setExpand(true);
                    }
                }
            } else {
                // In the default mode the current flow supplies the application history and, when
                // missing, the withdraw status.
                mFlowHistories = mCurFlowData.getFlowHistories();
                if (TextUtils.isEmpty(mFlowWithdrawStatusName)) {
                    mFlowWithdrawStatusName = mCurFlowData.getFlowWithdrawStatusName();
                    mFlowWithdrawStatus = mCurFlowData.getFlowWithdrawStatus();
                }
            }
            // The loop stops at the first REJECT node and expands pending main tasks only before
            // it. For statuses [PASS, REJECT, PENDING_REVIEW], index becomes 1, the list keeps two
            // entries and the third node is neither expanded nor shown.
            int index = -1;
            for (int i = 0; i < mFlowHistories.size(); i++) {
                if ("REJECT".equals(mFlowHistories.get(i).getProcessStatus())) {
                    index = i;
                    break;
                }
                if (mFlowHistories.get(i).isMainTask() && "PENDING_REVIEW".equals(mFlowHistories.get(i).getProcessStatus())) {
                    mFlowHistories.get(i).setExpand(true);
                }
            }
            // Show the history only up to the first rejected node
            if (index != -1 && index != mFlowHistories.size()) {
                // subList returns a view backed by the loaded list, not a copy.
                mFlowHistories = mFlowHistories.subList(0, index + 1);
            }

            mFlowAdapter = new ApprovalFlowAdapter(mFlowHistories);
            // A tap toggles only a main task that has more than one child task; notifyItemChanged
            // rebinds just that row.
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mFlowAdapter.getItem(position).isMainTask() &&
                        mFlowAdapter.getItem(position).getChildTasks().size() > 1) {
                    mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                    mFlowAdapter.notifyItemChanged(position);
                }
            });
            // After the adapter is set, change animations are turned off so that toggling a row
            // redraws it in place without the default cross-fade.
            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // In revocation mode the application list starts collapsed and the revocation list
            // starts open, each with its header. Otherwise the application list is shown open with
            // 16dp top padding and no headers.
            mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
            mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");
            mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16f), 0, 0);

            findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
            mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");
            if (mIsRevocationApproval) {
                // Same toggle rule as the application list, applied to the revocation history.
                mRevocationAdapter = new ApprovalFlowAdapter(mRevocationFlowHistories);
                mRevocationAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (mRevocationAdapter.getItem(position).isMainTask() &&
                            mRevocationAdapter.getItem(position).getChildTasks().size() > 1) {
                        mRevocationAdapter.getItem(position).setExpand(!mRevocationAdapter.getItem(position).isExpand());
                        mRevocationAdapter.notifyItemChanged(position);
                    }
                });
                mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
                ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

        // Every button group is hidden first, so a reload after revocation cannot leave buttons
        // from the previous status showing.
        findViewById(R.id.approval_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.urge_layout).setVisibility(View.GONE);
        findViewById(R.id.reject_btn_layout).setVisibility(View.GONE);
        findViewById(R.id.edit_btn_layout).setVisibility(View.GONE);
        // Revocation is offered to the applicant while the record is still in progress, or after
        // it passed and no withdraw has started yet (mFlowWithdrawStatusName is empty).
        findViewById(R.id.revocation_layout).setVisibility(mDataBean.getIdentity().contains("applicant") &&
                (!(mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") ||
                        mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")) ||
                        (mDataBean.getProcessStatus().equals("PASS") && TextUtils.isEmpty(mFlowWithdrawStatusName))) ? View.VISIBLE : View.GONE);


        // hasButton records whether any group is visible, and it controls the bottom bar and the
        // scroll margin below.
        boolean hasButton = false;
        if (mDataBean.getIdentity().contains("reviewer")) {
            // Reviewers lose the approve and reject buttons on a finished record unless a withdraw
            // with status 0 is under way. For example, PASS with a status name and status 0 gives
            // noShowButton false, so the buttons show.
            boolean noShowButton = (mDataBean.getProcessStatus().equals("UNSUBMITTED") || mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") || mDataBean.getProcessStatus().equals("REJECT")) &&
                    (TextUtils.isEmpty(mFlowWithdrawStatusName) || mFlowWithdrawStatus != 0);
            findViewById(R.id.approval_btn_layout).setVisibility(noShowButton ? View.GONE : View.VISIBLE);
            hasButton = !noShowButton;
        }
        // Applicant buttons are considered only when the reviewer buttons are not shown, so a user
        // with both identities sees the reviewer set.
        if (!hasButton && mDataBean.getIdentity().contains("applicant")) {
            // Urging applies while the record is in progress, or when it passed and its withdraw
            // is pending with status 0.
            findViewById(R.id.urge_layout).setVisibility(!(mDataBean.getProcessStatus().equals("UNSUBMITTED") ||
                    mDataBean.getProcessStatus().equals("PASS") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ||
                    mDataBean.getProcessStatus().equals("REJECT")) ||
                    (mDataBean.getProcessStatus().equals("PASS") &&
                            !TextUtils.isEmpty(mFlowWithdrawStatusName) &&
                            mFlowWithdrawStatus == 0) ?
                    View.VISIBLE : View.GONE);
            // A rejected or withdrawn record offers the reject_btn_layout group, whose buttons are
            // handled as try and delete2 in onViewClicked.
            findViewById(R.id.reject_btn_layout).setVisibility(mDataBean.getProcessStatus().equals("REJECT") ||
                    mDataBean.getProcessStatus().equals("WITHDRAW") ? View.VISIBLE : View.GONE);
            // Only an unsubmitted record can be edited.
            findViewById(R.id.edit_btn_layout).setVisibility(
                    mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
            // The bar stays visible for the applicant except when the record passed and its
            // withdraw has a status other than 0.
            hasButton = !(mDataBean.getProcessStatus().equals("PASS") &&
                    !TextUtils.isEmpty(mFlowWithdrawStatusName) && mFlowWithdrawStatus != 0);
        }
        // The scroll view's bottom margin follows the bar, so content is not drawn under it when
        // it is visible.
        findViewById(R.id.btn_layout).setVisibility(hasButton ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        params.bottomMargin = hasButton ? DisplayUtil.dip2px(52f) : 0;
        mScrollView.setLayoutParams(params);
    }

    @OnClick({R.id.back_iv, R.id.apply_expand_layout,
            R.id.revocation_expand_layout, R.id.revocation_layout, R.id.urge_layout,
            R.id.pass_layout, R.id.reject_layout, R.id.try_layout,
            R.id.delete_layout, R.id.edit_layout, R.id.delete2_layout})
    public void onViewClicked(View view) {
        // Each expand toggle computes its label from the visibility before the flip, then flips
        // the visibility.
        switch (view.getId()) {
            case R.id.back_iv:
                // Returning RESULT_OK after a revocation lets the caller reload its list.
                if (mIsRefresh) setResult(RESULT_OK);
                finish();
                break;
            case R.id.apply_expand_layout:
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? "展开" : "收起");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.pass_layout:
                // Approve and reject both open ApprovalActivity and differ only in the isPass
                // flag; the result arrives under request code 1018.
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
                // Deletion runs only after the confirm dialog is accepted.
                new ConfirmDialog(mContext, "删除", "确定删除吗？", Gravity.CENTER, this::onDelete).show();
                break;
            case R.id.edit_layout:
            // Editing and retrying both open AddRegisterActivity with the loaded record; its
            // result arrives under request code 1026.
            case R.id.try_layout:
                startActivityForResult(
                        new Intent(mContext, AddRegisterActivity.class)
                                .putExtra("bean", mDataBean),
                        1026);
                break;
        }
    }

    /**
     * On success the page shows a toast and closes with RESULT_OK; a response filtered out by
     * handlerCode leaves the page open.
     */
    private void onDelete() {
        mApi.deleteRegister(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void onUrge() {
        // Urging targets the current flow's id, not the record id. It is fetched first when the
        // page did not load it.
        if (mCurFlowData == null) {
            // The fetched flow is kept in mCurFlowData, so the recursive call takes the urge path
            // below. A null flow ends the chain with no message.
            mApi.getCurApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CurFlowBean>(this) {
                        @Override
                        protected void onNextX(CurFlowBean bean) {
                            mCurFlowData = bean.getData();
                            if (mCurFlowData != null) onUrge();
                        }
                    });
            return;
        }
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(
                mCurFlowData.getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("催办成功");
                    }
                });
    }

    /**
     * A passed record goes to RevocationActivity and returns under code 1020. Any other status is
     * revoked at once by businessId, then the page reloads and marks mIsRefresh.
     */
    private void onRevocation() {
        new ConfirmDialog(mContext, "撤回", "确定撤回吗？", Gravity.CENTER, () -> {
            if (mDataBean.getProcessStatus().equals("PASS")) {
                startActivityForResult(new Intent(mContext, RevocationActivity.class)
                        .putExtra("id", mId), 1020);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse response) {
                                showToast("撤回成功");
                                mIsRefresh = true;
                                getDetail();
                            }
                        });
            }
        }).show();
    }

    /**
     * Only RESULT_OK results are handled, and each first posts an EventMsg with code 1008 on
     * RxBus. Codes 1018 and 1026 close the page with RESULT_OK, while 1020 reloads it in place.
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

    /**
     * Mirrors back_iv, so system back also reports a refresh after a revocation.
     */
    @Override
    public void onBackPressed() {
        if (mIsRefresh) setResult(RESULT_OK);
        super.onBackPressed();
    }
}
