/*
 * Shows a paged, sortable list of cancelling-stock records for one page type. Each page comes from
 * the list API, and then a second request keyed on the records' ids supplies a status for each
 * record, which is merged into it. initData builds the adapter, the scroll-linked head bar, the
 * sort popup and, for TYPE_I_STARTED only, the status filter popup. Every popup choice, search,
 * returned detail screen or pending change flag ends in a refresh that restarts at page 1.
 * getListData reads the shared sort, filter, search and page fields, and a request sequence number
 * lets only the newest request's response or error touch the list and the page counter.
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
import com.tellavo.oa.TransactionModule.activity.CancellingStocksDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.CancellingStocksAdapter;
import com.tellavo.oa.TransactionModule.model.CancellingStocksListBean;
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

public class CancellingStocksFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its int picks one of the TYPE_ values, where TYPE_ALL leaves
     * state out of the query and any other value is sent as the state string, e.g. TYPE_DONE sends
     * state=2.
     */
    public static final String PAGE_TYPE = "pageType";
    /* 全部 */
    public static final int TYPE_ALL = -1;
    /* 我发起的 */
    public static final int TYPE_I_STARTED = 0;
    /* 待处理 */
    public static final int TYPE_WAITING = 1;
    /* 已办结 */
    public static final int TYPE_DONE = 2;
    /* 抄送 */
    public static final int TYPE_CARBON_COPY = 3;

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

    ArrayList<String> mSortList;
    /**
     * mFilterList labels and mFilterTypeList codes are parallel: the label at index i is shown
     * while the code at the same index is sent, and index 0 maps to an empty code, which leaves
     * processStatus out of the query.
     */
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    int mPageType;
    TransactionApi mApi;
    CancellingStocksAdapter mAdapter;
    /**
     * Data of the list response whose statuses putDate is merging; it is set just before putDate
     * runs.
     */
    CancellingStocksListBean.DataBean mCurDate;
    /**
     * Set when a reload is wanted later; changePage consumes it, and a detail result clears it
     * because that result reloads at once.
     */
    boolean mIsChangeRefresh;
    /**
     * 1-based page sent as current; load-more increments it before loading, and a failed load-more
     * rolls it back.
     */
    int mCurPage = 1;
    /**
     * Incremented by every getListData call; a response or error is applied only if its captured
     * number still equals this, so an older request finishing late, such as a load-more overtaken
     * by a refresh, is ignored.
     */
    private int mRequestSeq;
    /**
     * Index 0 sorts newest first (descs); any other index sorts oldest first (ascs).
     */
    int mSelectSort;
    String mSelectFilter;
    String mSearchText;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // The arguments must carry a Bundle; a missing PAGE_TYPE key reads as 0, which is
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new CancellingStocksAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        /* 加载更多 */
        mAdapter.setOnLoadMoreListener(() -> {
            // The page advances before the request; onError in getListData steps it back if this
            // load fails, so the next load-more retries the same page.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CancellingStocksListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult to reload when the detail screen
            // returns RESULT_OK. isRevocationApproval is true only for a PASS record with a
            // non-empty withdraw status name; an empty withdraw status is passed as -1, and any
            // other value is parsed as an int.
            startActivityForResult(new Intent(mContext, CancellingStocksDetailActivity.class)
                    .putExtra("id", recordsBean.getId())
                    .putExtra("businessId", recordsBean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(recordsBean.getProcessStatus()) && "PASS".equals(recordsBean.getProcessStatus())
                            && !TextUtils.isEmpty(recordsBean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", recordsBean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(recordsBean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(recordsBean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(recordsBean.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds a header row above the records before initRefreshView receives the adapter and an
        // empty-data layout.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With its last argument true the layout only plays the refresh animation, so onRefresh is
        // called directly to load page 1; later autoRefresh calls pass false.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Message type 1008 does not reload immediately; it only marks the list for a
                    // reload on the next changePage call.
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });

        /* 头部随列表滚动吸顶 */
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // The head bar starts scrolled up by 44dp, so it is hidden. Each scroll moves it by dy,
        // clamped to 0..44dp, so scrolling down hides it and scrolling up shows it. With 44dp =
        // 132px, scrollY 120 and dy 20 give 140, which is clamped to 132.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list is empty the head bar is left where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        /* 排序 */
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        // Picking the sort that is already selected does nothing; a new choice updates the label
        // and reloads from page 1.
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPosition -> {
            if (mSelectSort == selectPosition) {
                return;
            }
            mSelectSort = selectPosition;
            mSortTv.setText(mSortList.get(selectPosition));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first option, newest first, which matches mSelectSort's default of 0.
        mSortPopupView.setSelect(0);

        /* 过滤 */
        boolean isShow = mPageType == TYPE_I_STARTED;
        // The filter part of the bar shows only for TYPE_I_STARTED, so its popup exists only
        // there, and the hidden layout cannot be clicked for other page types.
        mContentView.findViewById(R.id.filter_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sort, picking the current filter again still reloads.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPosition -> {
                mSelectFilter = mFilterTypeList.get(selectPosition);
                mFilterTv.setText(mFilterList.get(selectPosition));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts at page 1, so getListData replaces the data rather than
        // appending to it.
        mCurPage = 1;
        getListData();
    }

    /**
     * 获取列表
     */
    private void getListData() {
        // Captures the sequence number and the page at call time; the callbacks compare against
        // these because mRequestSeq and mCurPage may change before the response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // Example: TYPE_I_STARTED with filter PASS, sort index 1, no search text and page 2 sends
        // state=0, processStatus=PASS, ascs=createTime and current=2.
        if (mPageType != TYPE_ALL) {
            map.put("state", "" + mPageType);
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", "" + mCurPage);
        // Two requests are chained. A list response that passes both filters is turned into a JSON
        // array of its record ids and posted to getProjectStatus, and the list data is emitted
        // only after that status call passes its own filter. A response dropped by any filter
        // never reaches onNextX.
        mApi.getCancellingStocksList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final CancellingStocksListBean.DataBean data = bean.getData();
                    JsonArray array = new JsonArray();
                    for (CancellingStocksListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // putDate works on mCurDate, so it must be set first; the records
                                // are changed in place, and the same data object is emitted.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<CancellingStocksListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(CancellingStocksListBean.DataBean model) {
                        // Stale response from an older request; the list is left untouched.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and shows the top of the list with the head bar
                        // fully visible; later pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(model.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(model.getRecords());
                        }
                        // Once the loaded count reaches the server total, e.g. 40 of 40,
                        // loadMoreEnd is called.
                        if (mAdapter.getData().size() >= model.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failure of the newest request on a later page rolls the page
                        // back; a page-1 failure has nothing to roll back.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * 状态信息
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        // Expects data to be a JSON object keyed by record id; anything else leaves the records
        // without status info.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        // Each value is parsed into a StatusBean and copied onto the record with the same id; keys
        // with no matching record are skipped, and the break stops at the first match.
        for (String key : jsonObject.keySet()) {
            JsonObject statusObject = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(statusObject, ProjectStatusBean.StatusBean.class);
            for (CancellingStocksListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /* 搜索 */
    public void search(String searchText, boolean refresh) {
        // The text is stored either way; when refresh is false, the reload waits for changePage.
        mSearchText = searchText;
        if (refresh) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout://排序
                // The head bar is scrolled fully into view before the popup drops down under it,
                // and the checkbox stays checked until the popup's dismiss listener clears it.
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.filter_layout://过滤
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail screen started with 1006 triggers this; the pending flag is cleared
        // because the reload happens now.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /* 切换页面刷新 */
    public void changePage() {
        // Reloads only when a 1008 event or a deferred search set the flag, and clears the flag
        // first so repeated calls do not reload again.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
