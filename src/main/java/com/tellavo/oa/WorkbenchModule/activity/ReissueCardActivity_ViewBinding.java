/*
 * Fills ReissueCardActivity's date, department, description, flow list, flow tip and submit fields
 * from its layout. It also makes the back, date, department and submit views call the activity's
 * onViewClicked. The constructor has to run before the activity reads any of these fields. unbind
 * nulls them, removes all four listeners and fails if called a second time.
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

/**
 * Binds the views and click handlers of ReissueCardActivity. Every id is required, so a layout
 * missing any of them fails when the binding is created.
 */
public class ReissueCardActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null here means the bindings were already cleared.
   */
  private ReissueCardActivity target;

  /**
   * References kept only for unbind, which strips each listener so the anonymous listeners stop
   * holding the activity.
   */
  private View viewBackIv;
  private View viewSelectDateLayout;
  private View viewSelectDepartmentLayout;
  private View viewSubmitTv;

  @UiThread
  public ReissueCardActivity_ViewBinding(ReissueCardActivity target) {
    // Looks ids up in the window's decor view, which holds them only once the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReissueCardActivity_ViewBinding(final ReissueCardActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text goes into the exception message when date_tv is absent or is not a TextView.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerView, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mFlowTipsTv = Utils.findRequiredViewAsType(source, R.id.flow_tips_tv, "field 'mFlowTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // The debounce is shared across Butter Knife listeners, so a click on any bound view is
    // skipped until the re-enable posted by the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    viewSelectDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_department_layout, "method 'onViewClicked'");
    viewSelectDepartmentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    // One lookup of submit_tv serves both the mSubmitTv field, cast to TextView, and the click
    // listener.
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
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
    ReissueCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mDepartmentTv = null;
    target.mDescriptionEt = null;
    target.mFlowRecyclerView = null;
    target.mFlowTipsTv = null;
    target.mSubmitTv = null;

    // Listeners are cleared before the references are dropped, since afterwards the binding can no
    // longer reach these views.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSelectDateLayout.setOnClickListener(null);
    viewSelectDateLayout = null;
    viewSelectDepartmentLayout.setOnClickListener(null);
    viewSelectDepartmentLayout = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
