/*
 * Connects WeekOvertimeActivity to its layout. The constructor looks up each bound view in the
 * source view, stores it in the activity's fields, and attaches click listeners that forward to
 * onViewClicked. The six clickable views are also kept here, so unbind can detach their listeners
 * and clear both the activity's fields and its own references. After that, a second unbind throws.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class WeekOvertimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private WeekOvertimeActivity target;

  private View viewSubmit;
  private View viewBack;
  private View viewSelectType;
  private View viewStartDate;
  private View viewEndDate;
  private View viewSelectDepartment;

  @UiThread
  public WeekOvertimeActivity_ViewBinding(WeekOvertimeActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekOvertimeActivity_ViewBinding(final WeekOvertimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing or is of
    // another type, so a layout that drops one of these views breaks at bind time rather than at
    // first use.
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mFlowTipsTv = Utils.findRequiredViewAsType(source, R.id.flow_tips_tv, "field 'mFlowTipsTv'", TextView.class);
    // submit_tv is both a field and a click target, so it is fetched once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so quick repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining click targets have no field and are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    viewSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_layout, "method 'onViewClicked'");
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_layout, "method 'onViewClicked'");
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_department_layout, "method 'onViewClicked'");
    viewSelectDepartment = view;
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
    WeekOvertimeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTypeTv = null;
    target.mStartDateTv = null;
    target.mEndDateTv = null;
    target.mDurationTv = null;
    target.mDescriptionEt = null;
    target.mDepartmentTv = null;
    target.mFlowRecyclerView = null;
    target.mFlowTipsTv = null;
    target.mSubmitTv = null;

    // Each stored view loses its listener, so it no longer refers back to the activity through the
    // anonymous listener.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectType.setOnClickListener(null);
    viewSelectType = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewSelectDepartment.setOnClickListener(null);
    viewSelectDepartment = null;
  }
}
