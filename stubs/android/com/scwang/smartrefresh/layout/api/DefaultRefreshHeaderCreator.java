/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its
 * callers: builds the header of every SmartRefreshLayout that has none (set once in MyApplication).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
