/*
 * Connects the fragment's view fields and its two clickable layouts to views found in the inflated
 * layout, then releases them. The constructor fills each field with a required lookup that fails
 * if an id is absent. It also gives the sort and filter layouts debounced click listeners that
 * forward to onViewClicked. unbind nulls those fields, detaches both listeners and drops the
 * target, so calling it a second time throws.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.support.annotation.CallSuper;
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

public class OutputValueApprovalFragment_ViewBinding implements Unbinder {
  private OutputValueApprovalFragment target;

  private View view2131232203;

  private View view2131231293;

  @UiThread
  public OutputValueApprovalFragment_ViewBinding(final OutputValueApprovalFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
    target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
    // The view is kept so unbind can remove its click listener.
    view2131232203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutputValueApprovalFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSortTv = null;
    target.mSortExpandCb = null;
    target.mFilterTv = null;
    target.mFilterExpandCb = null;

    view2131232203.setOnClickListener(null);
    view2131232203 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
  }
}
