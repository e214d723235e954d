/*
 * Shows one page type of fund-plan records in a paged, pull-to-refresh list, with a sort popup
 * and, for the started-by-me type only, a status filter popup. initData wires the adapter, the
 * scroll-linked header and the popups. Sort, filter, search and detail-result changes ask the
 * refresh layout to refresh, and onRefresh restarts at page 1, while load-more advances mCurPage.
 * getListData fetches a page, posts its record ids to a second status call, and putDate merges
 * that status into the records before the adapter shows them. mRequestSeq discards answers from
 * superseded requests, and mIsChangeRefresh defers a reload until changePage is called.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.annotation.SuppressLint;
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.FundPlanDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.FundPlanAdapter;
import com.tellavo.oa.TransactionModule.model.FundPlanListBean;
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

public class FundPlanFragment extends BaseRefreshFragment {

    //我发起的 待审批 已结束 抄送我的 全部
    public static final int TYPE_I_STARTED = 0, TYPE_WAITING = 1, TYPE_DONE = 2, TYPE_CARBON_COPY = 3,TYPE_ALL = -1;
    /**
     * Argument key read in initData; an absent key reads as 0 through Bundle.getInt, which is
     * TYPE_I_STARTED.
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * Holds the sort and filter controls; it slides by 0 to 44dp with list scrolling, matching the
     * 44dp header added to the adapter.
     */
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

    TransactionApi mApi;
    /**
     * A 1-based page index sent as "current"; it is incremented before a load-more request and
     * rolled back if that request fails.
     */
    int mCurPage = 1;
    /**
     * Incremented for each request; a response whose captured value no longer matches is ignored,
     * so only the newest request can change the list.
     */
    private int mRequestSeq;

    /**
     * Marks the list as stale (event 1008, or a search made while this page was not current);
     * changePage consumes it.
     */
    boolean mIsChangeRefresh;

    int mPageType;   //表示页面类型(我发起的、待审批、已结束、抄送我的)
    String mSearchText; //搜索的文字

    /**
     * 0 sends descs=createTime (newest first), 1 sends ascs=createTime (oldest first).
     */
    int mSelectSort;
    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mSortList;

    /**
     * Server status code taken from mFilterTypeList; null or empty means no processStatus
     * parameter is sent.
     */
    String mSelectFilter;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;

    FundPlanAdapter mAdapter;

    /**
     * The page putDate merges into; it is assigned just before each putDate call.
     */
    FundPlanListBean.DataBean mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new FundPlanAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FundPlanListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult. For example, processStatus "PASS"
            // with a non-empty withdraw-status name gives isRevocationApproval true; an empty
            // flowWithdrawStatus is passed as -1, otherwise the string must parse as an integer.
            startActivityForResult(new Intent(mContext, FundPlanDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("businessId", item.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus()))
                    ,1006
            );
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The 44dp of this header matches the slide range that the scroll listener allows the head
        // layout.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);  //第一次进入触发自动刷新
        // Loads page 1 straight away rather than waiting for the refresh callback.
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Type 1008 only marks the list as stale; the reload waits for changePage.
            if (eventMsg.getMsgType() == 1008)
                mIsChangeRefresh = true;
        });

        // Starts with the header contents scrolled by the full 44dp.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no data, scrolling leaves the header where it is.
                if (Tools.listIsEmpty(mAdapter.getData()))
                    return;
                // Keeps the header scroll within 0 to 44dp and follows dy. Example at density 1:
                // with scrollY 30 and dy 20, the sum 50 exceeds 44, so it clamps to 44; with dy
                // -40 the sum -10 clamps to 0.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }

            }
        });

        //排序
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Picking the current sort again does nothing and avoids a reload.
            if (mSelectSort == position)
                return;
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first option, matching the default mSelectSort of 0.
        mSortPopupView.setSelect(0);


        //筛选
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Index-parallel to mFilterList; the first entry, "all states", maps to an empty code,
            // meaning no filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                // Unlike the sort popup, picking the same filter again still reloads.
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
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

    @SuppressLint("CheckResult")
    private void getListData() {
        // Capture the sequence and page now, because the callbacks run later, after the fields may
        // have changed.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // Example: TYPE_WAITING, search "x", oldest-first sort and page 2 give state=1,
        // applicant=x, ascs=createTime, current=2.
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType+"");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage +"");

        // Pages whose code or record list is rejected by the error handler are dropped here, and
        // the status call is never made for them.
        mApi.getFundPlanList(map)
                .compose(RxUtils.commonSettingF(this, this,false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    // The page is kept in mCurDate, once its status arrives, so putDate can attach
                    // each record's status before the combined result is emitted downstream.
                    final FundPlanListBean.DataBean data = bean.getData();

                    // Record ids are posted as a JSON array body, for example ["a","b"].
                    JsonArray array = new JsonArray();
                    for (FundPlanListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());

                    // If the status response fails its code check, nothing is emitted, so this
                    // page never reaches the adapter.
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this,false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                }).subscribe(new BaseObserver<FundPlanListBean.DataBean>(this) {
            @Override
            protected void onNextX(FundPlanListBean.DataBean dataBean) {
                if (seq != mRequestSeq) {
                    return;
                }
                // Page 1 replaces the data and resets both the list and the header to the top;
                // later pages are appended.
                if (page == 1) {
                    mAdapter.setNewData(dataBean.getRecords());
                    mRecyclerView.scrollToPosition(0);
                    mHeadLayout.scrollTo(0,0);
                } else {
                    mAdapter.addData(dataBean.getRecords());
                }
                // Stops load-more once the loaded count reaches the server total; for example, 23
                // items loaded against a total of 23.
                if (mAdapter.getData().size() >= dataBean.getTotal()) {
                    loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failed load-more of the newest request rolls back, so that page 3 failing
                // leaves mCurPage at 2 and the next load-more asks for page 3 again.
                if (seq == mRequestSeq && page != 1) {
                    mCurPage--;
                }
            }
        });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Expects an object keyed by record id, with each value an object parsed as StatusBean;
        // any other shape leaves the records unchanged.
        if (projectStatusBean.getData() != null && !projectStatusBean.getData().isJsonNull() && projectStatusBean.getData().isJsonObject()) {
            JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();

            for (String key : jsonObject.keySet()) {
                JsonObject object = jsonObject.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean bean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);

                // Linear match by id; a key with no matching record is skipped, and records with
                // no key keep their earlier status.
                for (FundPlanListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                    if (recordsBean.getId().equals(key)) {
                        recordsBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * isCurPage true reloads at once; false only marks the list stale, so the next changePage
     * reloads it.
     */
    public void search(String searchText, boolean isCurPage) {
        this.mSearchText = searchText;
        if (isCurPage) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:        //筛选
                // Brings the header fully into view before dropping the popup below it, so the
                // popup anchors under the visible controls.
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.sort_layout:          //排序
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen reloads at once, and clears the stale flag
        // because this reload already covers it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Reloads only when the list was marked stale, then clears the mark so repeated calls do
     * nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
