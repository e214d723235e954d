/*
 * Wires a SelectMediaActivity to its layout. The constructors find each required view under a root
 * view and store it in the activity's fields. They attach debounced click listeners that all
 * forward to the activity's single onViewClicked handler. The four clickable views are also kept
 * in the view-prefixed fields so unbind can detach their listeners. unbind may be called only
 * once, and afterwards the activity's bound view fields are null.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound and is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SelectMediaActivity target;

  private View view2131230910;

  private View view2131231837;

  private View view2131231755;

  private View view2131232105;

  /**
   * Uses the window's decor view as the search root, so every id below may sit anywhere in the
   * activity's window.
   */
  public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMediaActivity_ViewBinding(final SelectMediaActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is absent or the view has the wrong type, and
    // the quoted text names the field in that error.
    target.mScreenshotView = Utils.findRequiredViewAsType(source, R.id.screenshot_view, "field 'mScreenshotView'", ImageView.class);
    target.mTitleCheckIv = Utils.findRequiredViewAsType(source, R.id.title_check_iv, "field 'mTitleCheckIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.preview_tv, "field 'mPreviewTv' and method 'onViewClicked'");
    target.mPreviewTv = Utils.castView(view, R.id.preview_tv, "field 'mPreviewTv'", TextView.class);
    view2131231837 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once. The handler receives the clicked view and must tell the four sources
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_tv, "field 'mOverTv' and method 'onViewClicked'");
    target.mOverTv = Utils.castView(view, R.id.over_tv, "field 'mOverTv'", TextView.class);
    view2131231755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSharedView = Utils.findRequiredViewAsType(source, R.id.shared_view, "field 'mSharedView'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    // This view is only a click target, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_folder_layout, "method 'onViewClicked'");
    view2131232105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMediaActivity target = this.target;
    // Guards against a second unbind, because the first call clears target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshotView = null;
    target.mTitleCheckIv = null;
    target.mRecyclerView = null;
    target.mPreviewTv = null;
    target.mOverTv = null;
    target.mSharedView = null;
    target.mTitleLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so they no longer
    // keep the activity reachable through these views.
    view2131231837.setOnClickListener(null);
    view2131231837 = null;
    view2131231755.setOnClickListener(null);
    view2131231755 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232105.setOnClickListener(null);
    view2131232105 = null;
  }
}
