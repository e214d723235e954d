/*
 * Binds the view with id recycler_view to the fragment's mRecyclerView and fails if it is missing.
 * unbind clears that field and the target reference.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class PeriodClockListFragment_ViewBinding implements Unbinder {
  private PeriodClockListFragment target;

  public PeriodClockListFragment_ViewBinding(PeriodClockListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeriodClockListFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
