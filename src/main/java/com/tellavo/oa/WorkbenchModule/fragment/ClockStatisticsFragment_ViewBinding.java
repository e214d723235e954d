/*
 * Binds ClockStatisticsFragment's title layout, type name label and expand checkbox, and sends
 * clicks on the type selector and close views to its onViewClicked. unbind clears those three
 * fields and removes both listeners. It throws if the binding has already been cleared.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class ClockStatisticsFragment_ViewBinding implements Unbinder {
  private ClockStatisticsFragment target;

  /**
   * The two clicked views are kept only so that unbind can detach their listeners.
   */
  private View view2131232166;

  private View view2131231036;

  public ClockStatisticsFragment_ViewBinding(final ClockStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.mTypeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'mTypeNameTv'", TextView.class);
    target.mExpandCb = Utils.findRequiredViewAsType(source, R.id.expand_cb, "field 'mExpandCb'", CheckBox.class);
    // The selector and close views are click targets without fragment fields, so they are found
    // but not cast.
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    view2131232166 = view;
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
    ClockStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTypeNameTv = null;
    target.mExpandCb = null;

    view2131232166.setOnClickListener(null);
    view2131232166 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
