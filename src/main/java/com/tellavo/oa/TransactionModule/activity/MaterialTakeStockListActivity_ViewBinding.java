/*
 * Finds the stock-take list screen's views inside a view tree and stores them in the activity's
 * fields. The views are a search box, a clear icon, a pager, five radio buttons, their radio group
 * and an indicator layout. Clicks on the clear, back and add icons all go to the activity's one
 * onViewClicked handler. The two-argument constructor does every lookup at once and stops with an
 * exception if a required view is absent or of the wrong class. unbind then nulls those fields and
 * detaches the three listeners this object kept.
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

public class MaterialTakeStockListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity's fields to clear; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private MaterialTakeStockListActivity target;

  private View view2131231023;

  private View view2131230910;

  private View view2131230798;

  public MaterialTakeStockListActivity_ViewBinding(MaterialTakeStockListActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialTakeStockListActivity_ViewBinding(final MaterialTakeStockListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'",
        EditText.class);
    // clear_iv is both a field and a click source, so it is fetched once as a plain View, cast for
    // the field, and remembered for listener removal.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    // The debouncing listener ignores a further click that arrives before the previous click's
    // re-enable step has run on the main thread, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    // back_iv and add_iv have no activity field; they are bound only for clicks and held here so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialTakeStockListActivity target = this.target;
    // Clearing the target before the fields means any later unbind call lands here and throws.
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

    // Only the three views that got listeners were kept, so only they are detached; the other
    // views just lose the activity's reference.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
