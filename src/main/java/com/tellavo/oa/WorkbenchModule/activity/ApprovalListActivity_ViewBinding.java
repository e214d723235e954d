/*
 * Wires an ApprovalListActivity to its layout. Ten views are stored straight into the activity's
 * fields. Three clickable views forward clicks to onViewClicked(View), which tells them apart by
 * id. The clear icon is both a field and a click source, so it is found once and cast. The three
 * clickable views are kept here so unbind() can remove their listeners after clearing the
 * activity's fields.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the views and click handlers of ApprovalListActivity. Every id is required, so a layout
 * missing any of them fails when the binding is created.
 */
public class ApprovalListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() fails on that null.
   */
  private ApprovalListActivity target;

  /**
   * Held only for unbind(), to remove the listeners set in the constructor.
   */
  private View viewBackIv;
  private View viewClearIv;
  private View viewFiltrateLayout;

  /**
   * Searches from the window's decor view, so it must run after the content view has been set.
   */
  @UiThread
  public ApprovalListActivity_ViewBinding(ApprovalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalListActivity_ViewBinding(final ApprovalListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mFiltrateTv = Utils.findRequiredViewAsType(source, R.id.filtrate_tv, "field 'mFiltrateTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mWaitingRb = Utils.findRequiredViewAsType(source, R.id.waiting_rb, "field 'mWaitingRb'", RadioButton.class);
    target.mDoneRb = Utils.findRequiredViewAsType(source, R.id.done_rb, "field 'mDoneRb'", RadioButton.class);
    target.mCarbonCopyRb = Utils.findRequiredViewAsType(source, R.id.carbon_copy_rb, "field 'mCarbonCopyRb'", RadioButton.class);
    target.mIStartedRb = Utils.findRequiredViewAsType(source, R.id.i_started_rb, "field 'mIStartedRb'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // Debouncing drops a click that comes before clicks are re-enabled after the previous one, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One lookup serves both the mClearIv field and the click listener; the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored.
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    viewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_layout, "method 'onViewClicked'");
    viewFiltrateLayout = view;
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
    ApprovalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mFiltrateTv = null;
    target.mViewPager = null;
    target.mWaitingRb = null;
    target.mDoneRb = null;
    target.mCarbonCopyRb = null;
    target.mIStartedRb = null;
    target.mRadioGroup = null;
    target.mIndicatorLayout = null;

    // Each anonymous listener still holds the activity, so removing them keeps the views from
    // keeping it reachable.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;
    viewFiltrateLayout.setOnClickListener(null);
    viewFiltrateLayout = null;
  }
}
