/*
 * Shows a paged, pull-to-refresh list of approval-flow records for one page type taken from the
 * fragment arguments, with a sort popup and, only on the started-by-me page, a process-status
 * filter popup. Each load builds query parameters from the current sort, filter, search text and
 * page, fetches one list page, then posts that page's record ids to a second endpoint and merges
 * the returned status data into the records through putDate before the adapter receives them. A
 * request sequence number discards results from superseded loads. Callers drive reloads through
 * search and changePage, while a bus event or a successful detail screen marks or starts a
 * refresh.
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
import com.tellavo.oa.TransactionModule.activity.FollowDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.FollowAdapter;
import com.tellavo.oa.TransactionModule.model.FollowListBean;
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

public class FollowFragment extends BaseRefreshFragment {

    /**
     * 我发起的
     */
 public static final int TYPE_I_STARTED=0;
    /**
     * 我待办的
     */
 public static final int TYPE_WAITING=1;
    /**
     * 我已办的
     */
 public static final int TYPE_DONE=2;

    /**
     * 抄送我的
     */
 public static final int TYPE_CARBON_COPY=3;

    /**
     * Argument key read in initData; its int value picks which list this instance shows and is
     * sent as the state query parameter.
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * 所有类型
     */
   public static final int TYPE_ALL=-1;

    /**
     * Bar holding the sort and filter controls; its vertical scroll offset is kept between 0 and
     * dip2px(44) so it slides out of view as the list scrolls down.
     */
    LinearLayout mHeadLayout;
      RecyclerView mRecyclerView;
 SmartRefreshLayout mRefreshLayout;
    TextView mSortTv;
    CheckBox mSortExpandCb;
    TextView mFilterTv;
    CheckBox mFilterExpandCb;


    int mPageType;

    ArrayList<String> mSortList, mFilterList, mFilterTypeList;
    SingleChoicePopupView mSortPopupView, mFilterPopupView;
    TransactionApi mApi;


    FollowAdapter mAdapter;
    /**
     * 当前页面
     */
    int mCurPage = 1;
    /**
     * Incremented by every getListData call; a response is applied only if its captured seq still
     * equals this value, so an older, slower request cannot overwrite a newer refresh.
     */
    private int mRequestSeq;
    /**
     * Pending-reload flag, set by a 1008 bus event or a deferred search and consumed by
     * changePage.
     */
    boolean mIsChangeRefresh;
    /**
     * 排序方式，0.最新发起优先, 1.最早发起优先
     */
    int mSelectSort;

    /**
     * mSelectFilter holds the server status code chosen in the filter popup, empty meaning no
     * filter; mSearchText is sent as the applicant parameter when non-empty.
     */
    String mSelectFilter, mSearchText;

    /**
     * Page data whose records putDate updates; it is assigned just before each putDate call.
     */
    FollowListBean.DataBean mCurDate;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new FollowAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before fetching; onError rolls it back if that page fails,
        // so the next load-more asks for the same page again.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FollowListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            // Opened with request code 1006, which onActivityResult matches. isRevocationApproval
            // is true only when processStatus is "PASS" and a withdraw-status name is present;
            // flowWithdrawStatus is passed as an int, -1 when the string is empty.
            startActivityForResult(new Intent(mContext, FollowDetailActivity.class)
                    .putExtra("id",item.getId())
                    .putExtra("businessId",item.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(item.getProcessStatus())
                            && "PASS".equals(item.getProcessStatus())
                            &&!TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName",item.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus",TextUtils.isEmpty(item.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(item.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted","UNSUBMITTED".equals(item.getProcessStatus())),1006);
            });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //添加头视图占位
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null);
        mAdapter.addHeaderView(v);

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        //第一次加载请求事件
        onRefresh();

        //收到数据变更事件后，切换回本页时刷新
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    // Message 1008 does not reload at once; it only sets the flag so the next
                    // changePage call reloads.
                    if(eventMsg.getMsgType()== 1008){
                        mIsChangeRefresh=true;
                    }
                });


        //随列表滚动隐藏和显示头部
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the bar stays where it is instead of sliding.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                // Clamps the offset to 0..dip2px(44); e.g. if dip2px(44) returns 132, the offset
                // is 120 and dy is 30, then 150 exceeds 132 and the bar is set to 132 rather than
                // scrolled by 30.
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
            // Reselecting the current sort returns without reloading; the filter popup has no such
            // check, so choosing the same status reloads anyway.
            if (mSelectSort == select) return;
            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        //默认选中最新发起优先
        mSortPopupView.setSelect(0);

        View filterLayoutView =mContentView.findViewById(R.id.filter_layout);
        // Only the started-by-me page shows the filter bar, and only there are the filter lists
        // and mFilterPopupView created.
        filterLayoutView.setVisibility(mPageType==TYPE_I_STARTED?View.VISIBLE:View.GONE);
        if (mPageType==TYPE_I_STARTED){
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝","已撤回","未提交"));
            // Parallel to mFilterList by index: picking index 2 sends processStatus=PASS, while
            // index 0 yields an empty string, so getListData adds no processStatus parameter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("","PENDING_REVIEW", "PASS", "REJECT","WITHDRAW","UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, select -> {
                mSelectFilter=mFilterTypeList.get(select);
                mFilterTv.setText(mFilterList.get(select));
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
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


    private void getListData() {
        // Sequence and page are captured now because the response arrives asynchronously, after
        // either field may have changed.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> param = new HashMap<>();
        // TYPE_ALL (-1) omits state; other types send their number, e.g. "2" for TYPE_DONE.
        if (mPageType!=TYPE_ALL){
            param.put("state",""+mPageType);
        }
        //只有我发起的列表才有流程状态筛选
        if (mPageType==TYPE_I_STARTED&&!TextUtils.isEmpty(mSelectFilter)){
            param.put("processStatus",mSelectFilter);
        }
        if (!TextUtils.isEmpty(mSearchText)) {
            param.put("applicant", mSearchText);
        }
        // mSelectSort 0 sends descs=createTime (newest first); 1 sends ascs=createTime.
        param.put(mSelectSort==0?"descs":"ascs","createTime");
        param.put("current", "" + mCurPage);

        mApi.getFollowList(param)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(followListBean -> ServiceErrorHandler.handlerEmptyList(followListBean.getData().getRecords()))
                .flatMap(followListBean -> {
                    // Stored in a field, once its status arrives, so that putDate can fill in this
                    // page's records before the same object is passed on.
                    final FollowListBean.DataBean data = followListBean.getData();
                    //再查询本页各条记录的流程状态
                    JsonArray jsonArray = new JsonArray();
                    for (FollowListBean.DataBean.RecordsBean recordsBean : followListBean.getData().getRecords()) {
                        jsonArray.add(recordsBean.getId());
                    }

                    // The body is a JSON array of this page's record ids, in list order.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());

                    return mApi.getProjectStatus(body)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // The status data is merged into this page's records through the
                                // shared field, then the same object is emitted downstream.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<FollowListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(FollowListBean.DataBean dataBean) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list, jumps to the top and shows the bar; later
                        // pages append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Ends load-more once the loaded count reaches the server total, e.g. 25
                        // loaded against a total of 25.
                        if (mAdapter.getData().size() >= dataBean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the latest load-more rolls the page back; a failed page-1 or
                        // superseded request leaves mCurPage as is.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }



    /**
     * Reads the status response as an object keyed by record id and copies each entry's business
     * id, urge flag and withdraw status fields onto the matching record in mCurDate; null,
     * JSON-null or non-object data changes nothing.
     */
    private void putDate(ProjectStatusBean projectStatusBean) {
        if (projectStatusBean.getData()!=null &&
                !projectStatusBean.getData().isJsonNull()&&
                projectStatusBean.getData().isJsonObject()){
            JsonObject asJsonObject = projectStatusBean.getData().getAsJsonObject();
            // Keys with no matching record are skipped, and only the first record with that id is
            // updated.
            for (String key:asJsonObject.keySet()){
                JsonObject jsonObject = asJsonObject.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(jsonObject, ProjectStatusBean.StatusBean.class);
                for (FollowListBean.DataBean.RecordsBean recordsBean:mCurDate.getRecords()){
                    if (recordsBean.getId().equals(key)){
                        recordsBean.setStatusInfo(statusBean.getBusinessId(),statusBean.isUrgeFlag(),statusBean.getFlowWithdrawStatus(),statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }

        }

    }

    /**
     * autoRefresh true reloads at once; false only stores the text and defers the reload to the
     * next changePage call.
     */
    public void search(String searchText,boolean autoRefresh) {
        mSearchText = searchText;
        if (autoRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        } else {
            mIsChangeRefresh = true;
        }
    }


    /**
     * The bar is scrolled fully into view first so the popup drops down from a visible anchor; the
     * checkbox is set here and cleared by the popup's dismiss listener.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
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
        //详情页操作成功返回后刷新列表
        if (resultCode==Activity.RESULT_OK&&requestCode==1006){
            mIsChangeRefresh=false;
            mRefreshLayout.autoRefresh(0, 150, 2f, false);
        }
    }

    /**
     * 切换当前页面处理数据
     */
    public void changePage() {
        //如果切换了页面，而且当前也做了相关的数据变更的操作，就重新请求服务器数据
        if (mIsChangeRefresh) {
            mIsChangeRefresh=false;
            mRefreshLayout.autoRefresh(0, 150, 2f,false);
        }
    }
}
