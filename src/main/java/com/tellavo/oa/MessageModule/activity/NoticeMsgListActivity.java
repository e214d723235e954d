/*
 * Shows a paged list of announcement messages and opens a notice's detail when a row is tapped.
 * initData builds the adapter and a reversed vertical layout, then requests page 1. After that,
 * the adapter's load-more callback advances mCurPage and calls getListData again. getListData and
 * its observer share mCurPage: page 1 replaces the list, later pages append, and a failed later
 * page moves the counter back so the next load-more retries it. An empty first page clears the
 * list and shows a no-data view.
 */
package com.tellavo.oa.MessageModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellavo.oa.MessageModule.adapter.NoticeMsgListAdapter;
import com.tellavo.oa.MessageModule.model.MessageListBean;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.NoticeDetailBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class NoticeMsgListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    NoticeMsgListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    MsgApi mApi;

    /**
     * One-based page number sent as "current". loadMore advances it, and onError moves it back
     * when a later page fails.
     */
    int mCurPage = 1;
    /**
     * Inflated once in initData and set as the adapter's empty view when the first page has no
     * records.
     */
    private View mNoDataView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_msg_list;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        mAdapter = new NoticeMsgListAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Each load-more request from the adapter goes through loadMore, which advances the page
        // before fetching.
        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        //请求详情
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Fetches the full notice by the tapped row's id before opening the detail screen; a
            // response with null data opens nothing.
            RetrofitHelper.getClient()
                    .create(MsgApi.class)
                    .getNoticeDetail(mAdapter.getItem(position).getId())
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<NoticeDetailBean>(this) {
                        @Override
                        protected void onNextX(NoticeDetailBean bean) {
                            if (bean.getData() != null) {
                                startActivity(new Intent(mContext, NoticeDetailActivity.class)
                                        .putExtra("bean", bean.getData()));
                            }
                        }
                    });
        });
        // The third argument reverses the layout, so item 0 sits at the far edge; after a page-1
        // refresh the list is scrolled back to position 0.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_message, mRecyclerView, false);

        // Reset before the first fetch so getListData treats this load as a refresh with
        // setNewData.
        mCurPage = 1;
        getListData();
    }

    private void loadMore() {
        // Incremented before the request; onError decrements it again if this page fails, so no
        // page is skipped.
        mCurPage++;
        getListData();
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 10, so page 3 asks for records 21 to 30.
        map.put("current", mCurPage + "");
        map.put("size", "10");
        map.put("type", "ANNOUNCEMENT");
        mApi.getMessageList(map)
                .compose(RxUtils.commonSettingA(this,this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> {
                    // During load-more, an empty page is turned into an error by throwing, which
                    // RxJava routes to onError so the page counter is rolled back. Otherwise the
                    // empty result clears the rows and shows the no-data view, and returning false
                    // keeps it from reaching onNextX.
                    if (Tools.listIsEmpty(bean.getData().getRecords())) {
                        if (mAdapter.isLoading()) {
                            throw new ServiceException(65538, "返回数据为空");
                        }
                        mAdapter.loadMoreFail();
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEmptyView(mNoDataView);
                        return false;
                    }
                    return true;
                })
                .subscribe(new BaseObserver<MessageListBean>(this) {
                    @Override
                    protected void onNextX(MessageListBean bean) {
                        // Clears the adapter's loading state before the new rows are added.
                        mAdapter.loadMoreComplete();

                        if (mCurPage == 1) {
                            //刷新
                            mAdapter.setNewData(bean.getData().getRecords());
                            mLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Stops further load-more once the rows held reach the server total; with
                        // a total of 25, pages of 10, 10 and 5 reach 25 on page 3 and end paging.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 needs no rollback; a failed later page returns mCurPage to the
                        // last loaded page so the next load-more asks for the same page again.
                        if (mCurPage != 1) {
                            mCurPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
