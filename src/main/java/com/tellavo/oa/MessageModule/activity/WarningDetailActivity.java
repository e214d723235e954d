/*
 * Shows one warning, identified by the "id" extra, with its status, principal, project,
 * description, handling record and attachments, plus the approval flow for submitted warnings.
 * initData reads the extras, starts getDetail, marks the warning read when the "isRead" extra is
 * false, and prepares the scroll-linked title and the attachment list. getDetail fills mDataBean,
 * and also mCurFlowData when the flow is loaded, then calls showInfo, which reads those fields to
 * fill the views and choose the bottom buttons. Each action opens a screen with request code 1018,
 * and an OK result posts an event and closes this screen with RESULT_OK.
 */
package com.tellavo.oa.MessageModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.MessageModule.model.WarningDetailBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.WorkbenchModule.adapter.ApprovalFlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.CurFlowBean;
import com.tellavo.oa.base.BaseActivity;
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class WarningDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.status_iv)
    ImageView mStatusIv;
    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.title_tv2)
    TextView mTitleTv2;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.handle_description_tv)
    TextView mHandleDescriptionTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.no_attachment_tips_tv)
    TextView mNoAttachmentTipsTv;
    @BindView(R.id.handle_time_tv)
    TextView mHandleTimeTv;
    @BindView(R.id.flow_layout)
    LinearLayout mFlowLayout;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    MsgApi mApi;
    TransactionApi mApprovalApi;
    AttachmentAdapter mAttachmentAdapter;
    WarningDetailBean.DataBean mDataBean;
    String mId;
    boolean mIsRefresh;
    /**
     * Scroll distance in pixels, converted from 44dp, at which the top title becomes visible.
     */
    int mTitleOffsetY;
    /**
     * When true only the warning detail is loaded and the flow section ends up hidden.
     */
    boolean mIsUnsubmitted;
    ApprovalFlowAdapter mFlowAdapter;
    /**
     * Stays null unless the approval flow was loaded with the detail; showInfo uses that to show
     * or hide the flow section.
     */
    CurFlowBean.DataBean mCurFlowData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wraning_detail;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        mApprovalApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // A missing "isUnsubmitted" extra counts as true, and a missing "isRead" extra counts as
        // read, so no setRead call is made.
        mIsUnsubmitted = intent.getBooleanExtra("isUnsubmitted", true);
        boolean isRead = intent.getBooleanExtra("isRead", true);

        getDetail();
        // The read request runs alongside the detail request, and its response is not used.
        if (!isRead) {
            mApi.setRead(mId)
                    .compose(RxUtils.commonSettingA(this, this, false))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse bean) {

                        }
                    });
        }

        mTitleOffsetY = DisplayUtil.dip2px(44);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never toggles the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Hidden while scrollY is below the offset and shown from exactly the offset
                    // onward.
                    mTitleTv.setVisibility(scrollY < mTitleOffsetY ? View.GONE : View.VISIBLE);
                }
            });
        }

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), false);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on an item's content_layout open the file viewer, which receives
                    // that attachment's path and name.
                    case R.id.content_layout: {
                        UploadFileBean bean = mAttachmentAdapter.getItem(position);
                        Intent intent = new Intent(mContext, MediaViewActivity.class);
                        intent.putExtra("fileUrl", bean.getPath());
                        intent.putExtra("name", bean.getFileName());
                        // The new screen scales up from the tapped view, starting at half the
                        // screen width across and at the view's top edge, from zero size.
                        startActivity(intent,
                                ActivityOptionsCompat.makeScaleUpAnimation(
                                        view,
                                        DisplayUtil.SCREEN_W / 2,
                                        0,
                                        0,
                                        0).toBundle());
                    }
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    private void getDetail() {
        // Responses rejected by handlerCode are filtered out, so neither onNextX nor showInfo
        // follows them.
        Observable<WarningDetailBean> observable = mApi.getWarningDetail(mId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // Unsubmitted warnings have no approval flow yet, so only the detail is requested and
        // mCurFlowData stays null.
        if (mIsUnsubmitted) {
            observable.subscribe(new BaseObserver<WarningDetailBean>(this) {
                @Override
                protected void onNextX(WarningDetailBean bean) {
                    mDataBean = bean.getData();
                    showInfo();
                }
            });
        } else {
            Observable<CurFlowBean> observable2 = mApprovalApi.getCurApprovalDetail(mId)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip emits only once both responses arrive. If either one is filtered out, the zip
            // completes without emitting and showInfo is not called. The zipper stores both
            // results in fields and returns an empty string that onNextX ignores.
            Observable.zip(observable, observable2, (bean, bean2) -> {
                mDataBean = bean.getData();
                mCurFlowData = bean2.getData();
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    showInfo();
                }
            });
        }
    }

    private void showInfo() {
        // Picks the status icon; any other status keeps the icon set by the layout.
        if ("UNSUBMITTED".equals(mDataBean.getProcessStatus())) {
            mStatusIv.setImageResource(R.mipmap.ic_unsubmitted);
        } else if ("PENDING_REVIEW".equals(mDataBean.getProcessStatus())) {
            mStatusIv.setImageResource(R.mipmap.ic_pending);
        } else if ("REJECT".equals(mDataBean.getProcessStatus())) {
            mStatusIv.setImageResource(R.mipmap.ic_reject);
        } else if ("PASS".equals(mDataBean.getProcessStatus())) {
            mStatusIv.setImageResource(R.mipmap.ic_approval_pass);
        }

        mTitleTv.setText(mDataBean.getName());
        mTitleTv2.setText(mDataBean.getName());

        // Without a principal, the avatar and name keep their layout values; a missing project
        // below is handled the same way.
        if (mDataBean.getPrincipal() != null) {
            String avatar = mDataBean.getPrincipal().getAvatar();
            String name = mDataBean.getPrincipal().getRealName();
            mAvatarIv.setAvatar(name, avatar, 10.0f);
            mNameTv.setText(mDataBean.getPrincipal().getRealName());
        }

        if (mDataBean.getProject() != null) {
            mProjectNameTv.setText(mDataBean.getProject().getProjectName());
        }
        mContentTv.setText(mDataBean.getWarningMsgDesc());

        mTimeTv.setText(mDataBean.getWarningTime());

        // Handling details exist only after submission, so this section is hidden for UNSUBMITTED
        // and filled for every other status.
        findViewById(R.id.handle_info_layout).setVisibility(
                mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.GONE : View.VISIBLE);
        if (!mDataBean.getProcessStatus().equals("UNSUBMITTED")) {
            mHandleDescriptionTv.setText(mDataBean.getResolveDesc());
            mHandleTimeTv.setText(mDataBean.getResolveTime());
            // Attachments are wrapped as UploadFileBean for the attachment adapter. With none, the
            // list is hidden and the tip is shown instead.
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                List<UploadFileBean> list = new ArrayList();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(list);
            }

            mAttachmentRecyclerView.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.GONE : View.VISIBLE);
            mNoAttachmentTipsTv.setVisibility(Tools.listIsEmpty(mDataBean.getAttachIds()) ? View.VISIBLE : View.GONE);
        }

        if (mCurFlowData != null) {
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list = mCurFlowData.getFlowHistories();
            int index = -1;
            // Scans the history up to the first REJECT and expands pending main tasks met before
            // it. Example: statuses PASS, PENDING_REVIEW (main), REJECT, PASS give index 2, expand
            // the pending main task and cut the list to the first three entries.
            for (int i = 0; i < list.size(); i++) {
                if ("REJECT".equals(list.get(i).getProcessStatus())) {
                    index = i;
                    break;
                } else if (list.get(i).isMainTask()
                        && "PENDING_REVIEW".equals(list.get(i).getProcessStatus())) {
                    list.get(i).setExpand(true);
                }
            }
            List<ApprovalDetailBean.DataBean.FlowHistoriesBean> list2;
            // Without a rejection the whole history is shown; otherwise the adapter gets a subList
            // view that ends with the rejected entry.
            if (index == -1 || index == list.size()) {
                list2 = list;
            } else {
                list2 = list.subList(0, index + 1);
            }
            mFlowAdapter = new ApprovalFlowAdapter(list2);
            mFlowAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Only main tasks with more than one child task expand or collapse; taps on any
                // other item do nothing.
                if (!mFlowAdapter.getItem(position).isMainTask()
                        || mFlowAdapter.getItem(position).getChildTasks().size() <= 1) {
                    return;
                }
                mFlowAdapter.getItem(position).setExpand(!mFlowAdapter.getItem(position).isExpand());
                mFlowAdapter.notifyItemChanged(position);
            });

            mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFlowRecyclerView.setAdapter(mFlowAdapter);
            ((SimpleItemAnimator) mFlowRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        boolean hasShowBottom = false;
        // The approve and reject buttons show only for a warning that is pending review and whose
        // identity contains reviewer.
        if (mDataBean.getProcessStatus().equals("PENDING_REVIEW")
                && mDataBean.getIdentity().contains("reviewer")) {
            hasShowBottom = true;
        }

        findViewById(R.id.approval_btn_layout).setVisibility(
                hasShowBottom ? View.VISIBLE : View.GONE);

        // Both principal actions start hidden. A principal who is not shown the reviewer buttons
        // gets handle_tv for UNSUBMITTED or try_tv for REJECT, never both, because the status
        // matches only one.
        findViewById(R.id.handle_tv).setVisibility(View.GONE);
        findViewById(R.id.try_tv).setVisibility(View.GONE);
        if (!hasShowBottom && mDataBean.getIdentity().contains("principal")) {
            if (mDataBean.getProcessStatus().equals("UNSUBMITTED")) {
                findViewById(R.id.handle_tv).setVisibility(
                        mDataBean.getProcessStatus().equals("UNSUBMITTED") ? View.VISIBLE : View.GONE);
                hasShowBottom = true;
            }
            if (mDataBean.getProcessStatus().equals("REJECT")) {
                findViewById(R.id.try_tv).setVisibility(
                        mDataBean.getProcessStatus().equals("REJECT") ? View.VISIBLE : View.GONE);
                hasShowBottom = true;
            }
        }

        // The button bar and a 52dp bottom margin on the scroll view appear together; with no
        // action the margin is 0.
        findViewById(R.id.btn_layout).setVisibility(
                hasShowBottom ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        layoutParams.bottomMargin = hasShowBottom ? DisplayUtil.dip2px(52) : 0;
        mScrollView.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.back_iv, R.id.handle_tv, R.id.pass_tv, R.id.reject_tv, R.id.try_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.pass_tv:
                // All three launches share request code 1018, so onActivityResult handles them
                // alike; pass and reject differ only in the isPass extra.
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", true), 1018);
                break;
            case R.id.reject_tv:
                startActivityForResult(new Intent(mContext, ApprovalActivity.class)
                        .putExtra("id", mId)
                        .putExtra("isPass", false), 1018);
                break;
            // Both the handle and the retry actions open HandleWarningActivity with only the id.
            case R.id.handle_tv:
            case R.id.try_tv:
                startActivityForResult(new Intent(mContext, HandleWarningActivity.class)
                        .putExtra("id", mId), 1018);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result posts EventMsg 1008 on RxBus. Only a result for code 1018 also passes
        // RESULT_OK back and closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            RxBus.get().post(new EventMsg(1008, ""));
            if (requestCode == 1018) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on back only when mIsRefresh is set.
        if (mIsRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
