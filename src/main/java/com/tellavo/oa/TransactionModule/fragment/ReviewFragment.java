/*
 * Shows a paged list of review records for one list type taken from the fragment arguments, with a
 * sort popup, a status filter (only for TYPE_I_STARTED) and a search text. Every load builds a
 * query map, fetches a page, posts that page's record ids to a second request for status details,
 * merges those into the records, and then replaces or appends the adapter data. A sequence counter
 * discards responses from superseded requests. Changes made elsewhere, through RxBus event 1008 or
 * a deferred search, only set mIsChangeRefresh, and the list reloads when changePage() is later
 * called.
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
import com.tellavo.oa.TransactionModule.activity.ReviewDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ReviewAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.ReviewListBean;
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

public class ReviewFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;//抄送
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
    ReviewAdapter mAdapter;
    /**
     * One-based page number; it is reset to 1 by onRefresh and incremented before each load-more
     * request.
     */
    int mCurPage = 1;
    /**
     * Incremented on every getListData call, so only the newest request may update the adapter or
     * roll back mCurPage.
     */
    private int mRequestSeq;
    int mPageType = TYPE_I_STARTED;
    String mSelectFilter;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    ArrayList<String> mSortList;
    SingleChoicePopupView mFilterPopupView;
    SingleChoicePopupView mSortPopupView;
    int mSelectSort;
    String mSearchText;
    TransactionApi mApi;
    /**
     * Set when the list is known to be stale but should not reload yet; changePage() or a detail
     * result clears it.
     */
    boolean mIsChangeRefresh;
    /**
     * Page whose records putDate updates; set just before putDate runs for that page's status
     * response.
     */
    ReviewListBean.DataBean mCurDate;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Reads a type constant from the arguments; it is sent as "state" in every query except
        // TYPE_ALL.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ReviewAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; onError moves it back if this request fails
            // and is still the newest.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReviewListBean.DataBean.RecordsBean data = mAdapter.getItem(position);
            startActivityForResult(new Intent(mContext, ReviewDetailActivity.class)
                    .putExtra("id", data.getId())
                    .putExtra("businessId", data.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(data.getProcessStatus()) && "PASS".equals(data.getProcessStatus()) && !TextUtils.isEmpty(data.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", data.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(data.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(data.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(data.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // animationOnly is true here, so only the refresh animation plays; the first load comes
        // from the direct onRefresh call below.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Event type 1008 only marks the list stale; the reload waits for
                    // changePage().
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });
        // The header strip starts scrolled fully out, by 44dp, and the scroll listener below moves
        // it with the list.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no records the header stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the header offset within 0 to 44dp while following dy; for example, with a
                // 132 px limit, an offset of 120 and dy 20 clamps to 132, and an offset of 10 with
                // dy -30 clamps to 0.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Picking the sort that is already selected does nothing; any other pick reloads from
            // page 1 through the refresh layout.
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        // The arrow checkbox is checked while the popup is open and cleared here when the popup
        // closes.
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Index 0 matches the default mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // The filter row is shown only for TYPE_I_STARTED, the only type for which
        // mFilterPopupView is created.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index. Entry 0 is empty, so the query sends no
            // processStatus for it.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                // Unlike the sort popup, re-picking the current filter still reloads.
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
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Captured values let the callbacks tell whether a newer request has started since this
        // one, for example a refresh issued while page 3 is loading.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // TYPE_ALL omits "state"; for example TYPE_DONE sends state=2.
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // Sort index 0 sends descs=createTime and index 1 sends ascs=createTime.
        map.put((mSelectSort == 0 ? "descs" : "ascs"), "createTime");
        map.put("current", mCurPage + "");
        // When either filter returns false, nothing reaches onNextX, so the adapter keeps its
        // current data.
        mApi.getReviewList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(reviewListBean -> ServiceErrorHandler.handlerEmptyList(reviewListBean.getData().getRecords()))
                .flatMap(bean -> {
                    // Saved in a field, once its status arrives, because putDate() writes into
                    // these same record objects.
                    final ReviewListBean.DataBean dataBean = bean.getData();
                    // The status request body is a JSON array of this page's record ids, for
                    // example ["a","b"].
                    JsonArray jsonArray = new JsonArray();
                    for (ReviewListBean.DataBean.RecordsBean data : bean.getData().getRecords()) {
                        jsonArray.add(data.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                mCurDate = dataBean;
                                putDate(statusBean);
                                return dataBean;
                            });
                })
                .subscribe(new BaseObserver<ReviewListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ReviewListBean.DataBean data) {
                        // The response belongs to a superseded request and is dropped.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and resets both the list scroll and the header
                        // strip; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }
                        // Load-more stops once the adapter holds at least the server's total
                        // count.
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest load-more request rolls the page back, so a later retry
                        // asks for the same page again.
                        if (seq == mRequestSeq && page != 1) {
                            --mCurPage;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id, with one status object per key. Each
     * status is copied into the record in mCurDate with the same id. Keys that match no record are
     * skipped, and data that is null or not an object leaves every record unchanged.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            JsonObject jsonElement = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(jsonElement, ProjectStatusBean.StatusBean.class);
            for (ReviewListBean.DataBean.RecordsBean data : mCurDate.getRecords()) {
                if (data.getId().equals(key)) {
                    data.setStatusInfo(
                            statusBean.getBusinessId(),
                            statusBean.isUrgeFlag(),
                            statusBean.getFlowWithdrawStatus(),
                            statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * With searchNow false the text is stored and the reload waits for changePage().
     */
    public void search(String text, boolean searchNow) {
        mSearchText = text;
        if (searchNow) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The header strip is scrolled fully into view first, so the popup opens directly
                // beneath it.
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
        // Request code 1006 matches the detail screen opened from a record click. The pending flag
        // is cleared because this reload already makes the list current.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * Reloads once if anything marked the list stale since the last reload, then clears the mark.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
