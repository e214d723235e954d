/*
 * Shows a paged, pull-to-refresh list of project-establishment approval records for one page type
 * (started by me, waiting, done, carbon copy or all), under a 44dp header that collapses as the
 * list scrolls and holds a sort control and, for started-by-me only, a status filter. Each load
 * builds query parameters from page type, status filter, search text, sort order and page number
 * and fetches the list. It then posts the returned record ids to a status endpoint and merges each
 * id's status into those records before the adapter gets them. A request sequence counter makes
 * responses from loads that a newer load has replaced be ignored. A successful return from the
 * detail screen refreshes at once, while an event of type 1008 or a deferred search only mark the
 * list to refresh at the next changePage call.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.ProjectEstablishmentDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ProjectEstablishmentAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentListBean;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.base.BaseRefreshFragment;
import com.tellavo.oa.common.dialog.common.SingleChoicePopupView;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述: 项目立项
 */
public class ProjectEstablishmentFragment extends BaseRefreshFragment {
    /**
     * Page type values; except TYPE_ALL, each is sent as the "state" query parameter, and TYPE_ALL
     * sends no state at all.
     */
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    public static final int TYPE_ALL = -1;
    public static final String PAGE_TYPE = "pageType";
    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.sort_tv)
    TextView mSortTv;
    @BindView(R.id.sort_expand_cb)
    CheckBox mSortExpandCb;
    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    @BindView(R.id.filter_expand_cb)
    CheckBox mFilterExpandCb;

    /**
     * Read from the PAGE_TYPE argument, so the fragment must be created with arguments holding
     * that key.
     */
    int mPageType;

    ProjectEstablishmentAdapter mAdapter;

    /**
     * Page whose records putDate updates; it is assigned just before each merge.
     */
    ProjectEstablishmentListBean.DataBean mCurDate;

    TransactionApi mApi;

    String mSearchText;

    /**
     * One-based page number; load-more raises it before requesting, and a failed non-first page
     * lowers it again.
     */
    int mCurPage = 1;
    /**
     * Raised by every getListData call; each response compares its captured value with this to
     * tell whether a newer load has started since.
     */
    private int mRequestSeq;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ProjectEstablishmentAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is raised before the request, so a failure must roll it back (see onError) or
        // the next load-more would skip a page.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectEstablishmentListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // Request code 1006 ties the detail screen's result to the refresh in
            // onActivityResult.
            startActivityForResult(new Intent(mContext, ProjectEstablishmentDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("businessId", bean.getBusinessId())
                    .putExtra("isRevocationApproval", (!TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))) // 是否可撤销审批
                    .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName()) // 撤销状态名称
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus())) // 撤销状态
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())), 1006); // 是否未提交
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Blank header row the height of the collapsible head layout, so the first record is not
        // hidden under it.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        // 收到事件后标记切换页面时需要刷新
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // 设置标题起始为隐藏状态
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // 滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the header keeps its position and ignores scrolling.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the header's scrollY between 0 and 44dp; for example, if 44dp converts to
                // 88px, a scrollY of 80 with dy 20 would give 100 and is clamped to 88, while dy
                // -100 would give -20 and is clamped to 0.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });
        // 初始化排序弹窗
        mSortList = new ArrayList<>(Arrays.asList(
                "最新发起优先",
                "最早发起优先"
        ));
        // Choosing the position already selected does nothing; any other choice stores the index
        // used by getListData to pick descs or ascs and reloads.
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPos -> {
            if (mSelectSort == selectPos) {
                return;
            }
            mSelectSort = selectPos;
            mSortTv.setText(mSortList.get(selectPos));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        // The filter row and its popup exist only for TYPE_I_STARTED, so the filter branch of
        // onViewClicked is reachable only on that page type.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        // 初始化筛选弹窗 全部/流程中/已通过/已拒绝/已撤回/未提交
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList(
                    "全部状态",
                    "流程中",
                    "已通过",
                    "已拒绝",
                    "已撤回",
                    "未提交"
            ));
            // Parallel to mFilterList by index: the label at a position is shown and the value at
            // the same position is sent; getListData omits processStatus when the chosen value is
            // empty.
            mFilterTypeList = new ArrayList<>(Arrays.asList(
                    "",
                    "PENDING_REVIEW",
                    "PASS",
                    "REJECT",
                    "WITHDRAW",
                    "UNSUBMITTED"
            ));
            // Unlike the sort popup, choosing the current filter again still reloads.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPos -> {
                mSelectFilter = mFilterTypeList.get(selectPos);
                mFilterTv.setText(mFilterList.get(selectPos));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Page and sequence are captured now because the fields may change before the response
        // arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        // 0 我发起的  1 待我审批  2 我已审批  3 抄送 -1全部
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + ""); // 我的状态 0我发起的，1待我审批 2我已审批 3抄送 -1全部
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter); // 流程状态
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // mSelectSort 0 sorts by createTime newest first, index 1 oldest first.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime"); // descs 倒序排列，ascs 升序排列
        map.put("current", mCurPage + "");
        // Responses that fail the code check or the empty-list check are dropped by the filters,
        // so neither the status request nor onNextX runs for them.
        mApi.getProjectEstablishmentList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    // The page is kept in a field, once its status arrives, because the status
                    // response is merged into these records before they are passed on.
                    final ProjectEstablishmentListBean.DataBean data = bean.getData();
                    // 获取状态
                    JsonArray arrayIds = new JsonArray();
                    for (ProjectEstablishmentListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                        arrayIds.add(record.getId());
                    }
                    // The body is a JSON array of the page's record ids, in list order.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), arrayIds.toString());
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ProjectEstablishmentListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ProjectEstablishmentListBean.DataBean bean) {
                        // A response from a load that a later load has replaced is ignored, e.g. a
                        // load-more with seq 5 that returns after a pull-to-refresh with seq 6 has
                        // started.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page one replaces the data and shows the list and header from the top;
                        // later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // Stops load-more once the adapter holds at least the total reported by
                        // the server.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the current request of a later page rolls back, so with mCurPage 3
                        // failing it returns to 2 and the next load-more asks for 3 again; a stale
                        // failure leaves the page count alone.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Status data is an object keyed by record id; each value is parsed into a StatusBean and
     * written into the first record of mCurDate with that id. Ids with no matching record are
     * skipped, records with no entry keep their fields, and data that is absent, JSON null or not
     * an object changes nothing.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() != null && !bean.getData().isJsonNull() && bean.getData().isJsonObject()) {
            JsonObject jsonObject = bean.getData().getAsJsonObject();
            for (String key : jsonObject.keySet()) { // id
                JsonObject json = jsonObject.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(json, ProjectStatusBean.StatusBean.class);
                for (ProjectEstablishmentListBean.DataBean.RecordsBean record : mCurDate.getRecords()) {
                    if (record.getId().equals(key)) {
                        record.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout: {
                // The header is scrolled fully into view first so the popup drops down from its
                // visible bottom edge.
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            }
            case R.id.filter_layout: {
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            }
        }
    }

    /**
     * With isSearch true the list reloads now; otherwise the text is only stored and the reload
     * waits for the next changePage.
     */
    public void search(String serachText, boolean isSearch) {
        mSearchText = serachText;
        if (isSearch) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mSortList;
    /**
     * Index into mSortList, starting at 0.
     */
    int mSelectSort;

    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Value from mFilterTypeList sent as processStatus; it stays null until a filter is chosen,
     * which getListData treats like no filter.
     */
    String mSelectFilter;

    //界面改变刷新

    boolean mIsChangeRefresh;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The pending refresh flag is cleared because this reload already covers it.
                case 1006: {
                    // 返回刷新
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2, false);
                    break;
                }
            }
        }
    }

    /**
     * Reloads only if something marked the list stale while it was out of view, and clears the
     * mark so one change gives one reload.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
