/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this project from its
 * callers: a row bean that names its own view type, read by BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this row, registered on the adapter with addItemType. */
    int getItemType();
}
