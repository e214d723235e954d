/*
 * Binds WarningListActivity's pager, both radio buttons, the radio group and the indicator layout
 * from its view hierarchy. It also routes clicks on the back button to onViewClicked, keeping that
 * button in view2131230910 so unbind can remove the listener.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class WarningListActivity_ViewBinding implements Unbinder {
  private WarningListActivity target;

  private View view2131230910;

  @UiThread
  public WarningListActivity_ViewBinding(WarningListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningListActivity_ViewBinding(final WarningListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if any id is missing or belongs to a view of another type, naming the field in the
    // message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mHandlerIsMyRb = Utils.findRequiredViewAsType(source, R.id.handler_is_my_rb, "field 'mHandlerIsMyRb'", RadioButton.class);
    target.mIReceivedRb = Utils.findRequiredViewAsType(source, R.id.i_received_rb, "field 'mIReceivedRb'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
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
    WarningListActivity target = this.target;
    // A second unbind throws because target was cleared on the first. After unbind the activity's
    // view fields are null, and its back button no longer holds a listener that reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHandlerIsMyRb = null;
    target.mIReceivedRb = null;
    target.mRadioGroup = null;
    target.mIndicatorLayout = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
