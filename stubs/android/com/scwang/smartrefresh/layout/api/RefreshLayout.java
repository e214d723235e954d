/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its
 * callers: the refresh layout as handed to the header creator and to the refresh listener.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setReboundDuration(int duration);
}
