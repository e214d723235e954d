/*
 * Shows a paged, pull-to-refresh list of material requisition records for one page type taken from
 * the fragment arguments, and opens a detail screen when a row is tapped. Each load builds a query
 * map from the page type, status filter, search text and sort choice, and fetches a page of
 * records. It then posts their ids to a second endpoint and merges the returned status fields into
 * the records before they reach the adapter. A request sequence number drops responses from
 * superseded loads, and a page counter is advanced by load-more and reset by refresh. Search, bus
 * events and detail results either reload at once or set a flag that changePage consumes later.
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
import com.tellavo.oa.TransactionModule.activity.MaterialRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MaterialRequisitionAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionListBean;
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

public class MaterialRequisitionFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; the int constants below are sent as the "state" query value,
     * except TYPE_ALL, which leaves "state" out.
     */
    public static final String PAGE_TYPE = "pageType";
    public static final int TYPE_ALL = -1;          // 全部
    public static final int TYPE_I_STARTED = 0;     // 我发起的
    public static final int TYPE_WAITING = 1;       // 待办
    public static final int TYPE_DONE = 2;          // 已办
    public static final int TYPE_CARBON_COPY = 3;   // 抄送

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
     * Holds the page whose status response is being merged; putDate walks its records, so it is
     * assigned just before putDate runs.
     */
    MaterialRequisitionListBean.DataBean mCurDate;
    MaterialRequisitionAdapter mAdapter;
    /**
     * One-based page index sent as "current"; load-more increments it, onRefresh resets it to 1,
     * and a failed later page steps it back.
     */
    int mCurPage = 1;
    /**
     * Incremented on every getListData call; a response is applied only while its captured copy
     * still equals this, so an older in-flight load cannot overwrite a newer one.
     */
    private int mRequestSeq;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    ArrayList<String> mSortList;
    SingleChoicePopupView mFilterPopupView;
    SingleChoicePopupView mSortPopupView;
    /**
     * Status code sent as "processStatus"; null or empty sends no status filter, and the first
     * filter entry maps to "".
     */
    String mSelectFilter;
    /**
     * Index into mSortList: 0 sorts by createTime descending, any other value ascending.
     */
    int mSelectSort;
    String mSearchText;
    int mPageType;
    TransactionApi mApi;
    /**
     * Marks the list for a later reload (event 1008, or a search without refresh); changePage
     * checks and clears it.
     */
    boolean mIsChangeRefresh;

    public MaterialRequisitionFragment() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // If the key is absent, getInt yields 0, which is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create((TransactionApi.class));

        mAdapter = new MaterialRequisitionAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is advanced before fetching so that getListData captures the next page number.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            MaterialRequisitionListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record that has a withdraw status name;
            // flowWithdrawStatus becomes -1 when empty, else Integer.parseInt of the string;
            // request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, MaterialRequisitionDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        }));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The 44dp header row matches the 44dp range through which the head layout slides.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Starts the refresh indicator, then loads the first page directly through onRefresh.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Event type 1008 does not reload now; it only marks the list stale for
                    // changePage.
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });

        // Starts with the head layout's content shifted up by its full 44dp; the first page load
        // scrolls it back to 0.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the head layout keeps its current offset.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Moves the head by the list's scroll delta, clamped to 0..44dp; for example at
                // 40dp with dy of 10dp the sum 50dp exceeds 44dp, so it stops at 44dp.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, pos -> {
            // Picking the current sort again does nothing; a new choice updates the label and
            // reloads.
            if (mSelectSort == pos) {
                return;
            }
            mSelectSort = pos;
            mSortTv.setText(mSortList.get(pos));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener((() -> mSortExpandCb.setChecked(false)));
        mSortPopupView.setSelect(0);

        // Sort is offered on every page type, but the status filter exists only on the
        // TYPE_I_STARTED page.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList: the label at index i sends the code at index i.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike the sort listener, this one reloads even when the same entry is chosen again.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, pos -> {
                mSelectFilter = mFilterTypeList.get(pos);
                mFilterTv.setText(mFilterList.get(pos));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener((() -> mFilterExpandCb.setChecked(false)));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts at page 1, so the result replaces the list instead of
        // appending.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because the callbacks run later, after the fields may have
        // changed.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        // Example: on TYPE_DONE with sort index 1 at page 3, the map is state=2, ascs=createTime,
        // current=3.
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
        mApi.getMaterialRequisitionList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(response -> ServiceErrorHandler.handlerEmptyList(response.getData().getRecords()))
                .flatMap(response -> {
                    // The page is held in mCurDate, once its status arrives, so putDate can fill
                    // status fields into these records before they are shown.
                    final MaterialRequisitionListBean.DataBean data = response.getData();
                    // The request body is a JSON array of this page's record ids.
                    JsonArray array = new JsonArray();
                    for (MaterialRequisitionListBean.DataBean.RecordsBean bean : response.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusResponse -> {
                                mCurDate = data;
                                putDate(statusResponse);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<MaterialRequisitionListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(MaterialRequisitionListBean.DataBean dataBean) {
                        // A response from a superseded load is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets both the list and head scroll
                        // positions; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Disables load-more once the adapter holds at least the server's total
                        // count.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page; applies only to the latest request and never to page 1.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * The status data is a JSON object keyed by record id; each value is parsed to a StatusBean
     * and copied onto the record in mCurDate whose id equals the key. Data that is not an object
     * is ignored, and keys with no matching record change nothing.
     */
    private void putDate(ProjectStatusBean response) {
        if (response.getData() == null || response.getData().isJsonNull() || !response.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = response.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            JsonObject object = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean bean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);
            for (MaterialRequisitionListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * Stores the applicant search text for the next load; with refresh false it only marks the
     * list for reload by changePage.
     */
    public void search(String searchText, boolean refresh) {
        mSearchText = searchText;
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
                // The head is shown fully first, so the drop-down anchors below a visible header.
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
        // A RESULT_OK from the detail screen reloads now and clears any pending reload, since this
        // reload covers it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1006:
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2f, false);
                    break;
            }
        }
    }

    /**
     * Reloads only when a reload was deferred; because the flag is cleared first, repeated calls
     * reload once.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
