/*
 * Attaches ApprovalItemFragment's list and refresh layout fields to views found by id in the
 * source root. unbind sets those fields back to null and throws if it runs a second time.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApprovalItemFragment_ViewBinding implements Unbinder {
  private ApprovalItemFragment target;

  @UiThread
  public ApprovalItemFragment_ViewBinding(ApprovalItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the binding's field be cleared before the fragment's fields are reset.
    ApprovalItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
