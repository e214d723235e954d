/*
 * Binds CompanyInfoActivity to its layout. Five views are found and stored in the activity's logo,
 * name, id, scale and city fields. Six views (back, avatar, name, id, company and option) each get
 * a debouncing listener that calls onViewClicked with the tapped view. The activity tells these
 * apart by id, so one handler serves every row. unbind reverses both steps and may be called once.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null check there guards against clearing twice.
   */
  private CompanyInfoActivity target;

  private View view2131230910;

  private View view2131230908;

  private View view2131231620;

  private View view2131231376;

  private View view2131231051;

  private View view2131231743;

  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Roots the lookups at the window's decor view, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class, so a layout missing
    // any of these views fails at construction.
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mIdTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'mIdTv'", TextView.class);
    target.mScaleTv = Utils.findRequiredViewAsType(source, R.id.scale_tv, "field 'mScaleTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // The debouncing listener skips rapid repeat clicks, which keeps a double tap on option_tv
    // from opening two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onViewClicked'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onViewClicked'");
    view2131231620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_layout, "method 'onViewClicked'");
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_layout, "method 'onViewClicked'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.option_tv, "method 'onViewClicked'");
    view2131231743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Each anonymous listener holds a reference to the activity, so the listeners are removed along
   * with the field references.
   */
  @Override
  public void unbind() {
    CompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields go back to null so the activity holds no views after unbinding.
    target.mLogoIv = null;
    target.mNameTv = null;
    target.mIdTv = null;
    target.mScaleTv = null;
    target.mCityTv = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131231620.setOnClickListener(null);
    view2131231620 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131231743.setOnClickListener(null);
    view2131231743 = null;
  }
}
