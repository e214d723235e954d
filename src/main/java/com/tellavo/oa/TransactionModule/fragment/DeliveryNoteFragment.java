/*
 * Shows a paged, pull-to-refresh list of delivery notes for one tab, chosen by the PAGE_TYPE
 * argument, with sort, status filter and keyword search feeding the query. initData wires the
 * adapter, scroll handling and popups. onRefresh then resets to page 1, and getListData chains two
 * calls: the paged list, then a status lookup for that page's record ids, whose results are
 * written into the records before they reach the adapter. A sequence counter lets only the newest
 * request touch the list or the page number. Refreshes asked for while the tab is not shown are
 * deferred through mIsChangeRefresh until changePage runs.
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
import com.tellavo.oa.TransactionModule.activity.DeliveryNoteDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.DeliveryNoteAdapter;
import com.tellavo.oa.TransactionModule.model.DeliveryNoteListBean;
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
import com.google.gson.JsonElement;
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

public class DeliveryNoteFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; a missing value reads as 0, which is TYPE_I_STARTED.
     */
    public static final String PAGE_TYPE = "pageType";
    public static final int TYPE_I_STARTED = 0;//我发起的
    public static final int TYPE_WAITING = 1;//待处理
    public static final int TYPE_DONE = 2;//已处理
    public static final int TYPE_CARBON_COPY = 3;//抄送我的
    /**
     * With this type getListData sends no state parameter at all.
     */
    public static final int TYPE_ALL = -1;//所有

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

    DeliveryNoteAdapter mAdapter;
    int mPageType;//界面类型
    ArrayList<String> mSortList;//排序的列表
    int mSelectSort;//0代表最新发起优先，1代表最早发起优先
    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mFilterList;//筛选的列表
    ArrayList<String> mFilterTypeList;//筛选的列表对应type
    /**
     * Null or empty means no processStatus parameter is sent; it is only set on the started-by-me
     * tab.
     */
    String mSelectFilter;//type
    SingleChoicePopupView mFilterPopupView;
    String mSearchText;//搜索字符串
    TransactionApi mApi;
    /**
     * 1-based page; it is incremented before a load-more request and decremented again if that
     * request fails.
     */
    int mCurPage = 1;
    /**
     * Incremented by each getListData call; a response is applied only if its captured copy still
     * equals this, so results of superseded requests are dropped.
     */
    private int mRequestSeq;
    boolean mIsChangeRefresh;//切换tab时是否需要刷新
    /**
     * Records of the page being processed; putDate writes status info into these before the same
     * object is delivered to the adapter.
     */
    DeliveryNoteListBean.DataBean mCurDate;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here; Bundle.getInt yields 0 for an absent key.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new DeliveryNoteAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Advances the page before fetching; onError in getListData steps it back if the load
        // fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeliveryNoteListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Opens the detail screen with request code 1006, which onActivityResult handles.
            // isRevocationApproval is true only when noticeStatus is PASS and a withdraw status
            // name exists; flowWithdrawStatus becomes -1 when empty and otherwise must be integer
            // text for parseInt.
            startActivityForResult(new Intent(mContext, DeliveryNoteDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("businessId", item.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getNoticeStatus())
                                    && "PASS".equals(item.getNoticeStatus())
                                    && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getNoticeStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // This autoRefresh call only plays the animation, because its last argument is true; the
        // explicit onRefresh below issues the first request.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        //刷新事件
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Type 1008 does not reload now; it marks the list stale so the next changePage
            // refreshes it.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        //模拟定制滑动，没有数据，头布局不滑动；有数据，头布局滑动
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // Moves mHeadLayout by the list's dy, clamped to 0..44dp. With 44dp = 132px, scrollY 120
        // and dy 20 gives 140, which clamps to 132; scrollY 120 and dy -130 gives -10, which snaps
        // to 0. It starts at 44dp and stays put while the adapter is empty.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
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

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPosition -> {
            // Picking the current sort again does nothing; otherwise the refresh below reloads
            // page 1 with the new order key.
            if (mSelectSort == selectPosition) {
                return;
            }
            mSelectSort = selectPosition;
            mSortTv.setText(mSortList.get(selectPosition));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first entry as selected, matching the initial mSelectSort of 0.
        mSortPopupView.setSelect(0);
        // filter_layout is hidden on other tabs, where mFilterPopupView is never created, so the
        // filter case in onViewClicked is only reachable on this tab.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        //仅我发起显示筛选
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; the empty first entry means no status filter, so
            // no processStatus is sent.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPosition -> {
                // Unlike sort, reselecting the same status still refreshes.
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
        // Resets to the first page; the response then replaces the adapter data instead of
        // appending to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because mRequestSeq and mCurPage can change before the
        // response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> param = new HashMap<>();
        //页面类型，状态 0我发起的 1待处理 2已处理 3抄送我的
        if (mPageType != TYPE_ALL) {
            param.put("state", mPageType + "");
        }
        //筛选后的状态，仅仅我发起后才能筛选
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            param.put("processStatus", mSelectFilter);
        }
        //搜索关键字
        if (!TextUtils.isEmpty(mSearchText)) {
            param.put("applicant", mSearchText);
        }
        //倒序还是正序，默认倒序，mSelectSort为1为正序，正序的话最早发起的在最上面
        param.put(mSelectSort == 0 ? "descs" : "ascs", "updateTime");
        // current is the page number sent to the server.
        param.put("current", mCurPage + "");
        mApi.getDeliveryNoteList(param)
                .compose(RxUtils.commonSettingF(DeliveryNoteFragment.this,
                        DeliveryNoteFragment.this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> {
                    // Only lists that handlerEmptyList accepts continue, so a rejected page
                    // triggers no status request and no adapter update.
                    return ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords());
                })
                .flatMap(listBean -> {
                    final DeliveryNoteListBean.DataBean data = listBean.getData();
                    JsonArray array = new JsonArray();
                    // Collects this page's record ids into a JSON array body for the status
                    // lookup.
                    for (DeliveryNoteListBean.DataBean.RecordsBean bean : listBean.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(DeliveryNoteFragment.this,
                                    DeliveryNoteFragment.this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                // mCurDate must be set before putDate, which finds records through
                                // it; the records are updated in place and the same data object is
                                // passed on.
                                mCurDate = data;
                                putDate(statusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<DeliveryNoteListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(DeliveryNoteListBean.DataBean data) {
                        // A newer getListData call has started, so this result is stale and
                        // dropped.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets both the list position and
                        // mHeadLayout to the top; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }
                        // Stops load-more once the adapter holds at least total items, e.g. 20
                        // loaded of a total of 20.
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back only a failed load-more of the newest request; page 1 stays
                        // 1.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Nothing is applied when data is absent or JSON null; data that is not an object is also
        // ignored.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull()) {
            return;
        }
        if (projectStatusBean.getData().isJsonObject()) {
            JsonObject object = projectStatusBean.getData().getAsJsonObject();
            // Each key is a record id mapped to a status object, and each value must be a JSON
            // object or getAsJsonObject throws. Only the first record with that id is updated.
            for (String key : object.keySet()) {
                JsonElement jsonElement = object.get(key);
                JsonObject value = jsonElement.getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(value, ProjectStatusBean.StatusBean.class);
                for (DeliveryNoteListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                    if (recordsBean.getId().equals(key)) {
                        recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),
                                statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    public void search(String keyword, boolean isOnResume) {
        mSearchText = keyword;
        // When the tab is showing, the list reloads now; otherwise the keyword is stored and the
        // reload waits for changePage.
        if (isOnResume) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // Scrolls mHeadLayout fully into view first so the popup drops below a visible
                // bar; the dismiss listener unchecks the checkbox again.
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
        // A successful return from the detail screen reloads now, so any pending deferred refresh
        // is cleared to avoid a second reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    public void changePage() {
        // Performs at most one deferred reload and clears the flag, so repeated tab switches don't
        // reload again.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
