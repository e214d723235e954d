/*
 * Assigns HasClockListFragment's two lists and its no-data view from the given layout view, and
 * clears them in unbind. No clicks are bound, so there are no listeners to remove.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the type tabs, the list and the no-data view of HasClockListFragment from the inflated
 * layout; every id is required.
 */
public class HasClockListFragment_ViewBinding implements Unbinder {
  private HasClockListFragment target;

  /**
   * source must be the fragment's inflated layout, since ids are searched under it. A missing id
   * throws IllegalStateException.
   */
  public HasClockListFragment_ViewBinding(HasClockListFragment target, View source) {
    this.target = target;

    target.mTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'mTypeRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
  }

  @Override
  public void unbind() {
    HasClockListFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeRecyclerView = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
  }
}
