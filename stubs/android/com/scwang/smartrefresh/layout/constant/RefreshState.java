/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project from its
 * callers: the states that SmartRefreshLayout.getState() reports.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's enum, no load-more or two-level states.
 */
public enum RefreshState {
    /** Idle. */
    None,
    /** Being pulled down, not yet far enough to refresh on release. */
    PullDownToRefresh,
    /** Pulled far enough: letting go starts a refresh. */
    ReleaseToRefresh,
    /** Refreshing: from autoRefresh or a release until finishRefresh. */
    Refreshing,
    /** finishRefresh took effect; back to None after the rebound duration. */
    RefreshFinish
}
