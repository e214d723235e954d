/*
 * Keeps one refresh layout, an optional adapter and two inflated state views, and turns each load
 * outcome into UI: ending the pull animation, ending or failing load-more, or putting a no-data or
 * network-error view into the adapter's empty slot. Both the pull gesture and the retry button end
 * in the subclass's onRefresh. Without an adapter, only the refresh animation and toasts are
 * handled. A zero noDataViewId turns the no-data view off.
 */
package com.tellavo.oa.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.common.service.ServiceException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Base for list screens backed by a SmartRefreshLayout; the activity twin of BaseRefreshFragment,
 * with the same load-more, empty-view and error branches. A subclass must call one initRefreshView
 * overload before any IBaseRefreshView callback.
 */
public abstract class BaseRefreshActivity extends BaseActivity implements IBaseRefreshView {

    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter mAdapter;
    private View mNoDataView, mNetWorkErrorView;
    private TextView mNetworkErrorTv;

    private int mNoDataViewId;

    protected void initExceptionLayout() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // With a zero id, mNoDataView stays null; showEmptyView and loadFail both check
        // mNoDataViewId before they use it.
        if (mNoDataViewId != 0) {
            mNoDataView = mInflater.inflate(mNoDataViewId, mRefreshLayout, false);
        }
        // Inflated with the refresh layout as parent, for its layout params, but not attached; the
        // adapter shows it later as its empty view.
        mNetWorkErrorView = mInflater.inflate(R.layout.view_network_error, mRefreshLayout, false);

        // autoRefresh with animationOnly false plays the pull animation and fires the refresh
        // listener set below, which calls onRefresh.
        mNetWorkErrorView.findViewById(R.id.retry_btn)
                .setOnClickListener(v -> mRefreshLayout.autoRefresh(0, 200, 2, false));

        mNetworkErrorTv = mNetWorkErrorView.findViewById(R.id.network_tv);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
    }

    protected void initRefreshView(SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        initExceptionLayout();
    }

    /**
     * The adapter and the id are stored before initExceptionLayout runs, because it reads the id
     * to decide whether to inflate the no-data view.
     */
    protected void initRefreshView(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, int noDataViewId) {
        mRefreshLayout = refreshLayout;
        mAdapter = adapter;
        mNoDataViewId = noDataViewId;
        initExceptionLayout();
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            // A running refresh is ended at once. Otherwise the layout may not have reached
            // Refreshing yet, as just after autoRefresh, so finishing is delayed by 300 ms. If the
            // state is still not RefreshFinish 300 ms later, the delayed finish is tried once
            // more.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishRefresh(300);
                mRefreshLayout.postDelayed(() -> {
                    if (mRefreshLayout.getState() != RefreshState.RefreshFinish) {
                        mRefreshLayout.finishRefresh(300);
                    }
                }, 300);
            }
        }
    }

    @Override
    public void loadMoreComplete() {
        // Completing load-more is skipped when no load-more is running.
        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreEnd() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmptyView() {
        // Needs both an adapter and a no-data layout; with either missing the call does nothing
        // and the old rows stay.
        if (mAdapter != null  && mNoDataViewId != 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void loadFail(Throwable e) {
        if (mRefreshLayout != null) {
            finishRefresh();
        }

        // Service errors are sorted by state. A failed load-more marks the footer failed and shows
        // a toast. Otherwise, code 65538 with a no-data layout empties the list into the no-data
        // view; 65537 or 65539 empty it into the error view with the server message; any other
        // code only shows a toast. Without an adapter, every service error just shows a toast.
        if (e instanceof ServiceException) {
            if (mAdapter == null) {
                showToast(((ServiceException) e).getMsg());
            }
            if (mAdapter != null) {
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreFail();
                    showToast(((ServiceException) e).getMsg());
                } else if (((ServiceException) e).getCode() == 65538 && mNoDataViewId != 0) {
                    //显示无结果页
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(mNoDataView);
                } else if (((ServiceException) e).getCode() == 65537 || ((ServiceException) e).getCode() == 65539) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mNetworkErrorTv.setText(((ServiceException) e).getMsg());
                    mAdapter.setEmptyView(mNetWorkErrorView);
                } else {
                    showToast(((ServiceException) e).getMsg());
                }
            }
            return;
        }

        // Other throwables show nothing beyond ending the refresh and marking a running load-more
        // as failed.
        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }

    }

    @Override
    protected abstract int getContentViewId();

    @Override
    protected abstract void initData();

    protected abstract void onRefresh();

}
