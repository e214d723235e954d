/*
 * Shows a paged list of project-contract approvals for one tab, picked by the PAGE_TYPE argument,
 * with sort and status-filter popups and a search text that feed each request. A refresh resets
 * the page to 1; load-more advances it. getListData fetches a page of records, then posts their
 * ids to a second call whose per-id status fields putDate merges into the records before the
 * adapter shows them. A request counter drops responses that a newer request has superseded.
 * mIsChangeRefresh marks the list stale so that changePage reloads it later.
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
import com.tellavo.oa.TransactionModule.activity.ProjectContractDetailActivity;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 合同类型Tab下部分的Fragment
 */

public class ProjectContractFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";

    /**
     * TYPE_ALL sends no "state" parameter; every other type is sent as its number in "state".
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    /**
     * Holds the page being merged in putDate; it is set just before the status merge so putDate
     * can find records by id.
     */
    ProjectContractListBean.DataBean mCurDate;//完整数据
    ProjectContactAdapter mAdapter;
    TransactionApi mApi;

    int mPageType;

    int mCurPage = 1;
    /**
     * Each getListData call increments this, and a response is applied only if its captured value
     * still equals it, so an older, slower response cannot overwrite a newer list.
     */
    private int mRequestSeq;
    /**
     * 0 sorts newest first (sent as "descs"), 1 oldest first ("ascs"), matching the order of
     * mSortList.
     */
    int mSelectSort;

    /**
     * Status code sent as "processStatus"; null or empty means no status filter.
     */
    String mSelectFilter;
    String mSearchText;
    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;

    /**
     * Set when the list should be reloaded but isn't now (event 1008 or a search while hidden);
     * changePage and onActivityResult clear it.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ProjectContactAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more bumps the page before fetching; onError undoes the bump if that fetch fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProjectContractListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record with a withdraw status name;
            // flowWithdrawStatus becomes -1 when empty, and a non-numeric value makes parseInt
            // throw. Request code 1006 is the one onActivityResult checks.
            startActivityForResult(new Intent(mContext, ProjectContractDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus()))
                ,1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // This 44dp header sits under the head layout, which slides over it by up to 44dp as the
        // list scrolls.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);

        // Shows the refresh indicator, and onRefresh is called directly to load page 1.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        //初始化头部布局滑动，尺寸为44dp
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Clamps the head layout's scroll to 0..44dp while following the list's dy; at
                // density 2 (88px), scrollY 80 plus dy 20 would be 100, so it is pinned at 88.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44f)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44f));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPosition -> {
            // Choosing the sort already in effect does nothing; any other choice updates the label
            // and reloads.
            if (mSelectSort == selectPosition) {
                return;
            }
            mSelectSort = selectPosition;
            mSortTv.setText(mSortList.get(selectPosition));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList: position i shows label i and sends code i, and position 0
            // maps to an empty code, so no status filter is applied.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPosition -> {
                // Unlike the sort popup, choosing the same filter again still reloads.
                mSelectFilter = mFilterTypeList.get(selectPosition);
                mFilterTv.setText(mFilterList.get(selectPosition));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Resetting to page 1 makes onNextX replace the adapter data instead of appending.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and page are captured so the async callbacks compare against the
        // request they belong to, not the fields' later values.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // For example, tab 0, filter PASS, oldest first, page 2 sends state=0, processStatus=PASS,
        // ascs=createTime, current=2, query=PROJECT_CONTRACT.
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        map.put("query", "PROJECT_CONTRACT");
        mApi.getProjectContractList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final ProjectContractListBean.DataBean data = bean.getData();
                    JsonArray array = new JsonArray();
                    for (ProjectContractListBean.DataBean.RecordsBean item : bean.getData().getRecords()) {
                        array.add(item.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ProjectContractListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ProjectContractListBean.DataBean bean) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and scrolls both the list and the head layout
                        // back to the top; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // Stops load-more once the loaded count reaches the server total; with 23
                        // records at 10 per page this happens after page 3 (10+10+3).
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the page bump from load-more so the next attempt asks for the
                        // same page; page 1 and stale requests leave the counter alone.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Returns without changes unless the status payload is a JSON object.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull()
                || !projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        // Each key is a record id and its value a status object; a key with no matching record in
        // mCurDate is ignored, and the inner loop stops at the first match.
        for (String key : jsonObject.keySet()) {
            JsonObject objectBean = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean bean = new Gson().fromJson(objectBean, ProjectStatusBean.StatusBean.class);
            for (ProjectContractListBean.DataBean.RecordsBean item : mCurDate.getRecords()) {
                if (item.getId().equals(key)) {
                    item.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * 搜索
     */
    public void search(String search, boolean isVisible) {
        // Stored here and read by getListData as the "applicant" parameter.
        mSearchText = search;
        // When visible the list reloads now; otherwise it only marks the list stale, and the new
        // search text is used on the next refresh.
        if (isVisible) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    public void onViewClicked(View view) {
        // Both cases show the head layout fully before dropping the popup below it and checking
        // the arrow box; the popup's dismiss listener unchecks it.
        switch (view.getId()) {
            case R.id.filter_layout:
                //显示前先回到顶部
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.sort_layout:
                //显示前先回到顶部
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because the list is reloaded here, any pending stale flag is cleared so changePage
        // doesn't reload it a second time.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * 切换VP的Item时，如果有数据变更，则进行额外的刷新
     */
    public void changePage() {
        // Reloads at most once per stale mark, then clears the flag.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
