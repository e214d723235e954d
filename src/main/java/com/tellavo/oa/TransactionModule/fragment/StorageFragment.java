/*
 * Shows a paged, pull-to-refresh list of storage records for the page type given in the fragment
 * arguments. Every load (refresh, load-more, sort or filter change, search, return from the detail
 * screen) goes through getListData. It fetches a page of records, posts their ids to fetch status
 * info, merges that into the same record objects via putDate, then hands the page to the adapter.
 * A request counter discards responses from superseded loads. A sort and filter header slides with
 * list scrolling, and search and changePage let the host reload at once or defer the reload
 * through mIsChangeRefresh.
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
import com.tellavo.oa.TransactionModule.activity.StorageDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.StorageAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectStatusBean;
import com.tellavo.oa.TransactionModule.model.StorageListBean;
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
 * 描述：电子仓文件列表页面
 */
public class StorageFragment extends BaseRefreshFragment {
    /**
     * Read in initData through getArguments() with no null check, so the fragment must be created
     * with arguments.
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * 0：我发起的，1：待审核，2：已审核，3：抄送我的，-1：所有
     */
    public static final int TYPE_I_STARTED = 0;
    /**
     * TYPE_ALL leaves the "state" query parameter out entirely; every other type is sent as its
     * number.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_WAITING = 1;
    public static final int TYPE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

    /**
     * These view fields are assigned by StorageFragment_ViewBinding and set back to null by its
     * unbind.
     */
    LinearLayout mHeadLayout;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;

    TransactionApi mApi;
    /**
     * 申请单类型：0：我发起的，-1：所有
     */
    int mPageType;
    StorageAdapter mAdapter;
    /**
     * 当前添加的数据
     */
    StorageListBean.DataBean mCurDate;
    /**
     * 当前页数
     */
    int mCurPage = 1;
    /**
     * Incremented on every request; a response is applied only while its captured copy still
     * equals this field, so an older load that finishes after a newer one is ignored.
     */
    private int mRequestSeq;
    /**
     * 排序和筛选的PopupWindow
     */
    SingleChoicePopupView mSortPopupView;
    ArrayList<String> mSortList;
    /**
     * 0：最新发起优先，1：最早发起优先
     */
    int mSelectSort;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mFilterList, mFilterTypeList;
    /**
     * 筛选的状态：""：全部，UNSUBMITTED（未提交），PENDING_REVIEW（流程中），PASS（通过），REJECT（拒绝），WITHDRAW（撤回）
     */
    String mSelectFilter;
    /**
     * 查询内容
     */
    String mSearchText;
    /**
     * 更新界面标志位，用于切换页面时，刷新列表
     */
    boolean mIsChangeRefresh;

    /**
     * The header is first scrolled fully into view (offset 0) so the popup drops below visible
     * controls; the checkbox shows the expanded state until the popup's dismiss listener clears
     * it.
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
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new StorageAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        //加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before requesting; if this request fails, onError decrements it
            // again so the next load-more asks for the same page.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        //查看详情
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StorageListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // isRevocationApproval is true only when processStatus is "PASS" and a withdraw status
            // name exists; flowWithdrawStatus is -1 when empty, otherwise parsed with
            // Integer.parseInt, which throws on non-numeric text. The result returns to
            // onActivityResult under request code 1006.
            startActivityForResult(new Intent(mContext, StorageDetailActivity.class)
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
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2.0f, true);
        onRefresh();
        //接收更新界面的通知
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Message type 1008 only marks the list stale; the reload happens later, in
            // changePage.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        //排序和筛选
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        //列表上下滑动，改变head位置，达到隐藏或显示的效果
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the header stays where it is, so an empty list neither hides nor
                // reveals it.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }

                // At a density where 44dp is 132px: offset 100 with dy 50 clamps to 132 (hidden),
                // offset 20 with dy -30 clamps to 0 (shown), offset 50 with dy 10 moves to 60.
                // Scrolling down hides the header and scrolling up reveals it.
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
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList, selected -> {
            // Picking the already selected sort does nothing; the filter callback has no such
            // check, so choosing the same status again still reloads.
            if (mSelectSort == selected) {
                return;
            }

            mSelectSort = selected;
            mSortTv.setText(mSortList.get(selected));
            // autoRefresh reloads from page 1 so the new order applies to the whole list.
            mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The status filter exists only for TYPE_I_STARTED; on other pages the layout is gone and
        // mFilterPopupView stays null.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            // The two lists are parallel: the label at an index maps to the processStatus code at
            // the same index, and index 0 maps to the empty string, which getListData treats as no
            // filter.
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, selected -> {
                mSelectFilter = mFilterTypeList.get(selected);
                mFilterTv.setText(mFilterList.get(selected));
                mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
            });
            mFilterPopupView.setOnDismissListener(() -> mFilterExpandCb.setChecked(false));
            mFilterPopupView.setSelect(0);
        }
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the adapter data instead of appending.
        mCurPage = 1;
        getListData();
    }

    /**
     * 获取列表数据，然后获取流程信息，更新列表数据，最后更新界面
     */
    private void getListData() {
        // seq and page are captured now because both fields can change before the asynchronous
        // response arrives.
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
        mApi.getStorageList(map)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .flatMap(bean -> {
                    // The page is kept in a field, once its status arrives, so that putDate can
                    // merge status info into these same record objects before they are emitted.
                    final StorageListBean.DataBean data = bean.getData();
                    // Only this page's record ids are sent, as a JSON array body such as
                    // ["a","b"].
                    JsonArray jsonArray = new JsonArray();
                    for (StorageListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                        jsonArray.add(record.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // mCurDate must be set before putDate, which reads its records;
                                // the same data object is then emitted, so the merged status
                                // reaches the adapter.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<StorageListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(StorageListBean.DataBean bean) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // A first page replaces the list and scrolls both list and header to the
                        // top, showing the header; later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }

                        //数据全部加载完毕
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a failure of the latest load-more rolls the page back; a failed
                        // page-1 load needs no rollback since refresh always resets to 1.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * 更新状态数据
     *
     * @param statusBean 状态数据
     */
    private void putDate(ProjectStatusBean statusBean) {
        // Status data is read as a JSON object keyed by record id, each value parsed into a
        // StatusBean; data that is null or not an object leaves the records unchanged.
        if (statusBean.getData() != null && !statusBean.getData().isJsonNull()) {
            if (statusBean.getData().isJsonObject()) {
                JsonObject jsonObject = statusBean.getData().getAsJsonObject();
                for (String key : jsonObject.keySet()) {
                    JsonObject value = jsonObject.get(key).getAsJsonObject();
                    ProjectStatusBean.StatusBean item = new Gson().fromJson(value, ProjectStatusBean.StatusBean.class);
                    // Only the first record whose id matches the key is updated; keys with no
                    // matching record are skipped.
                    for (StorageListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                        if (recordsBean.getId().equals(key)) {
                            recordsBean.setStatusInfo(item.getBusinessId(), item.isUrgeFlag(), item.getFlowWithdrawStatus(), item.getFlowWithdrawStatusName());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询方法，刷新列表
     *
     * @param contentStr 查询条件
     */
    public void search(String contentStr, boolean isVisible) {
        // When visible the list reloads now; otherwise the text is stored and the list marked
        // stale, so changePage reloads it when the page is shown.
        mSearchText = contentStr;
        if (isVisible) {
            mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1006 reloads; the stale flag is cleared because this
        // reload already covers it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1006:
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
                    break;
            }
        }
    }

    /**
     * 更新数据
     */
    public void changePage() {
        // Clearing the flag first means each stale mark triggers at most one reload.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
        }
    }
}
