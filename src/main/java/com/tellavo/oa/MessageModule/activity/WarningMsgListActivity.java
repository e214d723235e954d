/*
 * Lists WARNING-type messages ten per page. It loads the first page in initData and each next page
 * when the adapter asks for more as the list is scrolled. mCurPage is the shared cursor: loadMore
 * advances it before a request, the success path uses it to choose between replacing and appending
 * rows, and the error path steps it back so the same page is requested again. An empty first page
 * clears the list and shows the no-data view.
 */
package com.tellavo.oa.MessageModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tellavo.oa.MessageModule.adapter.AttendanceMsgListAdapter;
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

/**
 * 预警类
 */
public class WarningMsgListActivity extends BaseActivity {

    RecyclerView mRecyclerView;

    AttendanceMsgListAdapter mAdapter;
    MsgApi mApi;
    LinearLayoutManager mLayoutManager;
    private View mNoDataView;
    int mCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warning_msg_list;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        mAdapter = new AttendanceMsgListAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
        });
        // The third argument reverses the layout, so item 0 is drawn at the bottom of the list.
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated without attaching it to the list. It is only handed to the adapter as its empty
        // view when a page comes back empty outside of load more.
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_message, mRecyclerView, false);
        mCurPage = 1;
        getListData();
    }

    private void loadMore() {
        mCurPage = mCurPage + 1;
        getListData();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取数据
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("current", "" + mCurPage);
        map.put("size", 10 + "");
        map.put("type", "WARNING");
        mApi.getMessageList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(dataBean -> {
                    if (Tools.listIsEmpty(dataBean.getData().getRecords())) {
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
                        mAdapter.loadMoreComplete();
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Stops further load more once every record is shown. With a total of 23,
                        // pages 1 to 3 give 10, 20 and 23 rows, and the third page reaches the
                        // total.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The first page has no earlier page to fall back to. Only later pages
                        // undo loadMore's increment and mark the load as failed, so the next load
                        // more retries the same page.
                        if (mCurPage != 1) {
                            mCurPage--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
