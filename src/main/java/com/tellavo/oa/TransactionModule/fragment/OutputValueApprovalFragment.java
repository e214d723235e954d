/*
 * Shows a paged, pull-to-refresh list of output-value approval records for the page type given in
 * its arguments, with a sort choice, a status filter on the started-by-me page, and an applicant
 * search. Each page load fetches the record list, then posts that page's record ids to a status
 * query and merges the returned status into those records before the adapter receives them.
 * mCurPage, mRequestSeq and the sort, filter and search fields are shared by every request path: a
 * refresh resets the page to 1, and load-more increments it. A head bar slides with the list's
 * scroll. A successful return from the detail screen reloads the list, and a change flagged
 * elsewhere reloads it when changePage is called.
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
import com.tellavo.oa.TransactionModule.activity.OutputValueApprovalDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.OutputValueApprovalAdapter;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalListBean;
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

public class OutputValueApprovalFragment extends BaseRefreshFragment {

    /**
     * Page type constants. Every type other than TYPE_ALL is sent as the numeric "state" query
     * value, so TYPE_DONE sends "2", while TYPE_ALL sends no state at all.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    /**
     * Argument key read in initData; the fragment's arguments must hold an int under this key
     * before initData runs.
     */
    public static final String PAGE_TYPE = "pageType";

    int mPageType;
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
    /**
     * 1-based page index sent as "current". onRefresh resets it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    int mCurPage = 1;
    /**
     * Counts issued list requests. Each request captures its own value and is applied only if that
     * value still matches, so after refresh A (seq 1) and refresh B (seq 2), a late reply to A is
     * dropped.
     */
    private int mRequestSeq;
    OutputValueApprovalAdapter mAdapter;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    /**
     * Index into mSortList: 0 sends descs=createTime (newest first), and 1 sends ascs=createTime.
     */
    int mSelectSort;
    /**
     * Backend status codes matched by index to the labels in mFilterList. Index 0 is the empty
     * code, which sends no status filter.
     */
    ArrayList<String> mFilterTypeList;
    String mSelectFilter;
    /**
     * Applicant text, sent as "applicant" only when non-empty.
     */
    String mSearchText;
    /**
     * Holds the page whose status request has just returned, so putDate can write status into its
     * records.
     */
    OutputValueApprovalListBean.DataBean mCurDate;
    /**
     * Marks the list as stale without reloading it now. It is set by a type-1008 bus event or by a
     * non-refreshing search, and changePage consumes it.
     */
    boolean mIsChangeRefresh;

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new OutputValueApprovalAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before the request, so getListData reads the new page
        // number.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            OutputValueApprovalListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // Request code 1006 ties this launch to onActivityResult. isRevocationApproval is true
            // only when processStatus is "PASS" and a withdraw status name is present;
            // flowWithdrawStatus falls back to -1 when empty.
            startActivityForResult(new Intent(mContext, OutputValueApprovalDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus())
                                    && "PASS".equals(bean.getProcessStatus())
                                    && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus()))
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(this.mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    if (eventMsg.getMsgType() == 1008)
                        mIsChangeRefresh = true;
                });

        // Starts the head bar slid fully away by 44dp; from then on it tracks the list's scroll
        // between 0 and 44dp.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The head bar does not slide while the list is empty.
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // Clamps the head bar's offset to 0..44dp. If 44dp is 132px, an offset of 120 with
                // dy 20 would reach 140, so it is pinned at 132; dy -130 from 120 would go below
                // 0, so it is pinned at 0; otherwise it moves by dy.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Picking the current choice again does nothing. A new choice triggers a refresh that
            // sends the matching descs or ascs key.
            if (mSelectSort == position) return;
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        // The filter control is shown only on the started-by-me page. Elsewhere mFilterPopupView,
        // mFilterList and mFilterTypeList stay null, and the hidden layout cannot be clicked.
        mContentView.findViewById(R.id.filter_layout)
                .setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                // Unlike sort, any pick here reloads, even the current one.
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because the callbacks run later, when mRequestSeq and
        // mCurPage may have changed.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        // processStatus is added only on the started-by-me page, so a filter code is never sent
        // for other page types.
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        mApi.getOutputValueApprovalList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .flatMap(listBean -> {
                    final OutputValueApprovalListBean.DataBean data = listBean.getData();
                    // Collects the page's record ids into a JSON array that forms the status
                    // request body.
                    JsonArray jsonArray = new JsonArray();
                    for (OutputValueApprovalListBean.DataBean.RecordsBean bean : listBean.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // Status results are written into this page's records before they
                                // reach the adapter, so rows render with their status already set.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<OutputValueApprovalListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(OutputValueApprovalListBean.DataBean dataBean) {
                        // Drops replies from superseded requests.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and shows it from the top with the head bar
                        // visible; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Stops load-more once the loaded count reaches the server total. For
                        // example, with a total of 25 and 10 records per page, the third page
                        // brings the count to 25.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failure of the current request on a later page rolls back the
                        // page counter, so the next load-more retries that page.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    private void putDate(ProjectStatusBean bean) {
        // Returns without changes unless the status data is a JSON object keyed by record id.
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = bean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            // Each value is parsed to a StatusBean and copied onto the record whose id equals the
            // key. Keys that match no record are ignored, and the first match ends the search.
            JsonObject object = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);
            for (OutputValueApprovalListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * With refresh true the list reloads now; otherwise the new text waits until changePage or
     * another reload uses it.
     */
    public void search(String content, boolean refresh) {
        mSearchText = content;
        if (refresh) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // Shows the head bar fully before anchoring the dropdown to it. The popup's
                // dismiss listener clears the checkbox again.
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
            if (requestCode == 1006) {
                // Clears any pending stale mark, because this reload already covers it.
                mIsChangeRefresh = false;
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            }
        }
    }

    /**
     * Reloads only if something marked the list stale, and clears the mark first, so repeated
     * calls reload once.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

}
