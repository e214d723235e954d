/*
 * Shows a paged, pull-to-refresh list of margin applications for one of five views chosen by the
 * pageType argument. It offers a sort popup, a status filter popup that only the started-by-me
 * view gets, and an applicant search. Each load goes through getListData, which fetches a list
 * page and then posts that page's record ids to a status endpoint. putDate merges the returned
 * status fields into the records held in mCurDate before onNextX hands them to the adapter.
 * mRequestSeq and a captured page number let only the newest request touch the adapter. Bus events
 * and deferred searches set mIsChangeRefresh, and changePage runs the delayed reload.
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
import com.tellavo.oa.TransactionModule.activity.MarginApplicationDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MarginApplicationAdapter;
import com.tellavo.oa.TransactionModule.model.MarginApplicationListBean;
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

/**
 * 保证金申请列表fragment
 */
public class MarginApplicationFragment extends BaseRefreshFragment {

    /**
     * Values sent as the state query parameter. TYPE_ALL instead omits state. getListData sends
     * mPageType as a decimal string, so TYPE_DONE sends state=2.
     */
    public static final int TYPE_ALL = -1; //所有
    public static final int TYPE_I_STARTED = 0; //我发起的
    public static final int TYPE_WAITING = 1; //待办
    public static final int TYPE_DONE = 2; //已办
    public static final int TYPE_CARBON_COPY = 3; //抄送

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

    MarginApplicationAdapter mAdapter;

    /**
     * 1-based page index, sent as current. Load-more raises it before the request, and onError
     * steps it back if that later page fails.
     */
    int mCurPage = 1;
    /**
     * Raised by every getListData call. Callbacks compare their captured value with it, so
     * responses from superseded requests are dropped.
     */
    private int mRequestSeq;
    /**
     * Holds the page being built once its status request returns. putDate writes into its
     * records before they reach the adapter.
     */
    MarginApplicationListBean.DataBean mCurDate;

    /**
     * Marks the list as stale so it reloads later rather than now. changePage consumes the flag.
     */
    boolean mIsChangeRefresh;

    /**
     * Index into mSortList: 0 sends descs=createTime (newest first) and 1 sends ascs=createTime.
     */
    int mSelectSort;
    ArrayList<String> mSortList;
    SingleChoicePopupView mSortPopupView;

    /**
     * Server processStatus code taken from mFilterTypeList. A null or empty value sends no filter
     * parameter.
     */
    String mSelectFilter;
    ArrayList<String> mFilterList;
    /**
     * Runs parallel to mFilterList: the same position gives the label shown and the code sent to
     * the server.
     */
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;

    int mPageType;

    TransactionApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // getArguments() must not be null here. getInt returns 0 for an absent key, which selects
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new MarginApplicationAdapter(new ArrayList<>());

        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before fetching. getListData captures that page number, so
        // the response is appended rather than replacing the list.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage += 1;
            getListData();
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MarginApplicationListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult to refresh when the detail screen
            // returns RESULT_OK. isRevocationApproval is true only for a PASS record that has a
            // withdraw status name. flowWithdrawStatus becomes -1 when empty and is otherwise
            // parsed as an integer.
            startActivityForResult(new Intent(mContext, MarginApplicationDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("businessId", bean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus())
                            && "PASS".equals(bean.getProcessStatus())
                            && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())), 1006);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Header item at the top of the list; its layout name matches the 44dp range that
        // mHeadLayout slides through in the scroll listener.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Passing true as the last argument plays only the refresh animation, so the first load is
        // started by the direct onRefresh call that follows.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        // Message type 1008 only marks the list stale; the reload happens when changePage is next
        // called.
        RxBus.get().toObservable(this, EventMsg.class).subscribe((bean) -> {
            if (bean.getMsgType() == 1008) {
                //只需要设置flag，在可见时候刷新
                mIsChangeRefresh = true;
            }
        });

        // The sort/filter bar starts scrolled 44dp up, out of view, and the scroll listener slides
        // it back in step with the list.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no records loaded, the bar stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }

                // Keeps the bar's offset within 0..44dp: scrolling the list down (dy > 0) hides
                // the bar, and scrolling up reveals it. For example, if 44dp is 132px, an offset
                // of 120 plus dy 30 gives 150, which is clamped to 132.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, (position) -> {
            // Picking the current sort again does nothing. A new choice updates the label and
            // starts a refresh.
            if (mSelectSort == position) {
                return;
            }

            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });

        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));

        mSortPopupView.setSelect(mSelectSort);

        // The status filter exists only for TYPE_I_STARTED. In the other views the filter layout
        // is hidden and mFilterPopupView stays null.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sort, choosing the same filter again still refreshes.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, (position) -> {
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });

            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));

            // Position 0 has an empty code, so the initial state sends no processStatus.
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts from the first page, and a page-1 response replaces the
        // adapter data instead of appending to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and page are captured now because mRequestSeq and mCurPage can
        // change before the asynchronous response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            params.put("state", "" + mPageType);
        }

        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }

        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }

        // The parameter name, not its value, carries the direction: mSelectSort 0 gives
        // descs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", "" + mCurPage);

        // A response that fails the code check or has an empty record list is filtered out. In
        // that case no status request is made and onNextX is not called.
        mApi.getMarginApplicationList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(data -> ServiceErrorHandler.handlerEmptyList(data.getData().getRecords()))
                .flatMap(baseBean -> {
                    final MarginApplicationListBean.DataBean data = baseBean.getData();
                    JsonArray jsonArray = new JsonArray();
                    for (MarginApplicationListBean.DataBean.RecordsBean bean : baseBean.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }

                    // The status request body is a JSON array of this page's record ids.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // mCurDate is set just before putDate because putDate reads its
                                // records from that field. The same data object is returned, so
                                // the merged records flow on to onNextX.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<MarginApplicationListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(MarginApplicationListBean.DataBean bean) {
                        // A newer getListData call has started since this one, so this response is
                        // stale and is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // A first page resets both the list position and the sliding bar to fully
                        // shown; later pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }

                        // Load-more stops once the adapter holds total records. For example, with
                        // total 25 and pages of 10, it ends after the third page brings the count
                        // to 25.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The load-more increment is undone only for the current request, so the
                        // next load-more asks for the same page again. A failed first page needs
                        // no rollback.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage -= 1;
                        }
                    }

                });
    }

    /**
     * Expects data to be a JSON object keyed by record id, with each value parsed into a
     * StatusBean. Keys that match no record in mCurDate are skipped, and any other shape of data
     * leaves the records unchanged.
     */
    private void putDate(ProjectStatusBean statusBeans) {
        if (statusBeans.getData() != null && !statusBeans.getData().isJsonNull() && statusBeans.getData().isJsonObject()) {
            JsonObject jsonObject = statusBeans.getData().getAsJsonObject();
            for (String key : jsonObject.keySet()) {
                JsonObject itemObject = jsonObject.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean bean = new Gson().fromJson(itemObject, ProjectStatusBean.StatusBean.class);

                // Linear search for each key; break stops at the first record whose id matches.
                for (MarginApplicationListBean.DataBean.RecordsBean listBean : mCurDate.getRecords()) {
                    if (listBean.getId().equals(key)) {
                        listBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName(), bean.getCreateTime());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sent as the applicant parameter; a null or empty value sends nothing.
     */
    String mSearchText;

    /**
     * When isRefreshImmediately is false, the text is only stored and the reload waits for
     * changePage.
     */
    public void search(String searchText, boolean isRefreshImmediately) {
        this.mSearchText = searchText;
        if (isRefreshImmediately) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * Each header button first shows the bar fully and checks its arrow box; the popup's dismiss
     * listener unchecks the box.
     */
    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.filter_layout:
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.sort_layout:
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshing now also clears any pending deferred refresh, so a later changePage does not
        // reload a second time.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Runs a deferred reload at most once per time the flag is set.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
