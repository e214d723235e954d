/*
 * Links the purchase plan list layout to its activity. It assigns the search box, the pager, the
 * five tab radio buttons, the radio group and the indicator layout to the activity's fields.
 * Clicks on the clear, back and add icons are routed to onViewClicked, which switches on the view
 * id. unbind may run only once; it nulls those fields and removes the three listeners.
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

public class PurchasePlanListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null makes any later unbind throw.
   */
  private PurchasePlanListActivity target;

  private View clearIvView;

  private View backView;

  private View addIvView;

  /**
   * Searches the whole window from its decor view, so the content view must already be set, or the
   * required lookups throw.
   */
  public PurchasePlanListActivity_ViewBinding(PurchasePlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchasePlanListActivity_ViewBinding(final PurchasePlanListActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // clear_iv is needed both as the field mClearIv and as a click target. It is found once, cast
    // to ImageView for the field, and the raw view is kept to remove its listener later.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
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
    // back_iv and add_iv have no field on the activity; only their listeners are set, and they are
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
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
    PurchasePlanListActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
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

    // Listeners are detached because each one captures the activity, which would otherwise stay
    // reachable from these views.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
