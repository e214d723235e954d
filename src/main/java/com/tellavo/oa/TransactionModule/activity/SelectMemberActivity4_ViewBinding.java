/*
 * Fills SelectMemberActivity4's view fields by looking up layout ids and routes clicks on the
 * cancel, clear and back views to onViewClicked through debouncing listeners. Each required view
 * must exist in the layout, otherwise the lookup throws, so binding has to happen after the
 * content view is set. unbind nulls the fields and detaches the listeners, and may be called only
 * once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SelectMemberActivity4_ViewBinding implements Unbinder {
  private SelectMemberActivity4 target;

  /**
   * Clicked views are kept so unbind can remove their listeners later.
   */
  private View view2131230967;

  private View view2131231023;

  private View view2131230910;

  @UiThread
  public SelectMemberActivity4_ViewBinding(SelectMemberActivity4 target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMemberActivity4_ViewBinding(final SelectMemberActivity4 target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The cancel view both fills mCancelTv and gets a click handler, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mSearchRecyclerView'", RecyclerView.class);
    // The back view only gets a click handler; the activity keeps no field for it.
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
    SelectMemberActivity4 target = this.target;
    // Clearing target first makes a second unbind call throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mLevelRecyclerView = null;
    target.mDepartmentRecyclerView = null;
    target.mStaffRecyclerView = null;
    target.mSearchEt = null;
    target.mCancelTv = null;
    target.mClearIv = null;
    target.mSearchRecyclerView = null;

    // Detaching listeners stops the views from keeping a reference to the activity after
    // unbinding.
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
