/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this project from its
 * callers: a BaseQuickAdapter whose data rows can be dragged to a new place (long press) and, once
 * enabled, swiped away, through an ItemTouchHelper built on ItemDragAndSwipeCallback.
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper mItemTouchHelper;
    private boolean mItemDragEnabled;
    private boolean mItemSwipeEnabled;

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    /** Lets a long press on a data row start dragging it with the given helper. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
        mItemDragEnabled = itemTouchHelper != null;
    }

    /** Lets a data row be swiped away (in the callback's swipe directions). */
    public void enableSwipeItem() {
        mItemSwipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return mItemDragEnabled && mItemTouchHelper != null;
    }

    public boolean isItemSwipeEnable() {
        return mItemSwipeEnabled;
    }

    /** True for a data row (not the header, the empty view or the load-more footer). */
    public boolean isDataRow(RecyclerView.ViewHolder holder) {
        return isDataViewType(holder.getItemViewType());
    }

    /** Moves the dragged row's bean to the target row's place. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition() - headerCount();
        int to = target.getAdapterPosition() - headerCount();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size() || from == to) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /** Removes the swiped row's bean. */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition() - headerCount();
        if (position >= 0 && position < mData.size()) {
            remove(position);
        }
    }
}
