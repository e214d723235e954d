/*
 * Looks up the password reset screen's views, stores ten of them in ResetPasswordActivity's fields
 * and wires send_code_tv, submit_tv, back_iv and password_type_layout to onViewClicked(View) with
 * debounced listeners. The binding must be built after the layout is inflated. unbind clears the
 * ten fields and the four listeners and throws if it is called a second time.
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
 * Binds the password reset screen's fields and routes four clickable views to
 * onViewClicked(View). Written by hand in the shape of the other bindings.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {

	private ResetPasswordActivity target;

	/**
	 * back_iv and password_type_layout have no activity field, so these references are the only
	 * way unbind can reach their listeners.
	 */
	private View viewSendCodeTv;
	private View viewSubmitTv;
	private View viewBackIv;
	private View viewPasswordTypeLayout;

	/**
	 * Looks ids up across the whole window from its decor view; the content view must already be
	 * set.
	 */
	public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * A missing id, or a view of the wrong class, makes the lookup throw IllegalStateException
	 * here with the quoted field or method in its message.
	 */
	public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
		this.target = target;

		View view;
		target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
		target.mPhoneLineView = Utils.findRequiredViewAsType(source, R.id.phone_line_view, "field 'mPhoneLineView'", FocusLineView.class);
		target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
		target.mPasswordLineView = Utils.findRequiredViewAsType(source, R.id.password_line_view, "field 'mPasswordLineView'", FocusLineView.class);
		// The checkbox has no listener here; taps on password_type_layout reach onViewClicked and
		// leave the checkbox itself untouched by this binding.
		target.mPasswordTypeCb = Utils.findRequiredViewAsType(source, R.id.password_type_cb, "field 'mPasswordTypeCb'", CheckBox.class);
		target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
		target.mCodeLineView = Utils.findRequiredViewAsType(source, R.id.code_line_view, "field 'mCodeLineView'", FocusLineView.class);
		// send_code_tv and submit_tv are both stored and clickable, so each is found once and cast.
		view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
		target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", TextView.class);
		viewSendCodeTv = view;
		// The debounced listener ignores a further click until the previous one has been handled,
		// so a double tap on send_code_tv reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
		target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
		viewSubmitTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Each lookup stands alone, so the order does not matter, but every id must exist in the
		// layout.
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
		view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
		viewBackIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.password_type_layout, "method 'onViewClicked'");
		viewPasswordTypeLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is cleared before any other step, so a repeated unbind throws instead of
		// dereferencing null views.
		ResetPasswordActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Activity code that reads these fields after unbind gets null.
		target.mPhoneEt = null;
		target.mPhoneLineView = null;
		target.mPasswordEt = null;
		target.mPasswordLineView = null;
		target.mPasswordTypeCb = null;
		target.mCodeEt = null;
		target.mCodeLineView = null;
		target.mSendCodeTv = null;
		target.mSubmitTv = null;
		target.mScrollView = null;

		// Removing the listeners drops their hold on the final target, so the views no longer keep
		// the activity alive.
		viewSendCodeTv.setOnClickListener(null);
		viewSendCodeTv = null;
		viewSubmitTv.setOnClickListener(null);
		viewSubmitTv = null;
		viewBackIv.setOnClickListener(null);
		viewBackIv = null;
		viewPasswordTypeLayout.setOnClickListener(null);
		viewPasswordTypeLayout = null;
	}
}
