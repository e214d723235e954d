/*
 * Shows a paged, pull-to-refresh list of purchase contracts for one view chosen by the "pageType"
 * argument, with a sort dropdown and, for the started-by-me view only, a status filter. initData
 * wires up the adapter, the header that moves with scrolling, and the popups. Both onRefresh and
 * load-more go through getListData, which fetches a page, posts that page's record ids to a status
 * endpoint, and merges the answer into the records through putDate before the adapter sees them. A
 * request sequence number discards replies from requests that a newer one has replaced.
 * mIsChangeRefresh marks the list stale, after an event bus message or a search made while this
 * view is not current, so that a later changePage call reloads it.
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
import com.tellavo.oa.TransactionModule.activity.PurchaseContractDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PurchaseContactAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.PurchaseContractListBean;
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
 * 我发起的、待我审批的、我已审批的、抄送给我的、全部
 */
public class PurchaseContractFragment extends BaseRefreshFragment {
    /**
     * 我发起的
     */
    public static final int TYPE_I_STARTED = 0;
    /**
     * 待我审批的
     */
    public static final int TYPE_WAITING = 1;
    /**
     * 我已审批的
     */
    public static final int TYPE_DONE = 2;
    /**
     * 抄送给我的
     */
    public static final int TYPE_CARBON_COPY = 3;

    /**
     * 全部
     */
    public static final int TYPE_ALL = -1;

    /**
     * Argument key read in initData; its int value is sent as the "state" parameter unless it
     * equals TYPE_ALL.
     */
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

    /**
     * 1-based page number sent as "current". onRefresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    int mCurPage = 1;
    /**
     * Incremented by every getListData call. A reply whose captured value no longer matches is
     * dropped, so a refresh started during an in-flight load-more wins.
     */
    private int mRequestSeq;
    TransactionApi mApi;
    PurchaseContactAdapter mAdapter;

    int mPageType;
    /**
     * 0 sorts by createTime descending and 1 ascending; it is also the index into mSortList.
     */
    int mSelectSort;
    /**
     * Status code from mFilterTypeList; empty or null means no processStatus parameter is sent.
     */
    String mSelectFilter;
    String mSearchText;
    /**
     * When true, the next changePage call reloads the list.
     */
    boolean mIsChangeRefresh;

    ArrayList<String> mSortList;
    SingleChoicePopupView mSortPopupView;

    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle; otherwise getArguments() returns
        // null and this line throws.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new PurchaseContactAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is advanced before fetching, so getListData reads the new value; onError undoes
        // it if that fetch fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PurchaseContractListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // isRevocationApproval is true only when the status is PASS and a withdraw status name
            // is present. flowWithdrawStatus is sent as -1 when empty and otherwise parsed as an
            // int. Request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, PurchaseContractDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus()))
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // A 44dp header item at the top of the list leaves room for the head layout that the
        // scroll listener slides in and out.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Starts the refresh animation; onRefresh is then called directly to send the first
        // request.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(msg -> {
            // Message type 1008 only marks the list stale; the reload waits for changePage.
            if (msg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // The header starts hidden, shifted up by its full 44dp.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data loaded, the header stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the header offset within [0, 44dp]. For example, where 44dp is 132px,
                // scrollY 120 plus dy 30 gives 150, which snaps to 132 (fully hidden); scrollY 10
                // plus dy -30 gives -20, which snaps to 0 (fully shown).
                if ((mHeadLayout.getScrollY() + dy) < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if ((mHeadLayout.getScrollY() + dy) > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Picking the current sort again does nothing. A new choice updates the label and
            // triggers a refresh, which restarts from page 1.
            if (mSelectSort == position) {
                return;
            }
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter row is shown only for TYPE_I_STARTED, and the filter popup is built only in
        // that case, so filter_layout clicks come only from that view.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matches mFilterList by index; position 0 maps to an empty code, which getListData
            // treats as no filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Page 1 replies replace the adapter data instead of appending to it.
        mCurPage = 1;
        getListData();
    }

    /**
     * Holds the page whose status call has just returned; putDate writes status info into these
     * records before they reach the adapter.
     */
    PurchaseContractListBean.DataBean mCurDate;
    /**
     * Builds the query from the page type, filter, search text, sort and page, then chains the
     * list call into the status call. The sequence number and page are captured first, so the
     * subscriber knows which request it is answering.
     */
    private void getListData() {
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        // TYPE_ALL sends no state; other types send their own number, e.g. TYPE_DONE sends
        // state=2.
        if (mPageType != TYPE_ALL) {
            params.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            // The search text is sent as the applicant parameter.
            params.put("applicant", mSearchText);
        }
        // The sort picks the parameter name: index 0 sends descs=createTime and index 1 sends
        // ascs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");
        // A response that fails either ServiceErrorHandler check never reaches flatMap or the
        // observer.
        mApi.getPurchaseContractList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(response -> ServiceErrorHandler.handlerEmptyList(response.getData().getRecords()))
                .flatMap(response -> {
                    final PurchaseContractListBean.DataBean data = response.getData();
                    // The status request body is a JSON array of this page's record ids, e.g.
                    // ["a1","a2"].
                    JsonArray array = new JsonArray();
                    for (PurchaseContractListBean.DataBean.RecordsBean bean : response.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(res -> {
                                // mCurDate is set just before putDate because putDate reads its
                                // records. The same data object then moves on, now carrying the
                                // merged status fields.
                                mCurDate = data;
                                putDate(res);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PurchaseContractListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(PurchaseContractListBean.DataBean response) {
                        // A newer request has started since this one, so this result is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (page == 1) {
                            mAdapter.setNewData(response.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(response.getRecords());
                        }
                        // Load-more ends once the adapter holds at least the server's total. For
                        // example, if pages hold 10 records and total is 25, it ends after the
                        // third page (10 + 10 + 5).
                        if (mAdapter.getData().size() >= response.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a failed load-more from the latest request rolls back mCurPage, so
                        // the next load-more retries the same page.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * The status data is a JSON object keyed by record id. Each value is parsed as a StatusBean
     * and copied onto the record in mCurDate with the same id. Keys with no matching record are
     * skipped, and null or non-object data leaves every record unchanged.
     */
    private void putDate(ProjectStatusBean response) {
        if (response.getData() == null || response.getData().isJsonNull() || !response.getData().isJsonObject()) {
            return;
        }
        JsonObject newObject = response.getData().getAsJsonObject();
        for (String key : newObject.keySet()) {
            JsonObject object = newObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean bean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);
            for (PurchaseContractListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * 搜索
     */
    public void search(String searchText, boolean isCurrent) {
        mSearchText = searchText;
        // When isCurrent is true the list refreshes at once; otherwise the view is only marked
        // stale, and changePage reloads it later.
        if (isCurrent) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The header is fully shown before the popup drops down beneath it. The checkbox
                // shows the expanded state, and the popup's dismiss listener clears it.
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
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            // The flag is cleared because this refresh already covers any pending reload.
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    public void changePage() {
        // The flag is cleared before reloading, so repeated calls trigger only one reload.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
