/*
 * Connects NoticeListActivity's ButterKnife fields and click handler to views in its layout. The
 * constructor assigns the recycler view, the add-button container and the refresh layout into the
 * activity. It gives the back and add views a debouncing listener that forwards to
 * onViewClicked(View). The clickable views are kept so that unbind can detach their listeners and
 * clear every reference.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  private View view2131230910;

  private View view2131230798;

  /**
   * The one-argument form searches the activity window's decor view.
   */
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    this.target = target;

    View view;
    // These fields must be assigned before the activity's initData uses them, and each lookup
    // fails if its id is missing or has another view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add view must exist even when the activity later hides mAddLayout, because this lookup
    // is required.
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    // unbind may run once only; a repeated call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAddLayout = null;
    target.mRefreshLayout = null;

    // Clearing the listeners drops their references to the activity, so views that are retained do
    // not keep it alive.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
