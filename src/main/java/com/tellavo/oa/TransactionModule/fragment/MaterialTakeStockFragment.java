/*
 * Shows a paged, pull-to-refresh list of material stock-take records for one page type read from
 * the fragment arguments, with a sort pop-up, a status filter pop-up on the started-by-me page,
 * and a search text. Each load builds a query map and fetches a page of records. It then posts
 * their ids to a second status call, and putDate copies the results onto those same records before
 * onNextX shows them. mRequestSeq tags every load so only the newest response touches the adapter,
 * and mCurPage is rolled back when a later page fails. mIsChangeRefresh defers a reload until
 * changePage is called, while an OK result from the detail screen reloads at once.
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
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.MaterialTakeStockDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MaterialTakeStockAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockListBean;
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
 * 材料盘点
 * 0.我发起的 1.待办流程
 */
public class MaterialTakeStockFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its int value selects one of the TYPE_ constants and, except
     * for TYPE_ALL, is sent as the state query value.
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * TYPE_ALL leaves the state parameter out of the query entirely; every other type is sent as
     * its number.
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
    int mPageType;
    MaterialTakeStockAdapter mAdapter;
    TransactionApi mApi;
    int mCurPage = 1;
    /**
     * Incremented by every getListData call; a response whose captured seq no longer matches is
     * dropped, so a slow older load cannot overwrite a newer refresh.
     */
    private int mRequestSeq;
    String mSearchText;

    SingleChoicePopupView mSortPopupView;
    /**
     * Index into mSortList: 0 sorts by createTime descending, 1 ascending.
     */
    int mSelectSort;
    ArrayList<String> mSortList;

    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Server status code of the chosen filter; null or empty sends no processStatus parameter.
     */
    String mSelectFilter;

    /**
     * Set by event 1008 or by a search without reload; changePage consumes it to reload once.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // An arguments bundle is required here; with none, this call fails before anything is set
        // up.
        mPageType = this.getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new MaterialTakeStockAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before fetching; onError undoes the increment if that page
        // fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaterialTakeStockListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record that has a withdraw status name;
            // flowWithdrawStatus becomes -1 when empty, otherwise it is parsed with
            // Integer.parseInt, which throws on non-numeric text.
            Intent intent = new Intent(mContext, MaterialTakeStockDetailActivity.class)
                    .putExtra("id", recordsBean.getId())
                    .putExtra("businessId", recordsBean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(recordsBean.getProcessStatus()) && "PASS".equals(recordsBean.getProcessStatus()) && !TextUtils.isEmpty(recordsBean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", recordsBean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(recordsBean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(recordsBean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(recordsBean.getProcessStatus()));

            // Request code 1006 is matched in onActivityResult to reload the list when the detail
            // screen returns RESULT_OK.
            MaterialTakeStockFragment.this.startActivityForResult(intent, 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        // Only message type 1008 is acted on, and it only marks the list stale without reloading
        // now.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {  //更改页面
                mIsChangeRefresh = true;
            }
        });

        // Starts the head layout scrolled by its full 44dp range, the same bound the scroll
        // listener clamps to.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The head does not follow scrolling while the list holds no data.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the head's scrollY within 0..dip2px(44) while following dy; e.g. if that
                // bound is 44 and scrollY is 40, dy 10 gives 50, so it is pinned at 44 instead of
                // moving by 10.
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

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, sort -> {
            // Re-picking the current sort does nothing; a new choice updates the label and
            // triggers a reload.
            if (mSelectSort == sort) {
                return;
            }
            mSelectSort = sort;
            mSortTv.setText(mSortList.get(sort));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks index 0 selected, matching mSelectSort's default of 0.
        mSortPopupView.setSelect(0);

        View filterLayout = mContentView.findViewById(R.id.filter_layout);
        // On other pages the filter pop-up is never built, so hiding the layout keeps its click
        // from reaching a null mFilterPopupView.
        filterLayout.setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {  //发起的展示筛选
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList: the same index gives the label and the status code, and
            // index 0 is empty so no processStatus is sent.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, filter -> {
                // Unlike sort, choosing the current filter again still reloads.
                mSelectFilter = mFilterTypeList.get(filter);
                mFilterTv.setText(mFilterList.get(filter));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Refresh always restarts at page 1, which onNextX treats as replacing the data rather
        // than appending.
        mCurPage = 1;
        getListData();
    }

    /**
     * The page being built. The status map stores it here, and putDate then fills it in with status
     * data before it reaches onNextX.
     */
    MaterialTakeStockListBean.DataBean mCurDate;

    private void getListData() {
        // seq and page are captured so the callbacks judge this request, not whatever mRequestSeq
        // and mCurPage hold when the response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            map.put("state", "" + mPageType);
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // Sort index 0 sends descs=createTime, index 1 sends ascs=createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", "" + mCurPage);
        // Responses rejected by either ServiceErrorHandler filter never reach flatMap or onNextX.
        mApi.getMaterialTakeStockList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(list -> ServiceErrorHandler.handlerEmptyList(list.getData().getRecords()))
                .flatMap(materialTakeStockListBean -> {
                    final MaterialTakeStockListBean.DataBean data = materialTakeStockListBean.getData();
                    // Collects every record id of this page into a JSON array sent as the body of
                    // the status request.
                    JsonArray jsonElements = new JsonArray();
                    for (MaterialTakeStockListBean.DataBean.RecordsBean record : materialTakeStockListBean.getData().getRecords()) {
                        jsonElements.add(record.getId());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonElements.toString());
                    return mApi.getProjectStatus(requestBody).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // mCurDate is set just before putDate because putDate reads the
                                // records from that field, not from a parameter.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<MaterialTakeStockListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(MaterialTakeStockListBean.DataBean data) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets both list and head position; later
                        // pages append.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }
                        // Stops load-more once the adapter holds at least total items; e.g. with
                        // total 25, the page that brings the count to 25 ends loading.
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only the latest request rolls back, and only for a later page, so the
                        // next load-more retries the same page number.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    ///匹配状态数据
    private void putDate(ProjectStatusBean bean) {
        // Null, JSON-null or non-object data leaves the records without status info.
        if (bean.getData() == null || bean.getData().isJsonNull()) {
            return;
        }
        if (!bean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            // Each key is a record id, and each value must be a JSON object or getAsJsonObject
            // throws.
            JsonObject obj = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(obj, ProjectStatusBean.StatusBean.class);
            // Linear search of the current page: the first record whose id equals the key gets the
            // status, and keys without a match are ignored.
            for (MaterialTakeStockListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * 搜索
     */
    public void search(String key, boolean isReload) {
        // The text is kept as the applicant parameter for every later load, even when no reload
        // happens now.
        mSearchText = key;
        if (isReload) {  //刷新本页
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true; //更改页面，进入时刷新
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout: //排序
                // Brings the head back to scroll 0 before anchoring the pop-up below it.
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.filter_layout://筛选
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
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) { //刷新
            // Clears the stale flag, since this reload already covers it.
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * 进入页面
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

}
