/*
 * Binds MemberListActivity to its layout. The scroll view, title and three recycler views are
 * stored in the activity's fields. The back and search views get debouncing click listeners that
 * forward to onViewClicked. The two clickable views are kept here so unbind can detach them;
 * unbind clears every bound field and may run only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View backIvView;
  private View searchLayoutView;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // Lookups start from the window's decor view, covering the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout lacking any of these ids fails at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTitleTv = null;
    target.mLevelRecyclerView = null;
    target.mDepartmentRecyclerView = null;
    target.mStaffRecyclerView = null;

    // Removing the listeners drops their references to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
