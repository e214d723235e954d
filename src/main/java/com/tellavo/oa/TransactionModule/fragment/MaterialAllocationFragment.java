/*
 * Shows a paged, pull-to-refresh list of material allocation records for one page type read from
 * the fragment arguments, with a sort dropdown and, only on the TYPE_I_STARTED page, a status
 * filter. Each load fetches one page of records, then posts their ids to a second endpoint and
 * merges the per-id status it returns into those records before the adapter receives them. Sort,
 * filter and search choices live in fields that getListData reads on every request, and changing
 * one triggers autoRefresh. A request counter drops replies that a newer request has superseded,
 * and a stale flag holds reloads back until changePage or a successful detail result.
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
import com.tellavo.oa.TransactionModule.activity.MaterialAllocationDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MaterialAllocationAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationListBean;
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

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MaterialAllocationFragment extends BaseRefreshFragment {
    /**
     * Page types; every value except TYPE_ALL is sent to the server as the "state" parameter.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    public static final String PAGE_TYPE = "pageType";


    MaterialAllocationAdapter mAdapter;

    /**
     * 1-based page number sent as "current"; load-more raises it before requesting, and a failed
     * later-page load lowers it back.
     */
    int mCurPage = 1;
    /**
     * Raised by each getListData call; a reply is applied only while its captured value still
     * equals this field.
     */
    private int mRequestSeq;

    TransactionApi mApi;

    /**
     * Page currently being annotated by putDate; it is set just before putDate runs on each status
     * reply.
     */
    MaterialAllocationListBean.DataBean mCurDate;

    /**
     * Index into mSortList: 0 sends createTime under "descs", 1 sends it under "ascs".
     */
    int mSelectSort;
    ArrayList<String> mFilterTypeList;
    ArrayList<String> mFilterList;
    String mSelectFilter;
    ArrayList<String> mSortList;
    SingleChoicePopupView mFilterPopupView;
    SingleChoicePopupView mSortPopupView;
    String mSearchText;

    int mPageType;
    /**
     * Marks the list stale while it is not reloaded at once; changePage reloads and clears it.
     */
    boolean mIsChangeRefresh;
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

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when the key is absent, so a missing argument behaves as
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new MaterialAllocationAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page advances before loading so getListData requests the next one; onError
            // undoes this if that page fails.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    MaterialAllocationListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
                    // isRevocationApproval is true only for status "PASS" with a non-empty
                    // withdraw status name; a withdraw status of "2" is sent as 2, an empty one as
                    // -1.
                    startActivityForResult(new Intent(mContext, MaterialAllocationDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName",bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus",TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())), 1006);
                }
        );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // The first load is started both here and by autoRefresh; overlapping replies are resolved
        // by the request counter, which keeps only the latest.
        onRefresh();


        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(msg -> {
                    // Message type 1008 only marks the list stale; the reload waits for changePage
                    // or a detail result.
                    if (msg.getMsgType() == 1008)
                        mIsChangeRefresh = true;
                });

        // The head layout starts scrolled 44dp up, fully out of view.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44.0F));
        // The 44dp header slides out of view together with the list scroll
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the header keeps its position. Otherwise its offset is clamped to
                // 0..44dp: at 3x density (132px), offset 120 with dy 20 gives 140, so it is pinned
                // at 132.
                if (Tools.listIsEmpty(mAdapter.getData()))return;
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44.0F)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44.0F));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));

        // Picking the sort already in use does nothing; any other choice updates the label and
        // reloads so the new order is requested.
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            if (mSelectSort == select) return;
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter bar stays hidden except on TYPE_I_STARTED, so mFilterPopupView exists only on
        // that page.
        mContentView.findViewById(R.id.filter_layout).setVisibility(View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mContentView.findViewById(R.id.filter_layout).setVisibility(View.VISIBLE);
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matches mFilterList by index; the first entry is empty, so "all" sends no
            // processStatus.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }

    }

    @Override
    protected void onRefresh() {
        // Start again from page 1; a page-1 reply replaces the list instead of appending to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Sequence and page are captured now because both fields can change before the
        // asynchronous reply arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        HashMap<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL)
            map.put("state", "" + mPageType);

        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            map.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText))
            map.put("applicant", mSearchText);
        // Sort direction is chosen by the key name, with createTime as the value in both cases.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", "" + mCurPage);
        mApi.getMaterialAllocationList(map)
                .compose(RxUtils.commonSettingF(this, this,false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(response -> ServiceErrorHandler.handlerEmptyList(response.getData().getRecords()))
                .flatMap(material -> {
                    // The same page object is returned after its records are annotated, so the
                    // subscriber gets the records together with their status.
                    final MaterialAllocationListBean.DataBean data = material.getData();
                    // The ids of this page's records become the JSON array body of the status
                    // request.
                    JsonArray arrayData = new JsonArray();
                    for (MaterialAllocationListBean.DataBean.RecordsBean recordsBean : material.getData().getRecords()) {
                        arrayData.add(recordsBean.getId());
                    }
                    return mApi.getProjectStatus(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), arrayData.toString()))
                            .compose(RxUtils.commonSettingF(this, this,false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(bean -> {
                                // mCurDate must point at this page before putDate runs, because
                                // putDate finds records through it.
                                mCurDate = data;
                                putDate(bean);
                                return data;
                            });
                })

                .subscribe(new BaseObserver<MaterialAllocationListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(MaterialAllocationListBean.DataBean dataBean) {

                        // A reply from an older request is dropped so it cannot overwrite newer
                        // results.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        if (page == 1) {
                            // A first page replaces the data and resets the list and header to the
                            // top.
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else
                            mAdapter.addData(dataBean.getRecords());

                        // Load-more stops once the adapter holds at least the server total, e.g.
                        // with total 23, when the count reaches 23.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only the latest request rolls the page back, so a retried load-more asks
                        // for the same page again.
                        if (seq == mRequestSeq && page != 1)
                            mCurPage--;
                    }
                });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Without a JSON object in data, the records keep whatever status they already had.
        if (projectStatusBean.getData() == null|| projectStatusBean.getData().isJsonNull()||!projectStatusBean.getData().isJsonObject())
            return;
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        // Keys are record ids; each value is parsed as a StatusBean and copied onto the first
        // record with that id, and keys with no matching record are ignored.
        for (String key : jsonObject.keySet()) {
            JsonObject objectStatus = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean
                    = new Gson().fromJson(objectStatus, ProjectStatusBean.StatusBean.class);
            for (MaterialAllocationListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),statusBean.getFlowWithdrawStatus(),statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * When visible the list reloads now; otherwise the search text is only stored and the reload
     * waits for changePage.
     */
    public void search(String searchText, boolean isVisible) {
        // The stored text is sent as "applicant" on every later request, load-more pages included.
        mSearchText = searchText;
        if (isVisible)
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        else
            mIsChangeRefresh = true;
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The head layout is fully revealed before the dropdown opens, so the dropdown
                // always hangs below the visible bar.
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
        // A successful return from the detail screen reloads at once, so any pending stale flag is
        // cleared as well.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    public void changePage() {
        // The flag is cleared before reloading, so repeated calls reload only once per stale mark.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
