/*
 * Connects ProjectContractFragment to its layout through ButterKnife: the constructor finds each
 * required view by id, stores it in the fragment's field, and sends clicks on the sort and filter
 * layouts to onViewClicked. unbind reverses this by nulling those fields and detaching the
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

public class ProjectContractFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a second unbind is detected.
   */
  private ProjectContractFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View sortLayoutView;

  private View filterLayoutView;

  @UiThread
  public ProjectContractFragment_ViewBinding(final ProjectContractFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing from source or isn't the stated type, naming the
    // field in the message.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
    target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
    target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
    sortLayoutView = view;
    // Debounced so a rapid repeat tap does not reach onViewClicked again right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectContractFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSortTv = null;
    target.mSortExpandCb = null;
    target.mFilterTv = null;
    target.mFilterExpandCb = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer hold it
    // after unbinding.
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
  }
}
