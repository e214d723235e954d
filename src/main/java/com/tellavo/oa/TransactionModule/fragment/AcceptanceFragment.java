/*
 * Shows a paged list of acceptance approval records for one page type, loading each page from the
 * list endpoint and then adding per-record status from a second request before the page is shown.
 * initData wires the adapter, load-more, a head bar that slides with the list, and the sort and
 * filter popups. Sort, filter and search changes start the refresh layout again, which reloads
 * from page 1 through onRefresh and getListData. All requests share mCurPage and mRequestSeq, so
 * only the newest response is applied and a failed load-more gives its page back. mIsChangeRefresh
 * marks the list as stale until changePage reloads it.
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
import com.tellavo.oa.TransactionModule.activity.AcceptanceDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.AcceptanceAdapter;
import com.tellavo.oa.TransactionModule.model.AcceptanceListBean;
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
 * The TYPE_ values arrive under PAGE_TYPE in the arguments, and all except TYPE_ALL are sent to
 * the server as the state parameter.
 */
public class AcceptanceFragment extends BaseRefreshFragment {
    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;
    public static final int TYPE_ALL = -1;
    public static final String PAGE_TYPE = "pageType";

    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    TransactionApi mApi;
    AcceptanceAdapter mAdapter;
    /**
     * Page data from the latest response, set just before putDate copies status fields into its
     * records.
     */
    AcceptanceListBean.DataBean mCurDate;
    /**
     * One-based page number: load-more increments it, onRefresh resets it to 1, and a failed
     * load-more decrements it.
     */
    int mCurPage = 1;
    /**
     * Incremented for every request so that late responses can be told apart; for example, if a
     * page 2 request is sent as 5 and a refresh is then sent as 6, the result of 5 is dropped.
     */
    private int mRequestSeq;
    @BindView(R.id.sort_tv)
    TextView mSortTv;
    @BindView(R.id.sort_expand_cb)
    CheckBox mSortExpandCb;
    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    @BindView(R.id.filter_expand_cb)
    CheckBox mFilterExpandCb;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    int mPageType;
    ArrayList<String> mSortList;
    /**
     * Index into mSortList; 0 sorts by createTime descending and any other index sorts ascending.
     */
    int mSelectSort;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * processStatus code taken from mFilterTypeList; null or empty sends no status filter.
     */
    String mSelectFilter;
    String mSearchText;
    /**
     * Set when the data is known to be stale, such as after event 1008 or a search while hidden;
     * cleared by changePage or by a reload after the detail screen returns.
     */
    boolean mIsChangeRefresh;

    @Override
    protected void initData() {
        // Throws if the fragment was created without arguments.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        //recyclerview
        mAdapter = new AcceptanceAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is advanced before the request, and onError in getListData steps it back if the
        // load fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AcceptanceListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // isRevocationApproval is true only for a PASS record with a non-empty withdraw status
            // name, and flowWithdrawStatus is -1 when empty, otherwise the parsed int; request
            // code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, AcceptanceDetailActivity.class)
                    .putExtra("id", item.getId())
                    .putExtra("businessId", item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus()) && "PASS".equals(item.getProcessStatus()) && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(item.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        //解决局部刷新item闪烁问题
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //Header
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The final true asks SmartRefreshLayout for animation only, so onRefresh is called
        // directly to load page 1; the later autoRefresh calls pass false and leave loading to the
        // layout's refresh handling.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Event type 1008 does not reload at once; it only marks the list stale for the next
            // changePage.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });
        // The head bar starts scrolled up by 44dp, fully hidden.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows the head bar is left where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps the head scroll within 0 to 44dp, so scrolling the list up hides the bar
                // and scrolling down shows it; for example, with 44dp as 132px, a scrollY of 120
                // plus a dy of 20 gives 140 and is clamped to 132.
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        mSortList = new ArrayList<>(Arrays.asList("最新发起优先","最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selectPosition -> {
            // Picking the current sort again does nothing and does not reload.
            if (mSelectSort == selectPosition) {
                return;
            }
            mSelectSort = selectPosition;
            mSortTv.setText(mSortList.get(selectPosition));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter is offered only on the I-started page; on other pages mFilterPopupView stays
        // null, and the hidden filter_layout takes no clicks.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            //type:0发起的、1待我审批、2我已审批
            //processStatus:PENDING_REVIEW 审核中  PASS 已经通过  REJECT   已经拒绝
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; the empty string at index 0 means all statuses.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selectPosition -> {
                // Unlike sort, there is no same-selection check, so picking the current filter
                // reloads anyway.
                mSelectFilter = mFilterTypeList.get(selectPosition);
                mFilterTv.setText(mFilterList.get(selectPosition));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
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
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and page are captured at send time so that the callbacks can compare
        // them with the fields as they are later.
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
        // Index 0 sends descs=createTime and any other sends ascs=createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");
        mApi.getAcceptanceList(map)
                .compose(RxUtils.<AcceptanceListBean>commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    final AcceptanceListBean.DataBean data = bean.getData();
                    // The ids of this page's records are posted as a JSON array to fetch their
                    // status, and the page is emitted only after that second call passes its code
                    // check.
                    JsonArray array = new JsonArray();
                    for (AcceptanceListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.<ProjectStatusBean>commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                }).subscribe(new BaseObserver<AcceptanceListBean.DataBean>(this) {
            @Override
            protected void onNextX(AcceptanceListBean.DataBean bean) {
                // A newer request has been sent since this one, so this result is discarded.
                if (seq != mRequestSeq) {
                    return;
                }
                // Page 1 replaces the list and resets both the list and the head bar to the top,
                // while later pages are appended.
                if (page == 1) {
                    mAdapter.setNewData(bean.getRecords());
                    mRecyclerView.scrollToPosition(0);
                    mHeadLayout.scrollTo(0, 0);
                } else {
                    mAdapter.addData(bean.getRecords());
                }
                // Load-more ends once the loaded count reaches the server total; for example, with
                // a total of 25, pages of 20 and then 5 give 25, which ends it.
                if (mAdapter.getData().size() >= bean.getTotal()) {
                    loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the newest failed load-more rolls back, so a failed page 3 sets mCurPage to
                // 2 and the next load-more asks for 3 again; a failed page 1 changes nothing.
                if (seq == mRequestSeq && page != 1) {
                    mCurPage--;
                }
            }
        });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Null or non-object data leaves the records without status info.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
        // Each key is a record id; its value becomes a StatusBean copied onto the matching record
        // in mCurDate, and keys with no match are ignored.
        for (String key : jsonObject.keySet()) {
            JsonObject bean = jsonObject.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(bean, ProjectStatusBean.StatusBean.class);
            for (AcceptanceListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // The head bar is brought fully into view first so that the popup drops below it;
                // the dismiss listener unchecks the arrow.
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

    /**
     * The text is sent as the applicant parameter; when the page is not visible, the reload is
     * deferred until changePage.
     */
    public void search(String text, boolean isVisible) {
        this.mSearchText = text;
        if (isVisible) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            //待数据自动请求
            mIsChangeRefresh = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1006 is the detail screen request; the pending flag is cleared because this reload
        // already covers it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * Reloads at most once for each pending change, clearing the flag before the refresh starts.
     */
    public void changePage() {
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

}
