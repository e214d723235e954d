/*
 * Wires SelectCancellingStocksMaterialActivity's view fields to the views with matching ids and
 * routes clicks on seven of them to its onViewClicked. The constructor looks each view up in
 * source, casts it where the field has a narrower type, and keeps each clickable view in a field
 * of its own. unbind may run once; it nulls the activity's bound fields and detaches those click
 * listeners.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectCancellingStocksMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  private SelectCancellingStocksMaterialActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the back,
   * select-detail and close views have no field in the activity.
   */
  private View view2131231296;

  private View view2131231023;

  private View view2131230910;

  private View view2131232095;

  private View view2131231036;

  private View view2131232185;

  private View view2131232250;

  /**
   * The single-argument form binds against the window's decor view, so ids are searched in the
   * whole window.
   */
  public SelectCancellingStocksMaterialActivity_ViewBinding(SelectCancellingStocksMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCancellingStocksMaterialActivity_ViewBinding(final SelectCancellingStocksMaterialActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    // The debouncing listener guards against rapid repeated clicks, so a quick double tap does not
    // run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFiltrateTv = Utils.findRequiredViewAsType(source, R.id.filtrate_tv, "field 'mFiltrateTv'", TextView.class);
    target.mFiltrateExpandTv = Utils.findRequiredViewAsType(source, R.id.filtrate_expand_cb, "field 'mFiltrateExpandTv'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.filtrate_layout, "field 'mFiltrateLayout' and method 'onViewClicked'");
    target.mFiltrateLayout = Utils.castView(view, R.id.filtrate_layout, "field 'mFiltrateLayout'", LinearLayout.class);
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
    // The shadow field is typed as a plain View, so no cast step is needed.
    target.mShadowView = view;
    view2131232185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectedNumTv = Utils.findRequiredViewAsType(source, R.id.selected_num_tv, "field 'mSelectedNumTv'", TextView.class);
    target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'mSelectNumTv'", TextView.class);
    target.mSelectStatusCb = Utils.findRequiredViewAsType(source, R.id.select_status_cb, "field 'mSelectStatusCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views are looked up and kept here but never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_detail_layout, "method 'onViewClicked'");
    view2131232095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCancellingStocksMaterialActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mFiltrateTv = null;
    target.mFiltrateExpandTv = null;
    target.mFiltrateLayout = null;
    target.mSelectRecyclerView = null;
    target.mSelectedLayout = null;
    target.mShadowView = null;
    target.mSelectedNumTv = null;
    target.mSelectNumTv = null;
    target.mSelectStatusCb = null;
    target.mSubmitTv = null;

    // Removing each listener also drops the view's path back to the activity through the anonymous
    // listener.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131232185.setOnClickListener(null);
    view2131232185 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232095.setOnClickListener(null);
    view2131232095 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
