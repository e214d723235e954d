/*
 * Shows one approval request, loads its details and approval flow, and lets the current user act
 * on it. initData reads the intent extras and calls getDetail. getDetail fetches the detail, plus
 * the full flow list in revocation mode, and then calls showInfo. showInfo inflates the
 * request-type layout, builds the flow lists and decides which action buttons appear. Withdrawing,
 * urging, deleting, approving and re-applying each go through the API or a child activity.
 * mIsRefresh is set when the screen reloads itself, so the stubs are not inflated twice and the
 * caller gets RESULT_OK on exit.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.ApprovalFlowAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.JourneyDetailAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.MediaListAdapter;
import com.tellavo.oa.WorkbenchModule.model.AllFlowBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.GoOutBean;
import com.tellavo.oa.WorkbenchModule.model.LeaveBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.OnBusinessBean;
import com.tellavo.oa.WorkbenchModule.model.OvertimeBean;
import com.tellavo.oa.WorkbenchModule.model.ReissueCardBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.ImagesObservable;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalDetailActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.approval_type_tv)
    TextView mApprovalTypeTv;
    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.apply_expand_tv)
    TextView mApplyExpandTv;
    /**
     * Named mBtnLayout but bound to revocation_layout; showInfo sets that view's visibility
     * through findViewById rather than through this field.
     */
    @BindView(R.id.revocation_layout)
    RelativeLayout mBtnLayout;
    @BindView(R.id.revocation_status_tv)
    TextView mRevocationStatusTv;
    @BindView(R.id.revocation_expand_tv)
    TextView mRevocationExpandTv;
    @BindView(R.id.revocation_flow_recycler_view)
    RecyclerView mRevocationFlowRecyclerView;
    @BindView(R.id.shared_img)
    ImageView mSharedView;

    /**
     * Adapter for the application flow; showInfo recreates it on each load, so per-item expand
     * state does not survive a refresh.
     */
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Only created in revocation mode; stays null otherwise, and nothing else in this class reads
     * it.
     */
    ApprovalFlowAdapter mRevocationAdapter;

    /**
     * Id passed to getApprovalDetail; the business id used by the other calls comes from
     * mDetailBean instead.
     */
    String mId;
    /**
     * Only used in revocation mode, as the key for getAllApprovalDetail.
     */
    String mBusinessId;
    /**
     * Switches the screen to show two flows, the original application collapsed and the revocation
     * expanded, instead of a single flow.
     */
    boolean mIsRevocationApproval;
    /**
     * Filled only by the zip in getDetail; showInfo scans it for the application and revocation
     * flows.
     */
    List<AllFlowBean.DataBean> mAllFlowList;

    ApprovalApi mApi;
    /**
     * Set by each successful load and read by every action handler, so actions must not run before
     * the first load completes.
     */
    ApprovalDetailBean.DataBean mDetailBean;
    /**
     * False on the first load. Set true before a reload after a withdrawal, so the show*Detail
     * methods skip showType (a ViewStub can be inflated only once) and back navigation reports
     * RESULT_OK.
     */
    boolean mIsRefresh;
    /**
     * Looked up only by the leave, overtime and go-out layouts on their first inflation; showMedia
     * relies on these two fields already being set.
     */
    RecyclerView mImageRecyclerView;
    LinearLayout mImageLayout;
    List<MediaBean> mMediaList;
    /**
     * Adapter position of the image that opened the gallery; onActivityReenter compares it with
     * the position the gallery returns.
     */
    int mStartPos;
    /**
     * Scroll distance in pixels, 44dp, past which the floating title becomes visible.
     */
    int mTitleOffsetY;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mBusinessId = intent.getStringExtra("businessId");
        mIsRevocationApproval = intent.getBooleanExtra("isRevocationApproval", false);
        // At density 3 this is 132 px: the title stays hidden until the content has scrolled more
        // than 132 px.
        mTitleOffsetY = DisplayUtil.dip2px(44f);

        mApi = RetrofitHelper.getClient().create(ApprovalApi.class);
        getDetail();

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Every request goes through commonSettingA and is filtered by
     * ServiceErrorHandler.handlerCode, so a response that fails the code check is dropped and the
     * screen is not updated.
     */
    private void getDetail() {
        if (mIsRevocationApproval) {
            Observable<AllFlowBean> allFlowObservable = mApi.getAllApprovalDetail(mBusinessId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip waits for one item from each request. If either is filtered out, zip never emits
            // and showInfo is not called. The combiner stores both results in fields, and showInfo
            // reads those fields rather than the combined value.
            Observable.zip(mApi.getApprovalDetail(mId).compose(RxUtils
                    .commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    , allFlowObservable, (t1, t2) -> {
                        mDetailBean = t1.getData();
                        mAllFlowList = t2.getData();
                        return "";
                    }
            )
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String bean) {
                            showInfo();
                        }
                    });
        } else {
            mApi.getApprovalDetail(mId).compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<ApprovalDetailBean>(this) {
                        @Override
                        protected void onNextX(ApprovalDetailBean bean) {
                            mDetailBean = bean.getData();
                            showInfo();
                        }
                    });
        }
    }

    /**
     * Builds the whole screen from mDetailBean, and from mAllFlowList in revocation mode. It is
     * called once per load, including the reload after a withdrawal.
     */
    private void showInfo() {
        // Picks the detail layout by request code. A code not listed here inflates no stub but
        // still fills in the applicant, status and flow.
        if ("QJSP".equals(mDetailBean.getCodeX())) {
            showLeaveDetail();
        } else if ("BKSP".equals(mDetailBean.getCodeX())) {
            showReissueCardDetail();
        } else if ("JBSP".equals(mDetailBean.getCodeX())) {
            showOvertimeDetail();
        } else if ("CCSP".equals(mDetailBean.getCodeX())) {
            showOnBusinessDetail();
        } else if ("WCSP".equals(mDetailBean.getCodeX())) {
            showGoOutDetail();
        }

        if (mDetailBean.getApplyUser() != null) {
            mAvatarIv.setAvatar(mDetailBean.getApplyUser().getRealName(), mDetailBean.getApplyUser().getAvatar(), 16f);
            mNameTv.setText(mDetailBean.getApplyUser().getRealName());
        }

        int[] bgIds = {R.drawable.bg_corner_4dp_yellow, R.drawable.bg_corner_4dp_green_tran,
                R.drawable.bg_corner_4dp_gray, R.drawable.bg_corner_4dp_pink};
        // Indexed in parallel with bgIds and texts: 0 pending, 1 passed, 2 withdrawn, 3 rejected.
        int[] textColors = {0xFFF8A500, 0xFF13C086, 0xFF909199, 0xFFFF4D4D};
        String[] texts = {"待审批", "已通过", "已撤回", "已拒绝"};
        // Any status other than the three checked below, including null, falls back to index 0 and
        // is shown as pending.
        int type = 0;
        if (!"PENDING_REVIEW".equals(mDetailBean.getProcessStatus())) {
            if ("PASS".equals(mDetailBean.getProcessStatus())) {
                type = 1;
            } else if ("WITHDRAW".equals(mDetailBean.getProcessStatus())) {
                type = 2;
            } else if ("REJECT".equals(mDetailBean.getProcessStatus())) {
                type = 3;
            }
        }
        mStatusTv.setText(texts[type]);
        mStatusTv.setTextColor(textColors[type]);
        mStatusTv.setBackgroundResource(bgIds[type]);
        // The withdrawal status name is only displayed for an approved request that already has a
        // withdrawal recorded.
        if ("PASS".equals(mDetailBean.getProcessStatus()) && !TextUtils.isEmpty(mDetailBean.getFlowWithdrawStatusName())) {
            mRevocationStatusTv.setText(mDetailBean.getFlowWithdrawStatusName());
        }

        List<ApprovalDetailBean.DataBean.FlowHistoriesBean> flowList = new ArrayList<>();
        List<ApprovalDetailBean.DataBean.FlowHistoriesBean> revocationFlowList = new ArrayList<>();
        // In revocation mode the flows are picked by the name of their first node; each flow
        // history must be non-empty, or get(0) throws. If several flows match, the last one wins.
        if (mIsRevocationApproval) {
            for (AllFlowBean.DataBean bean : mAllFlowList) {
                if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起申请")) {
                    flowList = bean.getFlowHistories();
                }
                if (bean.getFlowHistories().get(0).getFlowNodeName().equals("发起撤回")) {
                    revocationFlowList = bean.getFlowHistories();
                }
            }

            // Opens the pending main task of the revocation flow so its child tasks are visible at
            // first.
            for (ApprovalDetailBean.DataBean.FlowHistoriesBean bean : revocationFlowList) {
                if (bean.isMainTask() && "PENDING_REVIEW".equals(bean.getProcessStatus())) {
                    bean.setExpand(true);
                }
            }
        } else {
            flowList = mDetailBean.getFlowHistories();
        }

        // Finds the first rejected node. Pending main tasks before it are expanded, while nodes
        // after it are neither expanded nor shown.
        int position = -1;
        for (int i = 0; i < flowList.size(); i++) {
            if ("REJECT".equals(flowList.get(i).getProcessStatus())) {
                position = i;
                break;
            }
            if (flowList.get(i).isMainTask() && "PENDING_REVIEW".equals(flowList.get(i).getProcessStatus())) {
                flowList.get(i).setExpand(true);
            }
        }

        List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list;
        // Example: 5 nodes with a rejection at index 2 gives subList(0, 3), which shows the first
        // three nodes ending with the rejection. subList is a view backed by flowList.
        if (position == -1 || position == flowList.size()) {
            list = flowList;
        } else {
            list = flowList.subList(0, position + 1);
        }

        mFlowAdapter = new ApprovalFlowAdapter(list);
        // Only a main task with more than one child task toggles; other taps do nothing.
        // notifyItemChanged redraws just that row.
        mFlowAdapter.setOnItemClickListener((adapter, view, position1) -> {
            if (mFlowAdapter.getItem(position1).isMainTask() &&
                    mFlowAdapter.getItem(position1).getChildTasks().size() > 1) {
                mFlowAdapter.getItem(position1).setExpand(!mFlowAdapter.getItem(position1).isExpand());
                mFlowAdapter.notifyItemChanged(position1);
            }
        });
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // In revocation mode the application flow starts collapsed and the revocation flow starts
        // expanded, and the labels start to match that state; the toggle handlers in onViewClicked
        // flip each pair.
        mFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.GONE : View.VISIBLE);
        mApplyExpandTv.setText(mIsRevocationApproval ? "展开" : "收起");

        // Without the toggle header in normal mode, 16dp of top padding takes its place.
        mFlowLayout.setPadding(0, mIsRevocationApproval ? 0 : DisplayUtil.dip2px(16f), 0, 0);
        findViewById(R.id.apply_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
        findViewById(R.id.revocation_expand_layout).setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
        mRevocationFlowRecyclerView.setVisibility(mIsRevocationApproval ? View.VISIBLE : View.GONE);
        mRevocationExpandTv.setText(mIsRevocationApproval ? "收起" : "展开");

        if (mIsRevocationApproval) {
            mRevocationAdapter = new ApprovalFlowAdapter(revocationFlowList);
            mRevocationAdapter.setOnItemClickListener((adapter, view, position1) -> {
                if (mRevocationAdapter.getItem(position1).isMainTask() &&
                        mRevocationAdapter.getItem(position1).getChildTasks().size() > 1) {
                    mRevocationAdapter.getItem(position1).setExpand(!mRevocationAdapter.getItem(position1).isExpand());
                    mRevocationAdapter.notifyItemChanged(position1);
                }
            });
            mRevocationFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRevocationFlowRecyclerView.setAdapter(mRevocationAdapter);
            ((SimpleItemAnimator) mRevocationFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Visibility of the bottom bar. An applicant sees it unless an approved request has a
        // withdrawal with status other than 0. The assignee check that follows overrides that
        // result. Anyone who is neither applicant nor assignee gets no bar.
        boolean showApprovalBtn = false;
        if (mDetailBean.isApplyUser()) {
            showApprovalBtn = true;
            // Withdraw is offered while pending, or after approval when no withdrawal has been
            // recorded yet.
            findViewById(R.id.revocation_layout).setVisibility("PENDING_REVIEW".equals(mDetailBean.getProcessStatus())
                    || ("PASS".equals(mDetailBean.getProcessStatus())
                    && TextUtils.isEmpty(mDetailBean.getFlowWithdrawStatusName())) ? View.VISIBLE : View.GONE);
            // Urge is offered while pending, or while a recorded withdrawal still has status 0.
            findViewById(R.id.urge_layout).setVisibility("PENDING_REVIEW".equals(mDetailBean.getProcessStatus()) ||
                    ("PASS".equals(mDetailBean.getProcessStatus()) && !TextUtils.isEmpty(mDetailBean.getFlowWithdrawStatusName())
                            && mDetailBean.getFlowWithdrawStatus() == 0) ? View.VISIBLE : View.GONE);
            // Shown for rejected or withdrawn requests; its children include the re-apply and
            // delete buttons handled in onViewClicked.
            findViewById(R.id.reject_btn_layout).setVisibility("REJECT".equals(mDetailBean.getProcessStatus())
                    || "WITHDRAW".equals(mDetailBean.getProcessStatus()) ? View.VISIBLE : View.GONE);
            if ("PASS".equals(mDetailBean.getProcessStatus())
                    && !TextUtils.isEmpty(mDetailBean.getFlowWithdrawStatusName())
                    && mDetailBean.getFlowWithdrawStatus() != 0) {
                showApprovalBtn = false;
            }
        }
        if (mDetailBean.isCurrentAssigneeUser()) {
            showApprovalBtn = true;
            // The assignee keeps the approve and reject buttons only while the request is pending,
            // or while a recorded withdrawal still has status 0.
            if (!"PENDING_REVIEW".equals(mDetailBean.getProcessStatus()) &&
                    (TextUtils.isEmpty(mDetailBean.getFlowWithdrawStatusName())
                            || mDetailBean.getFlowWithdrawStatus() != 0)) {
                showApprovalBtn = false;
            }
            findViewById(R.id.approval_btn_layout).setVisibility(showApprovalBtn ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_layout).setVisibility(showApprovalBtn ? View.VISIBLE : View.GONE);
        // A 52dp bottom margin keeps the end of the scroll content clear of the bar when it is
        // shown; the margin is reset to 0 when the bar is hidden.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = showApprovalBtn ? DisplayUtil.dip2px(52f) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    private void showLeaveDetail() { //请假
        TextView noTv, departmentTv, leaveTypeTv, startDateTv, endDateTv, durationTv, reasonTv;
        // All stubs use the same child ids (no_tv, reason_tv and so on). Only the one stub chosen
        // by showInfo is inflated, so the lookups below resolve to its views.
        if (!mIsRefresh) {
            showType("请假", R.id.leave_detail_view);
            mImageRecyclerView = findViewById(R.id.image_recycler_view);
            mImageLayout = findViewById(R.id.image_layout);
        }
        noTv = findViewById(R.id.no_tv);
        departmentTv = findViewById(R.id.department_tv);
        leaveTypeTv = findViewById(R.id.leave_type_tv);
        startDateTv = findViewById(R.id.start_date_tv);
        endDateTv = findViewById(R.id.end_date_tv);
        durationTv = findViewById(R.id.duration_tv);
        reasonTv = findViewById(R.id.reason_tv);

        // businessVO holds JSON for the request; each request type parses it into its own bean.
        LeaveBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), LeaveBean.class);
        noTv.setText(bean.getNumber());
        leaveTypeTv.setText(bean.getType());
        departmentTv.setText(bean.getDepartment());
        // Drops the last three characters of the time, so a value such as "09:30:00" is shown as
        // "09:30".
        startDateTv.setText(bean.getStartTime().substring(0, bean.getStartTime().length() - 3));
        endDateTv.setText(bean.getEndTime().substring(0, bean.getEndTime().length() - 3));
        // An empty duration shows as "0 小时". Otherwise the string is parsed as a float, so "7.50"
        // becomes 7.5 and is formatted with the pattern "0.#".
        durationTv.setText((TextUtils.isEmpty(bean.getDuration()) ? "0 " :
                NumberUtils.numberFormat("0.#", Float.parseFloat(bean.getDuration()))) + "小时");
        reasonTv.setText(bean.getReason());
        showMedia(bean.getAttachVOList());
    }

    /**
     * A reissue-card request has no image section, so the image views are not looked up and
     * showMedia is not called.
     */
    private void showReissueCardDetail() { //补卡
        TextView noTv, departmentTv, dateTv, reasonTv;
        if (!mIsRefresh) {
            showType("补卡", R.id.reissue_card_detail_view);
        }
        ReissueCardBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), ReissueCardBean.class);

        noTv = findViewById(R.id.no_tv);
        departmentTv = findViewById(R.id.department_tv);
        dateTv = findViewById(R.id.date_tv);
        reasonTv = findViewById(R.id.reason_tv);

        noTv.setText(bean.getNumber());
        departmentTv.setText(bean.getDepartment());
        dateTv.setText(bean.getTime().substring(0, bean.getTime().length() - 3));
        reasonTv.setText(bean.getReason());
    }

    /**
     * The image views are looked up here, but showMedia is not called for overtime, so
     * mImageLayout keeps its layout visibility.
     */
    private void showOvertimeDetail() { //加班
        TextView noTv, departmentTv, typeTv, startDateTv, endDateTv, durationTv, reasonTv;
        if (!mIsRefresh) {
            showType("加班", R.id.overtime_view);
            mImageRecyclerView = findViewById(R.id.image_recycler_view);
            mImageLayout = findViewById(R.id.image_layout);
        }
        OvertimeBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), OvertimeBean.class);

        noTv = findViewById(R.id.no_tv);
        departmentTv = findViewById(R.id.department_tv);
        typeTv = findViewById(R.id.type_tv);
        startDateTv = findViewById(R.id.start_date_tv);
        endDateTv = findViewById(R.id.end_date_tv);
        durationTv = findViewById(R.id.duration_tv);
        reasonTv = findViewById(R.id.reason_tv);

        noTv.setText(bean.getNumber());
        departmentTv.setText(bean.getDepartment());
        startDateTv.setText(bean.getStartTime().substring(0, bean.getStartTime().length() - 3));
        endDateTv.setText(bean.getEndTime().substring(0, bean.getEndTime().length() - 3));
        // Unlike leave, the duration here is passed to numberFormat without string parsing or an
        // empty check.
        durationTv.setText(NumberUtils
                .numberFormat("0.#", bean.getDuration()) + "小时");
        typeTv.setText("计为" + bean.getMethod());
        reasonTv.setText(bean.getReason());
    }

    /**
     * Business trips show total days, an optional list of people travelling together and a list of
     * journey legs in their own RecyclerView.
     */
    private void showOnBusinessDetail() { //出差
        TextView noTv, departmentTv, staffTv, durationTv, reasonTv;
        RecyclerView journeyRecyclerView;
        if (!mIsRefresh) {
            showType("出差", R.id.on_business_view);
        }
        OnBusinessBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), OnBusinessBean.class);

        noTv = findViewById(R.id.no_tv);
        departmentTv = findViewById(R.id.department_tv);
        staffTv = findViewById(R.id.staff_tv);
        durationTv = findViewById(R.id.duration_tv);
        reasonTv = findViewById(R.id.reason_tv);
        journeyRecyclerView = findViewById(R.id.journey_recycler_view);

        noTv.setText(bean.getNumber());
        departmentTv.setText(bean.getDepartment());
        durationTv.setText(bean.getTotalDuration() + "天");
        // The staff row stays at its layout visibility when there are no fellow travellers.
        if (!Tools.listIsEmpty(bean.getPeers())) {
            findViewById(R.id.staff_layout).setVisibility(View.VISIBLE);
            // A separator is prepended before every name and the first character is cut off
            // afterwards; for names A and B this builds "、A、B" and shows "A、B".
            StringBuffer names = new StringBuffer();
            for (DepMemberListBean.DataBean.DeptUsersBean s : bean.getPeers()) {
                names.append("、");
                names.append(s.getRealName());
            }
            staffTv.setText(names.substring(1));
        }
        reasonTv.setText(bean.getReason());
        JourneyDetailAdapter adapter = new JourneyDetailAdapter(bean.getTripTimesVOList());
        journeyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        journeyRecyclerView.setAdapter(adapter);
    }

    private void showGoOutDetail() { //外出
        TextView noTv, departmentTv, startDateTv, endDateTv, durationTv, reasonTv;
        if (!mIsRefresh) {
            showType("外出", R.id.go_out_view);
            mImageRecyclerView = findViewById(R.id.image_recycler_view);
            mImageLayout = findViewById(R.id.image_layout);
        }
        GoOutBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), GoOutBean.class);

        noTv = findViewById(R.id.no_tv);
        departmentTv = findViewById(R.id.department_tv);
        startDateTv = findViewById(R.id.start_date_tv);
        endDateTv = findViewById(R.id.end_date_tv);
        durationTv = findViewById(R.id.duration_tv);
        reasonTv = findViewById(R.id.reason_tv);

        noTv.setText(bean.getNumber());
        departmentTv.setText(bean.getDepartment());
        startDateTv.setText(bean.getStartTime().substring(0, bean.getStartTime().length() - 3));
        endDateTv.setText(bean.getEndTime().substring(0, bean.getEndTime().length() - 3));
        durationTv.setText(NumberUtils
                .numberFormat("0.#", bean.getDuration()) + "小时");
        reasonTv.setText(bean.getReason());
        showMedia(bean.getAttachVOList());
    }

    /**
     * Sets both the floating title and the in-page type label, then inflates the stub. A second
     * call with the same id would find no stub, which is why callers guard on mIsRefresh.
     */
    private void showType(String type, int resId) {
        mTitleTv.setText(type);
        mApprovalTypeTv.setText(type);
        ViewStub viewStub = findViewById(resId);
        viewStub.inflate();
    }

    /**
     * Does nothing for an empty list, so the image section keeps its layout visibility. It also
     * resizes mSharedView to one grid cell, and the shared-element transition starts from that
     * view.
     */
    private void showMedia(List<AttachmentBean.DataBean> list) {
        if (!Tools.listIsEmpty(list)) {
            mImageLayout.setVisibility(View.VISIBLE);
            // Six columns share the screen width minus 84dp; for a 1080 px screen at density 3
            // this is (1080 - 252) / 6 = 138 px per cell.
            int size = (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(84f)) / 6;
            ViewGroup.LayoutParams layoutParams = mSharedView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mSharedView.setLayoutParams(layoutParams);

            mMediaList = new ArrayList<>();
            for (AttachmentBean.DataBean bean : list) {
                mMediaList.add(new MediaBean("http://" + bean.getLink(), MediaBean.MEDIA_IMAGE));
            }
            MediaListAdapter mediaListAdapter = new MediaListAdapter(mMediaList, size,
                    DisplayUtil.dip2px(4f), DisplayUtil.dip2px(4f));
            mImageRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
            mImageRecyclerView.setAdapter(mediaListAdapter);

            mediaListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The shared view is moved over the tapped cell first, so the transition starts
                // from the thumbnail's position.
                mStartPos = position;
                translationSharedView(mImageRecyclerView.getLayoutManager().findViewByPosition(position));
                int scale = 1;
                // Every entry built above is an image, so the bitmap is loaded at half the screen
                // size in each dimension.
                if (mMediaList.get(position).getMediaType() == MediaBean.MEDIA_IMAGE) {
                    scale = 2;
                }
                Glide.with(mContext).asBitmap()
                        .load(mMediaList.get(position).getLoadPath())
                        .apply(RequestOptions.fitCenterTransform())
                        .apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W / scale
                                , DisplayUtil.getScreenH() / scale))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The thumbnail view gets a rounded-corner copy at its own size,
                                // while the full bitmap goes to ImagesObservable for the gallery's
                                // first frame. The gallery starts only once the bitmap has loaded.
                                mSharedView.setImageBitmap(ImageUtil
                                        .createRoundedCornersImage(resource, DisplayUtil.dip2px(4f),
                                                mSharedView.getWidth(), mSharedView.getHeight()));
                                ImagesObservable.getInstance().setPreviewBitmap(resource);
                                Intent intent = new Intent(mContext, GalleryActivity.class);
                                // The list is passed as Serializable, together with the start
                                // index; the gallery sends back the index it ends on as
                                // "showPosition".
                                intent.putExtra("mediaPathList", (Serializable) mMediaList);
                                intent.putExtra("showPosition", position);
                                startActivity(intent, ActivityOptionsCompat
                                        .makeSceneTransitionAnimation(ApprovalDetailActivity.this,
                                                mSharedView, "sharedView").toBundle());
                            }
                        });
            });
        }
    }

    /**
     * Places mSharedView at the screen position of the given cell, minus the status bar height and
     * plus 4dp. The view must be attached, or getLocationOnScreen has nothing to measure.
     */
    private void translationSharedView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mSharedView.setTranslationX(location[0]);
        mSharedView.setTranslationY(location[1]
                - DisplayUtil.getStatusHeight(mContext) + DisplayUtil.dip2px(4f));
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only a RESULT_OK return carries a position. If the gallery ends on the image it started
        // from, the shared view is already in place.
        if (resultCode != RESULT_OK) return;
        int showPosition = data.getIntExtra("showPosition", 0);
        if (mStartPos != showPosition) {
            //调用延迟
            supportPostponeEnterTransition();
            int[] location = new int[2];
            View view = mImageRecyclerView.getLayoutManager().findViewByPosition(showPosition);
            view.getLocationOnScreen(location);
            // When that cell is below the screen, the scroll moves it into view, with 8dp plus a
            // third of the width minus 48dp of extra room. The view is repositioned after the
            // scroll has been laid out, in the posted runnable, and only then does the transition
            // resume.
            if (location[1] > DisplayUtil.getScreenH()) {
                mScrollView.scrollTo(0, location[1] - DisplayUtil.getScreenH()
                        + DisplayUtil.dip2px(8f)
                        + (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48f)) / 3);
                mScrollView.post(() -> {
                    translationSharedView(mImageRecyclerView.getLayoutManager().findViewByPosition(showPosition));
                    supportStartPostponedEnterTransition();
                });
            } else {
                translationSharedView(view);
                //开启动画
                supportStartPostponedEnterTransition();
            }
        }
    }

    @OnClick({R.id.apply_expand_layout, R.id.revocation_expand_layout, R.id.revocation_layout
            , R.id.urge_layout, R.id.pass_layout, R.id.reject_layout, R.id.try_layout, R.id.delete_layout, R.id.btn_layout, R.id.back_iv})
    public void onViewClicked(View view) {
        // Pass and reject both open ApprovalActivity with the business id and only differ in
        // isPass; they share request code 1018, which onActivityResult treats as finished.
        switch (view.getId()) {
            case R.id.delete_layout:
                new ConfirmDialog(mContext, "删除", "确定删除吗？"
                        , Gravity.CENTER, this::onDelete).show();
                break;
            case R.id.pass_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mDetailBean.getBusinessId())
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_layout:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mDetailBean.getBusinessId())
                        .putExtra("isPass", false), 1018);
                break;
            case R.id.try_layout:
                onTryApply();
                break;
            case R.id.urge_layout:
                onUrge();
                break;
            case R.id.revocation_layout:
                onRevocation();
                break;
            case R.id.apply_expand_layout:
                // The label is set before the visibility flips, so both read the old visibility: a
                // visible list gets "展开" and is hidden.
                mApplyExpandTv.setText(mFlowRecyclerView.getVisibility()
                        != View.VISIBLE ? "收起" : "展开");
                mFlowRecyclerView.setVisibility(mFlowRecyclerView.getVisibility()
                        != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.revocation_expand_layout:
                mRevocationExpandTv.setText(mRevocationFlowRecyclerView.getVisibility()
                        != View.VISIBLE ? "收起" : "展开");
                mRevocationFlowRecyclerView.setVisibility(mRevocationFlowRecyclerView.getVisibility()
                        != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case R.id.back_iv:
                // Same exit as onBackPressed: a screen that reloaded itself reports RESULT_OK so
                // the caller can refresh.
                if (mIsRefresh) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Urging uses the approval record id from mDetailBean, not the business id used by withdraw
     * and delete.
     */
    private void onUrge() {
        RetrofitHelper.getClient().create(ApprovalApi.class).urgeFlow(mDetailBean.getId())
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
     * A pending request is withdrawn directly and the screen reloads in place with mIsRefresh set.
     * An approved request opens RevocationActivity under request code 1020 instead. Any other
     * status does nothing.
     */
    private void onRevocation() {
        if ("PENDING_REVIEW".equals(mDetailBean.getProcessStatus())) {
            Map<String, String> map = new HashMap<>();
            map.put("businessId", mDetailBean.getBusinessId());
            RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse bean) {
                            showToast("撤回成功");
                            mIsRefresh = true;
                            getDetail();
                        }
                    });
        } else if ("PASS".equals(mDetailBean.getProcessStatus())) {
            startActivityForResult(new Intent(mContext, RevocationActivity.class)
                    .putExtra("id", mDetailBean.getBusinessId()), 1020);
        }
    }

    /**
     * Leave deletion is the default call, and it is replaced when the code matches another type.
     * So a code not listed here also goes to deleteLeave.
     */
    private void onDelete() {
        ApprovalApi approvalApi = RetrofitHelper.getClient().create(ApprovalApi.class);
        Observable<BaseResponse> observable = approvalApi.deleteLeave(mDetailBean.getBusinessId());
        if ("BKSP".equals(mDetailBean.getCodeX())) {
            observable = approvalApi.deleteReissueCard(mDetailBean.getBusinessId());
        } else if ("JBSP".equals(mDetailBean.getCodeX())) {
            observable = approvalApi.deleteOvertime(mDetailBean.getBusinessId());
        } else if ("CCSP".equals(mDetailBean.getCodeX())) {
            observable = approvalApi.deleteOnBusiness(mDetailBean.getBusinessId());
        } else if ("WCSP".equals(mDetailBean.getCodeX())) {
            observable = approvalApi.deleteGoOut(mDetailBean.getBusinessId());
        }
        observable.compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // Only a response that passes handlerCode reaches this point, so the
                        // screen closes with RESULT_OK only after a successful delete.
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Re-apply parses businessVO into the type's bean and opens the matching form pre-filled with
     * it, under request code 1021. An unknown code opens nothing.
     */
    private void onTryApply() {
        if ("QJSP".equals(mDetailBean.getCodeX())) {
            LeaveBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), LeaveBean.class);
            startActivityForResult(new Intent(mContext, LeaveActivity.class)
                    .putExtra("bean", bean), 1021);
        } else if ("BKSP".equals(mDetailBean.getCodeX())) {
            ReissueCardBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), ReissueCardBean.class);
            startActivityForResult(new Intent(mContext, ReissueCardActivity.class)
                    .putExtra("bean", bean), 1021);
        } else if ("JBSP".equals(mDetailBean.getCodeX())) {
            OvertimeBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), OvertimeBean.class);
            startActivityForResult(new Intent(mContext, WeekOvertimeActivity.class)
                    .putExtra("bean", bean), 1021);
        } else if ("CCSP".equals(mDetailBean.getCodeX())) {
            OnBusinessBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), OnBusinessBean.class);
            startActivityForResult(new Intent(mContext, OnBusinessActivity.class)
                    .putExtra("bean", bean), 1021);
        } else if ("WCSP".equals(mDetailBean.getCodeX())) {
            GoOutBean bean = new Gson().fromJson(mDetailBean.getBusinessVO(), GoOutBean.class);
            startActivityForResult(new Intent(mContext, GoOutActivity.class)
                    .putExtra("bean", bean), 1021);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every successful child result first posts an event with code 1007 on RxBus. After that,
        // 1018 and 1021 close this screen with RESULT_OK, while 1020 reloads it in place.
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            RxBus.get().post(new EventMsg(1007, ""));
            if (requestCode == 1018) { //审批
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1020) {
                // mIsRefresh must be set before getDetail, so showInfo skips re-inflating the
                // stubs and back navigation reports RESULT_OK.
                mIsRefresh = true;
                getDetail();
            } else if (requestCode == 1021) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed finishes the activity for the result to
        // reach the caller.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

}
