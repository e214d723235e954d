/*
 * Fills each view field of SelectDisposalMaterialActivity from a source view and routes clicks on
 * seven views to its onViewClicked, then undoes both in unbind. The one-argument constructor uses
 * the activity's window decor view as the source. Each lookup fails when a required id is absent.
 * The numbered view fields keep the clickable views so unbind can remove their listeners, and
 * after unbind the binding cannot be used again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SelectDisposalMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private SelectDisposalMaterialActivity target;

  /**
   * Each field of this kind holds one view that got a click listener, kept only so unbind can
   * detach it.
   */
  private View view2131231023;

  private View view2131231296;

  private View view2131232185;

  private View view2131232250;

  private View view2131230910;

  private View view2131232095;

  private View view2131231036;

  @UiThread
  public SelectDisposalMaterialActivity_ViewBinding(SelectDisposalMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDisposalMaterialActivity_ViewBinding(final SelectDisposalMaterialActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup searches the source for the id and casts the view to the field's type. The
    // quoted text names the field in the error when the view is missing or has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // clear_iv is both a field and a click source, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession and passes one
    // on to onViewClicked.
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
    // No cast is needed because mShadowView is declared as a plain View.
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
    // back_iv, select_detail_layout and close_iv have only click handling, so no activity field is
    // set for them.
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
  @CallSuper
  public void unbind() {
    SelectDisposalMaterialActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field of the activity is cleared so the activity no longer holds these views.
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

    // Listeners are removed so these views no longer call into the released activity.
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
