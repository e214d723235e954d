/*
 * Connects NoticeDetailActivity's ButterKnife fields and back handler to views in its layout. The
 * constructor assigns the four text views and the media recycler view into the activity. It gives
 * the back view a debouncing listener that calls the no-argument onViewClicked. unbind, allowed
 * only once, clears those fields and removes the listener.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View view2131230910;

  /**
   * Without an explicit source view, lookups run against the activity window's decor view.
   */
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, so the layout
    // must provide all of these ids.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAuthorTv = Utils.findRequiredViewAsType(source, R.id.author_tv, "field 'mAuthorTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target method takes no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mAuthorTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mRecyclerView = null;

    // Removing the listener drops its captured reference to the activity along with the stored
    // view.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
