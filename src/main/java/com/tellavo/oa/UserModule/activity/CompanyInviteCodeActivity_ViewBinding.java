/*
 * Links CompanyInviteCodeActivity to its layout by filling mIdTv and sending debounced clicks from
 * the back and copy views to onViewClicked. unbind undoes this once and throws if it is called
 * again.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class CompanyInviteCodeActivity_ViewBinding implements Unbinder {
  private CompanyInviteCodeActivity target;

  private View view2131230910;

  private View view2131231123;

  public CompanyInviteCodeActivity_ViewBinding(CompanyInviteCodeActivity target) {
    // Searches from the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyInviteCodeActivity_ViewBinding(final CompanyInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if id_tv is absent or is not a TextView.
    target.mIdTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'mIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the rest makes a second unbind fail fast with
    // IllegalStateException.
    CompanyInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdTv = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
  }
}
