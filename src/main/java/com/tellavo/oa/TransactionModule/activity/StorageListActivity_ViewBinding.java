/*
 * Binds StorageListActivity's views from its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also routes taps on the clear, back and add
 * icons to the activity's onViewClicked. unbind undoes both, nulling the fields and detaching the
 * click listeners, and may run only once per binding.
 */
package com.tellavo.oa.TransactionModule.activity;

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

public class StorageListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it both as the "already cleared" marker and to reach the
   * fields it nulls.
   */
  private StorageListActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners; back and add
   * have no activity field of their own.
   */
  private View clearIvView;
  private View backIvView;
  private View addIvView;

  public StorageListActivity_ViewBinding(StorageListActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  public StorageListActivity_ViewBinding(final StorageListActivity target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // findRequiredView throws if the id is absent, with the quoted text naming the field and
    // method involved. The same view is then cast for the field and given the click listener.
    View view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives right after one it has just
    // handled, so one press reaches onViewClicked once. All three icons share that handler, which
    // tells them apart by the view passed in.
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
  public void unbind() {
    StorageListActivity target = this.target;
    // A second unbind fails here instead of touching an already cleared activity.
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

    // Removing the listeners drops the anonymous classes' references to the activity.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
