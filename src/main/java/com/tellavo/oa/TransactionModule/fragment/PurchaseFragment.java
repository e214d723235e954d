/*
 * Shows a paged, pull-to-refresh list of purchase requests for the page type given in the fragment
 * arguments, with a sort popup and, on TYPE_I_STARTED only, a status filter popup. Each load asks
 * getPurchaseList for one page, then posts that page's record ids to getProjectStatus and merges
 * the returned per-id status into the records through mCurDate before the page reaches the
 * adapter. A request counter drops responses that a newer load has overtaken. Search text, event
 * 1008 and detail results either refresh at once or set mIsChangeRefresh, which changePage later
 * acts on.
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
import com.tellavo.oa.TransactionModule.activity.PurchaseDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PurchaseAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.PurchaseListBean;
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

public class PurchaseFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    /**
     * TYPE_ALL (-1) sends no "state" parameter; every other type is sent as its number, e.g.
     * TYPE_DONE as "2".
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
    PurchaseAdapter mAdapter;
    ArrayList<String> mSortList;
    /**
     * Index into mSortList: 0 sends descs=createTime, 1 sends ascs=createTime.
     */
    int mSelectSort;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Holds a server status code from mFilterTypeList, not the shown label; null or empty sends no
     * processStatus.
     */
    String mSelectFilter;
    int mCurPage = 1;//页数从1开始
    /**
     * Incremented by every getListData call; callbacks compare it with their captured value so
     * only the latest request updates the adapter or rolls back the page.
     */
    private int mRequestSeq;
    String mSearchText;

    /**
     * Pending-refresh flag, set by event 1008 or a deferred search, consumed by changePage and
     * cleared when a detail result refreshes directly.
     */
    boolean mIsChangeRefresh;

    TransactionApi mApi;
    /**
     * Page whose records putDate updates; assigned just before putDate in the status step.
     */
    PurchaseListBean.DataBean mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // An absent PAGE_TYPE key reads as 0, which is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new PurchaseAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more bumps the page before fetching; onError steps it back if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PurchaseListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult. isRevocationApproval is true only
            // for status PASS with a non-empty withdraw name; flowWithdrawStatus becomes -1 when
            // empty and is otherwise parsed, so a non-numeric value throws NumberFormatException.
            startActivityForResult(new Intent(mContext, PurchaseDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Passing true plays only the refresh animation, so the first load is started by the
        // direct onRefresh call below; the other calls pass false and let the layout start the
        // load.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);//触发自动刷新
        onRefresh();
        // Event 1008 only marks the list stale; the reload waits for changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head bar starts scrolled out by 44dp and is brought back when page 1 arrives.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no data the bar is left where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the bar's offset within 0 to 44dp while following the list: at 3x density
                // the limit is 132px, so scrollY 120 with dy 20 snaps to 132, and scrollY 10 with
                // dy -15 snaps to 0.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, sort -> {
            // Picking the current sort again does nothing; a new choice triggers a refresh.
            if (mSelectSort == sort) {
                return;
            }
            mSelectSort = sort;
            mSortTv.setText(mSortList.get(sort));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);//触发自动刷新
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        // The filter bar exists only on TYPE_I_STARTED; elsewhere mFilterPopupView stays null and
        // the bar is hidden.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);

        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; index 0 maps to "" so no processStatus is sent.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sort, picking the same filter again still refreshes.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, sort -> {
                mSelectFilter = mFilterTypeList.get(sort);
                mFilterTv.setText(mFilterList.get(sort));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);//触发自动刷新
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts at page 1, so its result replaces the adapter data.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Sequence and page are captured at request time, because both fields can change before
        // the response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            params.put("state", "" + mPageType);
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", "" + mCurPage);
        // When either filter rejects the list response, nothing reaches onNextX, so the page is
        // neither shown nor rolled back.
        mApi.getPurchaseList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    // The page is kept in a field, once its status arrives, so the nested status
                    // request can fill in its records and then return it.
                    final PurchaseListBean.DataBean data = bean.getData();
                    // The status request body is a JSON array of the page's record ids.
                    JsonArray array = new JsonArray();
                    for (PurchaseListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // putDate reads mCurDate, so this assignment must come first.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            })
                            ;
                }).subscribe(new BaseObserver<PurchaseListBean.DataBean>(this) {
            @Override
            protected void onNextX(PurchaseListBean.DataBean data) {
                // A response overtaken by a newer request is dropped, e.g. page 3 still loading
                // when a refresh starts.
                if (seq != mRequestSeq) {
                    return;
                }
                // Page 1 replaces the data and resets the list and the head bar; later pages
                // append.
                if (page == 1) {
                    mAdapter.setNewData(data.getRecords());
                    mRecyclerView.scrollToPosition(0);
                    mHeadLayout.scrollTo(0, 0);
                } else {
                    mAdapter.addData(data.getRecords());
                }

                //监测是否有更多数据
                if (mAdapter.getData().size() >= data.getTotal()) {
                    loadMoreEnd();//完成
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the latest failing load-more rolls back; a failed page 1 leaves mCurPage at
                // 1.
                if (seq == mRequestSeq && page != 1) {
                    mCurPage--;
                }
            }
        });
    }

    private void putDate(ProjectStatusBean bean) {
        // Data must be a JSON object keyed by record id, each value a status object; anything else
        // leaves the records untouched.
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        // Each key updates the first record with the same id; keys without a match are skipped,
        // and a non-object value makes getAsJsonObject throw.
        for (String key : jsonObject.keySet()) {
            JsonObject jObj = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(jObj, ProjectStatusBean.StatusBean.class);
            for (PurchaseListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * With needRefresh false the text is only stored and the reload waits for changePage.
     */
    public void search(String searchText, boolean needRefresh) {
        mSearchText = searchText;
        if (needRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The bar is brought fully into view so the popup drops down below it.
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
        // Only RESULT_OK results cause a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1006:
                // The pending flag is cleared because this refresh already covers it.
                mIsChangeRefresh = false;
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                break;
        }
    }

    /**
     * Runs at most one deferred refresh per pending flag.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
