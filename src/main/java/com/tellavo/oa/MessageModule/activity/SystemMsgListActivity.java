/*
 * Shows SYSTEM-type messages in a paged list, ten records per request, and fetches the next page
 * when the adapter's load-more fires. initData builds the API client and the adapter, attaches a
 * reversed vertical layout and requests page 1. loadMore advances mCurPage before each further
 * request. getListData decides everything from the shared mCurPage: page 1 replaces the list,
 * later pages append, and a failed later page rolls the counter back so the same page is requested
 * again.
 */
package com.tellavo.oa.MessageModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellavo.oa.MessageModule.adapter.ApprovalMsgAdapter;
import com.tellavo.oa.MessageModule.model.MessageListBean;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.R;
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

public class SystemMsgListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    ApprovalMsgAdapter mAdapter;
    /**
     * Page number sent as "current"; it starts at 1 and is the only state that tells a first load
     * from an appended one.
     */
    int mCurPage = 1;
    LinearLayoutManager mLayoutManager;
    private View mNoDataView;

    MsgApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_msg_list;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(MsgApi.class);

        mAdapter = new ApprovalMsgAdapter(new ArrayList());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> loadMore(), mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });

        // The third argument reverses the layout, so position 0 sits at the bottom edge of the
        // list.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Inflated with the list as parent only for its layout params; the filter shows it when a
        // non-load-more request returns no records.
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_message, mRecyclerView,
                false);

        mCurPage = 1;
        getListData();
    }

    private void loadMore() {
        // Incremented before the request; onError undoes it if that page fails.
        mCurPage++;
        getListData();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("current", mCurPage + "");
        map.put("size", "10");
        map.put("type", "SYSTEM");

        mApi.getMessageList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> {
                    // An empty page is handled two ways. During a load-more it throws, which skips
                    // onNextX and sends the stream to onError to roll back the page. Otherwise the
                    // list is cleared, the empty view is shown and the item is dropped.
                    if (Tools.listIsEmpty(bean.getData().getRecords())) {
                        if (mAdapter.isLoading()) {
                            throw new ServiceException(65538, "返回数据为空");
                        } else {
                            mAdapter.loadMoreFail();
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(mNoDataView);
                            return false;
                        }
                    }

                    return true;
                })
                .subscribe(new BaseObserver<MessageListBean>(this) {
                    @Override
                    protected void onNextX(MessageListBean bean) {
                        mAdapter.loadMoreComplete();
                        // Example: a first load of 10 replaces the data and scrolls to the first
                        // item, while page 2 appends its records after them.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }

                        // Example: with a total of 23, pages of 10, 10 and 3 bring the size to 23
                        // after page 3, and load-more is switched off.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Page 1 is never rolled back, so it stays 1 after a failed first load. If
                        // page 3 fails the counter drops back to 2, so the next load-more asks for
                        // 3 again.
                        if (mCurPage != 1) {
                            mCurPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

}
