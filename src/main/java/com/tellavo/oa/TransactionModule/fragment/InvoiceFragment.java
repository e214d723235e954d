/*
 * Shows a paged, pull-to-refresh list of invoice approval records for the page type passed in the
 * fragment's arguments, under a collapsing header. The header holds a sort popup and, on the
 * started-by-me page only, a status-filter popup. Each load first fetches a page of records, then
 * posts their ids to a second call for per-record status. It merges that status into the records
 * before handing the page to the adapter. A request sequence number drops responses from
 * superseded requests, and every request reads mCurPage, mSelectSort, mSelectFilter and
 * mSearchText. Reloads can wait in mIsChangeRefresh until changePage runs, and a success result
 * from the detail screen reloads the list.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.InvoiceDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.InvoiceAdapter;
import com.tellavo.oa.TransactionModule.model.InvoiceListBean;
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

public class InvoiceFragment extends BaseRefreshFragment {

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

    /**
     * Argument key read in initData; its int value should be one of the TYPE_ constants and is
     * also sent as the "state" request parameter unless it equals TYPE_ALL.
     */
    public static final String PAGE_TYPE = "pageType";

    /**
     * 我发起的
     */
    public static final int TYPE_I_STARTED = 0;
    /**
     * 待我审批
     */
    public static final int TYPE_WAITING = 1;
    /**
     * 审批完成
     */
    public static final int TYPE_DONE = 2;
    /**
     * 抄送我的
     */
    public static final int TYPE_CARBON_COPY = 3;

    /**
     * Page type for which getListData sends no "state" parameter at all.
     */
    public static final int TYPE_ALL = -1;

    int mPageType;
    InvoiceAdapter mAdapter;
    /**
     * 1-based page number sent as "current"; onRefresh resets it to 1, load-more increments it,
     * and a failed later page decrements it again.
     */
    int mCurPage = 1;
    /**
     * Incremented for every request; a response whose captured number no longer matches is
     * ignored, so only the latest request changes the list.
     */
    private int mRequestSeq;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    ArrayList<String> mSortList;
    /**
     * Index into mSortList: 0 sends descs=createTime (newest first), any other value sends
     * ascs=createTime.
     */
    int mSelectSort;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    /**
     * Status code taken from mFilterTypeList; null or empty means no processStatus parameter is
     * sent.
     */
    String mSelectFilter;
    String mSearchText;
    TransactionApi mApi;
    /**
     * Page whose records putDate writes status into; assigned just before each merge.
     */
    InvoiceListBean.DataBean mCurDate;
    /**
     * Set when the list should reload the next time changePage runs instead of right away.
     */
    boolean mIsChangeRefresh;

    @Override
    protected void initData() {
        // getArguments() must not be null; if PAGE_TYPE is absent the value reads as 0, which is
        // TYPE_I_STARTED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new InvoiceAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page number is advanced before fetching, so getListData requests the next page and
        // appends it.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InvoiceListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            // isRevocationApproval is true only for records with process status PASS that also
            // carry a withdraw-status name; flowWithdrawStatus goes out as -1 when empty,
            // otherwise parsed as an int. Request code 1006 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, InvoiceDetailActivity.class)
                            .putExtra("id", recordsBean.getId())
                            .putExtra("businessId", recordsBean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(recordsBean.getProcessStatus())
                                    && "PASS".equals(recordsBean.getProcessStatus())
                                    && !TextUtils.isEmpty(recordsBean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", recordsBean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", TextUtils.isEmpty(recordsBean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(recordsBean.getFlowWithdrawStatus()))
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(recordsBean.getProcessStatus()))
                    , 1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//禁止刷新闪烁
        //第一个条目添加占位
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With the last argument true only the refresh animation runs, so onRefresh is called
        // directly below to load the first page.
        mRefreshLayout.autoRefresh(0, 150, 2.0F, true);
        onRefresh();
        // Message type 1008 only marks the list stale; the reload waits for changePage.
        RxBus.get().toObservable(this, EventMsg.class)
                .subscribe(eventMsg -> {
                    if (eventMsg.getMsgType() == 1008) {
                        mIsChangeRefresh = true;
                    }
                });

        //显示顶部条目
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        // Moves the header by the same dy as the list, clamped to the range 0 to 44dp; e.g. if
        // 44dp is 132 px and scrollY is 100, a dy of 50 would give 150, so it snaps to 132.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the header stays where it is.
                if (Tools.listIsEmpty(mAdapter.getData())) {
                    return;
                }
                //注意最终滑动距离，解决快速滑动时滑过顶
                //下限
                if (mHeadLayout.getScrollY() + dy < 0) {
                    mHeadLayout.scrollTo(0, 0);
                } else if (mHeadLayout.getScrollY() + dy > DisplayUtil.dip2px(44)) {//上限
                    mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
                } else {//中间，逐步恢复
                    mHeadLayout.scrollBy(0, dy);
                }
            }
        });

        // Order matters: index 0 maps to descending createTime in getListData.
        mSortList = new ArrayList<>(Arrays.asList("最新发起优先", "最早发起优先"));
        mSortPopupView = new SingleChoicePopupView(mContext, mSortList
                , select -> {
            // Re-picking the current option does nothing, so no redundant reload starts.
            if (mSelectSort == select) {
                return;
            }

            mSelectSort = select;
            mSortTv.setText(mSortList.get(select));
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        // Matches the initial mSelectSort of 0.
        mSortPopupView.setSelect(0);

        // The filter row exists only on TYPE_I_STARTED pages; on other pages mFilterPopupView
        // stays null, but its hidden layout cannot be clicked.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中",
                    "已通过", "已拒绝", "已撤回", "未提交"));
            // Parallel to mFilterList by index; the empty first entry stands for all statuses and
            // sends no processStatus parameter.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW",
                    "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList
                    , select -> {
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
        // Page 1 makes getListData replace the adapter data instead of appending.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        // seq and page are captured now because mRequestSeq and mCurPage may change before the
        // asynchronous response arrives.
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
        // For example, mSelectSort 1 gives ascs=createTime.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", "" + mCurPage);
        // A page whose response fails the code check or has an empty record list emits nothing, so
        // onNextX does not run for it.
        mApi.getInvoiceList(params)
                .compose(RxUtils.commonSettingF(InvoiceFragment.this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .flatMap(bean -> {
                    // mCurDate is set to this page only in the nested status call's map step, so a
                    // second request finishing in between cannot replace it before the merge.
                    final InvoiceListBean.DataBean data = bean.getData();
                    // Collects the page's record ids into a JSON array that becomes the status
                    // request body.
                    JsonArray array = new JsonArray();
                    for (InvoiceListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                        array.add(recordsBean.getId());
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), array.toString());
                    // The page is emitted only after the status call succeeds; if that call fails
                    // its code check, the page is dropped.
                    return mApi.getProjectStatus(body).compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(statusBean -> {
                                mCurDate = data;
                                putDate(statusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<InvoiceListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(InvoiceListBean.DataBean bean) {
                        // A newer request has started, so this older result must not overwrite the
                        // list.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the data and resets list and header scroll; later pages
                        // append.
                        if (page == 1) {
                            mAdapter.setNewData(bean.getRecords());
                            //滚到顶
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(bean.getRecords());
                        }
                        // E.g. with a total of 25, 20 loaded records keep load-more on; once the
                        // next page brings the count to 25, load-more ends.
                        if (mAdapter.getData().size() >= bean.getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the load-more page advance so the next attempt asks for the same
                        // page; only when this is still the latest request.
                        if (seq == mRequestSeq && page != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Expects data as a JSON object keyed by record id, each value a status object; null or
     * non-object data leaves records unchanged. Each key updates the first record in mCurDate with
     * that id, and keys without a matching record are ignored.
     */
    private void putDate(ProjectStatusBean statusBean) {
        if (statusBean.getData() == null || statusBean.getData().isJsonNull()
                || !statusBean.getData().isJsonObject()) {
            return;
        }
        JsonObject object = statusBean.getData().getAsJsonObject();
        for (String key : object.keySet()) {
            JsonObject obj = object.get(key).getAsJsonObject();
            ProjectStatusBean.StatusBean bean = new Gson().fromJson(obj, ProjectStatusBean.StatusBean.class);
            for (InvoiceListBean.DataBean.RecordsBean recordsBean : mCurDate.getRecords()) {
                if (recordsBean.getId().equals(key)) {
                    recordsBean.setStatusInfo(bean.getBusinessId(), bean.isUrgeFlag(),
                            bean.getFlowWithdrawStatus(), bean.getFlowWithdrawStatusName());
                    break;
                }
            }
        }
    }

    /**
     * @param isVisible true表示直接显示，false表示切换到该页面才进行显示
     */
    public void search(String searchText, boolean isVisible) {
        // Stored for every later request; empty text removes the applicant parameter.
        mSearchText = searchText;
        if (isVisible) {
            // Visible page reloads now; otherwise the reload waits for changePage.
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filter_layout:
                // Header scroll is reset to 0 before the popup anchors under it.
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                // Reachable only on TYPE_I_STARTED pages, the only ones where mFilterPopupView is
                // created and filter_layout is shown.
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
        // This reload also covers any pending deferred one, so the flag is cleared first.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        }
    }

    /**
     * 切换到该Fragment时调用
     */
    public void changePage() {
        // Clearing the flag means repeated page switches reload at most once per change.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2.0F, false);
        }
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every id bound through this fragment's binding fields.
        return R.layout.fragment_report;
    }

}
