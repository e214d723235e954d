/*
 * Wires a WarningDetailActivity to its layout. The constructor looks up fifteen views by id and
 * stores them in the activity's fields. It then attaches a click listener to five buttons, and
 * every one of those listeners forwards to the activity's single onViewClicked handler, which
 * tells the buttons apart by the clicked view. Each button view is also kept in a field of this
 * binder so that unbind can later detach its listener. unbind may run at most once, after the
 * constructor, and it leaves the activity's view fields null, so the activity must not touch them
 * afterwards.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class WarningDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is how unbind detects a
   * second call.
   */
  private WarningDetailActivity target;

  /**
   * Holds the back_iv view so unbind can remove the listener set on it. The four view fields below
   * do the same for handle_tv, try_tv, reject_tv and pass_tv, in that order.
   */
  private View view2131230910;

  private View view2131231359;

  private View view2131232390;

  private View view2131231964;

  private View view2131231779;

  @UiThread
  public WarningDetailActivity_ViewBinding(WarningDetailActivity target) {
    // Uses the window's decor view as the search root, so each id below must exist somewhere in
    // the activity's whole view hierarchy, and the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningDetailActivity_ViewBinding(final WarningDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field or method in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'mTitleTv2'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'mStatusIv'", ImageView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mHandleDescriptionTv = Utils.findRequiredViewAsType(source, R.id.handle_description_tv, "field 'mHandleDescriptionTv'", TextView.class);
    target.mHandleTimeTv = Utils.findRequiredViewAsType(source, R.id.handle_time_tv, "field 'mHandleTimeTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // The debouncing listener ignores taps that arrive before the main thread re-enables clicks
    // after the previous one. A quick double tap on back or on an action therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.handle_tv, "method 'onViewClicked'");
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_tv, "method 'onViewClicked'");
    view2131232390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_tv, "method 'onViewClicked'");
    view2131231964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_tv, "method 'onViewClicked'");
    view2131231779 = view;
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
    WarningDetailActivity target = this.target;
    // Clearing this.target before the view fields makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleTv2 = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mStatusIv = null;
    target.mProjectNameTv = null;
    target.mContentTv = null;
    target.mTimeTv = null;
    target.mHandleDescriptionTv = null;
    target.mHandleTimeTv = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowRecyclerView = null;
    target.mScrollView = null;
    target.mFlowLayout = null;

    // Removing each listener drops the anonymous class that captured target, so the button views
    // no longer keep the activity reachable.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131232390.setOnClickListener(null);
    view2131232390 = null;
    view2131231964.setOnClickListener(null);
    view2131231964 = null;
    view2131231779.setOnClickListener(null);
    view2131231779 = null;
  }
}
