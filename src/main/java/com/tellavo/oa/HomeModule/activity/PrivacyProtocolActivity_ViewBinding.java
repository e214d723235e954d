/*
 * Connects PrivacyProtocolActivity's back button to its onViewClicked through a debounced click
 * listener, and keeps the button so unbind can remove the listener; unbind throws if the bindings
 * were already cleared.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {

	private PrivacyProtocolActivity target;

	private View view7f0800be;

	public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
		this.target = target;

		View view;
		// No field is set for this view, but findRequiredView still throws if back_iv is missing
		// from the layout.
		view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
		view7f0800be = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		PrivacyProtocolActivity target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		view7f0800be.setOnClickListener(null);
		view7f0800be = null;
	}
}
