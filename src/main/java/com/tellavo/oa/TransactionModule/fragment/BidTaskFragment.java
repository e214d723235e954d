/*
 * Shows a paged, pull-to-refresh list of bid tasks for one list type, chosen by the pageType
 * argument. Each page request builds a query from the page type, the status filter, the applicant
 * search text and the sort order. It then posts the returned record ids to a second endpoint and
 * writes their status fields into those same records before the adapter shows them. A request
 * sequence counter lets only the newest response touch the adapter, and the page number is stepped
 * back when a later page fails. Sorting, filtering, searching and a detail-screen result all lead
 * to mRefreshLayout.autoRefresh, but a deferred search and bus event 1008 only set a flag that
 * changePage() later turns into a refresh.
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
import com.tellavo.oa.TransactionModule.activity.BidTaskDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.BidTaskAdapter;
import com.tellavo.oa.TransactionModule.model.BidTaskListBean;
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
 * 项目实体我发起的/我的待办/我已办/抄送我的
 */
public class BidTaskFragment extends BaseRefreshFragment {
    /**
     * Argument key read in initData; its int value picks the list shown and, unless it is
     * TYPE_ALL, is sent to the server as the state parameter.
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * 我发起的
     */
    public static final int TYPE_I_STARTED = 0;
    /**
     * 待办列表
     */
    public static final int TYPE_WAITING = 1;
    /**
     * 已办列表
     */
    public static final int TYPE_DONE = 2;
    /**
     * 抄送列表
     */
    public static final int TYPE_CARBON_COPY = 3;
    /**
     * 全部列表
     */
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

    BidTaskAdapter mAdapter;
    /**
     * 1-based page number sent as current: onRefresh resets it to 1, load-more increments it, and
     * a failed later page decrements it again.
     */
    int mCurPage = 1;
    /**
     * Incremented by every getListData call; each request keeps its own value, so a late page-3
     * response tagged 5 is ignored once a sort change has started request 6.
     */
    private int mRequestSeq;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Index into mSortList: 0 sends descs=createTime, 1 sends ascs=createTime.
     */
    int mSelectSort;
    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Server status code taken from mFilterTypeList; null or the empty first entry means no
     * processStatus parameter is sent.
     */
    String mSelectFilter;
    int mPageType;
    String mSearchText;
    TransactionApi mApi;
    BidTaskListBean.DataBean mCurDate;
    /**
     * Set when a refresh must wait for changePage(); cleared when that refresh runs or when a
     * detail result has already refreshed the list.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Requires arguments holding PAGE_TYPE; a missing key reads as 0, the TYPE_I_STARTED list.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new BidTaskAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Each load-more advances the page before fetching; if that fetch fails, the error handler
        // steps it back so the same page is asked for again.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        //进入详情
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BidTaskListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult. isRevocationApproval is true only
            // for a PASS record that also has a withdraw status name, and flowWithdrawStatus
            // becomes -1 when the record has none.
            startActivityForResult(new Intent(mContext, BidTaskDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && ("PASS".equals(item.getProcessStatus())
                            && !TextUtils.isEmpty(item.getFlowWithdrawStatusName())))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //添加head
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        //开始刷新数据
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Shows the refresh indicator and starts the page-1 request directly through onRefresh.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        //收到消息后标记切换页面时需要刷新
        RxBus.get().toObservable(this, EventMsg.class).subscribe(bean -> {
            if (bean.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // The head layout starts scrolled by 44dp, and the listener below keeps its offset between
        // 0 and 44dp by moving it with each scroll delta.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows, the head layout stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                //headLayout偏移量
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Picking the current sort again does nothing; a new choice updates the label and
            // reloads with the other order.
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first option as chosen, matching mSelectSort's default of 0.
        mSortPopupView.setSelect(0);

        //筛选
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sorting, picking the same filter again still refreshes; the index maps
            // through mFilterTypeList, so index 2 becomes PASS.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts from page 1, so its response replaces the adapter data instead
        // of being appended.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now so that the callbacks judge the response by the request
        // that made it, not by fields changed meanwhile.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // TYPE_ALL sends no state; other types send their number, e.g. TYPE_DONE sends state=2.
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
        // Two chained calls, the list page and then a status lookup for that page's ids; the
        // subscriber gets the list data only after the status fields are merged.
        mApi.getBidTaskList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    // Kept in a field, once its status arrives, so the status mapping below can
                    // patch these same record objects and return them.
                    final BidTaskListBean.DataBean data = bean.getData();
                    // The status request body is a JSON array of this page's record ids.
                    JsonArray array = new JsonArray();
                    for (BidTaskListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // Points mCurDate at this page's records just before putDate reads
                                // them.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<BidTaskListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(BidTaskListBean.DataBean bean) {
                        // A newer request has started since this one, so its result is dropped.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and resets the list and head positions; later
                        // pages append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // Stops load-more once the shown rows reach the server total, e.g. 20 rows
                        // of a total of 20.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest request steps the page back; page 1 needs no rollback.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Merges the status lookup into mCurDate's records: data is read as a JSON object keyed by
     * record id, each value parsed into a StatusBean. Keys with no matching record are skipped,
     * and data that is missing or not an object leaves the records unchanged.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) {
            return;
        }
        JsonObject object = bean.getData().getAsJsonObject();
        for (String key : object.keySet()) {
            JsonObject jsonObject = object.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(jsonObject, ProjectStatusBean.StatusBean.class);
            for (BidTaskListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                // Stops at the first record with this id.
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * change=true reloads now with the new applicant text; change=false only stores the text and
     * defers the reload to the next changePage().
     */
    public void search(String text, boolean change) {
        mSearchText = text;
        if (change) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // Brings the head layout fully into view before the popup is anchored below it;
                // the popup's dismiss listener unchecks the checkbox again.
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

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1006:
                    //从详情页返回后刷新
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2, false);
                    break;
                default:
                    break;
            }
        }
    }

    public void changePage() {
        // Consumes the flag set by search or event 1008, so each flag causes at most one refresh.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
