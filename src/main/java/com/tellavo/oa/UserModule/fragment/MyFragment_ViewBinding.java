/*
 * Connects a MyFragment to views found under a given root view. Three header views are stored in
 * the fragment's fields. Five entry rows each get a click listener that passes the clicked view to
 * onViewClicked(View), so the fragment tells the entries apart by view id. Each row is kept here
 * so that unbind() can remove exactly the listeners it installed and then clear the fragment's
 * fields.
 */
package com.tellavo.oa.UserModule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Binds the My tab's header views and routes its five entries to onViewClicked(View). Written by
 * hand in the shape of the other bindings.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already released.
   */
  private MyFragment target;
  /**
   * Kept only so unbind() can remove this row's listener; the other four rows follow the same
   * pattern.
   */
  private View infoLayoutView;
  private View companyLayoutView;
  private View memberListLayoutView;
  private View settingLayoutView;
  private View aboutLayoutView;

  /**
   * Every lookup is required, so a layout without one of these ids makes the constructor throw
   * instead of leaving a field null.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mCompanyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'mCompanyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'onViewClicked'");
    infoLayoutView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled after the
    // previous one, so a quick double tap opens an entry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_layout, "method 'onViewClicked'");
    companyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_list_layout, "method 'onViewClicked'");
    memberListLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'onViewClicked'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws here, before any field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mCompanyTv = null;

    // Each listener holds the fragment through target, so removing them keeps a view that outlives
    // the fragment from keeping it reachable.
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    companyLayoutView.setOnClickListener(null);
    companyLayoutView = null;
    memberListLayoutView.setOnClickListener(null);
    memberListLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
