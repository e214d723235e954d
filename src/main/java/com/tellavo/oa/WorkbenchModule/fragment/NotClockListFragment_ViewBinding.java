/*
 * Looks up two views in an inflated layout and stores them on a NotClockListFragment, then clears
 * them again on unbind; the constructor must run after inflation, and unbind at most once per
 * binding.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the list and the no-data view of NotClockListFragment from the inflated layout; every id
 * is required.
 */
public class NotClockListFragment_ViewBinding implements Unbinder {
  private NotClockListFragment target;

  public NotClockListFragment_ViewBinding(NotClockListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
  }

  @Override
  public void unbind() {
    NotClockListFragment target = this.target;
    // A second unbind finds target already null and throws, so each constructed binding takes
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
