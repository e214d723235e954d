/*
 * Stores the title view in the activity and forwards back-button clicks to onViewClicked. The
 * button is kept so unbind() can remove its listener.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the title of CheckStaffStatisticsActivity and routes its back button to onViewClicked.
 */
public class CheckStaffStatisticsActivity_ViewBinding implements Unbinder {
  private CheckStaffStatisticsActivity target;

  private View viewBackIv;

  @UiThread
  public CheckStaffStatisticsActivity_ViewBinding(CheckStaffStatisticsActivity target) {
    // Searches from the decor view, so it may only be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckStaffStatisticsActivity_ViewBinding(final CheckStaffStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if title_tv is missing or is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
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
    CheckStaffStatisticsActivity target = this.target;
    // A second unbind() throws here; the first one clears target before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
