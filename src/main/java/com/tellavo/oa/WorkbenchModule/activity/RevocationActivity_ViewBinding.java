/*
 * Fills RevocationActivity's comment box, title, character counter and submit button from its
 * layout. Clicks on back and submit go to onViewClicked, which switches on the view id. unbind
 * nulls those four fields and removes both listeners, and it works only once.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the views and click handlers of RevocationActivity. Every id is required, so a layout
 * missing any of them fails when the binding is created.
 */
public class RevocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is caught.
   */
  private RevocationActivity target;

  private View viewBackIv;
  private View viewSubmitTv;

  @UiThread
  public RevocationActivity_ViewBinding(RevocationActivity target) {
    // Resolves ids in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevocationActivity_ViewBinding(final RevocationActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming mCommentEt if comment_et is missing or is not an
    // EditText.
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTextCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_tv, "field 'mTextCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // Shared debounce: a click that arrives before the previous click's posted re-enable is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit_tv is fetched once and used for both the mSubmitTv field and its click listener.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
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
    RevocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEt = null;
    target.mTitleTv = null;
    target.mTextCountTv = null;
    target.mSubmitTv = null;

    // Removing the listeners means the views stop referencing the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
