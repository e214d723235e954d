/*
 * Fills StaffInfoActivity's five display fields from the source view and wires the back button to
 * onViewClicked. unbind clears the same fields and removes that listener. Unlike the settings
 * binding, the click handler gets no view argument, and only one control here is clickable.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class StaffInfoActivity_ViewBinding implements Unbinder {
  private StaffInfoActivity target;

  private View backView;

  public StaffInfoActivity_ViewBinding(StaffInfoActivity target) {
    // Searches the activity's whole decor view for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  public StaffInfoActivity_ViewBinding(final StaffInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    // Debounced, so a quick second tap on back is dropped before it reaches finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StaffInfoActivity target = this.target;
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mCompanyNameTv = null;
    target.mPhoneTv = null;
    target.mDepartmentTv = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
