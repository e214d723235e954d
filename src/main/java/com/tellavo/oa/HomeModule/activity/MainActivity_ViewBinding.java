/*
 * Binds MainActivity's four TabBarView fields to the views with matching ids under a source view,
 * and sends a debounced click on any of them to target.onViewClicked with the clicked view cast to
 * TabBarView. Each clicked view is also kept in a field here so unbind can detach its listener.
 * unbind may run once; a second call finds target already null and throws.
 */
package com.tellavo.oa.HomeModule.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.TabBarView;

public class MainActivity_ViewBinding implements Unbinder {

	/**
	 * Activity being bound; unbind clears it, and a null value marks the bindings as released.
	 */
	private MainActivity target;

	/**
	 * Each of these four views holds a listener set below, kept so unbind can remove it without
	 * looking the view up again.
	 */
	private View view7f0806e4;
	private View view7f08034b;
	private View view7f0800e1;
	private View view7f080381;

	public MainActivity_ViewBinding(MainActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set or the lookups below throw.
		this(target, target.getWindow().getDecorView());
	}

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.workbench_view, "field 'mWorkbenchView' and method 'onViewClicked'");
		target.mWorkbenchView = Utils.castView(view, R.id.workbench_view, "field 'mWorkbenchView'", TabBarView.class);
		view7f0806e4 = view;
		// DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
		// main-thread message, so a fast double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// castParam checks that the clicked view is a TabBarView; it is here, because the
				// listener sits on the view just cast above.
				target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.message_view, "field 'mMessageView' and method 'onViewClicked'");
		target.mMessageView = Utils.castView(view, R.id.message_view, "field 'mMessageView'", TabBarView.class);
		view7f08034b = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.board_view, "field 'mBoardView' and method 'onViewClicked'");
		target.mBoardView = Utils.castView(view, R.id.board_view, "field 'mBoardView'", TabBarView.class);
		view7f0800e1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
			}
		});
		view = Utils.findRequiredView(source, R.id.my_view, "field 'mMyView' and method 'onViewClicked'");
		target.mMyView = Utils.castView(view, R.id.my_view, "field 'mMyView'", TabBarView.class);
		view7f080381 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TabBarView.class));
			}
		});
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mWorkbenchView = null;
		target.mMessageView = null;
		target.mBoardView = null;
		target.mMyView = null;

		view7f0806e4.setOnClickListener(null);
		view7f0806e4 = null;
		view7f08034b.setOnClickListener(null);
		view7f08034b = null;
		view7f0800e1.setOnClickListener(null);
		view7f0800e1 = null;
		view7f080381.setOnClickListener(null);
		view7f080381 = null;
	}
}
