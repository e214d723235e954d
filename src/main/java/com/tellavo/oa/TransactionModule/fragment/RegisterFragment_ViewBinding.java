/*
 * Binds RegisterFragment's seven annotated view fields from the inflated view and routes clicks on
 * the sort and filter rows to onViewClicked through ButterKnife's DebouncingOnClickListener. The
 * constructor does all lookups, and findRequiredView fails with an exception if an id is absent
 * from the layout. unbind reverses this by nulling the fragment fields and removing both click
 * listeners, and it may run only once per binding.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View sortLayoutView;
  private View filterLayoutView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
    target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
    View view;
    // The two row views are kept in fields so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
    sortLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSortTv = null;
    target.mSortExpandCb = null;
    target.mFilterTv = null;
    target.mFilterExpandCb = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // click handlers.
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
