/*
 * Binds FeePaymentListActivity's views to its fields and sends clicks on three of them to the
 * activity's onViewClicked, then undoes both in unbind. The constructor looks up each id in the
 * given root view, stores the view on the target, and keeps the three clickable views in its own
 * fields so unbind can detach their listeners. unbind may run only once per binding; a second call
 * throws.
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

public class FeePaymentListActivity_ViewBinding implements Unbinder {
  private FeePaymentListActivity target;

  /**
   * Keeps the clear view so unbind can remove its listener; the next two fields do the same for
   * the back and add views.
   */
  private View view2131231023;

  private View view2131230910;

  private View view2131230798;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * window.
   */
  public FeePaymentListActivity_ViewBinding(FeePaymentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeePaymentListActivity_ViewBinding(final FeePaymentListActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // The clear view is looked up once and used both as a field and as a click source; the
    // description names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onViewClicked
    // with the clicked view.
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
    // The back and add views are only click sources, so no field on the target holds them.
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
  public void unbind() {
    FeePaymentListActivity target = this.target;
    // Copying target to a local and nulling it first makes a repeated unbind fail at once instead
    // of clearing the fields again.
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

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
