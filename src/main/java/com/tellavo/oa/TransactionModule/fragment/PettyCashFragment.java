/*
 * Shows one page type of petty-cash reimbursement records in a paged, pull-to-refresh list, with
 * the page type chosen by the pageType argument. Each fetch first loads a page of records using
 * the current sort, status filter and applicant search. It then posts their ids to a second call,
 * whose per-id status is merged into those same record objects before the page is shown. A request
 * counter drops replies that are no longer the latest, and a flag set by events or background
 * searches defers a reload until changePage runs. A header bar slides with list scrolling, and its
 * sort and filter controls open popups that trigger a refresh.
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
import com.tellavo.oa.TransactionModule.activity.PettyCashDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PettyCashAdapter;
import com.tellavo.oa.TransactionModule.model.PettyCashListBean;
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
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 备用金报销
 */
public class PettyCashFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its int value, other than TYPE_ALL, is sent as-is as the
     * state request parameter.
     */
    public static final String PAGE_TYPE = "pageType";
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    /**
     * TYPE_ALL leaves out the state parameter instead of sending -1.
     */
    public static final int TYPE_ALL = -1;

    // Views are bound in PettyCashFragment_ViewBinding
    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    PettyCashAdapter mAdapter;
    int mPageType;
    /**
     * Page number of the current or next request: reset to 1 on refresh, raised by load-more, and
     * lowered back when a load-more request fails.
     */
    int mCurPage = 1;
    /**
     * Incremented by each getListData call; a reply is applied only while its captured value still
     * matches, so an older, slower reply cannot overwrite a newer list.
     */
    private int mRequestSeq;
    /**
     * Index into mSortList: 0 sorts by createTime descending, any other value ascending.
     */
    int mSelectSort;
    ArrayList<String> mSortList;
    TransactionApi mApi;
    String mSearchText;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Status code sent as processStatus; null or empty means no status filter.
     */
    String mSelectFilter;
    ArrayList<String> mFilterList;
    /**
     * Parallel to mFilterList: the label at index i maps to the code at the same index.
     */
    ArrayList<String> mFilterTypeList;
    /**
     * Page data that putDate writes status into; it is set just before putDate runs.
     */
    PettyCashListBean.DataBean mCurDate;
    /**
     * When true, the next changePage call reloads the list.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new PettyCashAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before fetching; onError undoes the advance if that fetch
        // fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage ++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PettyCashListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            // Request code 1006 is matched in onActivityResult to reload after the detail screen
            // returns RESULT_OK. isRevocationApproval is true only for a PASS record that has a
            // withdraw status name, and flowWithdrawStatus is -1 when the record has none.
            startActivityForResult(new Intent(mContext, PettyCashDetailActivity.class)
                    .putExtra("id", recordsBean.getId())
                    .putExtra("businessId", recordsBean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(recordsBean.getProcessStatus())
                            && "PASS".equals(recordsBean.getProcessStatus())
                            && !TextUtils.isEmpty(recordsBean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", recordsBean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(recordsBean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(recordsBean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(recordsBean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The final true makes SmartRefreshLayout play only the refresh animation without firing
        // its refresh callback, so the first load is started by the direct onRefresh call.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Message type 1008 only marks the list stale; the reload waits for changePage.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // Starts with the header bar scrolled fully out, 44dp up; it is scrolled back to 0 when a
        // first page arrives.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no records the header stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) return;

                // Header offset follows the list scroll but is clamped to 0..44dp. For example, if
                // 44dp is 132px, an offset of 120 plus dy 30 gives 150, so the header is pinned at
                // 132.
                if ((mHeadLayout.getScrollY() + dy) < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if ((mHeadLayout.getScrollY() + dy) > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, index -> {
            // Re-choosing the current sort does nothing, whereas the filter popup below reloads
            // even on the same choice.
            if (mSelectSort == index) return;
            mSelectSort = index;
            mSortTv.setText(mSortList.get(index));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks index 0 as chosen, matching the initial 0 of mSelectSort.
        mSortPopupView.setSelect(0);

        // The filter bar is shown only for TYPE_I_STARTED, and mFilterPopupView is built only in
        // that case.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);

        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // The empty first code makes getListData skip processStatus, so all statuses are
            // listed.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, index -> {
                mSelectFilter = mFilterTypeList.get(index);
                mFilterTv.setText(mFilterList.get(index));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts from page 1, and onNextX replaces rather than appends for page
        // 1.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // Sequence and page are captured now because the fields may change before the replies
        // arrive.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            params.put("state", mPageType + "");
        }
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }
        // Sort index 0 sends descs=createTime; any other index sends ascs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");
        // Each filter drops the reply when its ServiceErrorHandler check returns false, and in
        // that case onNextX is not called.
        mApi.getPettyCashList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .flatMap(listBean -> {
                    // Kept in a field, once its status arrives, because the status call's map
                    // step returns this same object after putDate has written the status into its
                    // records.
                    final PettyCashListBean.DataBean data = listBean.getData();
                    // Builds a JSON array of this page's record ids, such as ["a1","b2"], as the
                    // status request body.
                    JsonArray jsonArray = new JsonArray();
                    for (PettyCashListBean.DataBean.RecordsBean recordsBean : listBean.getData().getRecords()) {
                        jsonArray.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    // The page is emitted only once the status reply passes handlerCode; if that
                    // check fails, the page is not shown.
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(bean -> {
                                // putDate reads mCurDate, so mCurDate must be set first.
                                mCurDate = data;
                                putDate(bean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PettyCashListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(PettyCashListBean.DataBean dataBean) {
                        // Reply from a superseded request: ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets scroll and header; later pages
                        // append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Load-more stops once the loaded rows reach the server's total, for
                        // example 30 rows shown with a total of 30.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls the page back only for the latest load-more request, so the next
                        // load-more retries the same page. For example, a failing page 3 leaves
                        // mCurPage at 2.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage --;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id, with a status object as each value;
     * anything else leaves the records unchanged.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull()
                || !projectStatusBean.getData().isJsonObject()) return;

        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        Set<String> set = jsonObject.keySet();
        // Each key updates the first record in mCurDate with that id; keys with no matching record
        // are ignored.
        for (String key : set) {
            JsonObject json = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(json, ProjectStatusBean.StatusBean.class);

            for (PettyCashListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(),
                            statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * 搜索
     */
    public void search(String searchText, boolean isSearch) {
        // The text is stored either way, so a deferred reload still uses it.
        mSearchText = searchText;
        // isSearch reloads now; otherwise the reload waits for changePage.
        if (isSearch) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:
                // Both popups drop down under the header, so the header is scrolled fully into
                // view first. The arrow checkbox shows the open state until dismissing the popup
                // unchecks it.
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
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            // Clears the pending flag because this reload already covers it.
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * Reloads once if a change was flagged, then clears the flag so repeated calls do nothing.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
