/*
 * Connects ReimbursementListActivity's annotated fields to views found by id under a root view,
 * and sends taps on the clear, back and add icons to onViewClicked through debouncing listeners.
 * The one-argument constructor uses the window's decor view as that root. unbind sets every bound
 * field to null and removes the three click listeners. Because target is cleared on the first
 * call, a second call throws IllegalStateException.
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

public class ReimbursementListActivity_ViewBinding implements Unbinder {
  private ReimbursementListActivity target;

  /**
   * These three fields hold the clickable views (clear, back and add, in that order) so unbind can
   * remove their listeners.
   */
  private View view2131231023;

  private View view2131230910;

  private View view2131230798;

  @UiThread
  public ReimbursementListActivity_ViewBinding(ReimbursementListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimbursementListActivity_ViewBinding(final ReimbursementListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has the wrong type.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The clear icon is looked up once and used twice: as the mClearIv field and as a click
    // target.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The back and add icons are click targets only, so they are stored here but never assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    view2131230798 = view;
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
    ReimbursementListActivity target = this.target;
    // A null target means unbind already ran.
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

    // Removing the listeners drops their references to the activity held inside the inner classes.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
