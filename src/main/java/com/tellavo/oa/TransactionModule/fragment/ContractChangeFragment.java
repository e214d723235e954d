/*
 * Shows a paged, pull-to-refresh list of contract change records for one page type, and opens a
 * detail screen when a row is tapped. Each load builds a query map from the page type, status
 * filter, search text and sort choice, then fetches one page. The ids of that page are posted to a
 * second call, and its per-id status data is merged into the records before they reach the
 * adapter. A request sequence number drops responses that a newer load has overtaken. A refresh
 * runs at once after a detail result, a sort or filter choice, or a visible search; otherwise it
 * waits in mIsChangeRefresh until changePage() is called.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.ContractChangeDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ContactChangeAdapter;
import com.tellavo.oa.TransactionModule.model.ContractChangeListBean;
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

public class ContractChangeFragment extends BaseRefreshFragment {

    public static final String PAGE_TYPE = "pageType";

    /**
     * TYPE_ALL leaves the state parameter out of the query; every other value is sent as text,
     * e.g. TYPE_DONE as "2".
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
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

    int mPageType; // 0我已发起，1待办中，2已办结，3抄送
    /**
     * 1-based page number sent as "current"; it is raised before a load-more and stepped back by
     * onError if that later page fails.
     */
    int mCurPage = 1;
    /**
     * Raised by every getListData call; each response compares its captured copy with this value,
     * so only the newest request may touch the list or the page counter.
     */
    private int mRequestSeq;
    TransactionApi mApi;

    ContactChangeAdapter mAdapter;

    ArrayList<String> mSortList;
    /**
     * Index into mSortList: 0 asks for descending createTime order, and any other index asks for
     * ascending order.
     */
    int mSelectSort;
    SingleChoicePopupView mSortPopupView;

    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Value taken from mFilterTypeList; null or empty leaves processStatus out of the query.
     */
    String mSelectFilter;
    String mSearchText;

    /**
     * Page being merged; set just before putDate, which reads its records.
     */
    ContractChangeListBean.DataBean mCurDate;
    /**
     * Pending-refresh flag that changePage consumes; set by event 1008 or by a silent search, and
     * cleared when a detail result refreshes at once.
     */
    boolean mIsChangeRefresh;
    SingleChoicePopupView mFilterPopupView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    /**
     * Reads PAGE_TYPE from the arguments, which must exist; a missing key reads as 0, i.e.
     * TYPE_I_STARTED. It then wires the adapter, the list, the first load, the event bus, header
     * scrolling and the popups.
     */
    @Override
    protected void initData() {
        // 初始化参数
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // 初始化adapter
        mAdapter = new ContactChangeAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // mCurPage is advanced before the fetch so that getListData asks for the next page.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // isRevocationApproval is true only for a PASS record that also has a withdraw status
            // name. flowWithdrawStatus is sent as -1 when empty and otherwise parsed with
            // Integer.parseInt. Request code 1006 is the one onActivityResult checks.
            ContractChangeListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            startActivityForResult(new Intent(mContext, ContractChangeDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("businessId", item.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus())
                                    && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The last argument true plays only the refresh animation, so onRefresh is called directly
        // to start the first load.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // 收到状态变更事件后，标记切换页面时需要刷新
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The header starts fully scrolled up by 44dp, so it is hidden until the list scrolls
        // back.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list is empty the header keeps its position.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Moves the header with the list's scroll delta, clamped to 0..44dp in pixels.
                // With scrollY at 40dp and dy of 10dp the sum passes 44dp, so the header is pinned
                // fully hidden. A negative dy reveals it again.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        // 初始化popup window
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Picking the current sort again does nothing; a new choice updates the label and
            // refreshes, and the first page replaces the list.
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(mSelectSort));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        // The filter bar shows only for TYPE_I_STARTED, the only case in which mFilterPopupView is
        // built.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Index-aligned with mFilterList, so choice i sends entry i. Entry 0 is empty, which
            // getListData treats as no status filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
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
        // A refresh always restarts at page 1, so its result replaces the list instead of
        // appending to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Both values are captured now, because mRequestSeq and mCurPage may change before the
        // response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        map.put(mSelectSort == 0
                ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        map.put("query", "SUB_CONTRACT");
        // The response must pass the code check and the empty-list check before its ids are
        // collected; if either rejects it, onNextX is never called for this load.
        mApi.getContractChangeList(map).compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(contractChangeListBean ->
                        ServiceErrorHandler.handlerEmptyList(contractChangeListBean.getData().getRecords()))
                .flatMap(contractChangeListBean -> {
                    // 获取项目状态
                    final ContractChangeListBean.DataBean data = contractChangeListBean.getData();
                    // The record ids are posted as a JSON array body, e.g. ["a","b"], to the
                    // status endpoint.
                    JsonArray array = new JsonArray();
                    for (ContractChangeListBean.DataBean.RecordsBean recordsBean : contractChangeListBean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                            , array.toString());
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBeanBaseBean -> {
                                // mCurDate must be set before putDate runs, because putDate reads
                                // its records. If the status call fails its code check, the whole
                                // page is dropped.
                                mCurDate = data;
                                putDate(projectStatusBeanBaseBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ContractChangeListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ContractChangeListBean.DataBean dataBean) {
                        // A response from an older request is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // The first page replaces the data, scrolls to the top and reveals the
                        // header; later pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Further loading stops once the adapter holds at least the total, e.g. 20
                        // rows loaded when the total is 20.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest failing request for a later page steps mCurPage back, so
                        // the next load-more asks for the same page again.
                        if (seq == mRequestSeq && page != 1) {
                            --mCurPage;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id with an object per key. Each status is
     * copied onto the first record in mCurDate whose id matches, and keys with no matching record
     * are skipped.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            JsonObject o = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(o, ProjectStatusBean.StatusBean.class);
            for (ContractChangeListBean.DataBean.RecordsBean itemBean : mCurDate.getRecords()) {
                if (itemBean.getId().equals(key)) {
                    itemBean.setStatusInfo(statusBean.getBusinessId(),
                            statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(),
                            statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * With isShowPopLoad the list refreshes at once; otherwise the new text only marks a pending
     * refresh for changePage.
     */
    public void search(String key, boolean isShowPopLoad) {
        mSearchText = key;
        if (isShowPopLoad) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * The header is scrolled fully into view first so the popup drops below its visible edge.
     */
    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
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
        // The pending flag is cleared because this refresh already covers it.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * Refreshes only if an event or a silent search set the flag, then clears it so the next call
     * does nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
