/*
 * Connects the submit screen's views. It looks up the title layout and the company name text into
 * the activity's fields, and routes clicks on the option, cancel and refresh views to
 * onViewClicked through debounced listeners. unbind reverses all of this and may run only once.
 */
package com.tellavo.oa.HomeModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class JoinSubmitActivity_ViewBinding implements Unbinder {
  private JoinSubmitActivity target;

  private View view2131230967;

  private View view2131231743;

  private View view2131231951;

  @UiThread
  public JoinSubmitActivity_ViewBinding(JoinSubmitActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinSubmitActivity_ViewBinding(final JoinSubmitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has another type, rather than
    // leaving the field null.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option_tv, "method 'onViewClicked'");
    view2131231743 = view;
    // The debounced listener drops rapid repeat taps, so one quick double tap does not send the
    // same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    view2131231951 = view;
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
    JoinSubmitActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mCompanyNameTv = null;

    // Removing the listeners stops these views from holding references back to the activity.
    view2131231743.setOnClickListener(null);
    view2131231743 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231951.setOnClickListener(null);
    view2131231951 = null;
  }
}
