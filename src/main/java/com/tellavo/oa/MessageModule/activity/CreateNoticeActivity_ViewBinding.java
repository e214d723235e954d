/*
 * Connects CreateNoticeActivity's view fields and click handler to the views in the layout. The
 * constructor looks up each required view by id, assigns it to the matching field with the
 * declared type, and attaches debounced click listeners to the back and next views; both listeners
 * call onViewClicked. unbind undoes this by nulling the fields and detaching the listeners, and it
 * can succeed only once.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class CreateNoticeActivity_ViewBinding implements Unbinder {
  private CreateNoticeActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0900be;

  private View view7f090395;

  @UiThread
  public CreateNoticeActivity_ViewBinding(CreateNoticeActivity target) {
    // With no explicit root, views are searched for under the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNoticeActivity_ViewBinding(final CreateNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist with the stated type; the quoted text names the field
    // in the error when it does not.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentEt'", EditText.class);
    target.mTextCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_tv, "field 'mTextCountTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mSharedView = Utils.findRequiredViewAsType(source, R.id.shared_view, "field 'mSharedView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0900be = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    view7f090395 = view;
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
    CreateNoticeActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleEt = null;
    target.mContentEt = null;
    target.mTextCountTv = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mSharedView = null;

    // Detaching the listeners stops these views from calling back into the activity.
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
  }
}
