/*
 * Connects the selection activity's views and click handlers by id in the way ButterKnife does.
 * The constructor looks up each required view in the source view, which defaults to the window's
 * decor view, stores it into the activity's fields, and sends clicks on six ids through debouncing
 * listeners to onViewClicked. unbind may run once; it nulls those fields and listeners and throws
 * if called again.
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

public class SelectInquiryMaterialActivity_ViewBinding implements Unbinder {
  private SelectInquiryMaterialActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View clearIvView;
  private View shadowViewView;
  private View submitTvView;
  private View backIvView;
  private View selectDetailLayoutView;
  private View closeIvView;

  @UiThread
  public SelectInquiryMaterialActivity_ViewBinding(SelectInquiryMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectInquiryMaterialActivity_ViewBinding(final SelectInquiryMaterialActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or has another
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // clear_iv is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    // The debouncing listener ignores a second click until the first one's reset has run on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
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
    // back_iv, select_detail_layout and close_iv are bound only for clicks, with no activity
    // field.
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
    SelectInquiryMaterialActivity target = this.target;
    // A second call throws instead of clearing twice.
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

    // Removing the listeners drops the views' references to the activity.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    shadowViewView.setOnClickListener(null);
    shadowViewView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectDetailLayoutView.setOnClickListener(null);
    selectDetailLayoutView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
