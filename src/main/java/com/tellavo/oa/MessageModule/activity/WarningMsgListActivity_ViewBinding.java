/*
 * Binds WarningMsgListActivity's recycler view and forwards back-button clicks to its
 * onViewClicked. It keeps the button in view2131230910 so unbind can detach the listener.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class WarningMsgListActivity_ViewBinding implements Unbinder {
  private WarningMsgListActivity target;

  private View view2131230910;

  @UiThread
  public WarningMsgListActivity_ViewBinding(WarningMsgListActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningMsgListActivity_ViewBinding(final WarningMsgListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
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
    WarningMsgListActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw. Afterwards mRecyclerView is
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
