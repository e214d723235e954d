/*
 * Connects PurchasePaymentFragment to its layout. The constructor looks up each required view by
 * id, casts it and assigns it to the matching fragment field. It then routes clicks on the sort
 * and filter areas to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and calling it a second time throws IllegalStateException.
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

public class PurchasePaymentFragment_ViewBinding implements Unbinder {
    private PurchasePaymentFragment target;

    /**
     * These two views are kept so that unbind can detach their click listeners.
     */
    private View view2131232203;
    private View view2131231293;

    public PurchasePaymentFragment_ViewBinding(final PurchasePaymentFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
        target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
        view2131232203 = view;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a fast
        // double tap opens the popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
        view2131231293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PurchasePaymentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes any later unbind call fail instead of clearing the
        // fields twice.
        this.target = null;

        target.mHeadLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSortTv = null;
        target.mSortExpandCb = null;
        target.mFilterTv = null;
        target.mFilterExpandCb = null;

        view2131232203.setOnClickListener(null);
        view2131232203 = null;
        view2131231293.setOnClickListener(null);
        view2131231293 = null;
    }
}
