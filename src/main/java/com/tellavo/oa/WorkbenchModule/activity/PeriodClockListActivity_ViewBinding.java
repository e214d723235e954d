/*
 * Connects PeriodClockListActivity to its layout by looking up five required views into the
 * activity's fields. It also sends clicks on the back, previous-period and next-period views to
 * onViewClicked through debouncing listeners. The three clickable views are kept in fields so that
 * unbind can remove their listeners. unbind clears the activity's fields and the listeners, and
 * throws if it is called a second time.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class PeriodClockListActivity_ViewBinding implements Unbinder {
  private PeriodClockListActivity target;

  private View view7f0800be;
  private View view7f0802fd;
  private View view7f080392;

  @UiThread
  public PeriodClockListActivity_ViewBinding(PeriodClockListActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeriodClockListActivity_ViewBinding(final PeriodClockListActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails here with a message naming the field,
    // instead of leaving a null field behind.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPeriodTv = Utils.findRequiredViewAsType(source, R.id.period_tv, "field 'mPeriodTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0800be = view;
    // Each click view gets its own debouncing listener, and all of them share the one
    // onViewClicked handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_period_tv, "method 'onViewClicked'");
    view7f0802fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_period_tv, "method 'onViewClicked'");
    view7f080392 = view;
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
    PeriodClockListActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTipsTv = null;
    target.mTabLayout = null;
    target.mPeriodTv = null;
    target.mViewPager = null;

    // Removing the listeners drops their references to the target activity.
    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
    view7f0802fd.setOnClickListener(null);
    view7f0802fd = null;
    view7f080392.setOnClickListener(null);
    view7f080392 = null;
  }
}
