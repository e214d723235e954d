/*
 * Shows a paged, pull-to-refresh list of expense budget records for one page type taken from the
 * fragment arguments. Each load builds a query map from the page type, the status filter, the
 * applicant search text, the sort order and the page number, and fetches that page. It then posts
 * the page's record ids in a second request and merges the returned flow status into the records
 * before the adapter shows them. A request sequence counter drops results of superseded loads, and
 * page 1 replaces the list while later pages append. mIsChangeRefresh marks the list stale, and
 * changePage or an OK detail result runs the refresh. A head bar with sort and filter controls
 * slides out of view as the list scrolls down and back as it scrolls up.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.ExpenseBudgetDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ExpenseBudgetAdapter;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetListBean;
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

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 费用预算
 */
public class ExpenseBudgetFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    /**
     * Page types are sent as the "state" query value, except TYPE_ALL (-1), which leaves "state"
     * out.
     */
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    public static final int TYPE_ALL = -1;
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
    int mPageType;
    ExpenseBudgetAdapter mAdapter;
    TransactionApi mApi;
    /**
     * One-based page number: load-more increments it, onRefresh resets it to 1, and a failed later
     * page rolls it back.
     */
    int mCurPage = 1;
    /**
     * Incremented on every getListData call; a response is shown only if no newer load has started
     * since.
     */
    private int mRequestSeq;
    SingleChoicePopupView mSortPopupView;
    int mSelectSort;  // 最新优先
    ArrayList<String> mSortList;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Status code taken from mFilterTypeList; empty or null sends no processStatus parameter.
     */
    String mSelectFilter;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    String mSearchText;
    /**
     * Set when the list should be reloaded later (bus message 1008 or search text stored without
     * searching); changePage consumes it.
     */
    boolean mIsChangeRefresh;
    /**
     * Data of the response being merged; putDate reads its records, so it must be set before
     * putDate runs.
     */
    ExpenseBudgetListBean.DataBean mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without PAGE_TYPE
        // behaves as TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ExpenseBudgetAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more moves to the next page before loading; onError undoes the increment if that
        // page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExpenseBudgetListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // isRevocationApproval is true only for processStatus "PASS" with a non-empty withdraw
            // status name, and flowWithdrawStatus becomes -1 when empty, else Integer.parseInt of
            // it. Request code 1006 is the one onActivityResult refreshes on.
            startActivityForResult(new Intent(mContext, ExpenseBudgetDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("businessId", bean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) &&
                            "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The last argument true makes SmartRefreshLayout only play the refresh animation, so
        // onRefresh is called directly to start the first load.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
        // Message type 1008 does not reload at once; it only marks the list stale for the next
        // changePage.
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });
        // The head bar starts scrolled out by 44dp, i.e. hidden, until the list is scrolled up.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // 头部随列表滚动收起/展开
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The head bar does not move while the list has no data.
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // The head offset is clamped to the range 0 to 44dp; e.g. with scrollY 120, dy 20
                // and a limit of 132, the sum 140 pins it at 132, while dy -130 gives -10 and pins
                // it at 0.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Choosing the current sort again does nothing; a new choice updates the label and
            // reloads from page 1.
            if (mSelectSort == select) return;
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first choice, matching the default mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // The filter row is shown only on the started page, and the filter popup is created only
        // there, so filter clicks can reach onViewClicked only when mFilterPopupView exists.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Index-aligned with mFilterList; the empty first code means no status filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS",
                    "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sorting, choosing the same filter again still reloads.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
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
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        // Query map: "state" unless TYPE_ALL, "processStatus" only on the started page with a
        // filter set, "applicant" when search text exists, "descs" for mSelectSort 0 or else
        // "ascs" with value createTime, and "current" for the page number.
        Map<String, String> map = new HashMap<>();
        // 页面类型
        if (mPageType != TYPE_ALL) map.put("state", mPageType + "");
        // 业务流程状态
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            map.put("processStatus", mSelectFilter);
        // 提交人
        if (!TextUtils.isEmpty(mSearchText)) map.put("applicant", mSearchText);
        // 排序
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        // 当前页
        map.put("current", mCurPage + "");
        // A response rejected by handlerCode or handlerEmptyList ends the chain, so onNextX is not
        // called for it.
        mApi.getExpenseBudgetList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(base -> ServiceErrorHandler.handlerEmptyList(base.getData().getRecords()))
                .flatMap(res -> {
                    ExpenseBudgetListBean.DataBean data = res.getData();
                    // 批量获取业务流转状态
                    JsonArray array = new JsonArray();
                    for (ExpenseBudgetListBean.DataBean.RecordsBean bean : res.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                // Runs only after the status response passes handlerCode; the
                                // records then carry their flow status when the observer receives
                                // them.
                                mCurDate = data;
                                putDate(statusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ExpenseBudgetListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ExpenseBudgetListBean.DataBean res) {
                        // Drops stale results; e.g. if a page-2 load got seq 4 and a refresh then
                        // got seq 5, the late seq-4 response is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and scrolls both the list and the head bar back
                        // to the top.
                        if (page == 1) {
                            mAdapter.setNewData(res.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(res.getRecords());
                        }
                        // Load-more stops once the loaded count reaches the server total; e.g.
                        // with total 25, pages of 10, 10 and 5 reach 25 and end it.
                        if (mAdapter.getData().size() >= res.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the current load rolls back its page, so the next load-more retries
                        // the same page; page 1 needs no rollback.
                        if (seq == mRequestSeq && page != 1) mCurPage--;
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id, each value a status object copied onto
     * the record with the same id in mCurDate; other data is ignored and keys with no matching
     * record are skipped.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) return;
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            JsonObject value = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(value, ProjectStatusBean.StatusBean.class);
            for (ExpenseBudgetListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),
                            statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * With isSearch the list reloads now; otherwise the text is only stored, and changePage
     * reloads with it later.
     */
    public void search(String searchText, boolean isSearch) {
        mSearchText = searchText;
        if (isSearch) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * Each popup opens under the fully shown head bar, and its checkbox stays checked until the
     * popup's dismiss listener clears it.
     */
    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.filter_layout:
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1006 reloads; it also clears the stale flag, since the
        // reload covers it.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1006:
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2f, false);
                    break;
            }
        }
    }

    /**
     * Runs a pending reload once and clears the flag, so repeated calls reload only after the list
     * is marked stale again.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
