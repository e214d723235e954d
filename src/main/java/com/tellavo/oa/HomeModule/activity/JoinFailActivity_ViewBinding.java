/*
 * Injects JoinFailActivity's title layout and company-name text view, and routes clicks on the
 * options, try-again and cancel views to onViewClicked. Each clickable view is kept so unbind can
 * detach its listener. unbind also nulls the injected fields and can run only once.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class JoinFailActivity_ViewBinding implements Unbinder {
  private JoinFailActivity target;

  private View optionTvView;
  private View tryTvView;
  private View cancelTvView;

  /**
   * Uses the activity's window decor view as the lookup root.
   */
  public JoinFailActivity_ViewBinding(JoinFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinFailActivity_ViewBinding(JoinFailActivity target, View source) {
    this.target = target;

    View view;
    // mTitleLayout is the anchor the options popup drops down from, so this view must exist in the
    // layout.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.option_tv, "method 'onViewClicked'");
    optionTvView = view;
    // Debounced, so rapid repeat taps do not start duplicate requests or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_tv, "method 'onViewClicked'");
    tryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinFailActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mCompanyNameTv = null;

    // Clears listeners and view references so they stop holding the activity after unbinding.
    optionTvView.setOnClickListener(null);
    optionTvView = null;
    tryTvView.setOnClickListener(null);
    tryTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
