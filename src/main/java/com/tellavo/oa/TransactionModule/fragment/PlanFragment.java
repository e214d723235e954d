/*
 * Shows a paged list of plan records from TransactionApi, with a sort choice, an applicant search
 * and, only for TYPE_I_STARTED, a status filter. Each request fetches a page of records, then
 * posts their ids to getProjectStatus, merges the returned status into those records through
 * putDate, and only then hands the page to the adapter. A request counter makes callbacks from
 * superseded requests do nothing. A header bar slides in and out with list scrolling. Refreshes
 * are deferred through mIsChangeRefresh until changePage runs, or happen at once after the detail
 * screen returns RESULT_OK.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.tellavo.oa.TransactionModule.activity.BidPlanDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PlanAdapter;
import com.tellavo.oa.TransactionModule.model.PlanListBean;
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

import static android.app.Activity.RESULT_OK;

public class PlanFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its value is one of the TYPE_ constants.
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * With TYPE_ALL no "state" parameter is sent; every other type is sent as its number in
     * "state".
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;//我发起的
    public static final int TYPE_WAITING = 1;//待办
    public static final int TYPE_DONE = 2;//已办
    public static final int TYPE_CARBON_COPY = 3;//抄送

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

    TransactionApi mApi;
    PlanAdapter mAdapter;

    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;

    /**
     * One-based page index: load-more increments it, onRefresh resets it to 1, and a failed later
     * page rolls it back.
     */
    int mCurPage = 1;
    /**
     * Incremented by each request; callbacks compare the value they captured against it so only
     * the newest request updates the list.
     */
    private int mRequestSeq;
    int mPageType;
    /**
     * Index into mSortList: 0 sends "descs=createTime", 1 sends "ascs=createTime".
     */
    int mSelectSort;
    ArrayList<String> mSortList;
    /**
     * processStatus code taken from mFilterTypeList; while it is null or empty, no status
     * parameter is sent.
     */
    String mSelectFilter;
    /**
     * Records of the page being merged, read by putDate; set just before putDate runs.
     */
    PlanListBean.DataBean mCurDate;
    String mSearchText;
    /**
     * Set by a 1008 event or by search with change false, and consumed by changePage.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when the key is absent, which would make the page
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new PlanAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is advanced before fetching; onError steps it back if this request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PlanListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // isRevocationApproval is true only when processStatus is "PASS" and
            // flowWithdrawStatusName is non-empty; flowWithdrawStatus is sent as -1 when empty.
            // Request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, BidPlanDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) &&
                            "PASS".equals(item.getProcessStatus()) &&
                            !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))//是否是撤销驳回
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus()))//是否为未提交
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated with a null parent and added as the adapter's header row.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Plays the refresh animation, while the first load is started by the direct onRefresh
        // call.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008)
                mIsChangeRefresh = true;
        });

        // The head bar starts scrolled up by 44dp, so it is hidden until the list scrolls up.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the header is left where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // Clamps the header offset to between 0 and 44dp in pixels. If 44dp is 132px,
                // offset 100 with dy 50 gives 150 and is pinned at 132 (hidden); dy -120 gives -20
                // and is pinned at 0 (shown).
                if (mHeadLayout.getScrollY() + dy < 0)
                    mHeadLayout.scrollTo(0, 0);
                else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectIndex -> {
            // Picking the current sort again does nothing.
            if (mSelectSort == selectIndex) return;
            mSelectSort = selectIndex;
            mSortTv.setText(mSortList.get(selectIndex));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the first option, matching the default mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // The filter bar is shown only for TYPE_I_STARTED; for other types mFilterPopupView stays
        // null and its hidden trigger cannot be clicked.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList: the label at index i maps to the code at index i, and index
            // 0's empty code means no status filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));//业务状态
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectIndex -> {
                // Unlike sort, there is no same-index check, so choosing the current filter again
                // still reloads.
                mSelectFilter = mFilterTypeList.get(selectIndex);
                mFilterTv.setText(mFilterList.get(selectIndex));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }

    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the list instead of appending.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Sequence and page are captured so the callbacks judge this request by its own values,
        // not by fields changed since.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL)
            map.put("state", mPageType + "");
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            map.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText))
            map.put("applicant", mSearchText);
        // For example, mSelectSort 1 puts "ascs" with value "createTime".
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        mApi.getPlanList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(dataBean -> {
                    // Kept in a field, once its status arrives, so putDate can attach the status
                    // data to these same records before they are emitted.
                    final PlanListBean.DataBean data = dataBean.getData();
                    // The page's record ids become a JSON array body for the status request.
                    JsonArray jsonArray = new JsonArray();
                    for (PlanListBean.DataBean.RecordsBean bean : dataBean.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                // Emits the page data with status attached; if the status response
                                // fails handlerCode, nothing is emitted for this page.
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PlanListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(PlanListBean.DataBean dataBean) {
                        // A response from an older request is ignored.
                        if (seq != mRequestSeq) return;
                        if (page == 1) {
                            // A first page replaces the list and returns both list and header to
                            // the top, with the header shown.
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // For example, with total 25 and pages of 10, the third page brings the
                        // size to 25, so load-more is ended.
                        if (mAdapter.getData().size() >= dataBean.getTotal())
                            loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the current request's later pages roll back: failing page 3 sets
                        // mCurPage to 2, so the next load-more asks for 3 again.
                        if (seq == mRequestSeq && page != 1) mCurPage--;
                    }
                });
    }

    private void putDate(ProjectStatusBean bean) {
        // Expects data as a JSON object keyed by record id, each value a status object.
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) return;
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String id : jsonObject.keySet()) {
            JsonObject status = jsonObject.get(id).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(status, ProjectStatusBean.StatusBean.class);
            for (PlanListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                // Only the first record in the current page with that id is updated; ids not on
                // the page are skipped.
                if (recordsBean.getId().equals(id)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }

    }

    /**
     * With change true the list reloads now; otherwise the reload waits for changePage.
     */
    public void search(String searchText, boolean change) {
        mSearchText = searchText;
        if (change)
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        else
            mIsChangeRefresh = true;
    }

    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The header is shown fully first so the popup drops down below it.
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.filter_layout:
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1006 reloads, and the pending flag is cleared because this
        // reload covers it.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Runs a pending refresh once and clears the flag; with no flag set it does nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }


}
