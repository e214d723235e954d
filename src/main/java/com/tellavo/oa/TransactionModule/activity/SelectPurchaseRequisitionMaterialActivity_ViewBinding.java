/*
 * Binds the views of a SelectPurchaseRequisitionMaterialActivity to its fields and sends clicks on
 * six views to its onViewClicked method, then undoes all of it in unbind. The constructor looks up
 * each view by id under the source view and casts it where the field needs a specific type.
 * ButterKnife's required lookups throw if a view is missing, and the error message names the field
 * or method involved. Each view that gets a click listener is also kept in one of this binding's
 * own fields, so unbind can detach those listeners later. unbind may run only once; a second call
 * throws.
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

public class SelectPurchaseRequisitionMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SelectPurchaseRequisitionMaterialActivity target;

  /**
   * Each of these six fields holds one view that was given a click listener, in the order the
   * constructor binds them, so that unbind can remove the listener.
   */
  private View view2131231023;

  private View view2131232185;

  private View view2131232250;

  private View view2131230910;

  private View view2131232095;

  private View view2131231036;

  public SelectPurchaseRequisitionMaterialActivity_ViewBinding(
      SelectPurchaseRequisitionMaterialActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPurchaseRequisitionMaterialActivity_ViewBinding(
      final SelectPurchaseRequisitionMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // This view serves both a field and a click listener, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    // ButterKnife's debouncing listener drops a click that comes right after one it has just
    // handled. doClick passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
    // The field's type is plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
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
    // back_iv, select_detail_layout and close_iv only get a click listener; the target has no
    // field for them.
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
    SelectPurchaseRequisitionMaterialActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.mClearIv = null;
    target.mSelectRecyclerView = null;
    target.mSelectedLayout = null;
    target.mShadowView = null;
    target.mSelectedNumTv = null;
    target.mSelectNumTv = null;
    target.mSelectStatusCb = null;
    target.mSubmitTv = null;

    // Detaching each listener stops these views from holding listeners that reference the target
    // activity.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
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
