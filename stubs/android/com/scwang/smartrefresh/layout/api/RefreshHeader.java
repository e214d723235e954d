/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its
 * callers: a header that SmartRefreshLayout shows above its content while pulling and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view to show. */
    View getView();
}
