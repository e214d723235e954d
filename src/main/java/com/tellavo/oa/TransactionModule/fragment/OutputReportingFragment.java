/*
 * Shows a paged list of output-reporting records for one page type, with sort and status filter
 * choices, search text and pull-to-refresh. Each page is fetched by getListData in two requests:
 * the list request, then a status request for the ids it returned. putDate copies that status data
 * onto the list records through the shared mCurDate, and the adapter then replaces or appends
 * rows. mCurPage, mRequestSeq and the sort, filter and search fields are shared by every request
 * path, so a change to any of them takes effect on the next request. mIsChangeRefresh holds a
 * deferred refresh that changePage carries out when it is set.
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
import com.tellavo.oa.TransactionModule.activity.OutputReportingDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.OutputReportingAdapter;
import com.tellavo.oa.TransactionModule.model.OutputReportingListBean;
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

public class OutputReportingFragment extends BaseRefreshFragment {

    public static final String PAGE_TYPE = "pageType";

    /**
     * Passed as the "state" query value for every type except TYPE_ALL, which sends no state at
     * all; only TYPE_I_STARTED shows the status filter.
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

    /**
     * mSelectSort is an index into the sort list (0 newest first, 1 oldest first); mSelectFilter
     * is the processStatus code of the chosen filter, with empty or null meaning no filter.
     */
    int mPageType;
    int mSelectSort;
    String mSelectFilter;

    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;

    OutputReportingAdapter mAdapter;
    OutputReportingListBean.DataBean mCurDate;

    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;

    TransactionApi mApi;
    /**
     * Page number of the next request, starting at 1; load-more raises it before fetching, and a
     * failed later-page request lowers it again.
     */
    int mCurPage = 1;
    /**
     * Raised by each getListData call so a response can tell whether a newer request has started
     * since it was sent.
     */
    private int mRequestSeq;
    /**
     * Set by event 1008 or by a search without refresh; changePage then refreshes and clears it.
     */
    boolean mIsChangeRefresh;
    String mSearchText;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Arguments must be set before this runs; a missing PAGE_TYPE key reads as 0, that is
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new OutputReportingAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page first, so getListData sends the next page number and the
        // rows it returns are appended.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            OutputReportingListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult, which refreshes the list when the
            // detail screen returns RESULT_OK.
            startActivityForResult(new Intent(mContext, OutputReportingDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", (!TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus())) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // 消除点击闪烁效果
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Adds a 44dp header row to the list, the same height as the offset used to hide and show
        // mHeadLayout below.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // Loads page 1 directly, in addition to starting the refresh animation above.
        onRefresh();

        // Event type 1008 does not refresh at once; it only marks the list to be refreshed at the
        // next changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008)
                mIsChangeRefresh = true;
        });

        // The head layout starts scrolled up by its 44dp height, so it stays hidden until the list
        // scrolls.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // Keeps the head's scroll offset between 0 and 44dp as it follows the list's dy.
                // If 44dp is 132 px and the offset is 30 px, a 20 px scroll down moves it to 50
                // px, and a 40 px scroll up clamps it at 0.
                if (mHeadLayout.getScrollY() + dy < 0)
                    mHeadLayout.scrollTo(0, 0);
                else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44))
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                else
                    mHeadLayout.scrollBy(0, dy);
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Picking the current sort again does nothing; a new choice refreshes from page 1 in
            // the new order.
            if (mSelectSort == position) return;
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // Only the TYPE_I_STARTED page shows the status filter, and only that page creates
        // mFilterPopupView.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);

        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; the empty first code means all statuses, so no
            // processStatus is sent.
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
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Captures this request's number and page so the callbacks can compare them with state
        // that may change while the requests run.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> paramMap = new HashMap<>();
        if (mPageType != TYPE_ALL) paramMap.put("state", mPageType + "");
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            paramMap.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText)) paramMap.put("applicant", mSearchText);
        // Sort index 0 sends descs=createTime; any other index sends ascs=createTime.
        paramMap.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        paramMap.put("current", mCurPage + "");
        mApi.getOutputReportingList(paramMap)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(result -> ServiceErrorHandler.handlerEmptyList(result.getData().getRecords()))
                .flatMap(result -> {
                    final OutputReportingListBean.DataBean data = result.getData();
                    // Collects the page's record ids into a JSON array body, such as ["a","b"] for
                    // two records.
                    JsonArray array = new JsonArray();
                    for (OutputReportingListBean.DataBean.RecordsBean bean : result.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    // 获取id对应的业务id和状态
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // Stores the page data just before putDate, which reads and fills
                                // the records through mCurDate.
                                mCurDate = data;
                                return putDate(projectStatusBean);
                            });
                })
                .subscribe(new BaseObserver<OutputReportingListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(OutputReportingListBean.DataBean result) {
                        // A response from an older request is ignored once a newer one has
                        // started, so a slow earlier page cannot overwrite a refresh.
                        if (seq != mRequestSeq) return;
                        // Page 1 replaces the rows and returns the list and head to the top; later
                        // pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(result.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else mAdapter.addData(result.getRecords());
                        // Ends load-more once the rows shown reach the server total, for example
                        // 20 rows against a total of 20.
                        if (mAdapter.getData().size() >= result.getTotal())
                            loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page lowers mCurPage again, so the next load-more asks
                        // for the same page; a stale failure changes nothing.
                        if (seq == mRequestSeq && page != 1) mCurPage--;
                    }
                });
    }

    /**
     * Returns mCurDate unchanged when the status data is null or is not a JSON object.
     */
    private OutputReportingListBean.DataBean putDate(ProjectStatusBean bean) {
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject())
            return mCurDate;
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        Gson gson = new Gson();
        // The data object is keyed by record id. Each value is parsed as a StatusBean and copied
        // onto the record with the same id, and an id with no matching record is skipped.
        for (String id : jsonObject.keySet()) {
            JsonObject object = jsonObject.get(id).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = gson.fromJson(object, ProjectStatusBean.StatusBean.class);
            for (OutputReportingListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(id)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
        return mCurDate;
    }

    /**
     * With isRefresh the list refreshes now with the new text; otherwise the text is only stored,
     * and the refresh waits for changePage.
     */
    public void search(String searchText, boolean isRefresh) {
        mSearchText = searchText;
        if (isRefresh) mRefreshLayout.autoRefresh(0, 150, 2, false);
        else mIsChangeRefresh = true;
    }

    /**
     * Either header first scrolls the head fully into view, checks its arrow box and drops its
     * popup below the head; dismissing the popup unchecks the box again.
     */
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears any deferred refresh, since this refresh already covers it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    // 切换页面时，若数据有变更则刷新
    public void changePage() {
        // Refreshes at most once per deferred change, because the flag is cleared before the
        // refresh starts.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
