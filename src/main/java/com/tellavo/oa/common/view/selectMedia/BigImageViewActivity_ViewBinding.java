/*
 * Connects the activity's view fields to views in its layout and routes clicks on the back, check
 * and finish views to onViewClicked. unbind undoes both. Each lookup is required, so a missing id
 * fails while binding rather than leaving a null field.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class BigImageViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings as already cleared.
   */
  private BigImageViewActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View overTvView;
  private View backIvView;
  private View checkLayoutView;

  public BigImageViewActivity_ViewBinding(BigImageViewActivity target) {
    // With no source given, the window's decor view is used, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BigImageViewActivity_ViewBinding(final BigImageViewActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", FrameLayout.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", LinearLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mSharedView = Utils.findRequiredViewAsType(source, R.id.shared_view, "field 'mSharedView'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // over_tv is both a field and a click target, so it is found once, cast for the field and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.over_tv, "field 'mOverTv' and method 'onViewClicked'");
    target.mOverTv = Utils.castView(view, R.id.over_tv, "field 'mOverTv'", TextView.class);
    overTvView = view;
    // The debouncing listener guards against rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_layout, "method 'onViewClicked'");
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigImageViewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleTv = null;
    target.mTitleLayout = null;
    target.mBtnLayout = null;
    target.mCheckbox = null;
    target.mSharedView = null;
    target.mViewPager = null;
    target.mOverTv = null;

    // Clearing the listeners drops the views' references to the activity.
    overTvView.setOnClickListener(null);
    overTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;
  }
}
