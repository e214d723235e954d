/*
 * Connects OutputReportingListActivity's layout to its view fields and its click handler, and
 * takes that connection apart again. The constructors look up each id under a root view and store
 * the result in the activity. The clickable views get a debouncing listener that forwards to
 * onViewClicked, and those views are also kept here so unbind can detach them. unbind must follow
 * the constructor and may run only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class OutputReportingListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private OutputReportingListActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can remove it.
   */
  private View backIvView;
  private View addIvView;
  /**
   * clear_iv is also the activity's mClearIv, but unbind nulls that field before removing
   * listeners, so this copy is what still reaches the view.
   */
  private View clearIvView;

  @UiThread
  public OutputReportingListActivity_ViewBinding(OutputReportingListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutputReportingListActivity_ViewBinding(final OutputReportingListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception ButterKnife raises when the id is absent or
    // the view has another type.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // clear_iv is both a field and a click source, so it is fetched once as a plain View and then
    // cast, letting the same instance take the listener.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked tells the sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAllRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'mAllRb'", RadioButton.class);
    target.mWaitingRb = Utils.findRequiredViewAsType(source, R.id.waiting_rb, "field 'mWaitingRb'", RadioButton.class);
    target.mDoneRb = Utils.findRequiredViewAsType(source, R.id.done_rb, "field 'mDoneRb'", RadioButton.class);
    target.mCarbonCopyRb = Utils.findRequiredViewAsType(source, R.id.carbon_copy_rb, "field 'mCarbonCopyRb'", RadioButton.class);
    target.mIStartedRb = Utils.findRequiredViewAsType(source, R.id.i_started_rb, "field 'mIStartedRb'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    addIvView = view;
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
    OutputReportingListActivity target = this.target;
    // A second unbind throws instead of calling into views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearIv = null;
    target.mViewPager = null;
    target.mAllRb = null;
    target.mWaitingRb = null;
    target.mDoneRb = null;
    target.mCarbonCopyRb = null;
    target.mIStartedRb = null;
    target.mRadioGroup = null;
    target.mIndicatorLayout = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
  }
}
