/*
 * Connects LegworkActivity's annotated fields to views found under a root view, and sends clicks
 * on the delete, back, take-photo and submit views to onViewClicked. The constructor looks up
 * every view by id and fails if one is missing or has the wrong type; the four click views are
 * kept in fields. unbind nulls the activity's fields, detaches those listeners and may be called
 * only once.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tellavo.oa.R;

public class LegworkActivity_ViewBinding implements Unbinder {
  private LegworkActivity target;

  /**
   * The four click targets are kept so unbind can remove their listeners.
   */
  private View view2131231183;

  private View view2131230910;

  private View view2131232295;

  private View view2131232250;

  /**
   * Uses the window's decor view as the root, so the lookup searches the activity's whole view
   * tree.
   */
  public LegworkActivity_ViewBinding(LegworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LegworkActivity_ViewBinding(final LegworkActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the message names the field it was meant
    // for.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mCurTimeTv = Utils.findRequiredViewAsType(source, R.id.cur_time_tv, "field 'mCurTimeTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    target.mHideSwitch = Utils.findRequiredViewAsType(source, R.id.hide_switch, "field 'mHideSwitch'", Switch.class);
    target.mPhotoTipsTv = Utils.findRequiredViewAsType(source, R.id.photo_tips_tv, "field 'mPhotoTipsTv'", TextView.class);
    target.mRemarkTipsTv = Utils.findRequiredViewAsType(source, R.id.remark_tips_tv, "field 'mRemarkTipsTv'", TextView.class);
    target.mPhotoTipsIv = Utils.findRequiredViewAsType(source, R.id.photo_tips_iv, "field 'mPhotoTipsIv'", ImageView.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'mPhotoIv'", ImageView.class);
    // The delete view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'mDeleteIv' and method 'onViewClicked'");
    target.mDeleteIv = Utils.castView(view, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    view2131231183 = view;
    // Debounced so that quick repeated taps are not all passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photo_layout, "field 'mPhotoLayout'", RelativeLayout.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_layout, "method 'onViewClicked'");
    view2131232295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LegworkActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;
    target.mCurTimeTv = null;
    target.mLocationTv = null;
    target.mHideSwitch = null;
    target.mPhotoTipsTv = null;
    target.mRemarkTipsTv = null;
    target.mPhotoTipsIv = null;
    target.mPhotoIv = null;
    target.mDeleteIv = null;
    target.mPhotoLayout = null;
    target.mRemarkEt = null;

    // Detaching the listeners drops their references to the activity.
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232295.setOnClickListener(null);
    view2131232295 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
