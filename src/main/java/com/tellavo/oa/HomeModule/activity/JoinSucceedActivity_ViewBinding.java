/*
 * Binds the success screen: it fills the company name field and routes debounced clicks on the
 * submit view to onViewClicked, which takes no view argument. unbind clears both and throws if it
 * is called a second time.
 */
package com.tellavo.oa.HomeModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class JoinSucceedActivity_ViewBinding implements Unbinder {
  private JoinSucceedActivity target;

  private View view2131232250;

  @UiThread
  public JoinSucceedActivity_ViewBinding(JoinSucceedActivity target) {
    // Uses the window's decor view as the root to search, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinSucceedActivity_ViewBinding(final JoinSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyNameTv = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbinding.
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
