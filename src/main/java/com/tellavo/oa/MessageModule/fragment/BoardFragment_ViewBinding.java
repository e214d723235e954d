/*
 * Binds BoardFragment's seven view fields from its inflated layout and clears them on unbind, the
 * ButterKnife way. The constructor fills each field by id, and unbind nulls each one and may run
 * only once.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class BoardFragment_ViewBinding implements Unbinder {
  private BoardFragment target;

  @UiThread
  public BoardFragment_ViewBinding(BoardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mEnterpriseRb = Utils.findRequiredViewAsType(source, R.id.enterprise_rb, "field 'mEnterpriseRb'", RadioButton.class);
    target.mProjectRb = Utils.findRequiredViewAsType(source, R.id.project_rb, "field 'mProjectRb'", RadioButton.class);
    // Uses findRequiredView without a cast because mIndicatorView is declared as a plain View.
    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'mIndicatorView'");
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views, so the views can be
    // collected once the fragment's view is gone.
    target.mTopLayout = null;
    target.mRadioGroup = null;
    target.mEnterpriseRb = null;
    target.mProjectRb = null;
    target.mIndicatorView = null;
    target.mIndicatorLayout = null;
    target.mViewPager = null;
  }
}
