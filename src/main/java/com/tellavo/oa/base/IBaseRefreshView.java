/*
 * Callbacks for ending pull-to-refresh and load-more, reporting a failed request and showing the
 * empty view.
 */
package com.tellavo.oa.base;

public interface IBaseRefreshView extends IBaseView {
    /**
     * 停止刷新
     */
    void finishRefresh();

    /**
     * 显示没更多数据
     */
    void loadMoreEnd();

    /**
     * 加载更多完成
     */
    void loadMoreComplete();

    /**
     * 请求出错
     */
    void loadFail(Throwable e);

    /**
     * 显示空视图
     */
    void showEmptyView();

}
