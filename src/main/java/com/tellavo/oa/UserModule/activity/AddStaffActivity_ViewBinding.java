/*
 * Hooks four clickable views of AddStaffActivity (back, manual input, QR code and company id) to
 * debouncing listeners that forward to onViewClicked. No fields of the activity are filled. The
 * views are kept here so unbind can remove the listeners, and unbind throws on a second call.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
  private AddStaffActivity target;

  private View view2131230910;

  private View view2131231407;

  private View view2131231924;

  private View view2131231049;

  public AddStaffActivity_ViewBinding(AddStaffActivity target) {
    // Looks up ids from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and it puts the description string in the
    // error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_add_layout, "method 'onViewClicked'");
    view2131231407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_layout, "method 'onViewClicked'");
    view2131231924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_id_layout, "method 'onViewClicked'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind hit the
    // IllegalStateException.
    AddStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231407.setOnClickListener(null);
    view2131231407 = null;
    view2131231924.setOnClickListener(null);
    view2131231924 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
  }
}
