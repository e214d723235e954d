/*
 * Binds an InputStaffActivity to its layout by id lookup. The name, phone and department views go
 * into the activity's fields. The back, department, save-and-continue and save views get click
 * listeners that all forward to the activity's single onViewClicked handler. Those four views are
 * also kept here so unbind can detach them. unbind may run only once; afterwards the bound fields
 * are null and no click reaches the activity.
 */
package com.tellavo.oa.UserModule.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class InputStaffActivity_ViewBinding implements Unbinder {
  private InputStaffActivity target;

  private View backIvView;
  private View departmentLayoutView;
  private View saveContinueTvView;
  private View saveTvView;

  @UiThread
  public InputStaffActivity_ViewBinding(InputStaffActivity target) {
    // Uses the window's decor view as the lookup root, so each id must exist somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputStaffActivity_ViewBinding(final InputStaffActivity target, View source) {
    this.target = target;

    // The description string only names the binding in the exception raised when the id is missing
    // or the view has a different type.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener ignores a click that arrives in the same main-loop pass as an
    // earlier accepted one, then calls onViewClicked, which tells the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_layout, "method 'onViewClicked'");
    departmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_continue_tv, "method 'onViewClicked'");
    saveContinueTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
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
    InputStaffActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mDepartmentTv = null;

    // Removing each listener releases the anonymous class holding the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    departmentLayoutView.setOnClickListener(null);
    departmentLayoutView = null;
    saveContinueTvView.setOnClickListener(null);
    saveContinueTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
