/*
 * Binds FeePaymentFragment's views by id into its fields and sends clicks on the sort and filter
 * layouts to its onViewClicked through debouncing listeners. The constructor must run on the
 * inflated layout, since every lookup is required. unbind then clears the fields and listeners and
 * may be called only once.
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

public class FeePaymentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private FeePaymentFragment target;

  /**
   * Kept so unbind can remove the sort layout's listener; view1035 does the same for the filter
   * layout.
   */
  private View view1048;

  private View view1035;

  @UiThread
  public FeePaymentFragment_ViewBinding(final FeePaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, so the layout
    // must contain all of these views.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
    target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
    view1048 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
    view1035 = view;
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
    FeePaymentFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding these views after unbinding.
    target.mHeadLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSortTv = null;
    target.mSortExpandCb = null;
    target.mFilterTv = null;
    target.mFilterExpandCb = null;

    // Removing the listeners drops their reference to the fragment.
    view1048.setOnClickListener(null);
    view1048 = null;
    view1035.setOnClickListener(null);
    view1035 = null;
  }
}
