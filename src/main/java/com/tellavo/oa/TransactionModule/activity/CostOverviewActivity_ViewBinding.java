/*
 * Binds CostOverviewActivity's search box, clear button, list and refresh layout, and sends clicks
 * on clear_iv and back_iv to onViewClicked; unbind reverses this. The one-argument constructor
 * looks views up under the activity window's decor view.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CostOverviewActivity_ViewBinding implements Unbinder {
  private CostOverviewActivity target;

  /**
   * Held so unbind can detach the click listener from clear_iv; the next field does the same for
   * back_iv.
   */
  private View view2131231023;

  private View view2131230910;

  @UiThread
  public CostOverviewActivity_ViewBinding(CostOverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostOverviewActivity_ViewBinding(final CostOverviewActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so an id missing from the layout throws an error naming the quoted
    // field.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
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
    // Works once: target is nulled first, so a repeat call throws IllegalStateException. After
    // that the four fields are nulled and both click listeners removed.
    CostOverviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearIv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
