/*
 * Connects the fragment's layout views and click handlers on its behalf, as a ButterKnife
 * Unbinder. The constructor looks up each required view by id, casts it and stores it in the
 * fragment's package-private fields, then sends clicks on the sort and filter rows to
 * onViewClicked. unbind undoes all of this and must be called only once.
 */
package com.tellavo.oa.TransactionModule.fragment;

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

public class PurchasePlanFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already released.
     */
    private PurchasePlanFragment target;

    /**
     * Both click views are kept so unbind can detach their listeners.
     */
    private View sortLayoutView;
    private View filterLayoutView;

    public PurchasePlanFragment_ViewBinding(final PurchasePlanFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has another type; the string
        // names the field in that error.
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
        target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
        sortLayoutView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a double tap opens the popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
        filterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PurchasePlanFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSortTv = null;
        target.mSortExpandCb = null;
        target.mFilterTv = null;
        target.mFilterExpandCb = null;

        // Removing the listeners drops their references to the fragment.
        sortLayoutView.setOnClickListener(null);
        sortLayoutView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
    }
}
