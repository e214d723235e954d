/*
 * Shows a paged fee payment list for one page type. Each page is loaded from the list endpoint,
 * then the approval status for that page's record ids is fetched in a second request before the
 * adapter sees the page. initData wires the adapter, pull-to-refresh, load-more, the collapsing
 * sort/filter head and the popups. onRefresh resets to page 1 and load-more increments mCurPage,
 * and both go through getListData. Sort, filter, search and an OK return from the detail screen
 * trigger a reload, while some changes only set mIsChangeRefresh so the reload waits for
 * changePage.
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
import com.tellavo.oa.TransactionModule.activity.FeePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.adapter.FeePaymentAdapter;
import com.tellavo.oa.TransactionModule.model.FeePaymentListBean;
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

public class FeePaymentFragment extends BaseRefreshFragment {

    /**
     * Argument key read in initData; its int value is one of the TYPE_ constants and is sent as
     * the state parameter unless it is TYPE_ALL.
     */
    public static final String PAGE_TYPE = "pageType";
    /**
     * TYPE_ALL sends no state parameter; each other type sends its own number, e.g. TYPE_DONE
     * sends state=2.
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

    FeePaymentAdapter mAdapter;
    int mPageType;

    ArrayList<String> mSortList;
    ArrayList<String> mFilterList;
    ArrayList<String> mFilterTypeList;
    SingleChoicePopupView mSortPopupView;
    SingleChoicePopupView mFilterPopupView;
    /**
     * Index into mSortList; 0 requests descs=createTime, any other index ascs=createTime.
     */
    int mSelectSort;
    /**
     * Server value taken from mFilterTypeList; null or empty means no processStatus parameter is
     * sent.
     */
    String mSelectFilter;
    String mSearchText;

    /**
     * Set when the list should be reloaded later rather than now; changePage consumes it.
     */
    boolean mIsChangeRefresh;

    TransactionApi mApi;
    /**
     * Page built by the latest response; putDate writes status info into its records through this
     * field.
     */
    FeePaymentListBean.DataBean mCurDate;
    int mCurPage = 1;
    /**
     * Incremented for every list request; responses carrying an older number are ignored.
     */
    private int mRequestSeq;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initData() {
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new FeePaymentAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Load-more advances the page before requesting; if that request fails, onError in
        // getListData steps it back.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeePaymentListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            startActivityForResult(new Intent(mContext, FeePaymentDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("businessId", bean.getBusinessId())
                    .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                    .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                    .putExtra("flowWithdrawStatus", TextUtils.isEmpty(bean.getFlowWithdrawStatus()) ? -1 : Integer.parseInt(bean.getFlowWithdrawStatus()))
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.view_44dp_header, null));
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);

        // Starts loading page 1 directly; if another request overlaps it, the sequence check in
        // getListData lets only the newest fill the list.
        onRefresh();

        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Event 1008 only marks the list stale; the reload happens on the next changePage
            // call.
            if (eventMsg.getMsgType() == 1008) {
                mIsChangeRefresh = true;
            }
        });

        // The head starts scrolled 44dp out of view and is brought back as the list moves.
        mHeadLayout.scrollTo(0, DisplayUtil.dip2px(44));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no data the head keeps its current position.
                if (Tools.listIsEmpty(mAdapter.getData()))
                    return;
                // Keeps the head scroll within 0..44dp: scrollY 30 with dy 20 gives 50, which
                // clamps to 44; scrollY 10 with dy -25 clamps to 0; otherwise it moves by dy in
                // step with the list.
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
            // Choosing the current sort again does nothing; a new choice updates the label and
            // reloads from page 1.
            if (mSelectSort == position) {
                return;
            }
            mSelectSort = position;
            mSortTv.setText(mSortList.get(mSelectSort));
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        });
        mSortPopupView.setOnDismissListener(() -> mSortExpandCb.setChecked(false));
        mSortPopupView.setSelect(0);

        // The filter control is shown only for TYPE_I_STARTED, so mFilterPopupView and both filter
        // lists stay null for other page types.
        mContentView.findViewById(R.id.filter_layout).setVisibility(mPageType == TYPE_I_STARTED ? View.VISIBLE : View.GONE);
        if (mPageType == TYPE_I_STARTED) {
            mFilterList = new ArrayList<>(Arrays.asList("全部状态", "流程中", "已通过", "已拒绝", "已撤回", "未提交"));
            // Matches mFilterList by index; index 0 is empty, so the first choice sends no
            // processStatus.
            mFilterTypeList = new ArrayList<>(Arrays.asList("", "PENDING_REVIEW", "PASS", "REJECT", "WITHDRAW", "UNSUBMITTED"));
            mFilterPopupView = new SingleChoicePopupView(mContext, mFilterList, position -> {
                // There is no same-choice check here, so picking the current filter reloads
                // anyway.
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
        // Capturing seq and page lets the callbacks tell whether this request is still the newest
        // and which page it was for.
        final int seq = ++mRequestSeq;
        final int page = mCurPage;
        Map<String, String> params = new HashMap<>();
        if (mPageType != TYPE_ALL)
            params.put("state", mPageType + "");
        if (mPageType == TYPE_I_STARTED && !TextUtils.isEmpty(mSelectFilter))
            params.put("processStatus", mSelectFilter);
        if (!TextUtils.isEmpty(mSearchText))
            params.put("applicant", mSearchText);
        // Sort and page are always sent; e.g. page 3 with mSelectSort 1 adds ascs=createTime and
        // current=3.
        params.put(mSelectSort == 0 ? "descs" : "ascs", "createTime");
        params.put("current", mCurPage + "");
        mApi.getFeePaymentList(params)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(dataBeanBaseBean -> ServiceErrorHandler.handlerEmptyList(dataBeanBaseBean.getData().getRecords()))
                .flatMap(feePaymentListBean -> {
                    final FeePaymentListBean.DataBean data = feePaymentListBean.getData();
                    // Fetch the approval status of every record on this page in one request
                    JsonArray jsonArray = new JsonArray();
                    for (FeePaymentListBean.DataBean.RecordsBean bean : feePaymentListBean.getData().getRecords()) {
                        jsonArray.add(bean.getId());
                    }
                    // The record ids are posted as a JSON array body.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
                    return mApi.getProjectStatus(requestBody)
                            .compose(RxUtils.commonSettingF(this, this, false))
                            .filter(ServiceErrorHandler::handlerCode)
                            .map(projectStatusBean -> {
                                // mCurDate must point at this page before putDate runs, because
                                // putDate updates records through it.
                                mCurDate = data;
                                putDate(projectStatusBean);
                                return data;
                            });
                })
                .subscribe(new BaseObserver<FeePaymentListBean.DataBean>(this) {
                    @Override
                    protected void onNextX(FeePaymentListBean.DataBean dataBean) {
                        // A response from an older request is dropped so it cannot overwrite newer
                        // data.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Page 1 replaces the list and shows the top with the head fully visible;
                        // later pages append.
                        if (page == 1) {
                            mAdapter.setNewData(dataBean.getRecords());
                            mRecyclerView.scrollToPosition(0);
                            mHeadLayout.scrollTo(0, 0);
                        } else {
                            mAdapter.addData(dataBean.getRecords());
                        }
                        // Once the loaded count reaches the server total, e.g. 45 of 45, load-more
                        // is ended.
                        if (mAdapter.getData().size() >= dataBean.getTotal())
                            FeePaymentFragment.this.loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only a failed later page of the newest request rolls mCurPage back, so
                        // the next load-more retries that page.
                        if (seq == mRequestSeq && page != 1)
                            mCurPage--;
                    }
                });
    }

    private void putDate(ProjectStatusBean projectStatusBean) {
        // Status data is expected as an object keyed by record id; any other shape leaves the
        // records unchanged.
        if (projectStatusBean.getData() != null && !projectStatusBean.getData().isJsonNull() && projectStatusBean.getData().isJsonObject()) {
            JsonObject jsonObject = projectStatusBean.getData().getAsJsonObject();
            for (String key : jsonObject.keySet()) {
                JsonObject statusObject = jsonObject.get(key).getAsJsonObject();
                ProjectStatusBean.StatusBean statusBean = new Gson().fromJson(statusObject, ProjectStatusBean.StatusBean.class);
                // Keys with no matching record are ignored; only the first record with that id is
                // updated.
                for (FeePaymentListBean.DataBean.RecordsBean record : mCurDate.getRecords()) {
                    if (record.getId().equals(key)) {
                        record.setStatusInfo(statusBean.getBusinessId(), statusBean.isUrgeFlag(), statusBean.getFlowWithdrawStatus(), statusBean.getFlowWithdrawStatusName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * With isShowRefresh false the keyword is only stored, and the list reloads on the next
     * changePage.
     */
    public void search(String keyword, boolean isShowRefresh) {
        mSearchText = keyword;
        if (isShowRefresh) {
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        } else {
            mIsChangeRefresh = true;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_layout:
                // Shows the head fully before anchoring the popup below it; the popup's dismiss
                // listener unchecks the box again.
                mHeadLayout.scrollTo(0, 0);
                mSortExpandCb.setChecked(true);
                mSortPopupView.showAsDropDown(mHeadLayout);
                break;
            case R.id.filter_layout:
                // This branch needs mFilterPopupView, which exists only for TYPE_I_STARTED, the
                // only type where this layout is visible.
                mHeadLayout.scrollTo(0, 0);
                mFilterExpandCb.setChecked(true);
                mFilterPopupView.showAsDropDown(mHeadLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1006) {
                // Cleared because this reload already covers any pending change.
                mIsChangeRefresh = false;
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            }
        }
    }

    public void changePage() {
        // Runs a deferred reload once and clears the flag, so repeated calls without new changes
        // do nothing.
        if (mIsChangeRefresh) {
            mIsChangeRefresh = false;
            mRefreshLayout.autoRefresh(0, 150, 2, false);
        }
    }

}
