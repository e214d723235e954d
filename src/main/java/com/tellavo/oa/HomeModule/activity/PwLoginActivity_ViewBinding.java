/*
 * Wires PwLoginActivity to its layout. Nine views are looked up and stored in the activity's
 * fields, and eight clickable views get a debounced listener that hands the clicked view to
 * target.onViewClicked, which dispatches on its id. login_tv is both a field and a click target;
 * the other seven clickable views have no field. Each clickable view is kept here so unbind can
 * remove its listener after clearing the activity's fields.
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

public class PwLoginActivity_ViewBinding implements Unbinder {

	/**
	 * Null after unbind; a second unbind sees that and throws IllegalStateException.
	 */
	private PwLoginActivity target;

	/**
	 * One field per clicked view, in the order the listeners are set; read only by unbind.
	 */
	private View view7f080323;
	private View view7f08013f;
	private View view7f080427;
	private View view7f080266;
	private View view7f0804d4;
	private View view7f080019;
	private View view7f0806b0;
	private View view7f080465;

	public PwLoginActivity_ViewBinding(PwLoginActivity target) {
		// Searches the window's decor view, so the layout must already be set as the content view.
		this(target, target.getWindow().getDecorView());
	}

	public PwLoginActivity_ViewBinding(PwLoginActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view is not of the given
		// class, naming the field in the message.
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
		target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
		target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
		target.mPhoneLineView = Utils.findRequiredViewAsType(source, R.id.phone_line_view, "field 'mPhoneLineView'", FocusLineView.class);
		target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
		target.mPasswordLineView = Utils.findRequiredViewAsType(source, R.id.password_line_view, "field 'mPasswordLineView'", FocusLineView.class);
		// login_tv is looked up as a plain View first so the same object can take both the
		// mLoginTv field and the listener.
		view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
		target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
		view7f080323 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Passes the raw view, not a cast one, since onViewClicked branches on getId for
				// all eight views.
				target.onViewClicked(p0);
			}
		});
		target.mAcceptCb = Utils.findRequiredViewAsType(source, R.id.accept_cb, "field 'mAcceptCb'", CheckBox.class);
		target.mPasswordTypeCb = Utils.findRequiredViewAsType(source, R.id.password_type_cb, "field 'mPasswordTypeCb'", CheckBox.class);
		// Views from here on get a listener but no field in the activity.
		view = Utils.findRequiredView(source, R.id.code_login_tv, "method 'onViewClicked'");
		view7f08013f = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.password_type_layout, "method 'onViewClicked'");
		view7f080427 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onViewClicked'");
		view7f080266 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
		view7f0804d4 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.accept_layout, "method 'onViewClicked'");
		view7f080019 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
		view7f0806b0 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onViewClicked'");
		view7f080465 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PwLoginActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the activity's view fields are null, so its code must not touch them once
		// unbind has run.
		target.mScrollView = null;
		target.mPhoneLayout = null;
		target.mPhoneEt = null;
		target.mPhoneLineView = null;
		target.mPasswordEt = null;
		target.mPasswordLineView = null;
		target.mLoginTv = null;
		target.mAcceptCb = null;
		target.mPasswordTypeCb = null;

		// Each view kept above loses its listener, so later taps no longer reach the activity.
		view7f080323.setOnClickListener(null);
		view7f080323 = null;
		view7f08013f.setOnClickListener(null);
		view7f08013f = null;
		view7f080427.setOnClickListener(null);
		view7f080427 = null;
		view7f080266.setOnClickListener(null);
		view7f080266 = null;
		view7f0804d4.setOnClickListener(null);
		view7f0804d4 = null;
		view7f080019.setOnClickListener(null);
		view7f080019 = null;
		view7f0806b0.setOnClickListener(null);
		view7f0806b0 = null;
		view7f080465.setOnClickListener(null);
		view7f080465 = null;
	}
}
