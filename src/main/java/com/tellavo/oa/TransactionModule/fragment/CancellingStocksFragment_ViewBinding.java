/*
 * Binds CancellingStocksFragment's view fields to views found by id in the given source view, and
 * routes clicks on the sort and filter layouts to its onViewClicked through debouncing listeners.
 * unbind reverses this once: it nulls the fields and detaches both listeners, so the constructor
 * must run before it.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CancellingStocksFragment_ViewBinding implements Unbinder {
  private CancellingStocksFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View sortLayoutView;
  private View filterLayoutView;

  @UiThread
  public CancellingStocksFragment_ViewBinding(final CancellingStocksFragment target, View source) {
    this.target = target;

    View view;
    // Each id is looked up and cast to the field's type; the string names the field or method in
    // the error Utils raises when a required view is absent.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
    target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
    sortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellingStocksFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSortTv = null;
    target.mSortExpandCb = null;
    target.mFilterTv = null;
    target.mFilterExpandCb = null;

    // Removing the listeners drops their references to the fragment captured in the constructor.
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
