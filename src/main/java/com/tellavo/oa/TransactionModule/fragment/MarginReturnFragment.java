/*
 * Shows a paged, pull-to-refresh list of margin-return records for the page type passed in the
 * fragment arguments, with a sort choice, a status filter and an applicant search. Each load first
 * fetches one list page, then posts that page's record ids to a status endpoint, and putDate
 * merges the returned status into those same records before the adapter shows them. Refresh,
 * load-more and the response handler share mCurPage and mRequestSeq, so only the newest request
 * may change the list. A 44dp head bar slides with list scrolling, and refreshes either start at
 * once or wait in mIsChangeRefresh until changePage runs.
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
import com.tellavo.oa.TransactionModule.activity.MarginReturnDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.MarginReturnAdapter;
import com.tellavo.oa.TransactionModule.model.MarginReturnListBean;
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
 * Description:保证金退回Fragment
 */
public class MarginReturnFragment extends BaseRefreshFragment {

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

    MarginReturnAdapter mAdapter;
    TransactionApi mApi;

    /**
     * Page number sent as "current"; each refresh resets it to 1 and each load-more raises it.
     */
    int mCurPage = 1;
    /**
     * Raised by every getListData call; a response whose captured number no longer matches is
     * dropped.
     */
    private int mRequestSeq;
    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mSortList;
    /**
     * 0 sends descs=createTime (newest first) and 1 sends ascs=createTime, matching the positions
     * in mSortList.
     */
    int mSelectSort;
    ArrayList<String> mFilterList;
    /**
     * Server processStatus values at the same index as mFilterList; the empty first entry means no
     * status parameter is sent.
     */
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mFilterPopupView;
    String mSelectFilter;
    String mSearchText;
    int mPageType;
    /**
     * The page that putDate edits; it is set right before each merge.
     */
    MarginReturnListBean.DataBean mCurDate;
    /**
     * Marks the list as stale so that the next changePage call refreshes it.
     */
    boolean mIsChangeRefresh;

    public final static String PAGE_TYPE = "pageType";
    /**
     * TYPE_ALL sends no state parameter, and every other type is sent as its number in "state".
     */
    public final static int TYPE_ALL = -1;
    public final static int TYPE_I_STARTED = 0;
    public final static int TYPE_WAITING = 1;
    public final static int TYPE_DONE = 2;
    public final static int TYPE_CARBON_COPY = 3;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        // If PAGE_TYPE is absent, Bundle.getInt returns 0, which is TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new MarginReturnAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Each load-more asks for the next page; onError steps mCurPage back if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final MarginReturnListBean.DataBean.RecordsBean info = mAdapter.getItem(position);
            // flowWithdrawStatus is sent as -1 when empty and must otherwise parse as an int.
            // isRevocationApproval is true only for PASS records that have a withdraw status name.
            // Request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, MarginReturnDetailActivity.class)
                    .putExtra("id", info.getId())
                    .putExtra("businessId", info.getBusinessId())
                    .putExtra("isRevocationApproval",
                            !TextUtils.isEmpty(info.getProcessStatus()) && "PASS".equals(info.getProcessStatus())
                                    && !TextUtils.isEmpty(info.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", info.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(info.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(info.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(info.getProcessStatus())), 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The blank 44dp header matches the 44dp range that mHeadLayout slides through in the
        // scroll listener.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With animationOnly true, this plays only the refresh animation, so the next line starts
        // the first load itself.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();

        //监听更新消息
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(msg -> {
                    // Only message type 1008 counts; it marks the list stale and leaves the reload
                    // to changePage.
                    if (msg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });

        // The bar starts scrolled by its full 44dp range.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the bar does not move.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Keeps scrollY within 0..44dp. For example, if 44dp is 132px, scrollY is 120 and
                // dy is 20, then 140 exceeds 132, so the bar is set to 132.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Picking the current sort again does nothing, but the filter popup below refreshes on
            // any pick.
            if (mSelectSort == position) {
                return;
            }
            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            // With animationOnly false, the refresh listener also fires, unlike the call at
            // start-up.
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter bar is shown only for TYPE_I_STARTED, the one case where mFilterPopupView is
        // created, so a filter click can't reach a null popup.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);

        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                mSelectFilter = mFilterTypeList.get(position);
                mFilterTv.setText(mFilterList.get(position));
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Every refresh restarts at page 1, and onNextX then replaces the list instead of adding
        // to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and page are captured now, so later refreshes or load-mores don't
        // change what this response is checked against.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL) {
            params.put("state", mPageType + "");
        }
        // The status filter is sent only on the TYPE_I_STARTED page, even if mSelectFilter was set
        // earlier.
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter)) {
            params.put("processStatus", mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            params.put("applicant", mSearchText);
        }
        // mSelectSort picks the parameter name, and the sort field is always createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");
        // The list reply passes on only if ServiceErrorHandler accepts its code and its records
        // are non-empty. If either check fails, nothing reaches onNextX.
        mApi.getMarginReturnList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(o -> ServiceErrorHandler.handlerEmptyList(o.getData().getRecords()))
                .flatMap(o -> {
                    // The page is kept in a field, once its status arrives, so that putDate can
                    // merge status info into these same records before they are emitted.
                    final MarginReturnListBean.DataBean data = o.getData();
                    JsonArray array = new JsonArray();
                    // The ids are posted as a JSON array of strings in the same order as the
                    // records.
                    for (MarginReturnListBean.DataBean.RecordsBean bean : o.getData().getRecords()) {
                        array.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(bean -> {
                                // If the status reply fails its code check, the list page is never
                                // emitted either.
                                mCurDate = data;
                                putDate(bean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<MarginReturnListBean.DataBean>(MarginReturnFragment.this) {
                    @Override
                    protected void onNextX(MarginReturnListBean.DataBean data) {
                        // A newer request has started, so this stale page is ignored.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // For the first page, the list replaces the old data and the list and head
                        // bar scroll back to the top.
                        if (page == 1) {
                            mAdapter.setNewData(data.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(data.getRecords());
                        }
                        // Stops load-more once the loaded count reaches the server total. For
                        // example, with total 25 and pages of 10, 10 and 5, the third page brings
                        // the size to 25 and ends loading.
                        if (mAdapter.getData().size() >= data.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the newest failed load-more steps back. For example, if page 3
                        // fails, mCurPage returns to 2, so the next load-more asks for 3 again.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Reads the status reply as a JSON object keyed by record id, turns each value into a
     * StatusBean, and writes its fields into the record in mCurDate with that id. Data that is
     * missing or not an object is skipped, and keys with no matching record are ignored.
     */
    private void putDate(ProjectStatusBean bean) {
        if (bean.getData() != null
                && !bean.getData().isJsonNull()
                && bean.getData().isJsonObject()) {
            JsonObject object = bean.getData().getAsJsonObject();
            for (String s : object.keySet()) {
                final JsonObject asJsonObject = object.get(s).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(asJsonObject, ProjectStatusBean.StatusBean.class);
                for (MarginReturnListBean.DataBean.RecordsBean record : mCurDate.getRecords()) {
                    if (record.getId().equals(s)) {
                        record.setStatusInfo(statusBean.getBusinessId(),
                                statusBean.isUrgeFlag(),
                                statusBean.getFlowWithdrawStatus(),
                                statusBean.getFlowWithdrawStatusName(),
                                statusBean.getCreateTime());
                        // Ids are treated as unique, so the search stops at the first match.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 搜索
     *
     * @param text    搜索内容
     * @param refresh 是否需要刷新
     */
    public void search(String text, boolean refresh) {
        mSearchText = text;
        // With refresh false, only the new text is stored, and the list reloads on the next
        // changePage.
        if (refresh) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @OnClick({R.id.sort_layout, R.id.filter_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                // The bar is scrolled fully into view first, so the popup drops below its visible
                // edge.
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful return from the detail screen reloads at once and clears any deferred
        // reload so it doesn't run twice.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

    /**
     * 切换子界面刷新数据
     */
    public void changePage() {
        // The flag is cleared before refreshing, so repeated calls load only once per stale mark.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }
}
