/*
 * Shows a paged reimbursement list for one page type, with sort and status-filter popups and a
 * header strip that slides as the list scrolls. Each page is loaded in two requests: the list
 * itself, then a status lookup for its record ids that is merged into the records before they
 * reach the adapter. Refresh, load-more, sort, filter and search all end in getListData, which
 * builds its query from the shared fields page type, filter, search text, sort and current page. A
 * request sequence number lets only the newest response change the list. Refreshes flagged by an
 * event or by a deferred search wait in mIsChangeRefresh until changePage is called.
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
import com.tellavo.oa.TransactionModule.activity.ReimbursementDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ReimbursementAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.ReimbursementListBean;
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

public class ReimbursementFragment extends BaseRefreshFragment {
    /**
     * Page types. Every value except TYPE_ALL is sent as the "state" query parameter, so
     * TYPE_I_STARTED sends 0 and TYPE_WAITING sends 1.
     */
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_ALL = -1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

    public static final String PAGE_TYPE = "pageType";
    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    TransactionApi mApi;

    ReimbursementAdapter mAdapter;
    int mPageType;
    String mSearchText;
    /**
     * One-based page sent as "current". Load-more increments it, onRefresh resets it to 1, and a
     * failed later page decrements it again.
     */
    int mCurPage = 1;
    /**
     * Incremented by each getListData call and compared when the response arrives. If a refresh
     * gets seq 4 while page 3 (seq 3) is still loading, the page-3 result is dropped.
     */
    private int mRequestSeq;

    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    /**
     * Index into mSortList: 0 sends descs=createTime and 1 sends ascs=createTime.
     */
    int mSelectSort;


    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Status code taken from mFilterTypeList. When it is null or empty, no processStatus parameter
     * is sent.
     */
    String mSelectFilter;

    /**
     * The page whose records putDate updates. It is assigned just before each putDate call.
     */
    ReimbursementListBean.DataBean mCurDate;
    // 筛选状态
    ArrayList<String> mFilterTypeList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when the key is absent, and 0 is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ReimbursementAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page number is advanced before fetching, and onError undoes it if the request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReimbursementListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult. isRevocationApproval is true only
            // for a PASS record that has a non-empty withdraw status name. flowWithdrawStatus
            // becomes -1 when the field is empty and is otherwise parsed as an int.
            startActivityForResult(new Intent(mContext, ReimbursementDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("businessId", item.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus()))
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Shows the refresh animation; onRefresh is then called directly to load page 1.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
        // Event 1008 only marks a refresh as pending; the reload happens later in changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(msg -> {
            if (msg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head strip moves within a scroll range of 0 to 44dp and starts at 44dp.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows loaded, the strip stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // Clamps the strip's offset to [0, 44dp]. If 44dp is 132px, scrollY 120 with dy 20
                // gives 140, which is clamped to 132; scrollY 10 with dy -15 gives -5, which is
                // clamped to 0.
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
            // Picking the sort that is already selected does nothing.
            if (mSelectSort == position) return;
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter row is visible only for TYPE_I_STARTED, and only then are the filter lists
        // and popup created.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matches mFilterList by index. The leading empty code means "all", so no
            // processStatus parameter is sent.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                // Unlike sorting, choosing the same filter again still triggers a refresh.
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);

        }
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the list instead of appending to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence and page are captured at send time so the callbacks can compare against
        // them later.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // TYPE_ALL omits "state" entirely.
        if (mPageType != TYPE_ALL) map.put("state", "" + mPageType);
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) map.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText)) map.put("applicant", mSearchText);
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", "" + mCurPage);
        // The list response must pass handlerCode and the empty-list check. Its record ids are
        // then posted to getProjectStatus, and the list is emitted only after statuses are merged.
        // If any filter drops the item, onNextX is not called.
        mApi.getReimbursementList(map).compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(data -> ServiceErrorHandler.handlerEmptyList(data.getData().getRecords()))
                .flatMap(data -> {
                    final ReimbursementListBean.DataBean listData = data.getData();
                    JsonArray array = new JsonArray();
                    for (ReimbursementListBean.DataBean.RecordsBean bean : data.getData().getRecords())
                        array.add(bean.getId());
                    // The body is a JSON array of record ids, such as ["12","15"].
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // putDate reads mCurDate, so it must be set first.
                                mCurDate = listData;
                                putDate(projectStatusBean);
                                return listData;
                            });
                })
                .subscribe(new BaseObserver<ReimbursementListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ReimbursementListBean.DataBean dataBean) {
                        // Responses superseded by a newer request are ignored.
                        if (seq != mRequestSeq) return;
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Total is the server's record count. With total 25 and pages of 10, 10
                        // and 5, the size reaches 25 after the third page and load-more ends.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping back lets the next load-more retry the same page. Stale
                        // failures leave the counter alone.
                        if (seq == mRequestSeq && page != 1) mCurPage--;
                    }
                });

    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Returns when the status data is missing or is not a JSON object.
        if (projectStatusBean.getData()==null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject())
            return;
        JsonObject dataObject = projectStatusBean.getData().getAsJsonObject();
        // Each key is a record id mapped to a status object. The first record with that id gets
        // the status, and records without a key keep their existing status.
        for (String key : dataObject.keySet()) {
            JsonObject jsonObject = dataObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean businessBean = new Gson().fromJson(jsonObject, ProjectStatusBean.StatusBean.class);
            for (ReimbursementListBean.DataBean.RecordsBean bean : mCurDate.getRecords()) {
                if (bean.getId().equals(key)) {
                    bean.setStatusInfo(businessBean.getBusinessId(), businessBean.isUrgeFlag(), businessBean.getFlowWithdrawStatus(), businessBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * 搜索
     */
    public void search(String searchText, boolean onlyRefresh) {
        // With onlyRefresh the list reloads now; otherwise the text is stored and the reload waits
        // for changePage.
        mSearchText = searchText;
        if (onlyRefresh) mRefreshLayout.autoRefresh(0, 150, 2f, false);
        else mIsChangeRefresh = true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:
                // 筛选
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.sort_layout:
                // 排序
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the detail screen reloads immediately and clears any pending
        // deferred refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * Pending-refresh flag, set by event 1008 or by search(text, false).
     */
    boolean mIsChangeRefresh;

    public void changePage() {
        // Reloads once and clears the flag, so repeated calls do nothing until it is set again.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
