/*
 * Shows a paged, pull-to-refresh list of purchase payment records for one page type taken from the
 * fragment arguments. It also offers a sort popup, a status filter popup shown only for
 * TYPE_I_STARTED, and an applicant search set from outside. Every refresh or load-more goes
 * through getListData, which builds query parameters from the page type, filter, search text, sort
 * and page. It fetches one page of records, fetches status for those record ids, and merges that
 * status into the records through putDate before the adapter gets them. Refreshes can be deferred
 * by setting mIsChangeRefresh and are then run by changePage.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.PurchasePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PurchasePaymentAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentListBean;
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

/*
 * Purchase payment list page
 */
public class PurchasePaymentFragment extends BaseRefreshFragment {

    /**
     * These view fields are filled from the layout by PurchasePaymentFragment_ViewBinding and set
     * back to null when it unbinds.
     */
    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    // All
    public static final int TYPE_ALL = -1;
    // I started
    public static final int TYPE_I_STARTED = 0;
    // Waiting for me to approve
    public static final int TYPE_WAITING = 1;
    // I've already handled
    public static final int TYPE_DONE = 2;
    // People who copy me
    public static final int TYPE_CARBON_COPY = 3;
    // Page type parameters
    public static final String PAGE_TYPE = "pageType";

    TransactionApi mApi;
    PurchasePaymentAdapter mAdapter;
    /**
     * Holds the page whose status is being merged; it is assigned just before putDate, which reads
     * its record list.
     */
    PurchasePaymentListBean.DataBean mCurDate;
    /**
     * One-based page number sent as "current". Load-more increments it, onRefresh resets it to 1,
     * and onError rolls it back when a later page fails.
     */
    int mCurPage = 1;
    /**
     * Incremented for each list request. A response is applied only if the value it captured still
     * equals this field, so an older request that finishes after a newer one is ignored.
     */
    private int mRequestSeq;
    // type
    int mPageType;
    // sort method
    int mSelectSort;
    ArrayList<String> mSortList;
    SingleChoicePopupView mSortPopupView;
    // The applicant
    String mSearchText;
    // State Filter
    String mSelectFilter;
    /**
     * These are parallel lists: the label at an index in mFilterList maps to the processStatus
     * value at the same index in mFilterTypeList. The empty first value means no status parameter
     * is sent.
     */
    ArrayList<String> mFilterList, mFilterTypeList;
    /**
     * Created only for TYPE_I_STARTED and stays null for the other page types.
     */
    SingleChoicePopupView mFilterPopupView;
    // Whether to refresh when the page is switched to
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // A missing PAGE_TYPE key makes Bundle.getInt return 0, which is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // RecyclerView
        mAdapter = new PurchasePaymentAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before fetching. getListData captures this page number, and
        // onError undoes the increment if that request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PurchasePaymentListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult, which refreshes when the detail
            // page returns RESULT_OK. isRevocationApproval is true, for example, for processStatus
            // "PASS" with a non-empty withdraw status name; an empty flowWithdrawStatus is sent as
            // -1.
            startActivityForResult(new Intent(mContext, PurchasePaymentDetailActivity.class)
                    // ID
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    // Whether repeal approval
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus())
                            && "PASS".equals(item.getProcessStatus())
                            && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    // Withdraw state name
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    // Repeal status
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    // Whether not submitted
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Solve the page flash
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Placeholder header under the sliding head layout
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        // Empty view
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // refresh
        mRefreshLayout.autoRefresh(0, 150, 2.0f, true);
        // The autoRefresh call above passes true as its last argument, so it only plays the header
        // animation; onRefresh is called directly to load page 1.
        onRefresh();

        // listening
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Refresh when the page is switched to next time
                    if (eventMsg.getMsgType() == 1008) {
                        // This only marks the page as stale; the reload happens in changePage when
                        // this page is next shown.
                        mIsChangeRefresh = true;
                    }
                });

        // Hide the head
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // RecyclerView sliding event
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No data, no effect
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Moves the header by the list's scroll distance, clamped to the range 0 to 44dp.
                // For example, if 44dp is 132px, an offset of 120 with dy 30 gives 150, which is
                // clamped to 132 (fully hidden). An offset of 10 with dy -20 gives -10, which is
                // clamped to 0 (fully shown).
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        // Sort method
        mSortList = new ArrayList<>(Arrays.asList("\u6700\u65b0\u53d1\u8d77\u4f18\u5148",
                "\u6700\u65e9\u53d1\u8d77\u4f18\u5148"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList,
                position -> {
                    // Ignore the same selection
                    if (mSelectSort == position) {
                        return;
                    }
                    mSelectSort = position;
                    mSortTv.setText(mSortList.get(position));
                    // Passing false makes the refresh layout perform a real refresh rather than
                    // only the animation; the new sort is read when getListData builds its
                    // parameters.
                    mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
                });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first option as selected, which matches the initial mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // Only "I initiated" displays filter
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("\u5168\u90e8\u72b6\u6001", "\u6d41\u7a0b\u4e2d",
                    "\u5df2\u901a\u8fc7", "\u5df2\u62d2\u7edd", "\u5df2\u64a4\u56de", "\u672a\u63d0\u4ea4"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT",
                    "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList,
                    position -> {
                        // Unlike the sort popup, picking the current option again still triggers a
                        // refresh.
                        mSelectFilter = mFilterTypeList.get(position);
                        mFilterTv.setText(mFilterList.get(position));
                        mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
                    });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Each refresh restarts from page 1, so onNextX replaces the list instead of appending to
        // it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now, because mRequestSeq and mCurPage can change before the
        // response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // The state is omitted for the "all" type
        // 0: initiated by me;1: I pending;2: I handle;3: People who copy me
        if (mPageType != TYPE_ALL) {
            // For example, TYPE_WAITING sends state=1, while TYPE_ALL (-1) sends no state at all.
            map.put("state", String.valueOf(mPageType));
        }
        // Type State Filter parameters
        if (mPageType == TYPE_I_STARTED
                && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        // The applicant
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // The sort
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        // Current page
        map.put("current", String.valueOf(mCurPage));

        // Runs two requests in a chain. A list response that passes the code and empty-list checks
        // leads to a status request for its records, and the merged page is emitted. If either
        // filter rejects a response, nothing reaches onNextX, so the list is left as it was.
        mApi.getPurchasePaymentList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listDataBeanBaseBean -> ServiceErrorHandler.handlerEmptyList(listDataBeanBaseBean.getData().getRecords()))
                .flatMap(listDataBeanBaseBean -> {
                    // Kept in a field, once its status arrives, so putDate can write status info
                    // into these same record objects before they reach the adapter.
                    final PurchasePaymentListBean.DataBean data = listDataBeanBaseBean.getData();

                    // The status request body is a JSON array holding the ids of this page's
                    // records.
                    JsonArray array = new JsonArray();
                    for (PurchasePaymentListBean.DataBean.RecordsBean item : listDataBeanBaseBean.getData().getRecords()) {
                        array.add(item.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());

                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBeanBaseBean -> {
                                // Must be assigned before putDate, because putDate matches the
                                // status entries against mCurDate's records.
                                mCurDate = data;
                                putDate(statusBeanBaseBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PurchasePaymentListBean.DataBean>(PurchasePaymentFragment.this) {
                    @Override
                    protected void onNextX(PurchasePaymentListBean.DataBean listDataBeanBaseBean) {
                        // Drops responses from requests that a newer one has superseded, for
                        // example a page-3 load-more that finishes after a pull-to-refresh has
                        // started.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (page == 1) {
                            mAdapter.setNewData(listDataBeanBaseBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            // Reset the head whenever refreshed
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(listDataBeanBaseBean.getRecords());
                        }
                        // All items loaded
                        if (mAdapter.getData().size() >= listDataBeanBaseBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Roll back the page after failure
                        if (seq == mRequestSeq && page != 1) {
                            // Only the latest load-more request rolls back, so the next load-more
                            // asks for the same page again; page 1 has nothing to roll back.
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id, with each value parsed into a
     * StatusBean. Null or non-object data leaves the records unchanged. For each key, the first
     * record in mCurDate whose id equals that key receives the entry's business id, urge flag and
     * withdraw status. Keys with no matching record are skipped.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() == null
                || bean.getData().isJsonNull()
                || !bean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String businessId : jsonObject.keySet()) {
            JsonObject itemJObject = jsonObject.get(businessId).getAsJsonObject();
            ProjectStatusBean.StatusBean itemBean = new Gson().fromJson(itemJObject, ProjectStatusBean.StatusBean.class);
            for (PurchasePaymentListBean.DataBean.RecordsBean dataBean : mCurDate.getRecords()) {
                if (dataBean.getId().equals(businessId)) {
                    dataBean.setStatusInfo(
                            itemBean.getBusinessId(),
                            itemBean.isUrgeFlag(),
                            itemBean.getFlowWithdrawStatus(),
                            itemBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /*
     * Applicant search
     *
     * @param searchText_ The applicant
     * @param select      Whether to refresh now; otherwise refresh when the page is switched to
     */
    public void search(String searchText_, boolean select) {
        mSearchText = searchText_;
        if (select) {
            mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
        } else {
            // The new search text is kept and used by the next getListData, which runs when
            // changePage is called.
            mIsChangeRefresh = true;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // State filter
            case R.id.filter_layout:
                // Show the head
                mHeadLayout.scrollTo(0, 0);
                // Checks the arrow box while the popup is open; the popup's dismiss listener
                // unchecks it again.
                mFilterExpandCb.setChecked(true);
                // mFilterPopupView exists only for TYPE_I_STARTED, which is also the only page
                // type whose filter_layout is visible.
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            // Sort
            case R.id.sort_layout:
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {// Determine detail page data changes
            if (requestCode == 1006) {
                // Clears any deferred refresh, since a refresh starts right away.
                mIsChangeRefresh = false;
                mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
            }
        }
    }

    /*
     * Called when this page is switched to
     */
    public void changePage() {
        // If it changes, refresh it
        if (mIsChangeRefresh) {
            // The flag is cleared first, so showing the page again without new changes does not
            // reload it.
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
        }
    }
}
