/*
 * Finds the name text and the QR image for CompanyQrCodeActivity and hooks the back button to its
 * click handler through a debouncing listener. unbind clears all three and fails if called again.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the company name and QR image of CompanyQrCodeActivity and routes its back button to
 * onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class CompanyQrCodeActivity_ViewBinding implements Unbinder {
  private CompanyQrCodeActivity target;
  private View backIvView;

  public CompanyQrCodeActivity_ViewBinding(CompanyQrCodeActivity target) {
    // The decor view as source lets the search cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyQrCodeActivity_ViewBinding(final CompanyQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'mQrCodeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyQrCodeActivity target = this.target;
    // A cleared target marks an earlier unbind, so a repeated call throws rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mQrCodeIv = null;

    // Detaching the listener drops the view's hold on the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
