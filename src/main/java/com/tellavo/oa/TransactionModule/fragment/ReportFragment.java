/*
 * Shows a paged, sortable list of report records for one page type, and opens a record's detail
 * screen when it is tapped. Each load goes through getListData: it builds query parameters from
 * the page type, status filter, search text, sort choice and page number, and fetches the list. It
 * then fetches status for the returned ids, and putDate merges that status into the records before
 * the adapter shows them. mRequestSeq, together with the page captured per request, lets only the
 * newest request change the adapter or roll back mCurPage. A search without notify, or an event of
 * type 1008, only sets mIsChangeRefresh, and the list reloads on the next changePage call.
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
import com.tellavo.oa.TransactionModule.activity.ReportDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.ReportAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.ReportListBean;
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

public class ReportFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    /**
     * Sent as the "state" query value, except TYPE_ALL, which leaves "state" out of the request.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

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
    ReportAdapter mAdapter;
    int mPageType;
    /**
     * The 1-based page the next request asks for; it is reset by onRefresh, incremented by
     * load-more, and decremented when a later page fails.
     */
    int mCurPage = 1;
    /**
     * Incremented by every request so that a response can tell whether a newer request has started
     * since it was sent.
     */
    private int mRequestSeq;
    TransactionApi mApi;
    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mSortList;
    int mSelectSort;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * A status code from mFilterTypeList; an empty or null value means no processStatus parameter
     * is sent.
     */
    String mSelectFilter;
    String mSearchText;
    /**
     * The list data whose records putDate patches; it is assigned just before putDate runs for the
     * matching status response.
     */
    ReportListBean.DataBean mCurDate;
    /**
     * Marks a reload that is pending until changePage is called.
     */
    boolean mIsChangeRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // Requires the PAGE_TYPE argument; a missing Bundle makes getArguments() null and this
        // line throws.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new ReportAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before loading, and onError undoes this if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReportListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // The detail screen gets the id flags it needs, and its OK result under request code
            // 1006 triggers a reload in onActivityResult.
            startActivityForResult(new Intent(mContext, ReportDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // 关闭刷新条目动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 添加头部
        View header = LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null);
        mAdapter.addHeaderView(header);
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The last argument is true here, while later calls pass false; the first load is started
        // directly by the onRefresh call on the next line.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Type 1008 does not reload at once; it leaves the reload to changePage.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head bar starts scrolled up by 44dp, which hides it behind the 44dp header view
        // added to the list.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // This clamps the bar's scroll offset to the range 0 to 44dp in pixels. For
                // example, at a density of 2 the limit is 88px, so scrollY 80 with dy 20 clamps to
                // 88, and scrollY 10 with dy -30 clamps to 0.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                    return;
                }
                if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                    return;
                }
                mHeadLayout.scrollBy(0, dy);
            }
        });
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            // Picking the current sort again does nothing; the filter popup below has no such
            // check and reloads on every pick.
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);
        // The filter popup is built only for TYPE_I_STARTED, and hiding its layout on the other
        // pages keeps its click from reaching onViewClicked.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // This list runs parallel to mFilterList by index. For example, picking index 2,
            // "已通过", sends "PASS", while index 0 maps to "", so no status filter is sent.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and the page are captured now, so the callbacks compare against the
        // values of this request and not against later changes.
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
        // Sort index 0 sends descs=createTime and index 1 sends ascs=createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        mApi.getReportList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .flatMap(listBean -> {
                    // Stored, once its status arrives, so putDate can patch these records in place;
                    // the status request carries their ids as a JSON array.
                    final ReportListBean.DataBean data = listBean.getData();
                    JsonArray jsonArray = new JsonArray();
                    for (ReportListBean.DataBean.RecordsBean recordsBean : listBean.getData().getRecords()) {
                        jsonArray.add(recordsBean.getId());
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    // The list is emitted only after its status response passes handlerCode, so
                    // the records are shown with their status already merged.
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(bean -> {
                                mCurDate = data;
                                putDate(bean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<ReportListBean.DataBean>(this) {

                    @Override
                    protected void onNextX(ReportListBean.DataBean dataBean) {
                        // Responses from older requests are dropped, so a slow earlier page cannot
                        // overwrite newer results.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets both the scroll position and the
                        // head bar; later pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0,0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Paging stops once the loaded count reaches total. For example, with a
                        // total of 25 and 25 rows loaded, loadMoreEnd is called.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest failed load-more steps the page back, so a retry asks
                        // for the same page again.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    private void putDate(ProjectStatusBean bean) {
        // Only an object keyed by record id is used; any other form of data leaves the records
        // unchanged.
        if (bean.getData() != null && !bean.getData().isJsonNull() && bean.getData().isJsonObject()) {
            JsonObject jsonElements = bean.getData().getAsJsonObject();
            for (String key : jsonElements.keySet()) {
                JsonObject element = jsonElements.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(element, ProjectStatusBean.StatusBean.class);
                // Each key updates the first record with an equal id, and a key with no matching
                // record is ignored.
                for (ReportListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                    if (recordsBean.getId().equals(key)) {
                        recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * With isNotifyRefresh set to false, the new text is only stored, and the list reloads on the
     * next changePage call.
     */
    public void search(String text, boolean isNotifyRefresh) {
        mSearchText = text;
        if (isNotifyRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The bar is shown fully before the popup drops down below it.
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other request codes, or not RESULT_OK, are ignored. This reload also
        // clears any pending changePage reload, since it covers it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * This reloads only when a reload was left pending by search or the 1008 event, and clears the
     * flag so that one pending change causes one reload.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }
}
