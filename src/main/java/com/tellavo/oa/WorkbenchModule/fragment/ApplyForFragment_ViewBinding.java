/*
 * Connects ApplyForFragment to its layout. The constructor finds each of the seven clickable views
 * in the source view, keeps them in fields and sends their clicks to onViewClicked. unbind
 * detaches those listeners and drops the references. The constructor must run before any click can
 * arrive, and unbind may run only once.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class ApplyForFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  private ApplyForFragment target;

  /**
   * Held only so unbind can remove the listener that each view was given.
   */
  private View closeIvView;
  private View leaveLayoutView;
  private View reissueCardLayoutView;
  private View weekOvertimeLayoutView;
  private View onBusinessLayoutView;
  private View goOutLayoutView;
  private View recordLayoutView;

  /**
   * Runs on the UI thread against the fragment's inflated root, which is passed in as source.
   */
  @UiThread
  public ApplyForFragment_ViewBinding(final ApplyForFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view funnels into the same method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_layout, "method 'onViewClicked'");
    leaveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reissue_card_layout, "method 'onViewClicked'");
    reissueCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_overtime_layout, "method 'onViewClicked'");
    weekOvertimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_business_layout, "method 'onViewClicked'");
    onBusinessLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_out_layout, "method 'onViewClicked'");
    goOutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_layout, "method 'onViewClicked'");
    recordLayoutView = view;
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
    // A second unbind fails with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding, and nulling
    // the fields releases the views.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    leaveLayoutView.setOnClickListener(null);
    leaveLayoutView = null;
    reissueCardLayoutView.setOnClickListener(null);
    reissueCardLayoutView = null;
    weekOvertimeLayoutView.setOnClickListener(null);
    weekOvertimeLayoutView = null;
    onBusinessLayoutView.setOnClickListener(null);
    onBusinessLayoutView = null;
    goOutLayoutView.setOnClickListener(null);
    goOutLayoutView = null;
    recordLayoutView.setOnClickListener(null);
    recordLayoutView = null;
  }
}
