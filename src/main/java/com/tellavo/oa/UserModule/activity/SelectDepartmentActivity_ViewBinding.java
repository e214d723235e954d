/*
 * Fills SelectDepartmentActivity's title, breadcrumb list, department list and current-name fields
 * from its layout, and sends clicks on the back and confirm views to onViewClicked, which splits
 * them by id. The two click views get no activity field, so they are kept here only to detach
 * their listeners in unbind().
 */
package com.tellavo.oa.UserModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the department picker's title, lists and current-department text, and routes its back and
 * confirm buttons to onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class SelectDepartmentActivity_ViewBinding implements Unbinder {
  private SelectDepartmentActivity target;
  private View backIvView;
  private View submitTvView;

  public SelectDepartmentActivity_ViewBinding(SelectDepartmentActivity target) {
    // Searches from the window decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDepartmentActivity_ViewBinding(final SelectDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws at bind time instead
    // of leaving a null field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mCurDepartmentTv = Utils.findRequiredViewAsType(source, R.id.cur_department_tv, "field 'mCurDepartmentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDepartmentActivity target = this.target;
    // Clearing target first makes a second unbind throw. After unbinding, the activity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mLevelRecyclerView = null;
    target.mDepartmentRecyclerView = null;
    target.mCurDepartmentTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
