/*
 * Finds the views of a screen with a search box, a pager, a radio-button row and an indicator
 * layout, and stores them into the activity's fields. It also attaches click handlers to the
 * clear, back and add icons, and all three forward to the activity's one onViewClicked. Calling
 * unbind reverses this by nulling the fields and detaching the handlers.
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

public class ProjectEstablishmentListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the sign that bindings were
   * already cleared.
   */
  private ProjectEstablishmentListActivity target;

  private View clearIvView;

  /**
   * The back and add icons have no field on the activity, so this reference and addIvView are the
   * only handles unbind has for detaching their listeners.
   */
  private View backIvView;

  private View addIvView;

  public ProjectEstablishmentListActivity_ViewBinding(ProjectEstablishmentListActivity target) {
    // Searches the window's decor view, so the layout must already be set, or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectEstablishmentListActivity_ViewBinding(final ProjectEstablishmentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // Fetched once as a plain View because it feeds both the mClearIv field and a click handler;
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    // A debouncing listener ignores further clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so a fast double tap reaches onViewClicked once.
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
    ProjectEstablishmentListActivity target = this.target;
    // A second unbind call fails here instead of detaching listeners from views it no longer owns.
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

    // Listeners are removed through the stored views rather than the activity fields, which are
    // already null by this point.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
