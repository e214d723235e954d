/*
 * Binds InputInviteCodeActivity's fields to views in its layout and routes clicks on the back,
 * scan and submit views to onViewClicked. The constructor fills mCodeEt, mSubmitTv and
 * mCodeLineView and keeps each clickable view so unbind can detach its listener. unbind may run
 * only once and clears both the activity's fields and the listeners.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.FocusLineView;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
  private InputInviteCodeActivity target;

  private View submitTvView;
  private View backIvView;
  private View scanQrTvView;

  /**
   * Uses the activity's window decor view as the root for all view lookups.
   */
  public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // The submit view is both a field and a click target, so one lookup serves both the field
    // assignment and the listener.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeLineView = Utils.findRequiredViewAsType(source, R.id.code_line_view, "field 'mCodeLineView'", FocusLineView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_tv, "method 'onViewClicked'");
    scanQrTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputInviteCodeActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEt = null;
    target.mSubmitTv = null;
    target.mCodeLineView = null;

    // Detaching the listeners removes their references to the activity from views that may outlive
    // it.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    scanQrTvView.setOnClickListener(null);
    scanQrTvView = null;
  }
}
