/*
 * Fills the three form views of EditDepartmentActivity from the source view. The back button, the
 * parent and leader rows and the submit button each get a debouncing listener, all forwarding to
 * the activity's single click handler. unbind nulls the fields, detaches the listeners and may be
 * called only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the department form of EditDepartmentActivity and routes its four clickable views to
 * onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class EditDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private EditDepartmentActivity target;
  private View backIvView;
  private View parentDepartmentLayoutView;
  private View adminLayoutView;
  private View submitTvView;

  public EditDepartmentActivity_ViewBinding(EditDepartmentActivity target) {
    // With no source given, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EditDepartmentActivity_ViewBinding(final EditDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the member in that error.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mParentDepartmentTv = Utils.findRequiredViewAsType(source, R.id.parent_department_tv, "field 'mParentDepartmentTv'", TextView.class);
    target.mAdminTv = Utils.findRequiredViewAsType(source, R.id.admin_tv, "field 'mAdminTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_department_layout, "method 'onViewClicked'");
    parentDepartmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.admin_layout, "method 'onViewClicked'");
    adminLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
    // A tap that arrives before the previous one has been handled is dropped, as on the other
    // three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditDepartmentActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mParentDepartmentTv = null;
    target.mAdminTv = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back at
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    parentDepartmentLayoutView.setOnClickListener(null);
    parentDepartmentLayoutView = null;
    adminLayoutView.setOnClickListener(null);
    adminLayoutView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
