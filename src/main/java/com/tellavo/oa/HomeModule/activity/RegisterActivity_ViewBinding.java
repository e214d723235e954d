/*
 * Connects RegisterActivity to its layout: each annotated field is filled with the view that has
 * its id, and every clickable view gets a listener that forwards to onViewClicked. The clickable
 * views are kept in fields so that unbind can remove their listeners later. The single-argument
 * constructor binds against the activity's decor view. unbind clears the target's view fields and
 * listeners exactly once; a second call throws.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.FocusLineView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RegisterActivity target;

  /**
   * These fields keep each view that was given a click listener, so unbind can detach the listener
   * again.
   */
  private View view2131232175;

  private View view2131231956;

  private View view2131230745;

  private View view2131232432;

  private View view2131231845;

  private View view2131230910;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches for views under the window's decor view, so this form only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mNameLineView = Utils.findRequiredViewAsType(source, R.id.name_line_view, "field 'mNameLineView'", FocusLineView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPhoneLineView = Utils.findRequiredViewAsType(source, R.id.phone_line_view, "field 'mPhoneLineView'", FocusLineView.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // send_code_tv is both a bound field and a click target, so it is found once, cast into the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
    view2131232175 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view to onViewClicked so its switch can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeLineView = Utils.findRequiredViewAsType(source, R.id.code_line_view, "field 'mCodeLineView'", FocusLineView.class);
    target.mAcceptCb = Utils.findRequiredViewAsType(source, R.id.accept_cb, "field 'mAcceptCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'mRegisterTv' and method 'onViewClicked'");
    target.mRegisterTv = Utils.castView(view, R.id.register_tv, "field 'mRegisterTv'", TextView.class);
    view2131231956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // These views are bound only for clicks and have no field in the activity, so only the
    // listener reference is kept.
    view = Utils.findRequiredView(source, R.id.accept_layout, "method 'onViewClicked'");
    view2131230745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
    view2131232432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
    view2131231845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails fast on a second unbind instead of dereferencing the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree after unbinding.
    target.mNameEt = null;
    target.mNameLayout = null;
    target.mNameLineView = null;
    target.mPhoneEt = null;
    target.mPhoneLineView = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mCodeLineView = null;
    target.mAcceptCb = null;
    target.mRegisterTv = null;
    target.mScrollView = null;

    // Detaching each listener ends its reference to the target, so a late click cannot reach an
    // unbound activity.
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
    view2131231956.setOnClickListener(null);
    view2131231956 = null;
    view2131230745.setOnClickListener(null);
    view2131230745 = null;
    view2131232432.setOnClickListener(null);
    view2131232432 = null;
    view2131231845.setOnClickListener(null);
    view2131231845 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
