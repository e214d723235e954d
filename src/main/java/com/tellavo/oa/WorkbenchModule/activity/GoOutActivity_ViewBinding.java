/*
 * Copies the views of GoOutActivity's layout into its fields and routes five clickable views to
 * the activity's onViewClicked, which tells them apart by the clicked view's id. The binding keeps
 * the activity and each clickable view so that unbind can later null the fields and drop the
 * listeners. The constructor must run before the activity touches any of those fields, and unbind
 * may run only once.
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
 * Binds the views and click handlers of GoOutActivity. Every id is required, so a layout missing
 * any of them fails when the binding is created.
 */
public class GoOutActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private GoOutActivity target;

  /**
   * Kept only so unbind can remove the listener from each clickable view. The listeners capture
   * the activity, so leaving them set would keep it reachable from the view tree.
   */
  private View viewBackIv;
  private View viewSubmitTv;
  private View viewStartDateLayout;
  private View viewEndDateLayout;
  private View viewSelectDepartmentLayout;

  @UiThread
  public GoOutActivity_ViewBinding(GoOutActivity target) {
    // Searches the whole window's decor view, so this form only finds the ids after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoOutActivity_ViewBinding(final GoOutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type. The quoted text only feeds that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSharedView = Utils.findRequiredViewAsType(source, R.id.shared_view, "field 'mSharedView'", ImageView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mFlowTipsTv = Utils.findRequiredViewAsType(source, R.id.flow_tips_tv, "field 'mFlowTipsTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // DebouncingOnClickListener ignores a click that comes before the re-enable it posts after the
    // previous click has run. That flag is shared by all such listeners, so two quick taps on
    // different views reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    // The submit view is both a field and a click source, so one lookup serves both, and the cast
    // checks that it is a TextView.
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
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
    GoOutActivity target = this.target;
    // Because target is cleared first, any later call fails here instead of reaching view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSharedView = null;
    target.mFlowRecyclerView = null;
    target.mSubmitTv = null;
    target.mStartDateTv = null;
    target.mEndDateTv = null;
    target.mDurationTv = null;
    target.mDescriptionEt = null;
    target.mDepartmentTv = null;
    target.mFlowTipsTv = null;
    target.mScrollView = null;

    // Each listener is removed before its reference is dropped, since after that the binding can
    // no longer reach the view.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewStartDateLayout.setOnClickListener(null);
    viewStartDateLayout = null;
    viewEndDateLayout.setOnClickListener(null);
    viewEndDateLayout = null;
    viewSelectDepartmentLayout.setOnClickListener(null);
    viewSelectDepartmentLayout = null;
  }
}
