/*
 * Connects AboutActivity to its layout. The constructor looks up the version text and logo image
 * and stores them in the activity's fields. It then gives the privacy, user-agreement and back
 * views a debouncing click listener that passes the tapped view to onViewClicked. Each clickable
 * view is kept in a field so unbind can detach its listener later, and unbind may run once only.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected and refused.
   */
  private AboutActivity target;

  private View view2131231845;

  private View view2131232432;

  private View view2131230910;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window through its decor view, so every id looked up must exist in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
    view2131231845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
    view2131232432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mLogoIv = null;

    view2131231845.setOnClickListener(null);
    view2131231845 = null;
    view2131232432.setOnClickListener(null);
    view2131232432 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
