/*
 * Shows one paged, pull-to-refresh list of material disposal approval records, chosen by the
 * pageType argument. It has a sort popup, and the "started by me" page also has a status filter
 * popup. Each page fetch is a chain: the list request runs, then a status request for the returned
 * record ids, and the statuses are merged into the records before the adapter gets them. A request
 * sequence number lets only the newest response change the list. mIsChangeRefresh holds back a
 * reload until changePage is called. initData uses the bound view fields, so they must already be
 * set.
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
import com.tellavo.oa.TransactionModule.activity.MaterialDisposalDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MaterialDisposalAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalListBean;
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

public class MaterialDisposalFragment extends BaseRefreshFragment {

    /**
     * Sent as the "state" query value in getListData; TYPE_ALL sends no state at all.
     */
    public static final int TYPE_ALL = -1;          //全部
    public static final int TYPE_I_STARTED = 0;     //我发起的
    public static final int TYPE_WAITING = 1;       //待我审批
    public static final int TYPE_DONE = 2;          //我已处理
    public static final int TYPE_CARBON_COPY = 3;   //抄送

    /**
     * Argument key read in initData to pick which TYPE_ constant this instance lists.
     */
    public static final String PAGE_TYPE = "pageType";

    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    MaterialDisposalAdapter mAdapter;
    /**
     * Page data of the status request now being merged; putDate writes status info into its
     * records.
     */
    MaterialDisposalListBean.DataBean mCurDate;
    ArrayList<String> mSortList, mFilterList, mFilterTypeList;
    SingleChoicePopupView mSortPopupView, mFilterPopupView;
    TransactionApi mApi;
    /**
     * 1-based page sent as "current". Load-more increments it, onRefresh resets it, and a failed
     * later page steps it back.
     */
    int mCurPage = 1;
    /**
     * Bumped on every request; a response whose captured value no longer matches is dropped, so a
     * slow older reply cannot overwrite newer results.
     */
    private int mRequestSeq;
    /**
     * mSelectSort indexes mSortList: 0 sorts createTime descending, 1 ascending.
     */
    int mSelectSort, mPageType;
    /**
     * mSelectFilter is a processStatus code from mFilterTypeList; null or empty sends no status
     * filter.
     */
    String mSelectFilter, mSearchText;
    /**
     * Marks the list as stale so it reloads later instead of now; changePage reads and clears it.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // The arguments bundle must exist; if PAGE_TYPE is missing, getInt yields 0, which is
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new MaterialDisposalAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more moves to the next page before fetching; onError steps back if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MaterialDisposalListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record that has a withdraw status name,
            // and an empty flowWithdrawStatus is sent as -1. Request code 1006 is matched in
            // onActivityResult.
            startActivityForResult(new Intent(mContext, MaterialDisposalDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval",
                                    !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) &&
                                            !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds a header row whose name matches the 44dp range the head layout scrolls through.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // onRefresh is then called directly to start the first fetch.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();

        // Event type 1008 only marks the list stale; the reload waits for changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head layout scrolls between 0 (fully shown) and 44dp in pixels (fully hidden), and
        // it starts hidden.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44f));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows, list scrolling leaves the head layout where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Moves the head with the list, clamped to the range. If 44dp is 132px: scrollY
                // 120 with dy 20 gives 140, which pins at 132. scrollY 10 with dy -30 gives -20,
                // which pins at 0. Anything in between scrolls by dy.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44f)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44f));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectIndex -> {
            // Picking the current sort again does nothing; a new choice updates the label and
            // starts a refresh.
            if (mSelectSort == selectIndex) {
                return;
            }
            mSelectSort = selectIndex;
            mSortTv.setText(mSortList.get(selectIndex));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Selection 0 matches mSelectSort's default of 0, newest first.
        mSortPopupView.setSelect(0);

        // The filter is shown, and mFilterPopupView created, only for TYPE_I_STARTED, so the
        // filter branch of onViewClicked can only be reached on that page.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matched to mFilterList by index; entry 0 is empty, which getListData treats as no
            // filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sort, picking the same filter again still refreshes.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, (selectIndex) -> {
                mSelectFilter = mFilterTypeList.get(selectIndex);
                mFilterTv.setText(mFilterList.get(selectIndex));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Back to page 1, so the response replaces the list rather than being appended.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Captures the sequence and page at send time; the callbacks compare against these because
        // mCurPage and mRequestSeq may change before the reply arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            map.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            map.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("applicant", mSearchText);
        }
        // For example, mSelectSort 1 sends ascs=createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        mApi.getMaterialDisposalList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final MaterialDisposalListBean.DataBean data = bean.getData();
                    // Collects the page's record ids into a JSON array, posted as the body of
                    // getProjectStatus.
                    JsonArray jsonArray = new JsonArray();
                    for (MaterialDisposalListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        jsonArray.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonArray.toString());
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // mCurDate is set just before putDate reads it, and the page is
                                // emitted only after its records carry status info.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<MaterialDisposalListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(MaterialDisposalListBean.DataBean bean) {
                        // Ignores any response that is not from the latest request.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and returns both the list and the head layout
                        // to the top; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // For example, with total 25, once 25 rows are loaded loadMoreEnd stops
                        // further loading.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only a failed load-more that is still the newest request undoes its
                        // increment, so the next load asks for the same page again.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * data maps record id to a status object. Each entry is parsed and written into the first
     * record in mCurDate with that id; ids with no matching record are skipped.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() == null) {
            return;
        }
        if (!bean.getData().isJsonNull() && bean.getData().isJsonObject()) {
            JsonObject jsonObject = bean.getData().getAsJsonObject();
            for (String id : jsonObject.keySet()) {
                JsonObject object = jsonObject.get(id).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);
                for (MaterialDisposalListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                    if (recordsBean.getId().equals(id)) {
                        recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),
                                statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the applicant search text. isRefresh reloads now; otherwise the list is only marked
     * stale for changePage.
     */
    public void search(String searchText, boolean isRefresh) {
        mSearchText = searchText;
        if (isRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * Each case shows the head layout fully, checks the arrow box, and drops the popup below the
     * head; the popup's dismiss listener unchecks the box.
     */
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
        // The pending flag is cleared because this refresh already covers it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * Reloads only when flagged, clearing the flag first so repeated calls do not fetch again.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
