/*
 * Connects CompanyManagementActivity to its views. The constructor finds the name text and the
 * five clickable views in the source view. It stores each clickable view and gives it a debouncing
 * listener that forwards to the activity's single click handler, which tells them apart by id.
 * unbind reverses this and works only once, because target is cleared on the first call.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the company name of CompanyManagementActivity and routes its back button and four entries
 * to onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class CompanyManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CompanyManagementActivity target;
  private View backIvView;
  private View companyNameLayoutView;
  private View logoLayoutView;
  private View inviteCodeLayoutView;
  private View qrCodeLayoutView;

  public CompanyManagementActivity_ViewBinding(CompanyManagementActivity target) {
    // Without an explicit source, the whole window is searched, from its decor view down.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyManagementActivity_ViewBinding(final CompanyManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, and the quoted text names the
    // field or method in that error.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_name_layout, "method 'onViewClicked'");
    companyNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_layout, "method 'onViewClicked'");
    logoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_code_layout, "method 'onViewClicked'");
    inviteCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_layout, "method 'onViewClicked'");
    qrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    companyNameLayoutView.setOnClickListener(null);
    companyNameLayoutView = null;
    logoLayoutView.setOnClickListener(null);
    logoLayoutView = null;
    inviteCodeLayoutView.setOnClickListener(null);
    inviteCodeLayoutView = null;
    qrCodeLayoutView.setOnClickListener(null);
    qrCodeLayoutView = null;
  }
}
