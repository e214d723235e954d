/*
 * Shows a paged, pull-to-refresh list of contracts for the page type passed in the fragment
 * arguments. It offers a sort popup, plus a process-status filter popup for the TYPE_I_STARTED
 * type only. Each load builds a query map from page type, filter, search text, sort order and page
 * number, then fetches one page of records. It then posts their ids to a second endpoint and
 * merges the returned status fields into those records before the adapter sees them. A per-call
 * sequence number discards answers from superseded loads, and the header's scroll offset follows
 * the list's scroll within 0 to 44dp. Outside callers reach the list through search and
 * changePage, which refresh at once or set a flag that the next changePage call acts on.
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
import com.tellavo.oa.TransactionModule.activity.IncomeContractDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ProjectContactAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectContractListBean;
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
 * description: 收件合同 fragment
 */
public class IncomeContractFragment extends BaseRefreshFragment {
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
     * Argument key read in initData; the TYPE_ values below are sent as the "state" query
     * parameter, except TYPE_ALL, which sends none.
     */
    public static final String PAGE_TYPE = "pageType";
    /** 全部合同 */
    public static final int TYPE_ALL = -1;
    /** 已发起合同 */
    public static final int TYPE_I_STARTED = 0;
    /** 待我审合同 */
    public static final int TYPE_WAITING = 1;
    /** 已完成合同 */
    public static final int TYPE_DONE = 2;
    /** 抄送给我 */
    public static final int TYPE_CARBON_COPY = 3;

    int mPageType;
    /**
     * One-based page number: onRefresh resets it to 1, load-more raises it, and a failed
     * later-page request lowers it again.
     */
    int mCurPage = 1;
    /**
     * Raised by each getListData call; an answer is applied only while its captured seq still
     * equals this field, so a load that a newer call has superseded changes nothing.
     */
    private int mRequestSeq;
    /**
     * Pending-refresh flag, set by event type 1008 or by search with isSearch false, and consumed
     * by changePage.
     */
    boolean mIsChangeRefresh;
    /**
     * Sent as "applicant" only when non-empty.
     */
    String mSearchText;

    TransactionApi mApi;
    ProjectContactAdapter mAdapter;
    /**
     * The latest list response whose status has arrived. The status request fills its records in
     * place before they reach the adapter.
     */
    ProjectContractListBean.DataBean mCurDate;

    // -----筛选
    /** 排序 SingleChoicePopupView */
    SingleChoicePopupView mSortPopupView;
    /** 搜索范围 SingleChoicePopupView */
    SingleChoicePopupView mFilterPopupView;

    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;

    /**
     * Parallel to mFilterList: the label at an index is shown and the status at the same index is
     * sent, and the first entry adds no processStatus parameter.
     */
    ArrayList<String> mFilterTypeList;

    // 排序使用选中下标，筛选使用状态值
    int mSelectSort;
    /**
     * Null until a filter is picked, and read only when mPageType is TYPE_I_STARTED.
     */
    String mSelectFilter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, which is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ProjectContactAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Asks for the next page; onError steps mCurPage back if that request fails, so the next
        // load-more retries the same page.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectContractListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record with a non-empty withdraw status
            // name; flowWithdrawStatus is -1 when empty and otherwise must be numeric or parseInt
            // throws. Request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, IncomeContractDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    // 是否可撤回审批
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus())
                            && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())),
                    1006
            );
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 添加不会被遮挡的空 View
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);

        // Starts the refresh animation, and onRefresh below requests page 1 directly.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        // Event type 1008 only marks the list stale; the reload waits for changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // The header starts at its largest offset, 44dp; a first-page answer resets it to 0.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no records the header offset stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }

                // Clamps the offset to 0..44dp: at offset 10 with dy -30 the sum is -20, so it
                // snaps to 0 rather than scrolling by -30.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                    return;
                }
                if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                    return;
                }
                mHeadLayout.scrollBy(0, dy);
            }
        });

        // -----筛选
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        // Picking the current index again does nothing; otherwise the new index decides descs
        // versus ascs on the refresh it triggers.
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, index -> {
            if (mSelectSort == index) {
                return;
            }
            mSelectSort = index;
            mSortTv.setText(mSortList.get(index));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        // Unchecks the arrow however the popup closes.
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Matches mSelectSort's default of 0.
        mSortPopupView.setSelect(0);


        // The filter row is shown only for TYPE_I_STARTED, the same case that creates
        // mFilterPopupView, so the filter click can only come from that type.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        // 以下针对已发送合同的属性的筛选方法
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<String>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, index -> {
                // Unlike sort, choosing the same filter again still refreshes.
                mSelectFilter = mFilterTypeList.get(index);
                mFilterTv.setText(mFilterList.get(index));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the adapter data rather than append.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Seq and page are captured before the async call so the callbacks judge the request that
        // was actually sent.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // For example, TYPE_WAITING sends state=1.
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        // 已发送合同下才有该属性的筛选条件
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // Sort index 0 sends descs=createTime, index 1 sends ascs=createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        map.put("query", "SUB_CONTRACT");

        // The status request runs only after the list request; if a filter predicate returns
        // false, nothing reaches onNextX and the adapter keeps its data.
        mApi.getProjectContractList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(res -> {
                    final ProjectContractListBean.DataBean data = res.getData();

                    // The body is a JSON array of the page's record ids.
                    JsonArray array = new JsonArray();
                    for (ProjectContractListBean.DataBean.RecordsBean recordsBean : res.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }

                    RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // Set right before putDate because putDate reads the records from
                                // this field.
                                mCurDate = data;
                                putDate(projectStatusBean); // 设置业务ID、催办状态
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ProjectContractListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ProjectContractListBean.DataBean bean) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // A first page resets the list to the top and the header offset to 0.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // getData holds records only, not the header view, so with a total of 25,
                        // load-more ends once 25 records are held.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the current request rolls back, and only for later pages, since
                        // page 1 stays 1.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * The status data is a JSON object keyed by record id; each value is parsed to a StatusBean
     * and copied into the first record with that id. Keys with no matching record are ignored, and
     * null or non-object data leaves every record as it was.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull()) {
            return;
        }

        if (!projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject obj = projectStatusBean.getData().getAsJsonObject();

        for (String key : obj.keySet()) {
            JsonObject status = obj.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(status, ProjectStatusBean.StatusBean.class);
            for (ProjectContractListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName()); // 设置业务ID、催办状态、撤回状态名称
                    break;
                }
            }
        }
    }

    /**
     * With isSearch true the list reloads now; otherwise the text is stored and the reload waits
     * for changePage.
     */
    public void search(String searchText, boolean isSearch) {
        mSearchText = searchText;
        if (isSearch) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Only RESULT_OK for request 1006 reloads; the pending flag is cleared since this refresh
        // covers it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1006) {
                mIsChangeRefresh = false;
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            }
        }
    }

    /**
     * Refreshes at most once per flag set, clearing the flag first.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
