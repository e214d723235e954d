/*
 * Looks up the SMS-code login screen's views under one root view and stores eight of them in
 * CodeLoginActivity's fields. It also gives seven views a debounced listener that passes the
 * clicked view to onViewClicked(View), so that one method can tell them apart. Construction needs
 * the layout already inflated. unbind reverses every step, may run only once per instance, and
 * leaves the activity's bound fields null.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.FocusLineView;

/**
 * Binds the SMS-code login screen's fields and routes its clickable views to onViewClicked(View).
 * Written by hand in the shape of the other bindings.
 */
public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;
  /**
   * The clickable views are kept here as well as in the activity because five of them have no
   * activity field, and unbind still has to take their listeners off.
   */
  private View sendCodeTvView;
  private View loginTvView;
  private View acceptLayoutView;
  private View userAgreementTvView;
  private View privacyTvView;
  private View pwLoginTvView;
  private View registerTvView;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole window and
   * setContentView must have run first.
   */
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field or method when the id is missing,
   * and the typed lookups also throw when the view has another class. A layout change therefore
   * fails here instead of later as a null field.
   */
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mPhoneLineView = Utils.findRequiredViewAsType(source, R.id.phone_line_view, "field 'mPhoneLineView'", FocusLineView.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    target.mCodeLineView = Utils.findRequiredViewAsType(source, R.id.code_line_view, "field 'mCodeLineView'", FocusLineView.class);
    // send_code_tv is looked up once and serves both as mSendCodeTv and as a click source, and
    // that same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
    sendCodeTvView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // finished with the previous one, e.g. a quick double tap on the send-code text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener of its own; its taps go through accept_layout, bound next.
    target.mAcceptCb = Utils.findRequiredViewAsType(source, R.id.accept_cb, "field 'mAcceptCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.accept_layout, "method 'onViewClicked'");
    acceptLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
    privacyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pw_login_tv, "method 'onViewClicked'");
    pwLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first makes a second call fail at the
    // check below instead of on views that are already null.
    CodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null.
    target.mScrollView = null;
    target.mPhoneEt = null;
    target.mPhoneLineView = null;
    target.mCodeEt = null;
    target.mCodeLineView = null;
    target.mSendCodeTv = null;
    target.mLoginTv = null;
    target.mAcceptCb = null;

    // Each listener holds the final target, so removing it stops the views from keeping the
    // activity reachable.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    acceptLayoutView.setOnClickListener(null);
    acceptLayoutView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    privacyTvView.setOnClickListener(null);
    privacyTvView = null;
    pwLoginTvView.setOnClickListener(null);
    pwLoginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
