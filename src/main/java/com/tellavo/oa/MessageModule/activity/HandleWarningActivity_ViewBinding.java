/*
 * Connects HandleWarningActivity's ButterKnife fields and click handler to views in its layout.
 * The constructor looks up the comment field and the attachment list and assigns them into the
 * activity. It also gives the back, submit and upload views a debouncing listener that forwards
 * the click to onViewClicked. Each clickable view is kept in a field, so unbind can detach its
 * listener and release both the views and the activity.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class HandleWarningActivity_ViewBinding implements Unbinder {
  private HandleWarningActivity target;

  private View view2131230910;

  private View view2131232250;

  private View view2131232425;

  /**
   * With only the activity given, views are looked up under its window's decor view.
   */
  public HandleWarningActivity_ViewBinding(HandleWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail when a view id is missing or has the wrong
   * type, so the layout must contain all five ids.
   */
  public HandleWarningActivity_ViewBinding(final HandleWarningActivity target, View source) {
    this.target = target;

    View view;
    target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131232425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HandleWarningActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentEt = null;
    target.mAttachmentRecyclerView = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it alive.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
  }
}
