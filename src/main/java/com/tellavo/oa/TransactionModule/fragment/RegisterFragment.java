/*
 * Shows a paged, pull-to-refresh list of register records for one page type, loaded through
 * TransactionApi and enriched with per-record status from a second request. initData reads the
 * page type from the arguments, builds the adapter, the collapsing header and the sort popup (plus
 * the status-filter popup for TYPE_I_STARTED only), then loads page one. Every list request goes
 * through getListData, which builds its query from mPageType, mSelectFilter, mSearchText,
 * mSelectSort and mCurPage. Search, popup choices and detail-screen results either refresh at once
 * or set mIsChangeRefresh so that a later changePage call refreshes.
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
import com.tellavo.oa.TransactionModule.activity.RegisterDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.RegisterAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.RegisterListBean;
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

public class RegisterFragment extends BaseRefreshFragment {
    public static final String PAGE_TYPE = "pageType";
    /**
     * TYPE_ALL sends no "state" parameter; every other type is sent as its number, e.g. TYPE_DONE
     * becomes state=2.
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

    int mPageType;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    String mSearchText;
    RegisterAdapter mAdapter;
    TransactionApi mApi;
    /**
     * One-based page index; load-more increments it before requesting, and a failed non-first page
     * rolls it back.
     */
    int mCurPage = 1;
    /**
     * Incremented on each request; a response is applied only if its captured number still equals
     * this, so an older in-flight request cannot overwrite a newer list.
     */
    private int mRequestSeq;
    /**
     * Index into mSortList; 0 sorts by createTime descending, any other index ascending.
     */
    int mSelectSort;
    /**
     * Null or empty means no processStatus parameter is sent, which is how the first filter entry
     * selects all statuses.
     */
    String mSelectFilter;
    /**
     * Set when the list should be reloaded later instead of now; cleared by changePage or by a
     * detail-screen result that already refreshes.
     */
    boolean mIsChangeRefresh;
    /**
     * Holds the records of the latest page so putDate can write status info into them.
     */
    RegisterListBean.DataBean mCurDate;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new RegisterAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Each load-more requests the next page; onError restores mCurPage if that page fails, so
        // the next load-more asks for the same page again.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RegisterListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // The withdraw-approval flag is true only when processStatus is "PASS" and a withdraw
            // status name exists; an empty withdraw status is sent as -1, otherwise it is parsed
            // as an int.
            startActivityForResult(new Intent(mContext, RegisterDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            // 流程状态
                            // 是否展示撤回审批按钮
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus()))
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter header gives the list a top placeholder row under mHeadLayout, which sits
        // over it.
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // Requests the first page directly right after starting the refresh animation.
        onRefresh();
        // 监听列表刷新事件
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Only event type 1008 is handled, and it marks a pending refresh instead of reloading
            // at once.
            if (eventMsg.getMsgType() == 1008) {
                // 标记切换页面时需要刷新
                mIsChangeRefresh = true;
            }
        });
        // The header starts offset by its full 44dp height; the scroll listener keeps its offset
        // between 0 and that height.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Tools.listIsEmpty(mAdapter.getData()))
                    return;
                // Moves the header with the list's scroll delta, clamped: with a 44dp limit of
                // 132px, offset 120 and dy 20 gives 140, so it snaps to 132; offset 10 and dy -30
                // snaps to 0.
                if (mHeadLayout.getScrollY() + dy < 0)
                    mHeadLayout.scrollTo(0, 0);
                else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44))
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                else
                    mHeadLayout.scrollBy(0, dy);
            }
        });
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, position -> {
            // Choosing the current sort again does nothing; a new choice updates the label and
            // reloads from page one.
            if (mSelectSort == position) return;

            mSelectSort = position;
            mSortTv.setText(mSortList.get(position));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The status filter row exists only on the TYPE_I_STARTED page, so the filter popup is
        // created only there.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            // 选中全部状态 不传递processStatus
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matches mFilterList index for index; the empty first entry means no status filter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                // Unlike sort, the filter reloads even when the same entry is chosen again.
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
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // The sequence number and page are captured now because mCurPage and mRequestSeq may
        // change before the response arrives.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> map = new HashMap<>();
        if (mPageType != TYPE_ALL)
            map.put("state", mPageType + "");
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            map.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText))
            map.put("applicant", mSearchText);
        // Sort direction is chosen by the parameter name, "descs" or "ascs", both with the value
        // createTime.
        map.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        map.put("current", mCurPage + "");

        // Responses that fail handlerCode or handlerEmptyList are dropped by the filters;
        // otherwise the record ids are posted as a JSON array to getProjectStatus before the page
        // is shown.
        mApi.getRegisterList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBeanBaseBean -> ServiceErrorHandler.handlerEmptyList(listBeanBaseBean.getData().getRecords()))
                .flatMap(listBeanBaseBean -> {
                    // This response is kept in a field, once its status arrives, so that putDate
                    // can attach status info to its records. The second request then emits this
                    // same object rather than its own result.
                    final RegisterListBean.DataBean data = listBeanBaseBean.getData();
                    JsonArray jsonArray = new JsonArray();
                    for (RegisterListBean.DataBean.RecordsBean bean : listBeanBaseBean.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                }).subscribe(new BaseObserver<RegisterListBean.DataBean>(this) {
            @Override
            protected void onNextX(RegisterListBean.DataBean dataBean) {
                // Drops responses from any request that has since been superseded.
                if (seq != mRequestSeq)
                    return;
                // Page one replaces the list and resets both list and header to the top; later
                // pages append.
                if (page == 1) {
                    mAdapter.setNewData(dataBean.getRecords());
                    mRecyclerView.scrollToPosition(0);
                    mHeadLayout.scrollTo(0, 0);
                } else
                    mAdapter.addData(dataBean.getRecords());
                // Stops load-more once the loaded count reaches the server total, e.g. a total of
                // 25 reached after pages of 10, 10 and 5.
                if (mAdapter.getData().size() >= dataBean.getTotal())
                    loadMoreEnd();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the latest request's failure on a page after the first rolls the page index
                // back.
                if (seq == mRequestSeq && page != 1)
                    mCurPage--;
            }
        });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // A status payload that is missing, JSON null or not an object leaves the records
        // unchanged.
        if (projectStatusBean.getData() == null || projectStatusBean.getData().isJsonNull() || !projectStatusBean.getData().isJsonObject())
            return;
        JsonObject dataObj = projectStatusBean.getData().getAsJsonObject();
        // Each key is a record id; its object is parsed into a StatusBean and copied into the
        // first record in mCurDate with that id, and keys with no matching record are ignored.
        for (String key : dataObj.keySet()) {
            JsonObject jsonObject = dataObj.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(jsonObject, ProjectStatusBean.StatusBean.class);
            for (RegisterListBean.DataBean.RecordsBean bean : mCurDate.getRecords()) {
                if (bean.getId().equals(key)) {
                    bean.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * Stores the applicant filter; with isRefresh false it only marks a pending refresh for
     * changePage.
     */
    public void search(String searchText, boolean isRefresh) {
        mSearchText = searchText;
        if (isRefresh)
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        else
            mIsChangeRefresh = true;
    }

    @OnClick({R.id.filter_layout, R.id.sort_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both popups first reset the header to offset 0 so the dropdown opens below a fully
            // shown header, and check their arrow box until dismissed.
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
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1006:// 刷新交易列表
                    // The reload below already covers any pending refresh, so the flag is cleared
                    // to avoid a second one in changePage.
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2, false);
                    break;
            }
        }
    }


    public void changePage() {
        // Runs at most one pending refresh per flag set, clearing the flag before starting it.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

}
