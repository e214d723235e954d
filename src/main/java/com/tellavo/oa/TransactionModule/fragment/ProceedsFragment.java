/*
 * Shows a paged list of proceeds records for one page type, loading each page from getProceedsList
 * and then adding per-id status from getProjectStatus to those same records before they reach
 * ProceedsAdapter. initData sets up the adapter, the collapsing header bar, the event bus and the
 * sort and filter popups, then loads page 1. Refresh, load-more, the popups, search and changePage
 * all lead to getListData, which reads the shared mPageType, mCurPage, mSelectSort, mSelectFilter
 * and mSearchText. A sequence counter drops responses from superseded requests, and
 * mIsChangeRefresh holds back a reload until changePage is called.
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
import com.tellavo.oa.TransactionModule.activity.ProceedsDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ProceedsAdapter;
import com.tellavo.oa.TransactionModule.model.ProceedsListBean;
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

public class ProceedsFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    /**
     * Every TYPE_ value except TYPE_ALL is sent as the state request parameter, so TYPE_DONE goes
     * out as "2"; TYPE_ALL sends no state at all.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;
    ProceedsAdapter mAdapter;
    TransactionApi mApi;
    int mPageType;
    /**
     * The 1-based index of the last requested page; load-more raises it before requesting, and a
     * failed later page lowers it back.
     */
    int mCurPage = 1;
    /**
     * Each getListData call raises this; a response is applied only if its captured copy still
     * equals it, so the newest request wins.
     */
    private int mRequestSeq;
    String mSearchText;
    /**
     * Filter labels and processStatus codes are matched by index; index 0 pairs with an empty
     * code, which getListData treats as no filter.
     */
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    ArrayList<String> mSortList;
    /**
     * Index into mSortList; 0 sorts by createTime descending and 1 ascending, as built in
     * getListData.
     */
    int mSelectSort;
    SingleChoicePopupView mSortPopupView;
    /**
     * The processStatus code chosen in the filter popup; null or empty means no filter is sent.
     */
    String mSelectFilter;
    SingleChoicePopupView mFilterPopupView;
    /**
     * The page result whose records putDate writes status into; it is set just before each putDate
     * call.
     */
    ProceedsListBean.DataBean mCurDate;
    /**
     * Marks a reload that is wanted but held back, set by event 1008 or by search without refresh;
     * changePage consumes it.
     */
    boolean mIsChangeRefresh;

    @Override
    protected void initData() {
        // The arguments must be present; getInt yields 0, which is TYPE_I_STARTED, when PAGE_TYPE
        // is absent.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new ProceedsAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request; if that request fails, onError lowers it
            // again so the next load-more asks for the same page.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProceedsListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // The status extras come from the record: isRevocationApproval needs processStatus
            // PASS and a non-empty withdraw status name, and flowWithdrawStatus becomes -1 when
            // empty or is otherwise parsed as an integer, so "3" gives 3. Request code 1006 is the
            // one onActivityResult checks before it reloads.
            startActivityForResult(new Intent(mContext, ProceedsDetailActivity.class)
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
        // A 44dp header view sits at the top of the list, matching the 44dp that mHeadLayout is
        // scrolled out by below.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // Here the last argument is true, while every later call passes false, and the first page
        // is loaded by the direct onRefresh() call that follows.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        // Event type 1008 does not reload at once; it marks the list stale so that the next
        // changePage refreshes it.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // The header bar starts fully scrolled out by 44dp; the listener below moves it along with
        // the list.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data, the bar is left where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // The bar's scroll is clamped to the range 0 to H, where H is dip2px(44). If H is
                // 132, a scrollY of 100 with dy 50 gives 150 and is clamped to 132 (hidden), and
                // dy -120 gives -20 and is clamped to 0 (shown).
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Picking the current sort again is ignored; a new choice updates the label and asks
            // the refresh layout to refresh.
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        // Dismissing the popup unchecks the expand checkbox that onViewClicked checked when it
        // opened the popup.
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter bar and its popup exist only for TYPE_I_STARTED, so mFilterPopupView stays
        // null on other pages, where filter_layout is gone and cannot be clicked.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                // Unlike sort, choosing the same filter again still triggers a refresh.
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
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
        // A refresh always restarts at page 1, which makes onNextX replace the list rather than
        // append to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because mRequestSeq and mCurPage can change before the
        // response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            params.put("state", mPageType + "");
        }
        // processStatus is sent only on TYPE_I_STARTED and only when a non-empty code has been
        // chosen.
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }
        // mSelectSort 0 sends descs=createTime and 1 sends ascs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");   //页数

        // A value reaches onNextX only if the list response passes handlerCode, its records pass
        // handlerEmptyList, and the status response for those record ids passes handlerCode.
        mApi.getProceedsList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(result -> ServiceErrorHandler.handlerEmptyList(result.getData().getRecords()))
                .flatMap(result -> {
                    // The list result is kept in a field, once its status arrives, so the second
                    // request can fill in status fields on these same record objects before they
                    // reach the adapter.
                    final ProceedsListBean.DataBean data = result.getData();
                    // The request body is a JSON array of this page's record ids, such as
                    // ["a1","b2"].
                    JsonArray jsonArray = new JsonArray();
                    for (ProceedsListBean.DataBean.RecordsBean bean : result.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(requestBody).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode).map(statusBean -> {
                                // mCurDate must be set before putDate runs, because putDate reads
                                // the records from that field.
                                mCurDate = data;
                                putDate(statusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ProceedsListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(ProceedsListBean.DataBean data) {
                        // A stale response is dropped. For example, a load-more runs as seq 6, the
                        // user then changes the sort, which starts seq 7 for page 1, and the late
                        // reply to 6 is ignored here.
                        if (seq != mRequestSeq) {
                            return;
                        }

                        // Page 1 replaces the list and brings both the list and the header bar
                        // back to the top; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }

                        // Paging stops once the loaded count reaches total: 25 loaded of a total
                        // of 25 ends it, while 20 of 25 keeps load-more on.
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the current request rolls back its page increase, and page 1 is
                        // never lowered; a superseded failure leaves mCurPage alone because a
                        // newer request has already set it.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }


    private void putDate(ProjectStatusBean projectStatusBean) {
        // Nothing changes unless data is a JSON object, which is read as a map from record id to a
        // status object.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull()||!projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        for (String key : jsonObject.keySet()) {
            // Each value is read as a JSON object and mapped to StatusBean with Gson.
            JsonObject object = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(object, ProjectStatusBean.StatusBean.class);
            // A linear search runs for each key: the first record with that id gets the status and
            // the loop breaks, and records with no matching key keep their status fields as they
            // were.
            for (ProceedsListBean.DataBean.RecordsBean bean : mCurDate.getRecords()) {
                if (bean.getId().equals(key)) {
                    bean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * Stores the applicant filter; when refresh is false, the reload waits until changePage is
     * called.
     */
    public void search(String content, boolean refresh) {
        mSearchText = content;
        if (refresh) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * Shows the header bar fully before anchoring the popup beneath it, and checks the expand box
     * that the popup's dismiss listener later unchecks.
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
        // A result from the detail screen opened with 1006 reloads now and clears the pending
        // flag, so changePage does not reload a second time.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Reloads only if a refresh was held back, then clears the flag so that repeated calls do
     * nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
