/*
 * Shows a paged list of purchase requisitions for one page type and, for each page, fetches
 * per-record status from a second endpoint and merges it into the records before display. initData
 * wires the adapter, load-more, item clicks, the collapsing head bar and the sort and filter
 * popups. onRefresh resets to page 1, and getListData builds the query from page type, filter,
 * search text and sort. A request sequence number lets only the newest response touch the list.
 * mIsChangeRefresh holds a deferred reload until changePage runs.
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
import com.tellavo.oa.TransactionModule.activity.PurchaseRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PurchaseRequisitionAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionListBean;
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

public class PurchaseRequisitionFragment extends BaseRefreshFragment {

    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    public static final String PAGE_TYPE = "pageType";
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
    ArrayList<String> mSortList;
    SingleChoicePopupView mSortPopupView;
    PurchaseRequisitionAdapter mAdapter;

    /**
     * Index into mSortList: 0 sends "descs" and 1 sends "ascs", both on createTime.
     */
    int mSelectSort;
    /**
     * One-based page sent as "current". Load-more increments it, onRefresh resets it to 1, and a
     * failed later page decrements it back.
     */
    int mCurPage = 1;
    /**
     * Bumped once per request; callbacks whose captured value differs from it are ignored.
     */
    private int mRequestSeq;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Status code taken from mFilterTypeList; when empty, no processStatus parameter is sent.
     */
    String mSelectFilter;
    int mPageType;

    String mSearchText;
    /**
     * Set by RxBus message 1008 or by a non-refreshing search; consumed by changePage.
     */
    boolean mIsChangeRefresh;
    TransactionApi mApi;
    /**
     * Data of the list response currently being merged; putDate reads its records.
     */
    PurchaseRequisitionListBean.DataBean mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when PAGE_TYPE is absent, which equals TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new PurchaseRequisitionAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page advances before the fetch; onError undoes it if that request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PurchaseRequisitionListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // The detail screen is told it is a revocation approval only when the status is PASS
            // and a withdraw status name is present.
            boolean isRevocationApproval = !TextUtils.isEmpty(item.getProcessStatus()) &&
                    "PASS".equals(item.getProcessStatus()) &&
                    !TextUtils.isEmpty(item.getFlowWithdrawStatusName());
            startActivityForResult(new Intent(mContext, PurchaseRequisitionDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("businessId", item.getBusinessId())
                            .putExtra("isRevocationApproval", isRevocationApproval)
                            .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus()))
                    , 1006);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The 44dp header row keeps the first item clear of the head bar, which scrolls through
        // the same 44dp.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // autoRefresh starts the refresh animation; onRefresh is then called directly to load page
        // 1.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Message 1008 only marks the list stale; the reload happens on the next
                    // changePage.
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });


        // The head bar starts hidden, scrolled up by 44dp; a page-1 result scrolls it back to 0.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With an empty list the head bar is left where it is.
                if (!Tools.listIsEmpty(mAdapter.getData())) {
                    // Keeps the head scroll within 0 to 44dp. For example, if 44dp is 132px,
                    // scrollY is 120 and dy is 20, the sum of 140 exceeds 132, so it is clamped to
                    // 132.
                    if ((mHeadLayout.getScrollY() + dy) < 0) {
                        mHeadLayout.scrollTo(0, 0);
                    } else if ((mHeadLayout.getScrollY() + dy) > DisplayUtil.dip2px(44)) {
                        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                    } else {
                        mHeadLayout.scrollBy(0, dy);
                    }
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPos -> {
            // Picking the sort already in use does nothing; a new choice updates the label and
            // reloads.
            if (mSelectSort != selectPos) {
                mSelectSort = selectPos;
                mSortTv.setText(mSortList.get(selectPos));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            }
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // Filtering exists only on TYPE_I_STARTED. On other pages mFilterPopupView stays null and
        // filter_layout is gone, so it cannot be clicked.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by position. Position 0 maps to an empty code, which sends
            // no processStatus.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPos -> {
                mSelectFilter = mFilterTypeList.get(selectPos);
                mFilterTv.setText(mFilterList.get(selectPos));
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


    private void getListData() {
        // Sequence and page are captured now, so the callbacks judge staleness and rollback by
        // this request rather than by later field values.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // TYPE_ALL sends no state; every other page type is sent as its number.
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

        // Responses rejected by handlerCode, or with an empty record list per handlerEmptyList,
        // are filtered out and emit nothing. Otherwise the page's ids go to getProjectStatus, and
        // the list data is emitted only after that status call passes handlerCode and has been
        // merged.
        mApi.getPurchaseRequisitionList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final PurchaseRequisitionListBean.DataBean data = bean.getData();
                    JsonArray jsonArray = new JsonArray();
                    // The request body is a JSON array of this page's record ids, in list order.
                    for (PurchaseRequisitionListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        jsonArray.add(recordsBean.getId());
                    }

                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusListBean -> {
                                // mCurDate must be set before putDate, which matches statuses
                                // against its records.
                                mCurDate = data;
                                putDate(statusListBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PurchaseRequisitionListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionListBean.DataBean result) {
                        // Drops stale results. For example, a load-more issued as request 3
                        // followed by a pull refresh as request 4 means the reply to 3 is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and returns to the top with the head bar shown;
                        // later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(result.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(result.getRecords());
                        }

                        // Stops load-more once the loaded count reaches the server total. For
                        // example, with a total of 25 loaded as 10, 10 and 5, the size of 25 ends
                        // it.
                        if (mAdapter.getData().size() >= result.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest request on a later page rolls the page back, so the next
                        // load-more retries that same page.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id. Each value is parsed into a StatusBean
     * and applied to the record in mCurDate with that id. Keys with no matching record are
     * skipped, and data that is not an object leaves records unchanged.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData() != null && !projectStatusBean.getData().isJsonNull() && projectStatusBean.getData().isJsonObject()) {
            JsonObject obj = projectStatusBean.getData().getAsJsonObject();
            for (String key : obj.keySet()) {
                JsonObject statusResult = obj.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(statusResult, ProjectStatusBean.StatusBean.class);
                for (PurchaseRequisitionListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                    // Stops at the first record with this id.
                    if (recordsBean.getId().equals(key)) {
                        recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }

            }
        }
    }

    /**
     * With refresh true it reloads now; otherwise it stores the text and leaves the reload for
     * changePage.
     */
    public void search(String search, boolean refresh) {
        mSearchText = search;
        if (refresh) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:
                // Reveals the head bar so the popup drops below it; the checkbox shows the
                // expanded state until the dismiss listener clears it.
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.sort_layout:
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
        // An immediate reload makes the pending flag redundant, so it is cleared.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Runs at most one deferred reload, then clears the flag so repeated calls do nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
