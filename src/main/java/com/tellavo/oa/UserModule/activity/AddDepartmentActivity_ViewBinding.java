/*
 * Wires AddDepartmentActivity to its layout. The constructor fills the name field and the
 * parent-department and admin text views. It then attaches a debouncing click listener to each of
 * the back, parent-department, admin and submit views, and every listener forwards to
 * onViewClicked. The four clickable views are held in fields so unbind can clear their listeners
 * and drop the activity's view references. unbind works once; calling it again throws.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class AddDepartmentActivity_ViewBinding implements Unbinder {
  private AddDepartmentActivity target;

  private View view2131230910;

  private View view2131231768;

  private View view2131230815;

  private View view2131232250;

  public AddDepartmentActivity_ViewBinding(AddDepartmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddDepartmentActivity_ViewBinding(final AddDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // it quotes the description string in its message.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mParentDepartmentTv = Utils.findRequiredViewAsType(source, R.id.parent_department_tv, "field 'mParentDepartmentTv'", TextView.class);
    target.mAdminTv = Utils.findRequiredViewAsType(source, R.id.admin_tv, "field 'mAdminTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_department_layout, "method 'onViewClicked'");
    view2131231768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.admin_layout, "method 'onViewClicked'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The anonymous listeners capture target. Removing them here, along with nulling this.target,
   * lets the activity be released once the bindings are cleared.
   */
  @Override
  public void unbind() {
    AddDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mParentDepartmentTv = null;
    target.mAdminTv = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231768.setOnClickListener(null);
    view2131231768 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
