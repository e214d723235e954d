/*
 * Binds the two RecyclerView fields of a SelectMemberDetailActivity and sends clicks on submit_tv
 * to its onViewClicked(); unbind() nulls those fields, removes the listener and may run only once.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SelectMemberDetailActivity_ViewBinding implements Unbinder {
  private SelectMemberDetailActivity target;

  private View submitView;

  public SelectMemberDetailActivity_ViewBinding(SelectMemberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMemberDetailActivity_ViewBinding(final SelectMemberDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
    // submit_tv is not stored on the activity; it is kept here only so that unbind() can remove
    // its listener, and the handler calls the no-argument onViewClicked without the clicked view.
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMemberDetailActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDepartmentRecyclerView = null;
    target.mStaffRecyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
