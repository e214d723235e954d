/*
 * Connects a SelectMaterialActivity to its layout. The constructor looks up each required view
 * under the source view and assigns the typed ones to the activity's fields. It sends seven
 * clickable views to the single onViewClicked handler through debouncing listeners. Those seven
 * views are also kept in this object's own fields, so unbind can detach their listeners, because
 * three of them have no field on the activity. unbind may run only once after construction, since
 * it nulls target and a second call then throws IllegalStateException.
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

/**
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class SelectMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It becomes null in unbind, which is how a
   * repeated unbind is detected.
   */
  private SelectMaterialActivity target;

  /**
   * Each clickable view is stored here, apart from the activity's fields, so unbind can remove its
   * listener even when the activity has no field for that view.
   */
  private View backIvView;
  private View clearIvView;
  private View filtrateLayoutView;
  private View selectDetailLayoutView;
  private View closeIvView;
  private View shadowViewView;
  private View submitTvView;

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialActivity_ViewBinding(final SelectMaterialActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same View object.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    // Butter Knife's DebouncingOnClickListener drops a further click that arrives before the main
    // thread has handled the first, so a quick double tap calls onViewClicked once.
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
    filtrateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
    // mShadowView is a plain View, so it is assigned without a cast.
    target.mShadowView = view;
    shadowViewView = view;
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
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_detail_layout, "method 'onViewClicked'");
    selectDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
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
    SelectMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled, so the activity keeps no reference to these views after unbind.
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

    // Listeners are detached from all seven stored views, including the three with no activity
    // field. These calls rely on the constructor having set every stored view.
    backIvView.setOnClickListener(null);
    backIvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    filtrateLayoutView.setOnClickListener(null);
    filtrateLayoutView = null;
    selectDetailLayoutView.setOnClickListener(null);
    selectDetailLayoutView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    shadowViewView.setOnClickListener(null);
    shadowViewView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
