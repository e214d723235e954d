/*
 * Finds back_iv under a root view and gives it a debounced listener that calls
 * AppProtocolActivity.onViewClicked, which finishes the screen; unbind takes the listener off
 * again.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Connects only the back button to AppProtocolActivity.onViewClicked; no fields are bound.
 */
public class AppProtocolActivity_ViewBinding implements Unbinder {
  private AppProtocolActivity target;
  private View backIvView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * lookup throws.
   */
  public AppProtocolActivity_ViewBinding(AppProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppProtocolActivity_ViewBinding(final AppProtocolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AppProtocolActivity target = this.target;
    // A second unbind throws here, before the already null backIvView could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
