/*
 * Finds the clock-in and statistics tab views, stores each in the activity and gives each a
 * debouncing listener. Each listener passes the clicked view on to onViewClicked as a TabBarView.
 * Both views are kept so unbind() can clear the fields and remove the listeners.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.TabBarView;

/**
 * Binds ClockInActivity's two tab bar views and routes their clicks to onViewClicked; unbind must
 * run once per binding.
 */
public class ClockInActivity_ViewBinding implements Unbinder {
  private ClockInActivity target;

  private View viewClockInView;
  private View viewStatisticsView;

  @UiThread
  public ClockInActivity_ViewBinding(ClockInActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInActivity_ViewBinding(final ClockInActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clock_in_view, "field 'mClockInView' and method 'onViewClicked'");
    // The same view is both a field and a click source, so it is found once and cast to
    // TabBarView; the cast throws if the layout uses another type.
    target.mClockInView = Utils.castView(view, R.id.clock_in_view, "field 'mClockInView'", TabBarView.class);
    viewClockInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the TabBarView that onViewClicked takes, with an
        // error message naming both methods if the cast fails.
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_view, "field 'mStatisticsView' and method 'onViewClicked'");
    target.mStatisticsView = Utils.castView(view, R.id.statistics_view, "field 'mStatisticsView'", TabBarView.class);
    viewStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInActivity target = this.target;
    // Calling unbind() twice throws here instead of reaching the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClockInView = null;
    target.mStatisticsView = null;

    viewClockInView.setOnClickListener(null);
    viewClockInView = null;
    viewStatisticsView.setOnClickListener(null);
    viewStatisticsView = null;
  }
}
