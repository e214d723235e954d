/*
 * Shows a paged, refreshable list of inquiry approval records for the page type taken from the
 * arguments, under a header holding sort and filter controls that slides with the list. initData
 * wires the adapter, the header scrolling and the popups. Each refresh, load-more, sort, filter or
 * search change ends in getListData. getListData requests one list page, then requests status info
 * for that page's record ids and merges it in through putDate before the adapter is updated.
 * mRequestSeq discards replies that a newer request has overtaken, and mIsChangeRefresh holds back
 * a refresh until changePage is called.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.InquiryDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.InquiryAdapter;
import com.tellavo.oa.TransactionModule.model.InquiryListBean;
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

/**
 * Description: 新询价
 */
public class InquiryFragment extends BaseRefreshFragment {
    /**
     * Page types. The value is sent as the "state" parameter, except TYPE_ALL, which sends none.
     * Only TYPE_I_STARTED shows the status filter.
     */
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

    InquiryAdapter mAdapter;

    int mPageType;
    int mCurPage = 1;
    /**
     * Incremented once per request in getListData. A reply whose captured value no longer matches
     * is ignored, so an older response cannot overwrite a newer list.
     */
    private int mRequestSeq;
    /**
     * Page data set once its status request returns, so putDate can merge statuses into it.
     */
    InquiryListBean.DataBean mCurDate;
    ArrayList<String> mSortList;
    SingleChoicePopupView mSortPopupView;
    /**
     * 0 sorts newest first (descs on createTime) and 1 sorts oldest first (ascs), following the
     * order of mSortList.
     */
    int mSelectSort;

    ArrayList<String> mFilterList;
    /**
     * Parallel to mFilterList: it holds the server status code for the label at the same index.
     * Index 0 is empty, so no processStatus parameter is sent for it.
     */
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;
    String mSelectFilter;

    TransactionApi mApi;

    /**
     * Set when a refresh is owed but held back, either by event 1008 or by an off-page search.
     * changePage runs that refresh and clears the flag.
     */
    boolean mIsChangeRefresh;
    String mSearchText;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new InquiryAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more raises the page before fetching. onError undoes the raise if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InquiryListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record that also has a withdraw status
            // name. flowWithdrawStatus is sent as -1 when empty and is otherwise parsed as an int.
            // Request code 1006 is matched again in onActivityResult.
            startActivityForResult(
                    new Intent(mContext, InquiryDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus())
                                    && "PASS".equals(bean.getProcessStatus())
                                    && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // After the refresh animation starts, page 1 is loaded by calling onRefresh directly.
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(msg -> {
            // Message type 1008 only marks a refresh as owed. The refresh itself runs later
            // through changePage.
            if (msg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // 初始化
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list is empty, the header does not move.
                if (Tools.listIsEmpty(mAdapter.getData())) return;
                // Moves the header along with the list, clamped to 0..44dp of scroll. For example,
                // if 44dp is 132px, scrollY is 40 and dy is 100, then 140 exceeds 132, so the
                // header is pinned at 132.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        // 初始化排序
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectIndex -> {
            // Picking the current sort again does nothing. A new choice updates the label and
            // refreshes with the new order.
            if (mSelectSort == selectIndex) return;
            mSelectSort = selectIndex;
            mSortTv.setText(mSortList.get(selectIndex));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Index 0 matches the initial mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // 初始化筛选
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectIndex -> {
                // Unlike sorting, picking the same filter again still triggers a refresh.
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
        // A refresh always restarts at page 1, so onNextX replaces the data instead of appending
        // to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because mRequestSeq and mCurPage may change before the
        // reply arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) params.put("state", mPageType + "");
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }
        // For example, mSelectSort 0 sends descs=createTime and 1 sends ascs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");
        // The two filters drop a failing or empty response, so onNextX is never reached for it.
        mApi.getInquiryList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final InquiryListBean.DataBean data = bean.getData();
                    // The status request body is a JSON array of this page's record ids.
                    JsonArray array = new JsonArray();
                    for (InquiryListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                // mCurDate must be set before putDate, because putDate reads it
                                // and returns it.
                                mCurDate = data;
                                return putDate(statusBean);
                            });
                })
                .subscribe(new BaseObserver<InquiryListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(InquiryListBean.DataBean data) {
                        // A newer request has started since this one, so its result is dropped.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and brings the header fully back into view.
                        // Later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }

                        // 是否还有更多的数据
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the load-more increment so the same page is requested next
                        // time. A stale failure or a page-1 failure leaves mCurPage alone.
                        if (seq == mRequestSeq && page != 1) mCurPage--;
                    }
                });
    }

    private InquiryListBean.DataBean putDate(ProjectStatusBean bean) {
        // A missing or non-object status payload returns the records without status info.
        if (bean.getData() == null || bean.getData().isJsonNull() || !bean.getData().isJsonObject())
            return mCurDate;
        JsonObject object = bean.getData().getAsJsonObject();
        // Each key is a record id that maps to a status object. The status is copied onto the
        // first record with that id, and keys that match no record are skipped.
        for (String key : object.keySet()) {
            JsonObject subObject = object.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(subObject, ProjectStatusBean.StatusBean.class);
            for (InquiryListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),
                            statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
        return mCurDate;
    }

    /**
     * isPage true refreshes at once. isPage false only marks a refresh for the next changePage
     * call.
     */
    public void search(String text, boolean isPage) {
        mSearchText = text;
        if (isPage) mRefreshLayout.autoRefresh(0, 150, 2, false);
        else mIsChangeRefresh = true;
    }

    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // Reveals the header fully so the popup drops down directly below it.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            // A refresh happens here anyway, so any owed refresh is cleared.
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    public void changePage() {
        // Refreshes only when a refresh is owed, so showing the page again does not reload it
        // needlessly.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
