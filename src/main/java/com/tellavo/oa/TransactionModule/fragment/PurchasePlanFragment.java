/*
 * Shows a paged list of purchase plan records for one page type, merging per-record status from a
 * second request into each page before it is displayed. initData wires the adapter, a head bar
 * that slides with scrolling, the sort popup and, for TYPE_I_STARTED only, a status filter popup;
 * sort, filter, search and a returned detail screen all lead to a reload from page 1. getListData
 * tags each request with a sequence number so only the newest response reaches the adapter, and a
 * failed load-more rolls the page back. mIsChangeRefresh records that the list is stale, and
 * changePage performs the deferred reload.
 */
package com.tellavo.oa.TransactionModule.fragment;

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
import com.tellavo.oa.TransactionModule.activity.PurchasePlanDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.PurchasePlanAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.PurchasePlanListBean;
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

public class PurchasePlanFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its int value is one of the TYPE_ constants below.
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * TYPE_ALL leaves out the "state" parameter; the other values are sent as text, so TYPE_DONE
     * becomes state "2".
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

    PurchasePlanAdapter mAdapter;
    TransactionApi mApi;
    /**
     * One-based page sent as "current": onRefresh resets it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    int mCurPage = 1;
    /**
     * Raised once per request; a response whose captured sequence no longer matches is ignored.
     */
    private int mRequestSeq;
    /**
     * Server status code taken from mFilterTypeList; when empty or null, no processStatus
     * parameter is sent.
     */
    String mSelectFilter;
    /**
     * Index into mSortList: 0 sends "descs", 1 sends "ascs", both on createTime.
     */
    int mSelectSort;
    int mPageType;
    /**
     * Set by event 1008 or by a deferred search, and cleared by changePage or by a detail result.
     */
    boolean mIsChangeRefresh;
    /**
     * Records of the page being merged; putDate writes status into these objects, which are the
     * same ones later handed to the adapter.
     */
    PurchasePlanListBean.DataBean mCurDate;
    String mSearchText;
    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;
    SingleChoicePopupView mSortPopupView;

    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null; if PAGE_TYPE is absent, Bundle.getInt returns 0, which is
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new PurchasePlanAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more raises the page before fetching; onError in getListData puts it back if that
        // fetch fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            PurchasePlanListBean.DataBean.RecordsBean bean = mAdapter.getItem(i);
            // isRevocationApproval is true only when the status is PASS and a withdraw status name
            // is present; flowWithdrawStatus is parsed as an int and is -1 when empty. Request
            // code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, PurchasePlanDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("businessId", bean.getBusinessId())
                    .putExtra("isRevocationApproval", TextUtils.isEmpty(bean.getProcessStatus()) ? false : "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The header is 44dp tall, the same distance the head layout slides in onScrolled.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2.0F, true);
        // Loads page 1 directly, alongside the pull-down animation started just above.
        onRefresh();

        // Event 1008 only marks the list stale; the reload waits for changePage.
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head bar starts fully shifted up by 44dp.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows, scrolling leaves the head bar where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the head scroll within 0 to 44dp. For example, if 44dp is 132px and
                // scrollY is 120, a dy of 20 gives 140, so it clamps to 132. Scrolling down hides
                // the bar and scrolling up reveals it.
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
        // Picking the sort already selected does nothing; otherwise the label updates and a
        // refresh starts.
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, select -> {
            if (mSelectSort == select) {
                return;
            }
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Marks the default option "latest first", which matches mSelectSort's initial 0.
        mSortPopupView.setSelect(0);

        // The filter row is visible only for TYPE_I_STARTED, the only case in which
        // mFilterPopupView is created.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; entry 0 is empty, and getListData skips an empty
            // filter, so "all" sends no status.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            // Unlike sort, choosing the same filter again still refreshes.
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter = mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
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
        // Captures the sequence and page at send time so the callbacks can compare them with the
        // current state.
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
        // 0 最新发起优先
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");

        // Chain: list request, code check, empty-list check, status request for the page's ids,
        // merge, then adapter. If either filter rejects a response, nothing reaches onNextX.
        mApi.getContractPlanList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(it -> ServiceErrorHandler.handlerEmptyList(it.getData().getRecords()))
                .flatMap(it -> {
                    // Held in a field, once its status arrives, so putDate and the map step can
                    // reach the same records being shown.
                    final PurchasePlanListBean.DataBean data = it.getData();
                    // The body is a JSON array of the page's record ids, in record order.
                    JsonArray dataArray = new JsonArray();
                    for (PurchasePlanListBean.DataBean.RecordsBean bean : it.getData().getRecords()) {
                        dataArray.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            dataArray.toString());

                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                mCurDate = data;
                                putDate(statusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<PurchasePlanListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(PurchasePlanListBean.DataBean dataBean) {
                        // Drops stale responses, such as an earlier page arriving after a newer
                        // refresh was sent.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and resets both the scroll position and the
                        // head bar; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Ends load-more once the loaded count reaches the server total. For
                        // example, with a total of 25 and 25 rows loaded, no further page is
                        // requested.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the latest request for a later page rolls back, so the next
                        // load-more retries the same page number.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Expects data to be a JSON object keyed by record id. Each value is parsed into a StatusBean
     * and applied to the first record in mCurDate with that id. Keys with no matching record are
     * skipped, and non-object data leaves the records unchanged.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject object = projectStatusBean.getData().getAsJsonObject();
        for (String key : object.keySet()) {
            JsonObject statusObject = object.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean bean = new Gson().fromJson(statusObject, ProjectStatusBean.StatusBean.class);
            for (PurchasePlanListBean.DataBean.RecordsBean subBean : mCurDate.getRecords()) {
                if (subBean.getId().equals(key)) {
                    subBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(), bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * When isRefresh is false, the text is stored and the reload waits for changePage.
     */
    public void search(String searchText, boolean isRefresh) {
        mSearchText = searchText;
        if (isRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    /**
     * Both cases reveal the head bar fully before opening the popup below it; filter_layout can
     * only be clicked when visible, which is also when mFilterPopupView exists.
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
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The reload here already covers any pending change, so the
        // stale flag is cleared.
        if (resultCode == -1 && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        }
    }

    /**
     * Reloads at most once for each pending change.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        }
    }
}
