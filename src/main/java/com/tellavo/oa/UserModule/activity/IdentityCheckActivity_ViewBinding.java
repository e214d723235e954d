/*
 * Binds an IdentityCheckActivity's text views and code field into its fields, and sends clicks on
 * the send-code, confirm and back views to one onViewClicked handler that tells them apart by view
 * id. The constructor must run after the activity's layout is set, because every lookup is
 * required and throws if the id is absent. unbind() clears the fields and the listeners, and a
 * second call fails.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the identity check form and routes its back, send-code and confirm buttons to
 * onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class IdentityCheckActivity_ViewBinding implements Unbinder {
  private IdentityCheckActivity target;
  private View backIvView;
  private View sendCodeTvView;
  private View submitTvView;

  public IdentityCheckActivity_ViewBinding(IdentityCheckActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityCheckActivity_ViewBinding(final IdentityCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // The description names both the field and the method, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
    sendCodeTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only for its click, so the activity has no field for it. It is still
    // kept here so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdentityCheckActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTipsTv = null;
    target.mPhoneTv = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mSubmitTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
