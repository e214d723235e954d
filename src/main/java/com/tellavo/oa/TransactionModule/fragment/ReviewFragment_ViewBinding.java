/*
 * Binds ReviewFragment's view fields to the views in a source layout and sends clicks on
 * sort_layout and filter_layout to its onViewClicked. Every lookup requires its id to be present
 * in the layout, so the constructor has to run against the inflated fragment layout. unbind undoes
 * the binding once, by clearing the fragment's fields and both click listeners.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewFragment_ViewBinding implements Unbinder {
    private ReviewFragment target;

    /**
     * Kept so that unbind can remove the listeners it set on these views.
     */
    private View sortLayoutView;
    private View filterLayoutView;

    @UiThread
    public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
        this.target = target;

        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
        target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
        sortLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive close behind an accepted one, so a
        // fast double tap opens a popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
        filterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewFragment target = this.target;
        // A second unbind call fails because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSortTv = null;
        target.mSortExpandCb = null;
        target.mFilterTv = null;
        target.mFilterExpandCb = null;

        sortLayoutView.setOnClickListener(null);
        sortLayoutView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
    }
}
