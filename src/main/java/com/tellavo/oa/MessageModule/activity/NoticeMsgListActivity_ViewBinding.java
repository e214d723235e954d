/*
 * Connects NoticeMsgListActivity to its layout. The constructor looks up the recycler view and the
 * back button, stores the list in the activity's field, and routes back-button clicks through a
 * debouncing listener to onViewClicked. unbind drops those references and the click listener, and
 * may run only once.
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

public class NoticeMsgListActivity_ViewBinding implements Unbinder {
  private NoticeMsgListActivity target;

  private View backIvView;

  @UiThread
  public NoticeMsgListActivity_ViewBinding(NoticeMsgListActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMsgListActivity_ViewBinding(final NoticeMsgListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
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
  @CallSuper
  public void unbind() {
    NoticeMsgListActivity target = this.target;
    // A second unbind finds target null and throws, because the references were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
