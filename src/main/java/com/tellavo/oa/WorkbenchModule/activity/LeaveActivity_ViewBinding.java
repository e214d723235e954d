/*
 * Fills LeaveActivity's view fields from its layout and sends six clickable views to the
 * activity's onViewClicked, which switches on the view id: back, leave type, start date, end date,
 * submit and department. Several field names differ from their ids, such as mDescriptionEt on
 * title_et and mRecyclerView on camera_rl, so renaming a layout id means changing the matching
 * line here. The binding holds the activity and each clickable view until unbind clears them, and
 * unbind can be called only once.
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

/**
 * Binds the views and click handlers of LeaveActivity. Every id is required, so a layout missing
 * any of them fails when the binding is created.
 */
public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, so it doubles as the flag that rejects a
   * second unbind.
   */
  private LeaveActivity target;

  /**
   * Each clickable view is stored only so unbind can take its listener off, because every listener
   * captures the activity.
   */
  private View viewBackIv;
  private View viewSelectTypeLayout;
  private View viewStartDateLayout;
  private View viewEndDateLayout;
  private View viewSubmitTv;
  private View viewSelectDepartmentLayout;

  @UiThread
  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Resolves ids against the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted field name in its message, if title_et is
    // missing or is not an EditText. Every following lookup behaves the same way, so the first
    // missing id stops the binding and leaves the later fields unset.
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mDescriptionEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.camera_rl, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mSharedView = Utils.findRequiredViewAsType(source, R.id.shared_iv, "field 'mSharedView'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.leave_duration_tv, "field 'mDurationTv'", TextView.class);
    target.mFlowTipsTv = Utils.findRequiredViewAsType(source, R.id.flow_tips_tv, "field 'mFlowTipsTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerView, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // Clicks pass through Butter Knife's shared debounce. After one click, any other click on any
    // debounced view is dropped until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    viewSelectTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_layout, "method 'onViewClicked'");
    viewStartDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_layout, "method 'onViewClicked'");
    viewEndDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit_tv is looked up once and used twice: as the mSubmitTv field after a TextView cast,
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveActivity target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionEt = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mSharedView = null;
    target.mDurationTv = null;
    target.mFlowTipsTv = null;
    target.mFlowRecyclerView = null;
    target.mSubmitTv = null;
    target.mStartDateTv = null;
    target.mEndDateTv = null;
    target.mTypeTv = null;
    target.mDepartmentTv = null;

    // Each listener is removed before its reference is dropped, because the views may outlive this
    // binding and the listeners still point at the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSelectTypeLayout.setOnClickListener(null);
    viewSelectTypeLayout = null;
    viewStartDateLayout.setOnClickListener(null);
    viewStartDateLayout = null;
    viewEndDateLayout.setOnClickListener(null);
    viewEndDateLayout = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewSelectDepartmentLayout.setOnClickListener(null);
    viewSelectDepartmentLayout = null;
  }
}
