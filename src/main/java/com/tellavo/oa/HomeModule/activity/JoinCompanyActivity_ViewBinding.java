/*
 * Connects JoinCompanyActivity's back, logout, invite-code and scan views to its onViewClicked
 * through debounced click listeners. No fields are injected, only listeners. Each bound view is
 * kept so unbind can detach it, and unbind works only once.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class JoinCompanyActivity_ViewBinding implements Unbinder {
  private JoinCompanyActivity target;

  private View backIvView;
  private View logoutTvView;
  private View companyCodeLayoutView;
  private View scanQrLayoutView;

  /**
   * Looks views up from the activity's window decor view.
   */
  public JoinCompanyActivity_ViewBinding(JoinCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinCompanyActivity_ViewBinding(JoinCompanyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // All four listeners forward to the same onViewClicked, which branches on the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onViewClicked'");
    logoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_code_layout, "method 'onViewClicked'");
    companyCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_layout, "method 'onViewClicked'");
    scanQrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinCompanyActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the activity held through the views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
    companyCodeLayoutView.setOnClickListener(null);
    companyCodeLayoutView = null;
    scanQrLayoutView.setOnClickListener(null);
    scanQrLayoutView = null;
  }
}
