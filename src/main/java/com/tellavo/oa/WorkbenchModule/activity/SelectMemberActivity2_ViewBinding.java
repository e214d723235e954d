/*
 * Connects SelectMemberActivity2's fields to the views in its layout and routes taps on the
 * cancel, clear, submit and back views to onViewClicked. The constructor looks up each id under
 * the given root and keeps the clickable views so unbind can detach their listeners later. unbind
 * clears the activity's view fields and those listeners, and works once only: a second call
 * throws.
 */
package com.tellavo.oa.WorkbenchModule.activity;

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

public class SelectMemberActivity2_ViewBinding implements Unbinder {
  private SelectMemberActivity2 target;

  private View cancelTvView;
  private View clearIvView;
  private View submitTvView;
  private View backIvView;

  @UiThread
  public SelectMemberActivity2_ViewBinding(SelectMemberActivity2 target) {
    // Without an explicit root, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMemberActivity2_ViewBinding(final SelectMemberActivity2 target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // Each clickable view is found untyped first, then cast for its field, and kept so its
    // listener can be removed later.
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mSearchRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    SelectMemberActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.mScrollView = null;
    target.mLevelRecyclerView = null;
    target.mDepartmentRecyclerView = null;
    target.mStaffRecyclerView = null;
    target.mSearchEt = null;
    target.mCancelTv = null;
    target.mClearIv = null;
    target.mSearchRecyclerView = null;
    target.mSubmitTv = null;

    // Listeners are detached so these views no longer hold references back to the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
